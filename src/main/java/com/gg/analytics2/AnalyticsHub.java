/*
 * Fans analytics calls out to a list of AnalyticsPlugin objects and, for some calls, also forwards
 * an event to PluginManager. The plugin list is filled by applicationAttachBaseContext, which
 * reads XML asset files from a directory named by RemoteConfig, takes one class name from each and
 * instantiates those classes by reflection. Most public methods just loop over that list, so calls
 * made before it is filled reach no plugin. Event, level and player-level calls also go through
 * trackInternal, which checks once whether PluginManager can be obtained and caches the answer in
 * trackerState.
 */
package com.gg.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gg.deviceinfo.DeviceInfo;
import com.gg.plugins.PluginManager;

import app.util.singleton.Singleton;
import app.download.util.StartupTimer;
import app.download.util.MmkvStorage;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.sdk.analytics.AnalyticsPlugin;
import app.config3.RemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Obtain the shared instance through getInstance, which casts what Singleton.getInstance returns
 * for this class.
 */
public class AnalyticsHub extends Singleton {
    /**
     * Appended to only by loadPlugin and never cleared here, so each loadPluginsFromAssets call
     * adds to it.
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();
    // -1: not checked yet, 0: tracker unavailable, 1: tracker available
    private int trackerState = -1;
    /**
     * Guards init so plugin init and the launch events run at most once per instance.
     */
    private boolean initialized = false;

    // Each matching asset file names one plugin class, which is then loaded.
    private void loadPluginsFromAssets(Context context) {
        // Class names in first-seen order; the contains check drops duplicates so a class named by
        // several assets is loaded once.
        List<String> lstScheme = new ArrayList<>();
        // One try wraps the whole scan, so an I/O or parse error in any file stops scanning there,
        // but names already collected are still loaded below.
        try {
            // The asset directory is a remote config value looked up under a decoded key.
            String relativesDir = RemoteConfig.sharedInstance().lookupValue(StringDecoder.decode(new byte[]{}, 98));
            String[] files = context.getAssets().list(relativesDir);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    // Only files whose names end with a decoded suffix are parsed as XML.
                    if (file.endsWith(StringDecoder.decode(new byte[]{}, 56))) {
                        // Asset path is the directory, a decoded separator string, then the file
                        // name.
                        InputStream stream = context.getAssets().open(relativesDir + StringDecoder.decode(new byte[]{}, 79) + file);
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder dBuilder = null;
                        dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(stream);
                        Element elem = doc.getDocumentElement();
                        // A document without a root element is skipped.
                        if (elem == null) continue;
                        // Only the first element with the decoded tag name counts, and its text
                        // content is taken as a class name; later matches in the same file are
                        // ignored.
                        NodeList nl = elem.getElementsByTagName(StringDecoder.decode(new byte[]{}, 166));
                        Node item = nl.item(0);
                        if (item != null && !lstScheme.contains(nl.item(0).getTextContent())) {
                            lstScheme.add(nl.item(0).getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Loading runs after the scan, so plugin order follows the order of the asset listing.
        for (String schemePath : lstScheme) {
            loadPlugin(schemePath, context);
        }
    }

    /**
     * Loads the class with this class's loader and keeps an instance only if it implements
     * AnalyticsPlugin; newInstance needs an accessible no-argument constructor. Any failure, such
     * as a missing class or a failed constructor, is dropped silently, which leaves one plugin
     * fewer.
     */
    private void loadPlugin(String classPath, Context context) {
        if (classPath == null) return;

        ClassLoader clazzLoader = AnalyticsHub.class.getClassLoader();
        try {
            Class<?> clazz = clazzLoader.loadClass(classPath);
            if (AnalyticsPlugin.class.isAssignableFrom(clazz)) {
                AnalyticsPlugin plugin = (AnalyticsPlugin) clazz.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception ignored) {
        }
    }
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }
    /**
     * Forwards to PluginManager only when it can be obtained. trackerState is set to 0 before the
     * probe, so a throwing getInstance leaves it at 0 and the probe is never retried; on success
     * it becomes 1 and stays there.
     */
    public void trackInternal(String eventName, HashMap<String, String> hashMap) {
        if (this.trackerState == -1) {
            this.trackerState = 0;
            try {
                // Called only to see whether it throws; the result is discarded.
                PluginManager.getInstance();
                this.trackerState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (this.trackerState == 1) {
            PluginManager.getInstance().trackEvent(eventName, hashMap);
        }
    }

    /**
     * Lifecycle hooks forward unchanged to each plugin in list order and do nothing until the list
     * has been loaded.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onResume(activity);
        }
    }

    /**
     * The only place the plugin list is filled, so it must run before the other forwarding calls;
     * assets are read through the Application, and the context argument is not used.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadPluginsFromAssets(application);
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    /**
     * Economy calls (bonus, buy, pay, use) reach plugins only; none of them calls trackInternal.
     */
    public void bonus(double coin, int trigger) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.bonus(coin, trigger);
        }
    }

    public void bonus(String item, int number, double price, int trigger) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.bonus(item, number, price, trigger);
        }
    }

    public void buy(String item, int number, double price) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.buy(item, number, price);
        }
    }

    /**
     * Event IDs that start with a decoded prefix are rerouted, with timing attributes, to the map
     * overload and return early, so plugins get the map variant instead of the plain one.
     */
    public void event(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[]{}, 129))) {
            HashMap<String, String> hashMap = new HashMap<>();
            int elapsedSeconds = StartupTimer.getShared().getElapsedSeconds();
            // Times over 40 seconds are capped at 40 and marked by an extra entry: 55 seconds
            // stores "40" plus that flag, while 12 seconds stores "12" through the else branch. In
            // both cases the raw count is added again afterwards.
            if (elapsedSeconds > 40) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 110), "" + 40);
                hashMap.put(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 19));
            } else {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 236), "" + elapsedSeconds);
            }
            hashMap.put(StringDecoder.decode(new byte[]{}, 107), "" + elapsedSeconds);
            event(context, eventId, hashMap);
            return;
        }
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, eventId);
        }
        // Plain events reach PluginManager with a null attribute map.
        trackInternal(eventId, null);
    }

    /**
     * A null value falls back to the single-argument overload; otherwise PluginManager receives a
     * one-entry map keyed by the event ID itself.
     */
    public void event(Context context, String eventId, String value) {
        if (value == null) {
            event(context, eventId);
            return;
        }
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, eventId, value);
        }
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put(eventId, value);
        trackInternal(eventId, hashMap);
    }

    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        // Each plugin and the tracker get their own copy, so a plugin that changes its map affects
        // neither the caller's map nor the other plugins.
        HashMap<String, String> copy = new HashMap<>(attributes);
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, eventId, new HashMap<String, String>(copy));
        }
        trackInternal(eventId, new HashMap<String, String>(copy));
    }

    /**
     * Unlike the other event overloads, this reaches plugins only, and each plugin gets the
     * caller's own map reference.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.eventValue(context, eventId, attributes, value);
        }
    }

    public void failLevel(String level, String extra) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.failLevel(level, extra);
        }
        // The tracker event name is a decoded prefix followed by the level string; finishLevel,
        // setPlayerLevel and startLevel build theirs the same way with their own prefixes.
        trackInternal(StringDecoder2.decode(new byte[]{}, 151) + level, null);
    }

    public void finishLevel(String level, String extra) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.finishLevel(level, extra);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 233) + level, null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            for (AnalyticsPlugin plugin : this.plugins) {
                plugin.init(context);
            }
            // A persisted flag, read with default 0, decides whether the first-launch event fires;
            // it is then written through its own decoded key.
            int launchFlag = MmkvStorage.getInt(StringDecoder2.decode(new byte[]{}, 210), 0);
            if (launchFlag == 0) {
                MmkvStorage.putInt(StringDecoder2.decode(new byte[]{}, 233), 1);
                event(context, StringDecoder2.decode(new byte[]{}, 105));
            }
            // Fires on the first init call of this instance, after the first-launch event when
            // both fire.
            event(context, StringDecoder2.decode(new byte[]{}, 143));
        }
    }

    /**
     * Sends to plugins only, after adding four device readings as strings: Wi-Fi SSID, music
     * volume, battery status and battery level. A passed map is changed in place, and a null map
     * is replaced by a new one.
     */
    public void limitedEvent(Context context, final String eventName, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 76), DeviceInfo.getWifiSsid());
        hashMap.put(StringDecoder.decode(new byte[]{}, 63), "" + DeviceInfo.getMusicVolume());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 234), "" + DeviceInfo.getBatteryStatus());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 63), "" + DeviceInfo.getBatteryLevel());
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, eventName, hashMap);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPageStart(pageName);
        }
    }

    public void pay(double money, double coin, int source) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int number, double price, int source) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.pay(money, item, number, price, source);
        }
    }

    public void profileSignIn(String puid) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignIn(puid);
        }
    }

    public void profileSignIn(String provider, String puid) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignIn(provider, puid);
        }
    }

    public void profileSignOff() {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setFirstLaunchEvent(context, eventIds);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setOpenGLContext(gl10);
        }
    }

    /**
     * Level 7, for example, is reported to PluginManager as the decoded prefix followed by "7".
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setPlayerLevel(level);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 93) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.startLevel(level);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 50) + level, null);
    }

    public void trackCustomParameter(String parameter) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.trackCustomParameter(parameter);
        }
    }

    public void use(String item, int number, double price) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.use(item, number, price);
        }
    }
}
