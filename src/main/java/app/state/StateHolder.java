/*
 * Keeps one shared, lazily created StateHolder whose public revision counter starts at zero.
 */
package app.state;

public class StateHolder {

    public long revision = 0;

    static public StateHolder instance = null;

    public static StateHolder getInstance() {
        if (instance == null) {
            instance = new StateHolder();
        }
        return instance;
    }

}
