/*
 * A mutable holder pairing a text value with a long timestamp, each read and written through plain
 * getters and setters.
 */
package app.splash.launch;

public class StampedText {
    public String text;
    public long timestamp;

    public String getText() {
        return text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
