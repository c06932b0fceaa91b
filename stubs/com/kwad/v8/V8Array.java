package com.kwad.v8;

/**
 * Stand-in for the Kuaishou-packaged J2V8 array handle (no JavaScript engine here).
 */
public class V8Array extends V8Object {
}
