package tk.runtime.core;

import android.content.Context;

/**
 * Stand-in for the TK runtime's resource settings: the application context the host sets.
 */
public class ResourceConfig {
    public static Context appContext;
}
