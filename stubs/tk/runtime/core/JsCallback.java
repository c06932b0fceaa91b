package tk.runtime.core;

/**
 * Stand-in for the TK runtime's JavaScript callback handle: the runtime supplies the body.
 */
public interface JsCallback {
    void call();
}
