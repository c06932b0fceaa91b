/*
 * An empty interface that declares no methods, so implementing it adds nothing but the type.
 */
package app.splash.launch;

public interface Marker {}
