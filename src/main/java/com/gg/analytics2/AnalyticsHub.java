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

public class AnalyticsHub extends Singleton {
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();
    // -1: not checked yet, 0: tracker unavailable, 1: tracker available
    private int trackerState = -1;
    private boolean initialized = false;

    // Each matching asset file names one plugin class, which is then loaded.
    private void loadPluginsFromAssets(Context context) {
        List<String> lstScheme = new ArrayList<>();
        try {
            String relativesDir = RemoteConfig.sharedInstance().lookupValue(StringDecoder.decode(new byte[]{}, 98));
            String[] files = context.getAssets().list(relativesDir);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (file.endsWith(StringDecoder.decode(new byte[]{}, 56))) {
                        InputStream stream = context.getAssets().open(relativesDir + StringDecoder.decode(new byte[]{}, 79) + file);
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder dBuilder = null;
                        dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(stream);
                        Element elem = doc.getDocumentElement();
                        if (elem == null) continue;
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
        for (String schemePath : lstScheme) {
            loadPlugin(schemePath, context);
        }
    }

    private void loadPlugin(String classPath, Context activity) {
        if (classPath == null) return;

        ClassLoader clazzLoader = AnalyticsHub.class.getClassLoader();
        try {
            Class<AnalyticsPlugin> baseClazz = AnalyticsPlugin.class;
            Class<?> clazz = clazzLoader.loadClass(classPath);
            if (baseClazz.isAssignableFrom(clazz)) {
                AnalyticsPlugin plugin = (AnalyticsPlugin) clazz.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception ignored) {
        }
    }
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }
    public void trackInternal(String eventName, HashMap<String, String> hashMap) {
        if (this.trackerState == -1) {
            this.trackerState = 0;
            try {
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

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onActivityResult(activity, i, i2, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        loadPluginsFromAssets(application);
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.applicationOnCreate(application);
        }
    }

    public void bonus(double d, int i) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.bonus(d, i);
        }
    }

    public void bonus(String str, int i, double d, int i2) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.bonus(str, i, d, i2);
        }
    }

    public void buy(String str, int i, double d) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.buy(str, i, d);
        }
    }

    public void event(Context context, String str) {
        if (!TextUtils.isEmpty(str) && str.startsWith(StringDecoder.decode(new byte[]{}, 129))) {
            HashMap<String, String> hashMap = new HashMap<>();
            int elapsedSeconds = StartupTimer.getShared().getElapsedSeconds();
            if (elapsedSeconds > 40) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 110), "" + 40);
                hashMap.put(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 19));
            } else {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 236), "" + elapsedSeconds);
            }
            hashMap.put(StringDecoder.decode(new byte[]{}, 107), "" + elapsedSeconds);
            event(context, str, hashMap);
            return;
        }
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.event(context, str);
        }
        trackInternal(str, null);
    }

    public void event(Context context, String str, String str2) {
        if (str2 == null) {
            event(context, str);
            return;
        }
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.event(context, str, str2);
        }
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put(str, str2);
        trackInternal(str, hashMap);
    }

    public void event(Context context, String str, HashMap<String, String> hashMap) {
        HashMap<String, String> hashMap2 = new HashMap<>(hashMap);
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.event(context, str, new HashMap<String, String>(hashMap2));
        }
        trackInternal(str, new HashMap<String, String>(hashMap2));
    }

    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.eventValue(context, str, hashMap, i);
        }
    }

    public void failLevel(String str, String str2) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.failLevel(str, str2);
        }
        trackInternal(StringDecoder2.decode(new byte[]{}, 151) + str, null);
    }

    public void finishLevel(String str, String str2) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.finishLevel(str, str2);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 233) + str, null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
                analyticsGoogleAdMob.init(context);
            }
            int sInt = MmkvStorage.getInt(StringDecoder2.decode(new byte[]{}, 210), 0);
            if (sInt == 0) {
                MmkvStorage.putInt(StringDecoder2.decode(new byte[]{}, 233), 1);
                event(context, StringDecoder2.decode(new byte[]{}, 105));
            }
            event(context, StringDecoder2.decode(new byte[]{}, 143));
        }
    }

    public void limitedEvent(Context context, final String eventName, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 76), DeviceInfo.getWifiSsid());
        hashMap.put(StringDecoder.decode(new byte[]{}, 63), "" + DeviceInfo.getMusicVolume());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 234), "" + DeviceInfo.getBatteryStatus());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 63), "" + DeviceInfo.getBatteryLevel());
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.event(context, eventName, hashMap);
        }
    }

    public void onPageEnd(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onPageEnd(str);
        }
    }

    public void onPageStart(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.onPageStart(str);
        }
    }

    public void pay(double d, double d2, int i) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.pay(d, d2, i);
        }
    }

    public void pay(double d, String str, int i, double d2, int i2) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.pay(d, str, i, d2, i2);
        }
    }

    public void profileSignIn(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.profileSignIn(str);
        }
    }

    public void profileSignIn(String str, String str2) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.profileSignIn(str, str2);
        }
    }

    public void profileSignOff() {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.profileSignOff();
        }
    }

    public void setAccountId(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.setAccountId(str);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int i) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.setPlayerLevel(i);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 93) + i, null);
    }

    public void startLevel(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.startLevel(str);
        }
        trackInternal(StringDecoder.decode(new byte[]{}, 50) + str, null);
    }

    public void trackCustomParameter(String str) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.trackCustomParameter(str);
        }
    }

    public void use(String str, int i, double d) {
        for (AnalyticsPlugin analyticsGoogleAdMob : this.plugins) {
            analyticsGoogleAdMob.use(str, i, d);
        }
    }
}
