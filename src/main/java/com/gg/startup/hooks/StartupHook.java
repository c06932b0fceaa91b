package com.gg.startup.hooks;

/**
 * Runs before the stats plug-ins are loaded (PluginManager.init). This app registers no work for it.
 */
public class StartupHook {

    public static void run() {
    }
}
