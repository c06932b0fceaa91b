package app.config3;

import app.config2.AppConfig;

/**
 * Config values looked up by key (asset folder names and the like); they live in the app's
 * config data, so a lookup hands on to AppConfig. An absent key gives "".
 */
public class RemoteConfig {

    public static RemoteConfig instance;

    public static synchronized RemoteConfig sharedInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public String lookupValue(String key) {
        return AppConfig.getInstance().getExtraValue(key);
    }
}
