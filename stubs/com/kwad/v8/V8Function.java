package com.kwad.v8;

/**
 * Stand-in for the Kuaishou-packaged J2V8 function handle. There is no JavaScript engine here:
 * call runs nothing and returns null.
 */
public class V8Function extends V8Object {

    public Object call(V8Object receiver, V8Array parameters) {
        return null;
    }
}
