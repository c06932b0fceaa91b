package app.util;

import app.config2.AppConfig;

/**
 * The update dialog's mode, from the app's config data (0 when it names none).
 */
public class ConfigStore {

    public static ConfigStore instance;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public int getMode() {
        String mode = AppConfig.getInstance().getExtraValue("mode");
        return mode.isEmpty() ? 0 : Integer.parseInt(mode.trim());
    }
}
