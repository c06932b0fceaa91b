/*
 * Pairs an integer code with a variable-length argument array, both public and also exposed
 * through getters.
 */
package app.splash.launch;

public class CallArgs {
    public int code;
    public Object[] args;

    /**
     * The varargs array is stored as passed, not copied, so a caller that passes its own array
     * shares it with this object.
     */
    public CallArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
