package app.config2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.download.util.AssetTextReader;
import app.download.util.SystemUtils;
import app.sdk.host.AdSdkManager;

/**
 * The app's own configuration, read from the flat XML asset CONFIG_FILE (element name -> text).
 */
public class AppConfig {

    public static final String CONFIG_FILE = "app_config.xml";

    public static AppConfig instance;

    public XmlValueMap values;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        if (instance.values == null && AdSdkManager.sharedInstance().getApplication() != null) {
            instance.load(AdSdkManager.sharedInstance().getApplication());
        }
        return instance;
    }

    private void load(Context context) {
        XmlValueMap map = XmlValueMap.fromXml(AssetTextReader.readAssetText(CONFIG_FILE, context));
        values = map != null ? map : new XmlValueMap();
    }

    public String getExtraValue(String key) {
        return values != null ? values.getValue(key, "") : "";
    }

    private int getInt(String key, int def) {
        String value = getExtraValue(key);
        return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
    }

    /**
     * The screen orientation for the app's activities (an ActivityInfo.SCREEN_ORIENTATION_* value).
     */
    public int getScreenOrientation() {
        return getInt("iconStyle", -1);
    }

    /**
     * Whether the account-binding screen comes first at start (and the minors' pay limit applies).
     */
    public boolean isShowTopBar() {
        return Boolean.parseBoolean(getExtraValue("showTopBar"));
    }

    /**
     * Whether the game activity hides its update window at once.
     */
    public boolean isAutoDismiss() {
        return Boolean.parseBoolean(getExtraValue("autoDismiss"));
    }

    /**
     * The class name of the main game activity.
     */
    public String getMainActivityClass() {
        return getExtraValue("buttonText");
    }

    /**
     * The age-rating level shown on the agreement screen (1-3; anything else shows none).
     */
    public int getDeviceType() {
        return getInt("deviceType", 0);
    }

    /**
     * The limit notices named in the config, comma separated; empty when none are named.
     */
    public String[] getTipLines() {
        String lines = getExtraValue("tipLines");
        return TextUtils.isEmpty(lines) ? new String[0] : lines.split(",");
    }

    /**
     * The text behind the age-rating badge of the given level.
     */
    public String getTipLine(Context context, int level) {
        return getExtraValue("tipLine" + level);
    }

    public void showMessageDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Called before the content is set: no title bar, full screen.
     */
    public void setupWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setImmersiveUi(Activity activity) {
        SystemUtils.setImmersive(activity);
    }
}
