package app.idcard.work;

/** The play time left, as shown in the time-limit message: whole minutes, rounded up. */
public final class WorkTags {

    private WorkTags() {
    }

    public static String tagFor(int seconds) {
        return String.valueOf((seconds + 59) / 60);
    }
}
