/*
 * Loads analytics and initializer plugins named in XML asset descriptors, then passes app
 * lifecycle, event and payment calls out to them. On application creation, the descriptor folder
 * named by remote config is scanned. The collected names are turned into classes by reflection,
 * and plugins whose init succeeds are kept as listeners; initializer classes are run once and
 * dropped. Later activity callbacks, events and payments go to each kept listener in load order,
 * and map events also reach EventTracker and StatsFacade. The two static name lists are shared by
 * every instance and rebuilt on each configuration load.
 */
package com.gg.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gg.startup.hooks.StartupHook;

import analytics.events.ModuleInitializer;
import analytics.events.StatsPlugin;
import analytics.events.EventTracker;
import analytics.events.StatsFacade;
import app.util.singleton.Singleton;
import app.download.util.Logger;
import app.config2.AppConfig;
import app.config3.RemoteConfig;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PluginManager extends Singleton {
    /**
     * Class names read from descriptors, without duplicates; init() loads modules from this list,
     * so it is empty until loadConfig has run.
     */
    private static final List<String> pluginClassNames = new ArrayList<String>();
    /**
     * Plugin names from descriptors, without duplicates; applicationOnCreate passes each one to
     * loadModule as a class name.
     */
    private static final List<String> pluginNames = new ArrayList<String>();

    /**
     * Delegates to the base class lookup keyed by PluginManager.class and casts the result.
     */
    public static PluginManager getInstance() {
        return (PluginManager) PluginManager.getInstance(PluginManager.class);
    }

    /**
     * Plugins whose init returned true, in the order they were loaded; every forwarding method
     * walks this list in that order.
     */
    private final List<StatsPlugin> listeners = new ArrayList<StatsPlugin>();
    /**
     * Guards init so its startup work runs at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Set by either application callback; loadConfig does nothing without it, and plugins receive
     * it in init and event calls.
     */
    private Application application = null;
    /**
     * Local fallback returned by getActiveFlag when no configured value exists.
     */
    private int activeFlag = 0;

    /**
     * Relies on pluginClassNames having been filled by loadConfig; if it has not, nothing is
     * loaded.
     */
    private void loadModules() {
        for (String pm : pluginClassNames) {
            loadModule(pm);
        }
    }

    /**
     * Returns true when the class was found and instantiated as a StatsPlugin or
     * ModuleInitializer, and false for null, other types or any exception. The StatsPlugin check
     * comes first, so a class of both types is only treated as a listener. Listeners is not
     * checked first, so each successful call creates a new instance.
     */
    private boolean loadModule(String className) {
        if (className == null)
            return false;

        Logger.logDebug(StringDecoder2.decode(new byte[]{}, 232), className);

        try {
            Class<?> plugin = Class.forName(className);

            //event handler
            if (StatsPlugin.class.isAssignableFrom(plugin)) {
                @SuppressWarnings("unchecked")
                StatsPlugin newModule = StatsPlugin.class.cast(plugin.newInstance());
                // A listener whose init returns false is discarded, yet the method still reports
                // true.
                if (newModule.init(application))
                    listeners.add(newModule);
                return true;
            } else if (ModuleInitializer.class.isAssignableFrom(plugin)) {
                ModuleInitializer initializer = ModuleInitializer.class.cast(plugin.newInstance());
                // Initializers are run once and not kept, so they receive no later callbacks.
                initializer.init(application);
                return true;
            }
            return false;
        } catch (Exception e) {
            // Failures in lookup, construction or init are printed and reported as false, so one
            // bad plugin does not stop the others.
            e.printStackTrace();
            return false;
        }
    }

    // Collects plugin class names and names from the XML descriptors in the configured asset folder.
    private void loadConfig() {
        // Cleared first so a repeat call rebuilds the lists instead of appending; with no
        // application they stay empty.
        pluginClassNames.clear();
        pluginNames.clear();

        if (application == null)
            return;

        try {
            String pluginPath = RemoteConfig.sharedInstance().lookupValue(StringDecoder.decode(new byte[]{}, 154)
            );

            Logger.log(StringDecoder2.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 249) + pluginPath);

            // A missing or empty folder leaves both lists empty.
            String[] fileNames = application.getAssets().list(pluginPath);
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    // Only files with the expected suffix are parsed as descriptors.
                    if (fileName.endsWith(StringDecoder.decode(new byte[]{}, 124))) {
                        InputStream pis = application.getAssets().open(pluginPath + StringDecoder.decode(new byte[]{}, 248) + fileName);

                        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = db.parse(pis);
                        Element rootElement = document.getDocumentElement();
                        if (rootElement == null)
                            continue;

                        NodeList pluginClassNodes = rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 215));
                        // Only the first matching element is used; item returns null when the tag
                        // is absent, which the null check skips.
                        Element pluginClassNode = (Element) pluginClassNodes.item(0);
                        // The contains check keeps the list free of duplicates when several
                        // descriptors name the same class.
                        if (pluginClassNode != null && !pluginClassNames.contains(pluginClassNode.getTextContent()))
                            pluginClassNames.add(pluginClassNode.getTextContent());

                        NodeList pluginNameNodes = rootElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 133));
                        Element pluginNameNode = (Element) pluginNameNodes.item(0);
                        if (pluginNameNode != null && !pluginNames.contains(pluginNameNode.getTextContent()))
                            pluginNames.add(pluginNameNode.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // Any IO or parse error ends the scan of the whole folder; names gathered from earlier
            // files are kept.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        // Only stores the application; config and modules are loaded later in applicationOnCreate.
        this.application = app;
        Logger.log(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 236));
    }

    public void applicationOnCreate(Application app) {
        application = app;
        // Config must load before the loop because it fills pluginNames.
        loadConfig();
        Logger.log(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 184) + pluginNames.toString());
        // Example: descriptors naming A and B give two loadModule calls, and a listener is added
        // only for each whose init returns true.
        for (String pm : pluginNames) {
            loadModule(pm);
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 206) + pluginNames.size() + StringDecoder2.decode(new byte[]{}, 115) + pluginClassNames.size());
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Forwards to every listener in load order.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (StatsPlugin pm : listeners) {
            pm.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        // Listeners run before the EventTracker call below.
        for (StatsPlugin pm : listeners) {
            pm.onCreate(activity);
        }

        Logger.log(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 212));
        EventTracker.getTracker().destroyAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (StatsPlugin pm : listeners) {
            pm.onDestroy(activity);
        }

        EventTracker.getTracker().pauseAll();
    }

    public void activityOnPause(Activity activity) {
        for (StatsPlugin pm : listeners) {
            pm.onPause(activity);
        }

        Logger.log(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 92));
        EventTracker.getTracker().resumeAll();
    }

    public void activityOnResume(Activity activity) {
        for (StatsPlugin pm : listeners) {
            pm.onResume(activity);
        }

        Logger.log(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 134));
        EventTracker.getTracker().flushAll();
    }

    /**
     * Passes the raw JSON string to listeners only; unlike the map overload, it does not reach
     * EventTracker or StatsFacade.
     */
    public void event(String event, String json) {
        for (StatsPlugin pm : listeners) {
            pm.event(getApplication(), event, json);
        }
    }

    public void event(String event, HashMap<String, String> dictionary) {
        // dictionary must not be null: it is read for this log line outside the try, so null
        // throws before any listener runs.
        Logger.log(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 247) + event + StringDecoder.decode(new byte[]{}, 138) + dictionary.toString());
        HashMap<String, String> dict = new HashMap<String, String>();
        try {
            if (dictionary.size() > 0) {
                dict.putAll(dictionary);
            }

            for (StatsPlugin pm : listeners) {
                // Each listener gets its own copy, so changes one makes cannot reach the others,
                // the tracker or the facade.
                pm.event(getApplication(), event, new HashMap<String, String>(dict));
            }
        } catch (Throwable e) {
            // A throw from a listener skips the remaining listeners, but the tracker and facade
            // below still receive the event.
            e.printStackTrace();
        }
        Logger.log(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 218) + event);
        EventTracker.getTracker().event(event, dict);
        StatsFacade.getInstance().logEvent(event, dict);
    }

    /**
     * Both pay overloads forward to listeners only, not to EventTracker or StatsFacade.
     */
    public void pay(double cash, double coin, int source) {
        for (StatsPlugin pm : listeners) {
            pm.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (StatsPlugin pm : listeners) {
            pm.pay(cash, item, amount, price, source);
        }
    }

    public void registerMonitorEvent(ArrayList<String> names) {
        // Hands the names to StatsFacade unchanged.
        StatsFacade.getInstance().setEventNames(names);
    }

    public void setAppointEventListener(String event, StatsFacade.Listener listener) {
        StatsFacade.getInstance().setListener(event, listener);
    }

    public void trackEvent(String event, HashMap<String, String> dictionary) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 217) + event);

        HashMap<String, String> dict = new HashMap<String, String>();
        try {
            // Unlike event, a null dictionary is accepted and treated as empty.
            if (dictionary != null && dictionary.size() > 0) {
                dict.putAll(dictionary);
            }

            for (StatsPlugin pm : listeners) {
                pm.trackEvent(getApplication(), event, new HashMap<String, String>(dict));
            }

            EventTracker.getTracker().trackEvent(event, dict);
            StatsFacade.getInstance().onEvent(event, dict);
        } catch (Throwable e) {
            // Here the tracker and facade sit inside the try, so a listener that throws also keeps
            // them from receiving the event.
            e.printStackTrace();
        }
    }


    public void init() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 160));
        if (initialized)
            return;
        // The flag is set before any work, so a failure in StartupHook or loadModules still leaves
        // init marked done and it is not retried. The order is startup hook, then modules from
        // pluginClassNames, then the tracker.
        initialized = true;

        StartupHook.run();
        loadModules();
        EventTracker.getTracker().init();
    }

    public void setActiveFlag(int flag) {
        activeFlag = flag;
    }

    // A configured value takes precedence over the flag set locally.
    public int getActiveFlag() {
        // Example: a configured value of 3 returns 3 even after setActiveFlag(1); a null or empty
        // value falls back to the local flag, and a non-numeric value throws
        // NumberFormatException.
        String activeFlagString = AppConfig.getInstance().getExtraValue(StringDecoder.decode(
                new byte[]{}, 209));
        if (!TextUtils.isEmpty(activeFlagString))
            return Integer.parseInt(activeFlagString);
        return activeFlag;
    }

    public boolean isQueryEventTrigger(String event) {
        // This and the query methods below return the StatsFacade value for the event name
        // unchanged.
        return StatsFacade.getInstance().getFlag(event);
    }

    public long queryEventTriggerNewTime(String event) {
        return StatsFacade.getInstance().getLongValue(event);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String event) {
        return StatsFacade.getInstance().getRetryCount(event);
    }

    public int queryAdTypeDisPlayCount(String event) {
        return StatsFacade.getInstance().getIntValue(event);
    }
}
