package com.kwad.v8;

/**
 * Stand-in for the Kuaishou-packaged J2V8 object handle (no JavaScript engine here):
 * a handle that can be released once.
 */
public class V8Object {

    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
