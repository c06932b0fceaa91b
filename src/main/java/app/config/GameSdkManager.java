package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gg.plugin.base.BaseSdkPlugin;

import java.util.ArrayList;

import app.config2.AppConfig;
import app.download.util.Logger;
import app.download.util.MainThreadRunner;
import app.idcard.UpdateManager;
import app.sdk.host.AdSdkManager;

/**
 * The host of the channel plug-ins (pay, popup, ...): it loads the plug-ins named in the app's
 * config data, hands them the lifecycle, finds them by position and delivers order results to the game.
 */
public class GameSdkManager {

    private static final String TAG = "GameSdkManager";
    // Config value: the plug-in class names, comma separated.
    private static final String PLUGINS_KEY = "plugins";

    public static GameSdkManager manager;

    public final ArrayList<BaseSdkPlugin> plugins = new ArrayList<>();
    public boolean pluginsLoaded;
    public ModuleListener moduleListener;
    public final ArrayList<MediaConfig> pendingOrders = new ArrayList<>();
    public Runnable refreshCallback;
    public Runnable openExitGameCallback;
    public Runnable privilegeCallback;
    public Runnable privilegeFallback;

    /** Hears when an order gets its trade id (onOrder) and other order actions. */
    public interface OrderCallback {
        void onAction();

        void onOrder(MediaConfig mediaConfig);
    }

    /** The game's pay-result listener. */
    public interface ModuleListener {
        void onResult(MediaConfig mediaConfig);
    }

    /** The game's real-name certification listener. */
    public interface CertificationListener {
        void onResult(boolean certificationed);
    }

    public static synchronized GameSdkManager sharedManager() {
        if (manager == null) {
            manager = new GameSdkManager();
        }
        return manager;
    }

    public Application getApplication() {
        return AdSdkManager.sharedInstance().getApplication();
    }

    /** A plug-in setting (app id, sign key, channel) from the app's config data; "" when absent. */
    public String readPluginString(String key) {
        return AppConfig.getInstance().getExtraValue(key);
    }

    public synchronized void loadPlugins() {
        if (pluginsLoaded) {
            return;
        }
        pluginsLoaded = true;
        String names = AppConfig.getInstance().getExtraValue(PLUGINS_KEY);
        if (TextUtils.isEmpty(names)) {
            return;
        }
        for (String name : names.split(",")) {
            try {
                Object plugin = Class.forName(name.trim()).newInstance();
                if (plugin instanceof BaseSdkPlugin && !plugins.contains(plugin)) {
                    plugins.add((BaseSdkPlugin) plugin);
                }
            } catch (Exception e) {
                Logger.e(TAG, "plug-in not loaded: " + name, e);
            }
        }
    }

    public BaseSdkPlugin findPlugin(int position) {
        loadPlugins();
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            if (plugin.getChannelId() == position) {
                return plugin;
            }
        }
        return null;
    }

    /** A plug-in that has become ready joins the managed ones. */
    public void notifyPluginReady(BaseSdkPlugin plugin) {
        synchronized (this) {
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }
    }

    public void init(Context context) {
        loadPlugins();
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            plugin.init(context);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        loadPlugins();
    }

    public void applicationOnCreate(Application application) {
        loadPlugins();
    }

    public void activityOnCreate(Activity activity) {
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onActivityCreate(activity);
        }
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onActivityResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseSdkPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Set through SdkBridge.setResultCallback; orders queued before it was set are delivered now. */
    public void setModuleListener(ModuleListener listener) {
        ArrayList<MediaConfig> orders;
        synchronized (pendingOrders) {
            moduleListener = listener;
            orders = new ArrayList<>(pendingOrders);
            pendingOrders.clear();
        }
        for (MediaConfig order : orders) {
            queueOrder(order);
        }
    }

    /** An order result for the game: delivered on the main thread, or kept until the game listens. */
    public void queueOrder(final MediaConfig order) {
        synchronized (pendingOrders) {
            if (moduleListener == null) {
                pendingOrders.add(order);
                return;
            }
        }
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchOrder(order);
            }
        });
    }

    /** Hands an order result to the game's listener at once (dropped when none is set). */
    public void dispatchOrder(MediaConfig order) {
        ModuleListener listener = moduleListener;
        if (listener != null) {
            listener.onResult(order);
        }
    }

    public void setRefreshCallback(Runnable runnable) {
        refreshCallback = runnable;
    }

    public void runRefreshCallback() {
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        openExitGameCallback = runnable;
    }

    /** Whether a channel exit dialog is there to open. */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
    }

    public void setPrivilegeFallback(Runnable runnable) {
        privilegeFallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        privilegeCallback = runnable;
    }

    /** The game's privilege-launch callback, or the channel's fallback when the game set none. */
    public void runPrivilegeCallback() {
        if (privilegeCallback != null) {
            privilegeCallback.run();
        } else if (privilegeFallback != null) {
            privilegeFallback.run();
        }
    }

    /** Certified once the real-name check has saved the player's age level (UpdateManager). */
    public boolean isCertificationed() {
        return UpdateManager.getInstance().savedLevel > 0;
    }

    /** No channel here certifies, so the listener is never told. */
    public void setCCertificationListener(CertificationListener listener) {
    }

    public void openCertification(CertificationListener listener) {
        if (listener != null) {
            listener.onResult(isCertificationed());
        }
    }

    /** No channel approval dialog here. */
    public void showApproveCommonDialog() {
    }

    /** No channel here offers a more-games page. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    /** Opens the app store page of the given package; false when no store can open it. */
    public boolean openMarket(String packageName) {
        Context context = AdSdkManager.sharedInstance().getContextForUi();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Rating goes through the app's own store page. */
    public boolean openAppraise() {
        return openMarket(getApplication().getPackageName());
    }
}
