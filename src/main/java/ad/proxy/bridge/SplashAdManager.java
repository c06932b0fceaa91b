/*
 * Coordinates a host app's ad platform adapters and the ad records they serve, shared as one
 * instance through the Singleton registry. At attach time it reads XML files from an asset
 * directory named by remote config, collects adapter class names, creates those adapters by
 * reflection, and then forwards application and activity lifecycle calls to each one. JSON
 * requests from the bridge become AdParam records kept in adItems by id. Load, check, show, close
 * and open calls look up the record and its adapter by platform name, then hop to the UI thread to
 * call the adapter or NativeAdProxy. Container FrameLayouts are built lazily for each activity and
 * cached in containerMap, and expand, collapse, show and hide resize them or change their
 * visibility according to orientation, using state and savedWidth. application must be set before
 * scanAssetConfig, and scanAssetConfig must run before loadAdapters.
 */
package ad.proxy.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gg.l.u.NativeBridge;
import com.gg.n.adapter.AdPlatformAdapter;
import sdk.ads.core.nativead.NativeAdData;
import com.gg.zi.of.InAppMessageManager;
import com.qq.e.base.IInApp;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import sdk.ads.core.util.JsonMapParser;
import app.util.singleton.Singleton;
import app.download.util.Logger;
import app.download.util.MainThread;
import app.download.util.MainThreadRunner;
import app.config3.RemoteConfig;
import app.sdk.host.AdSdkManager;
import app.util.ReportBuilder;
import app.config2.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * SDK资源管理类
 */
public final class SplashAdManager extends Singleton
{
    /**
     * Static, so it is shared by every instance. scanAssetConfig clears and refills it without
     * duplicates, and loadAdapters reads it in insertion order.
     */
    public static final List<String> pluginClassNames = new ArrayList<String>();
    private static final boolean      assertionsDisabled;

    static {
        assertionsDisabled = true;
    }
    /**
     * Set by both application lifecycle methods. scanAssetConfig calls getAssets on it, so it must
     * be non-null before a scan.
     */
    public Application                application;
    /**
     * Stays -1 until getContainer builds the containers for an activity. It is then used as the
     * layout width of the limited container, and as the fallback width when expandContainer has no
     * saved width.
     */
    public int                          maxHeight;
    public boolean                      enabled;
    /**
     * Holds only adapters whose init returned true, in the order their class names were found.
     * Lookups go through findAdapterByName.
     */
    public List<AdPlatformAdapter>    adapters;
    /**
     * Outer key is the activity hashCode as a string, the same key activityOnDestroy removes.
     * Inner key is an alignment name, and several names can map to the same FrameLayout.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containerMap               = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
    /**
     * Ad records by id. loadAd adds entries; removeAd and removeExpiredAds take them out.
     */
    public ConcurrentHashMap<Integer, AdParam> adItems;
    /**
     * 1 means expanded and 0 means collapsed, starting at 1. expandContainer and collapseContainer
     * return early when the state already matches, so each transition runs once.
     */
    public int                          state;
    /**
     * Holds whatever setOrientation last received. The container methods compare it with
     * Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
     */
    public int                          orientation;
    /**
     * -3 means no width is saved. collapseContainer records the container width here before
     * shrinking it to 1 px, and expandContainer restores that width and resets this to -3.
     */
    public int                          savedWidth;

    public SplashAdManager() {
        new Handler(Looper.getMainLooper());
        application = null;
        adapters = new ArrayList<AdPlatformAdapter>();
        adItems = new ConcurrentHashMap<Integer, AdParam>();
        maxHeight = -1;
        enabled = true;
        state = 1;
        orientation = Configuration.ORIENTATION_UNDEFINED;
        savedWidth = -3;
    }

    /**
     * Returns the one instance that Singleton keeps for this class, so lifecycle calls and bridge
     * calls all share the same adapters and records.
     */
    public static SplashAdManager obtain() {
        return (SplashAdManager) Singleton.getInstance(SplashAdManager.class);
    }

    //--------------------------------------- 应用与页面生命周期 ---------------------------------------
    public void applicationAttachBaseContext(Application app, Context base) {
        // Stored before scanning because scanAssetConfig needs the application's assets. Adapters
        // therefore exist before the loop below forwards attach to them.
        application = app;
        //查找广告配置文件
        scanAssetConfig();
        //加载开放的适配器
        loadAdapters();

        if (adapters.size() > 0) //配置了插件的广告类型，在此调用它们的生命周期方法
        {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).applicationAttachBaseContext(app, base);
            }
        }
    }
    /**
     * Reuses the adapters loaded during attach. If attach has not run, the list is empty and
     * nothing is forwarded.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;

        if (adapters.size() > 0) //配置了插件的广告类型，在此调用它们的生命周期方法
        {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).applicationOnCreate(application);
            }
        }
    }
    public void activityOnCreate(Activity act) {
    }

    /**
     * Null entries are skipped, so one missing adapter does not block the others from receiving
     * the resume.
     */
    public void activityOnResume(Activity activity) {
        Logger.debug(StringDecoder.decode(new byte[]{},
                43), StringDecoder2.decode(new byte[]{}, 4));
        if (adapters.size() > 0) //配置了插件的广告类型，在此调用它们的生命周期方法
        {
            for (AdPlatformAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.onResume();
                }
            }
        }
    }
    public void activityOnPause(Activity activity) {
        if (adapters.size() > 0) {
            for (AdPlatformAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.onPause();
                }
            }
        }
    }
    /**
     * Adapters are notified first, then the cached containers for this activity are dropped. A
     * later activity with the same hash would otherwise get views attached to a destroyed window.
     */
    public void activityOnDestroy(Activity act) {
        if (adapters.size() > 0) //配置了插件的广告类型，在此调用它们的生命周期方法
        {
            for (AdPlatformAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.onDestroy();
                }
            }
        }
        // Same key format as getContainer uses: the activity hashCode as a decimal string.
        String tag = String.valueOf(act.hashCode());
        if (containerMap.containsKey(tag)) {
            containerMap.remove(tag);
        }
    }

    /**
     * 扫描 assets 配置目录中的配置文件，收集其中指定的适配器类名
     */
    public void scanAssetConfig() {
        // Cleared first so that a repeated scan does not keep names from earlier runs.
        pluginClassNames.clear();
        // Any IO or parser exception ends the whole loop. Names collected from earlier files stay
        // in pluginClassNames, and later files are not read.
        try {
            RemoteConfig remoteConfig = RemoteConfig.sharedInstance();
            // The asset directory path comes from a remote config lookup rather than being fixed
            // in code.
            String baseDir = remoteConfig.lookupValue(StringDecoder.decode(new byte[]{},
                    143));
            AssetManager assetManager = application.getAssets();
            String[] files;
            files = assetManager.list(baseDir); //列举配置目录下的文件名
            // A null or empty listing returns with pluginClassNames empty, so loadAdapters then
            // creates no adapters.
            if (files == null || files.length <= 0) {
                return;
            }
            // Only file names ending with this decoded suffix are parsed; other files in the
            // directory are ignored.
            String suffix = StringDecoder.decode(new byte[]{}, 108);
            for (String it : files) {
                if (it.endsWith(suffix)) {
                    // Builds the asset path as directory, decoded separator, then file name.
                    String file_path = baseDir + StringDecoder2.decode(new byte[]{},
                            52) + it;
                    InputStream inputStream = assetManager.open(file_path);
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document document;
                    try {
                        document = db.parse(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    Element rootElement = document.getDocumentElement();
                    if (rootElement == null)
                        continue;

                    // Only the first element with this tag name in each file counts. Its full text
                    // content is taken as an adapter class name.
                    NodeList providerList = rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{},
                            154));
                    Node item = providerList.item(0);
                    if (item == null)
                        continue;

                    Element element = (Element) item;
                    // A class name listed in several files is kept once, so the adapter is not
                    // created twice.
                    if (!pluginClassNames.contains(element.getTextContent())) {
                        pluginClassNames.add(element.getTextContent());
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
    }

    public Application getApplication() {
        return application;
    }

    public void setEnabled(boolean ok) {
        enabled = ok;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** 根据广告平台名称查找广告平台适配器 */
    public AdPlatformAdapter findAdapterByName(String name) {
        for (AdPlatformAdapter it : adapters) {
            if (it != null && it.getName().equalsIgnoreCase(name)) {
                return it;
            }
        }
        return null;
    }

    /** 職能：加載一个广告资源 參數：单个广告信息 */
    public void loadAd(String jsonData) {
        // When parse fails, nothing is stored and nothing is posted.
        AdParam ad = new AdParam();
        if (ad.parse(jsonData)) {
            synchronized (this) {
                // The record is stored before the UI-thread work, so getAdItem can find it by id
                // even before the adapter starts loading.
                adItems.put(ad.getId(), ad);
                // The synchronized block only covers posting. The runnable runs later on the UI
                // thread, outside the lock.
                MainThreadRunner.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        String name = ad.getPlatformName();
                        AdPlatformAdapter adapter = findAdapterByName(name);
                        if (adapter != null) {
                            String adtyp = ad.getAdType();
                            // For these ad types (three exact matches and one substring match), a
                            // listener is attached that caches the loaded NativeAdData in
                            // NativeAdProxy under the ad id. createAdView later reads that cache.
                            if (adtyp.equals(StringDecoder.decode(new byte[]{},
                                    83)) || adtyp.equals(StringDecoder2.decode(new byte[]{},
                                    212)) || adtyp.contains(StringDecoder.decode(new byte[]{},
                                    210)) || adtyp.equals(StringDecoder.decode(new byte[]{},
                                    21))) {
                                ad.setNativeLoadListener(new AdParam.NativeLoadListener()
                                {
                                    @Override
                                    public void onFailed(String err, String desc) {
                                        String msg = StringDecoder.decode(new byte[]{},
                                                30) + ad.getId();
                                        Logger.debug(StringDecoder2.decode(new byte[]{},
                                                44), msg);
                                    }

                                    @Override
                                    public void onLoaded(NativeAdData view) {
                                        NativeAdProxy.getInstance().putNativeData(ad.getId(), view);//cache view by uid
                                        String msg = StringDecoder.decode(new byte[]{},
                                                73) + ad.getId();
                                        Logger.debug(StringDecoder2.decode(new byte[]{},
                                                49), msg);
                                    }
                                });
                            }

                            // Marked as loading before the adapter receives it, so getAdStatus
                            // reflects the request even while the adapter works.
                            ad.markLoading();
                            adapter.loadAD(ad);
                            // Every load request handed to an adapter is counted by ad type in
                            // ClickGuard.
                            ClickGuard.getInstance().recordClick(ad.getAdType());//记录拉取行为
                        } else {
                            // With no adapter for the platform, the failure is reported on the
                            // record itself with an empty code. The record remains in adItems.
                            ad.onLoadFailed("", StringDecoder2.decode(new byte[]{},
                                    75) + name);
                            String msg = StringDecoder2.decode(new byte[]{},
                                    177) + name;
                            Logger.debug(StringDecoder.decode(new byte[]{},
                                    178), msg);
                        }
                    }
                });
            }
        }
    }

    /** 職能：檢測广告资源完整性 參數：广告JSON數據 */
    public void checkAd(String jsonData) {
        // getAdItem may also refresh the stored params when the map has more than 5 entries. An
        // unknown id returns silently.
        AdParam ad = getAdItem(JsonMapParser.parseJsonToMap(jsonData));
        if (ad != null) {
            synchronized (this) {
                MainThreadRunner.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        String name = ad.getPlatformName();
                        AdPlatformAdapter adapter = findAdapterByName(name);
                        if (adapter != null) {
                            adapter.checkAD(ad);
                        } else {
                            String msg = StringDecoder2.decode(new byte[]{},
                                    186) + name;
                            Logger.debug(StringDecoder.decode(new byte[]{},
                                    11), msg);
                        }
                    }
                });
            }

        }
    }

    /** 拉取内嵌广告 */
    public NativeAdData fetchAd(final String positionId,
                              final int width, final int height, final int style, final int interval) {
        // Builds the parameter JSON natively, with a trailing 0. The AdParam made here is not
        // stored in adItems; it is only used to look up and merge into the cached native data.
        String jsonData = NativeBridge.buildAdParams(positionId, width, height, style, interval,
                0);
        HashMap<String, String> paramMap = JsonMapParser.parseJsonToMap(jsonData);
        // Without this decoded key in the parsed map, no ad is built, and the position id is
        // logged and null returned.
        if (paramMap.containsKey(StringDecoder.decode(new byte[]{},
                52)))
        {
            final AdParam ad = new AdParam(paramMap);
            return createAdView(ad);
        } else {
            String msg = StringDecoder.decode(new byte[]{},
                    26) + positionId;
            Logger.debug(StringDecoder.decode(new byte[]{},
                    235), msg);
            return null;
        }
    }

    /** 以默认尺寸和样式拉取内嵌广告 */
    public NativeAdData fetchDefaultAd(String positionId) {
        // Passes zero for width, height, style and interval.
        return fetchAd(positionId, 0, 0, 0, 0);
    }

    /** 根据JSON数据查找广告并交由 handleAdShow 处理 */
    public void showAd(String jsonData) {
        // Looks up the stored record, then runs handleAdShow on the UI thread. Unknown ids do
        // nothing.
        AdParam ad = getAdItem(JsonMapParser.parseJsonToMap(jsonData));
        if (ad != null) {
            synchronized (this) {
                MainThreadRunner.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        handleAdShow(ad);
                    }
                });
            }

        }
    }

    /** 同步广告状态，并关闭广告或移除其原生缓存 */
    public void handleAdShow(AdParam ad) {
        // Copies the incoming state into the stored record and then picks how to close. If the ad
        // type matches neither of the first two decoded types, and either differs from the third
        // or has no cached native view, the adapter's closeAD is used. Otherwise NativeAdProxy
        // closes the native ad by id. Example: a third-type ad whose NativeAdData was cached by
        // loadAd goes to NativeAdProxy.
        String msg = StringDecoder2.decode(new byte[]{}, 43) + ad;
        Logger.debug(StringDecoder.decode(new byte[]{}, 137), msg);
        AdParam centralAd = getAdItemById(ad.getId());
        if (centralAd != null) {
            centralAd.copyState(ad); //保存状态信息
            String name = centralAd.getPlatformName();
            AdPlatformAdapter adapter = findAdapterByName(name);
            String detail = StringDecoder.decode(new byte[]{}, 146) + name + StringDecoder2.decode(new byte[]{}, 115) + ad.getPositionId()
                    + StringDecoder2.decode(new byte[]{}, 168) + ad.getAdType()
                    + StringDecoder2.decode(new byte[]{}, 163) + ad.getType();
            Logger.debug(StringDecoder.decode(new byte[]{}, 180), detail);
            // Because of short-circuiting, createAdView runs only for the third type. That call
            // also merges the ad into the cached view's params.
            if (!centralAd.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 226))
                    && !TextUtils.equals(centralAd.getAdType(), StringDecoder2.decode(new byte[]{}, 187))
                    && (!TextUtils.equals(centralAd.getAdType(), StringDecoder2.decode(new byte[]{}, 156)) || createAdView(ad) == null)) {
                if (adapter != null) {
                    adapter.closeAD(centralAd);
                } else {
                    String msg2 = StringDecoder.decode(new byte[]{}, 162) + name;
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 17), msg2);
                }
            } else {
                NativeAdProxy.getInstance().closeNativeAdById(centralAd.getId());
            }
        }
    }

    /** 关闭广告 */
    public void closeAd(String jsonData) {
        // The record is marked closed right away on the calling thread, so getAdStatus shows it
        // before any cleanup runs.
        AdParam ad = getAdItem(JsonMapParser.parseJsonToMap(jsonData));

        if (ad != null) {
            ad.markClosed();
        }

        // With no record or no adapter, no cleanup is posted. The closed record then stays in
        // adItems until a later removeExpiredAds sweep.
        AdPlatformAdapter adapter = ad != null ? findAdapterByName(ad.getPlatformName()) : null;
        if (adapter != null) {
            MainThreadRunner.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    // Errors from the adapter cleanup or the sweep are logged and swallowed, so
                    // they do not reach the UI thread's loop.
                    try {
                        adapter.clearTimeOutAd(ad);
                        removeExpiredAds();
                    } catch (Throwable e) {
                        Logger.error(StringDecoder2.decode(new byte[]{},
                                129), StringDecoder.decode(new byte[]{},
                                225));
                    }
                }
            });
        }
    }

    /** 获取广告状态 */
    public int getAdStatus(int id) {
        // Unknown ids and negative ids both give 0.
        AdParam ad = getAdItemById(id);
        if (ad != null) {
            return ad.getState();
        }
        return 0;
    }

    public boolean canShow(final AdParam ad) {
        // The result is returned exactly as NativeAdProxy.closeEmbeddedAd gives it for this ad.
        return NativeAdProxy.getInstance().closeEmbeddedAd(ad);
    }

    /** 更新广告参数并打开广告 */
    public void updateAdWithData(String jsonData) {
        // The map is parsed once. getAdItem may already apply it when it has more than 5 entries,
        // and updateParams then applies it again regardless of size.
        HashMap<String, String> paramMap = JsonMapParser.parseJsonToMap(jsonData);
        AdParam ad = getAdItem(paramMap);
        if (ad != null) {
            ad.updateParams(paramMap);
            synchronized (this) {
                MainThreadRunner.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // Each update opens the ad with a fresh listener built for that record.
                        openAd(ad, createAdListener(ad));
                    }
                });
            }

        }
    }

    /** 调度检查广告 */
    public final void scheduleAdCheck(final AdParam ad) {
        // Only ads whose getType equals one of two decoded values schedule a probe. A null ad
        // returns before any getType call.
        String type = StringDecoder2.decode(new byte[]{},
                181);
        String ntype = StringDecoder.decode(new byte[]{}, 248);
        if ((ad == null) || ((!ad.getType().equals(type)) && (!ad.getType().equals(ntype)))) {
            return;
        } else {
            //延迟2秒探测
            MainThread.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    // Runs 2000 ms later on the main thread, and the returned array is ignored.
                    probeLibrary();
                }
            }, 2000);
        }
    }

    public void onAdEvent(String positionId, int event) {}

    public void onAdTick(String jsonData) {}

    public void forwardEvent(String jsonData) {
        // Passes the JSON straight to NativeAdProxy.closeNativeAd through dispatchEvent.
        dispatchEvent(jsonData);
    }

    /** 根据广告参数查找广告 */
    public AdParam getAdItem(String jsonData) {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        HashMap<String, String> paramMap;
        paramMap = JsonMapParser.parseJsonToMap(jsonData);
        return getAdItem(paramMap);
    }

    /** 根据广告参数map查找广告 */
    public final AdParam getAdItem(HashMap<String, String> paramMap) {
        // Passing true lets a lookup also refresh the stored params; see getAdItemFromMap for the
        // size rule.
        return getAdItemFromMap(paramMap, true);
    }

    /** 暂停或恢复广告 */
    public void setAdPaused(String jsonData, boolean paused) {
        HashMap<String, String> paramMap;
        paramMap = JsonMapParser.parseJsonToMap(jsonData);
        // Passes false so that pause or resume never overwrites the stored params.
        AdParam ad = getAdItemFromMap(paramMap, false);
        if (ad != null) {
            if (paused) {
                ad.pause();

            } else {
                ad.resume();
            }
        }
    }

    //扫描各个类型广告适配器，用于支持和加载各类型广告SDK
    public final void loadAdapters() {
        // Each name is tried on its own; loadAdapter catches its own exceptions, so one bad class
        // name does not stop the rest.
        for (String it : pluginClassNames) {
            loadAdapter(it);
        }
    }

    /** 容器展开状态 */
    public int getState() {
        return state;
    }

    /**
     * Returns the layout for an alignment key on the current activity. On the first call for an
     * activity it adds five overlay layouts under nine keys. An unknown key gets a new full-size
     * layout tagged with that key, which is cached for reuse. It adds views, so callers here run
     * it on the UI thread.
     */
    public FrameLayout getContainer(String alignType) {
        Activity act = getCurrentActivity();
        if (act == null) {
            return null;
        }
        // These two alignment keys are served only when the activity implements IInApp; otherwise
        // the result is null.
        if ((alignType.equals(StringDecoder.decode(new byte[]{},
                210)) || alignType.equals(StringDecoder.decode(new byte[]{}, 166))) && !(act instanceof IInApp)) {
            return null;
        }

        String key = String.valueOf(act.hashCode());
        HashMap<String, FrameLayout> map = containerMap.get(key);

        // If the activity's map exists but lacks the key, control falls through to the dynamic
        // layout at the end.
        if (map != null) {
            if (map.containsKey(alignType)) {
                return map.get(alignType);
            }
        } else {
            map = new HashMap<String, FrameLayout>();

            FrameLayout baseContainer = new FrameLayout(act);
            baseContainer.setTag(StringDecoder2.decode(new byte[]{},
                    184));
            // The first overlay is full size and added directly over the activity's content.
            act.addContentView(baseContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            map.put(StringDecoder2.decode(new byte[]{}, 195), baseContainer);

            FrameLayout bottomContainer = new FrameLayout(act);
            FrameLayout.LayoutParams adLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bottomContainer.setTag(StringDecoder.decode(new byte[]{},
                    109));
            act.addContentView(bottomContainer, adLayoutParams);
            map.put(StringDecoder2.decode(new byte[]{}, 12), bottomContainer);
            // Two keys share the bottom-gravity layout.
            map.put(StringDecoder.decode(new byte[]{}, 79), bottomContainer);

            //宽度受屏幕比例限制的容器
            FrameLayout limitedContainer = new FrameLayout(act);
            limitedContainer.setTag(StringDecoder.decode(new byte[]{},
                    159));
            // The system service is fetched by a decoded name and cast to WindowManager to read
            // the display metrics.
            WindowManager wm = (WindowManager) act.getSystemService(StringDecoder.decode(new byte[]{}, 168));
            DisplayMetrics screen = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(screen);

            int min = screen.widthPixels;
            int max = screen.heightPixels;

            // Swaps the values so that min is always the short side and max the long side,
            // whatever the current rotation.
            if (min >= max) {
                max = screen.widthPixels;
                min = screen.heightPixels;
            }

            // Example: 1080x1920 gives 0.5625, while 1800x2000 gives 0.9.
            float ratio = min / (float) max;

            // Near-square screens (ratio above 0.8), or a configured orientation of 0, get three
            // fifths of the long side in integer math. For example, 2000*3/5 = 1200. Otherwise the
            // value is -1, which equals MATCH_PARENT when used as a width.
            if (ratio > 0.8 || AppConfig.getInstance().getScreenOrientation() == 0) {
                this.maxHeight = max * 3 / 5;
            } else {
                this.maxHeight = -1;
            }
            String msg = StringDecoder.decode(new byte[]{}, 178) + maxHeight + StringDecoder2.decode(new byte[]{}, 191) + screen.heightPixels;
            Logger.debug(StringDecoder2.decode(new byte[]{}, 209), msg);

            adLayoutParams =
                    new FrameLayout.LayoutParams(maxHeight, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            act.addContentView(limitedContainer, adLayoutParams);
            map.put(StringDecoder.decode(new byte[]{}, 100), limitedContainer);
            map.put(StringDecoder2.decode(new byte[]{}, 96),
                    limitedContainer);

            FrameLayout fullContainer = new FrameLayout(act);
            adLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fullContainer.setTag(StringDecoder.decode(new byte[]{},
                    3));
            act.addContentView(fullContainer, adLayoutParams);
            map.put(StringDecoder.decode(new byte[]{},
                    64), fullContainer);
            map.put(StringDecoder2.decode(new byte[]{},
                    232), fullContainer);

            FrameLayout extraContainer = new FrameLayout(act);
            adLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            extraContainer.setTag(StringDecoder2.decode(new byte[]{}, 76));
            act.addContentView(extraContainer, adLayoutParams);
            map.put(StringDecoder2.decode(new byte[]{},
                    110), extraContainer);
            map.put(StringDecoder.decode(new byte[]{},
                    20), extraContainer);
            // The map is cached before returning, so later calls for this activity reuse these
            // layouts instead of stacking new ones.
            containerMap.put(key, map);
            // A key that is not one of the nine falls through and gets its own layout, added to
            // this same map.
            if (map.get(alignType) != null) {
                return map.get(alignType);
            }
        }
        // Reached for unknown keys on both the new-map and existing-map paths, and cached so the
        // next call returns it.
        FrameLayout frameLayout = new FrameLayout(act);
        FrameLayout.LayoutParams adLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
        frameLayout.setTag(alignType);
        act.addContentView(frameLayout, adLayoutParams);
        map.put(alignType, frameLayout);
        containerMap.put(key, map);
        return frameLayout;
    }

    public Activity getCurrentActivity() {
        // Prefers AdSdkManager's active activity, then falls back to InAppMessageManager. The
        // result can still be null, which getContainer treats as having no container.
        Activity curAct = AdSdkManager.sharedInstance().getActiveActivity();
        if(null == curAct){
           curAct = InAppMessageManager.getManager().findCurrentActivity();
        }
        return curAct;
    }

    /** 反射添加广告适配器 */
    public final void loadAdapter(String className) {
        // Loads the class with this class's loader. Only AdPlatformAdapter subtypes are created
        // through their no-arg constructor, and an adapter is kept only if init with the current
        // activity returns true. Any exception is printed and the class is skipped.
        if (className == null) {
            return;
        }
        ClassLoader loader = SplashAdManager.class.getClassLoader();
        try {
            if (!assertionsDisabled && loader == null) {
                throw new AssertionError();
            }
            Class<?> adaptor = loader.loadClass(className);
            Class<?> basic = AdPlatformAdapter.class;
            if (basic.isAssignableFrom(adaptor)) {
                AdPlatformAdapter ad = (AdPlatformAdapter) adaptor.newInstance();
                if (ad.init(getCurrentActivity())) {
                    adapters.add(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 职能：转发事件 参数：JSON数据 */
    public void dispatchEvent(String jsonData) {
        NativeAdProxy.getInstance().closeNativeAd(jsonData);
    }

    /** 呈现广告 */
    public NativeAdData createAdView(AdParam ad) {
        // Returns the NativeAdData cached for the ad id, or null for a null ad or an empty cache.
        // It also merges the given ad into the cached data's AdParam, so callers that use it as a
        // test still change that state.
        if (ad != null) {
            String msg = StringDecoder.decode(new byte[]{}, 61) + ad.getId() + StringDecoder.decode(new byte[]{}, 118)
                    + ad.getAdType();
            Logger.warn(StringDecoder2.decode(new byte[]{}, 189), msg);
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 37),
                    StringDecoder.decode(new byte[]{}, 50));
            return null;
        }

        NativeAdData nativeView = (NativeAdData) NativeAdProxy.getInstance().getNativeData(ad.getId());
        if (nativeView != null) {
            nativeView.getAdParam().mergeFrom(ad);
        }
        return nativeView;
    }

    /**  加载广告源 */
    public boolean loadAdSource(final ad.proxy.bridge.RemoteConfig config) {
        // The adapter is chosen by the config's primary value. The result is true as soon as the
        // load is posted to the UI thread, not after the source has loaded.
        AdPlatformAdapter adapter = findAdapterByName(config.getPrimaryValue());
        if (adapter != null) {
            MainThreadRunner.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    adapter.loadAdSource(config);
                }
            });
            return true;
        }
        return false;
    }

    /** 职能：解析查找广告对象 参数：广告参数map */
    public final AdParam getAdItemFromMap(HashMap<String, String> paramMap, boolean doUpMap) {
        if (paramMap == null) {
            return null;
        }
        // The id comes from a decoded key. A missing key returns null, and a non-numeric value
        // makes Integer.parseInt throw NumberFormatException to the caller.
        String adv = paramMap.get(StringDecoder2.decode(new byte[]{}, 222));
        if (adv == null) {
            return null;
        }
        int itemIndex = Integer.parseInt(adv);
        AdParam ad = adItems.get(itemIndex);
        // Example: a map holding only the id and two other keys has 3 entries, so it is a lookup
        // only. Six or more entries also update the stored params.
        if (doUpMap && ad != null && paramMap.size() > 5) {
            ad.updateParams(paramMap);
        }
        return ad;
    }

    /** 根据广告信息打开广告 */
    public boolean openAd(final AdParam ad, final ViewClickCallback listener) {
        // Works on the stored record; the passed ad only supplies the id and the state copied into
        // it.
        AdParam centralAd = getAdItemById(ad.getId());
        if (centralAd != null) {
            HashMap<String, String> lastStat = centralAd.getParams();

            // The report is built from the stored params before copyState replaces them, and is
            // skipped for one decoded type.
            if (!ad.getType().equals(StringDecoder2.decode(new byte[]{}, 239))) {
                ReportBuilder.buildReport(lastStat);
            }
            centralAd.copyState(ad); //保存状态信息
            String name = centralAd.getPlatformName();
            // The sweep removes only closed or expired records, so the count can stay above 30
            // after it runs.
            if (adItems.size() > 30) //限定缓存数量 为30，顺延
            {
                removeExpiredAds();
            }
            String msg = StringDecoder2.decode(new byte[]{}, 36) + centralAd;
            Logger.debug(StringDecoder2.decode(new byte[]{},
                    162), msg);

            scheduleAdCheck(centralAd);

            AdPlatformAdapter adapter = findAdapterByName(name);
            String adtyp = centralAd.getAdType();
            // Containers are aligned before the adapter check, so this happens even when no
            // adapter is found.
            alignContainer(centralAd);
            if (adapter != null) {

                // These two ad types always open through NativeAdProxy as embedded ads, never
                // through the adapter.
                if (adtyp.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 122)) || adtyp
                        .equalsIgnoreCase(StringDecoder2.decode(new byte[]{},
                                211))) {
                    return NativeAdProxy.getInstance().openEmbeddedAd(centralAd, listener);
                } else {
                    // An ad with cached native data whose type matches this other decoded value
                    // also opens as embedded. Any other case falls through to the adapter.
                    if (createAdView(ad) != null) {
                        String ntype = centralAd.getAdType();
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 141), ntype))
                        {
                            return NativeAdProxy.getInstance().openEmbeddedAd(centralAd, listener);
                        }
                    }

                    // The state and the show count are set before the adapter runs, so a
                    // synchronous callback from openAD sees the showing state.
                    centralAd.markShowing();
                    centralAd.recordShow();
                    if (listener != null) {
                        // The caller's listener takes precedence; otherwise a default from
                        // createAdListener routes views into the containers.
                        adapter.openAD(centralAd, listener);
                    } else {
                        adapter.openAD(centralAd, createAdListener(centralAd));
                    }

                    return true;
                }

            } else {
                // With no adapter, the failure is reported on the record and its cached native
                // data is dropped.
                centralAd.onShowFailed("", StringDecoder.decode(new byte[]{},
                        196) + name);
                String msg2 = StringDecoder.decode(new byte[]{}, 63) + name;
                Logger.debug(StringDecoder2.decode(new byte[]{}, 74), msg2);
                NativeAdProxy.getInstance().removeNativeData(centralAd.getId());//移除缓存,防止内存泄露
                return false;
            }
        } else {
            // An id with no stored record is logged as an error and false is returned.
            Logger.error(StringDecoder2.decode(new byte[]{},
                    28), StringDecoder.decode(new byte[]{}, 106));
        }
        return false;
    }

    /**根据ID获取广告信息*/
    public AdParam getAdItemById(int id) {
        // Negative ids are rejected before the map lookup.
        if (id < 0) {
            return null;
        }
        return adItems.get(id);
    }

    /** 打开原生广告视图 */
    public boolean openAdView(NativeAdData v, final ViewClickCallback listener) {
        // Opens the AdParam held by the view, not the stored record, after copying its state into
        // the stored record when one exists. Any exception is swallowed and the result is false.
        if (v != null && v.getAdParam() != null) {
            try {
                AdParam in = v.getAdParam();
                AdParam ad = getAdItemById(in.getId());
                HashMap<String, String> lastStat = in.getParams();
                if (!in.getType().equals(StringDecoder.decode(new byte[]{},
                        138))) {
                    ReportBuilder.buildReport(lastStat);
                }
                if (ad != null) {
                    ad.copyState(in); //保存状态信息
                }
                if (adItems.size() > 30) //限定缓存数量 为30，顺延
                {
                    removeExpiredAds();
                }
                Logger.debug(StringDecoder.decode(new byte[]{},
                        204),
                               StringDecoder.decode(new byte[]{}, 140) + in);

                scheduleAdCheck(in);
                return NativeAdProxy.getInstance().openEmbeddedAd(in, listener);
            } catch (Exception e) {
            }

        }
        return false;
    }

    /** 显示容器 */
    public void showContainer() {
        // Non-portrait orientations make the container visible and relayout it. Portrait restores
        // a full-size layout instead, since hideContainer shrank it to 1x1 there.
        MainThreadRunner.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{},
                        241));
                if (container != null) {
                    int ori = orientation;
                    if (ori != Configuration.ORIENTATION_PORTRAIT) {
                        container.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(layoutParams);
                    }
                    int count = container.getChildCount();
                    int state = getState();
                    // A container that already holds views while the state is expanded is
                    // collapsed right after being shown.
                    if (count > 0 && state == 1) {
                        collapseContainer();
                    }
                }
            }
        });
    }

    /** 收起容器 */
    public void collapseContainer() {
        Logger.debug(StringDecoder.decode(new byte[]{},
                39),
                        StringDecoder.decode(new byte[]{}, 212));
        // Returns when already collapsed. The state is set before posting, so a second call made
        // before the runnable runs also returns here.
        if (state == 0) {
            return;
        }

        Logger.debug(StringDecoder.decode(new byte[]{}, 127),
                        StringDecoder.decode(new byte[]{}, 157));
        state = 0;
        MainThreadRunner.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder2.decode(new byte[]{},
                        222));
                if (container != null) {
                    int ori = orientation;
                    // Landscape shrinks the container to 1x1 and hides it. Other non-portrait
                    // values only hide it. Portrait shrinks it to 1x1 but leaves it visible.
                    if (ori != Configuration.ORIENTATION_PORTRAIT) {
                        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                            // The width is saved only while nothing is saved yet, so repeated
                            // collapses keep the first width for expandContainer to restore.
                            if (savedWidth == -3) {
                                savedWidth = layoutParams.width;
                            }
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            container.setLayoutParams(layoutParams);
                        }
                        container.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        if (savedWidth == -3) {
                            savedWidth = layoutParams.width;
                        }
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /** 根据ID移除广告项 */
    public void removeAd(final AdParam ad) {
        // Removes the record, drops its cached native data and destroys it. A null ad is ignored.
        if (ad == null) {
            return;
        }
        int id = ad.getId();

        if (adItems.containsKey(id)) {
            adItems.remove(id);
        }
        NativeAdProxy.getInstance().removeNativeData(id);//移除缓存
        ad.destroy();
    }

    /** 根据广告对齐方式调整容器位置 */
    public final void alignContainer(AdParam ad) {
        // Only acts for two ad types or two types. An alignment of 100 or more means top
        // placement, and 100 is subtracted and written back. Example: 105 stores 5 and uses top
        // gravity, while 5 keeps bottom gravity. A null container causes an exception that is
        // caught and logged.
        String adtyp = ad.getAdType();
        String type = ad.getType();
        String msg = StringDecoder.decode(new byte[]{}, 86) + adtyp + StringDecoder.decode(new byte[]{}, 58) + type + StringDecoder2.decode(new byte[]{},
                161) + ad.getAlignment();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 91), msg);
        if (TextUtils.equals(adtyp, StringDecoder.decode(new byte[]{},
                37))
                || TextUtils.equals(adtyp, StringDecoder.decode(new byte[]{},
                169))
                || TextUtils.equals(type, StringDecoder2.decode(new byte[]{},
                116)) || TextUtils.equals(type, StringDecoder2.decode(new byte[]{},
                92))) {
            try {
                int alignment = ad.getAlignment();
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{},
                        65));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                if (alignment >= 100) {
                    alignment -= 100;
                    ad.putParam(StringDecoder.decode(new byte[]{},
                            200), "" + alignment);
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(params);
            } catch (Exception e) {
                msg = StringDecoder.decode(new byte[]{}, 60);
                Logger.logException(msg, StringDecoder.decode(new byte[]{},
                        211), e);
            }

        }
    }

    /** 设置屏幕方向 */
    public void setOrientation(int newConfig) {
        // Expects Configuration orientation values; the container methods branch on portrait,
        // landscape and anything else.
        this.orientation = newConfig;
    }

    /** 创建广告视图回调 */
    public ViewClickCallback createAdListener(final AdParam ad) {
        // The activity is resolved each time it is asked for. onViewAction refreshes the ad's
        // cooldown for three matching types, then places the view through the shared instance.
        return new ViewClickCallback()
        {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
            @Override
            public void onViewAction(View content, String box) {
                if (ad != null && (ad.getAdType()
                        .equals(StringDecoder2.decode(new byte[]{}, 119)) || ad.getAdType()
                        .equals(StringDecoder.decode(new byte[]{}, 219)) || ad.getType()
                        .equals(StringDecoder2.decode(new byte[]{}, 78)))) {
                    ad.refreshCooldown();
                }
                SplashAdManager.obtain().addViewToContainer(content, box);
            }
        };
    }

    /** 将广告视图添加到对应容器 */
    public void addViewToContainer(View content, String container) {
        // Existing children are cleared except for two keys, whose containers keep adding views.
        // Two other keys give content a centered layout, full width and wrap-content height, when
        // it has none. Two more keys get a click listener.
        FrameLayout contentView = getContainer(container);
        if (contentView != null) {
            if (!StringDecoder2.decode(new byte[]{}, 173).equals(container) && !StringDecoder2.decode(new byte[]{}, 13).equals(container)) {
                contentView.removeAllViews();
            }
            if (StringDecoder2.decode(new byte[]{}, 231).equals(container) || StringDecoder2.decode(new byte[]{}, 70).equals(container))
            {
                try {
                    FrameLayout.LayoutParams fullContainer = (FrameLayout
                            .LayoutParams) content.getLayoutParams();
                    if (fullContainer == null) {
                        fullContainer =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        fullContainer.gravity = Gravity.CENTER;
                    }
                    content.setLayoutParams(fullContainer);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    Logger.warn(StringDecoder.decode(new byte[]{},
                            136), msg);
                }

            } else if (StringDecoder.decode(new byte[]{},
                    28).equals(container) || StringDecoder2.decode(new byte[]{},
                    249).equals(container)) {
                // An empty listener makes the view clickable, so taps stop at it instead of
                // reaching views beneath.
                content.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // When content already has a parent, that parent view is added in its place.
            ViewParent parent = content.getParent();
            if(parent != null){
                content = (View) parent;
            }
            contentView.addView(content);
        }
    }

    /** 清理已经销毁的广告项 */
    public void removeExpiredAds() {
        // Shares the lock with loadAd and the other posting blocks. The ConcurrentHashMap key
        // iterator supports remove, so records are dropped during the walk.
        synchronized (this) {
            Set<Integer> keys = adItems.keySet();
            for (Iterator<Integer> key = keys.iterator(); key.hasNext(); ) {
                Integer k = key.next();
                AdParam ad = adItems.get(k);
                // Closed and expired records are destroyed and removed; all other states are left
                // in place.
                if (ad != null && (ad.getState() == AdParam.STATE_CLOSED || ad.getState() == AdParam.STATE_EXPIRED)) {
                    ad.destroy();
                    key.remove();
                }
            }
        }
    }

    /** 隐藏容器，设置为INVISIBLE或缩小为1像素 */
    public void hideContainer() {
        // Non-portrait orientations use INVISIBLE, which keeps the layout space, while portrait
        // shrinks the container to 1x1. Neither state nor savedWidth changes here.
        MainThreadRunner.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{},
                        15));
                String msg = StringDecoder.decode(new byte[]{}, 60) + orientation;
                Log.i(StringDecoder.decode(new byte[]{}, 146), msg);
                if (container != null) {
                    int ori = orientation;
                    if (ori != Configuration.ORIENTATION_PORTRAIT) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }

                }
            }
        });
    }

    /** 扩展容器 */
    public void expandContainer() {
        // Returns when already expanded. The state is set to 1 before posting.
        if (state == 1) {
            return;
        }

        Logger.debug(StringDecoder.decode(new byte[]{},
                28),
                        StringDecoder2.decode(new byte[]{}, 80));
        state = 1;
        MainThreadRunner.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                FrameLayout active = getContainer(StringDecoder2.decode(new byte[]{},
                        58));
                FrameLayout pullDown = getContainer(StringDecoder.decode(new byte[]{},
                        163));
                // If either of these containers holds views, the container is collapsed instead.
                // collapseContainer sees state 1 and proceeds, so the state ends at 0.
                if ((active != null && active.getChildCount() > 0) || (pullDown != null && pullDown.getChildCount() > 0)) {
                    collapseContainer();
                    return;
                }

                FrameLayout container = getContainer(StringDecoder.decode(new byte[]{},
                        129));
                if (container != null) {
                    int ori = orientation;
                    if (ori != Configuration.ORIENTATION_PORTRAIT) {
                        // Landscape restores wrap-content height and the saved width, falling back
                        // to maxHeight. Other non-portrait values only become visible.
                        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            if (savedWidth != -3) {
                                layoutParams.width = savedWidth;
                            } else {
                                layoutParams.width = maxHeight;
                            }
                            // Reset so that the next collapse records a fresh width. Example: a
                            // portrait collapse saves -1, and the next expand restores -1 and then
                            // resets to -3.
                            savedWidth = -3;
                            container.setLayoutParams(layoutParams);
                        }
                        container.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                        String msg = StringDecoder.decode(new byte[]{}, 152) + maxHeight + StringDecoder.decode(new byte[]{}, 149) + layoutParams.width + StringDecoder.decode(new byte[]{}, 10) + savedWidth;
                        Logger.debug(StringDecoder.decode(new byte[]{}, 108), msg);
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        if (savedWidth != -3) {
                            layoutParams.width = savedWidth;
                        } else {
                            layoutParams.width = maxHeight;
                        }
                        savedWidth = -3;
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });

    }

    /**
     * 通过反射创建指定类的实例并调用其方法
     */
    public int[] probeLibrary()  {
        int[] sizeArray  = new int[]{0,0};

        Class<?> dClass = null;


        try {
            dClass = Class.forName(StringDecoder.decode(new byte[]{},
                    252));
            String value = StringDecoder2.decode(new byte[]{}, 170);

            Method method = dClass.getDeclaredMethod(value);
            method.invoke(dClass.newInstance());

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return sizeArray;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return sizeArray;
        } catch (Exception e) {
            e.printStackTrace();
            return sizeArray;
        } catch (Throwable e) {
            return sizeArray;
        }

        return sizeArray;
    }
}
