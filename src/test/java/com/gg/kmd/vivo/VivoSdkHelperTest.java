/*
 * Tests the vivo channel helper against test versions of the vivo union SDK and the SDK bridge,
 * whose static fields record logins, role info, completed orders and set-up data. Each test starts
 * from reset singletons and a fresh helper. Pay results come back through the bridge's result
 * callback into results, and the tests compare their status codes. Many steps are driven by idling
 * the main looper, and the helper's two executors are shut down after each test so their threads
 * do not outlive it.
 */
package com.gg.kmd.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.gg.payment.PaySdk;
import com.gg.sdk.SdkBridge;
import com.gg.signing.NativeSigner;
import com.gg.u.config.XmlConfigParser;
import com.qq.e.base.IInApp;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import analytics.events.EventTracker;
import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config2.AppConfig;
import app.sdk.host.AdSdkManager;
import app.union.vivo.VivoUnionInitializer;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkHelperTest {
    /**
     * An activity implementing IInApp, used for the helper's in-game setup path.
     */
    public static class GameActivity extends Activity implements IInApp {
    }

    private Application app;
    private Activity activity;
    private VivoSdkHelper helper;
    /**
     * Every pay or missed-order result the helper reports, in order; setUp points the bridge's
     * result callback here.
     */
    private final List<MediaConfig> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The singletons are reset by nulling their static fields, so the host, the plug-in
        // manager and the union initializer are built afresh for each test.
        AdSdkManager.instance = null;
        AdSdkManager.sharedInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkManager.manager = null;
        VivoUnionSDK.reset();
        VivoUnionInitializer.InstanceHolder.instance = new VivoUnionInitializer();
        SdkBridge.eventCallback = null;
        SdkBridge.quota = null;
        NativeSigner.values.clear();
        SdkBridge.setResultCallback(results::add);
        helper = new VivoSdkHelper();
    }

    @After
    public void tearDown() {
        helper.pollExecutor.shutdownNow();
        helper.taskExecutor.shutdownNow();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count carries the product id and the flags carry the price; pay matches an order against
     * a product on both.
     */
    private MediaConfig order(int count, int price) {
        MediaConfig order = new MediaConfig();
        order.setCount(count);
        order.setFlags(price);
        return order;
    }

    /**
     * A product keeps its price in type; its name and value become a matched order's title and
     * label.
     */
    private void addProduct(int id, int price) {
        XmlConfigParser.ConfigItem item = new XmlConfigParser.ConfigItem();
        item.setId(id);
        item.setType(price);
        item.setName("Gems");
        item.setValue("60 gems");
        helper.productConfig.items.add(item);
    }

    @Test
    public void unionSdkInitsOnceWithAppIdAndPrivacy() {
        AdSdkManager.sharedInstance().setPrivacyAccepted(true);
        // An empty app id is ignored. The first non-empty id wins, and a later init does not
        // replace it. Privacy passes because consent was given before init.
        VivoUnionInitializer.getInstance().init(app, "");
        assertNull(VivoUnionSDK.appId);
        VivoUnionInitializer.getInstance().init(app, "105");
        VivoUnionInitializer.getInstance().init(app, "106");
        assertEquals("105", VivoUnionSDK.appId);
        assertTrue(VivoUnionSDK.configInfo.passPrivacy);
    }

    // Each plug-in reads the product config asset the app's config names for it (item tags hidden).
    @Test
    public void pluginsAreReadyOnceTheirShippedConfigIsRead() {
        AppConfig.instance = null; // read app_config.xml afresh
        PaySdk.getInstance().init(app);
        assertTrue(GameSdkManager.sharedManager().findPlugin(107).isEnabled());
        assertTrue(GameSdkManager.sharedManager().findPlugin(13).isEnabled());
        assertNotNull(PaySdk.getInstance().getDefaultFeeInfo().getXmlText());
    }

    // In the game activity the setup stops at the channel flag: MmkvStorage's store id is hidden.
    @Test
    public void inGameSetupAndChannelReportStopAtHiddenStoreId() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // init throws, yet the helper already counts as initialized, so the flag is set before the
        // failing step.
        assertThrows(LinkageError.class, () -> helper.init(game));
        assertTrue(helper.isInitialized());
        assertThrows(LinkageError.class, helper::checkChannelInfo);
    }

    // The start result wakes the login poll once; the poll stops at the hidden process check
    // (ProcessUtils, getSystemService("")), so no login is asked for.
    @Test
    public void startResultPollsForLoginOnce() throws Exception {
        // The start result with code 0 wakes the armed poller, and the poll ends by cancelling its
        // own future; the loop waits up to 50 steps of 20 ms for that.
        helper.startPolling();
        AdSdkManager.sharedInstance().notifyStartResult(0);
        for (int i = 0; i < 50 && !helper.accountPoller.future.isCancelled(); i++) {
            Thread.sleep(20);
        }
        assertTrue(helper.accountPoller.future.isCancelled());
        assertEquals(0, VivoUnionSDK.loginCount);
    }

    @Test
    public void cancelledLoginAsksAgainOrExits() {
        // Once the account callback is registered, the test SDK's login is answered as a cancel,
        // and the helper shows a dialog.
        helper.registerAccountCallback();
        VivoUnionSDK.login(activity);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Positive asks for login again, which counts as the second login, and the dialog shows
        // again. Negative finishes the activity and kills the process.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, VivoUnionSDK.loginCount);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void realNameReportCarriesTheAge() {
        final List<Map<String, String>> events = new ArrayList<>();
        EventTracker.getTracker().addListener((id, params) -> events.add(params));
        // An age of 15 from the real-name answer must appear among the values of the last tracked
        // event.
        VivoUnionSDK.setRealName(true, 15);
        helper.checkRealName();
        assertTrue(events.get(events.size() - 1).containsValue("15"));
    }

    @Test
    public void payChecksPluginStateAndProductFirst() {
        // Before init, pay answers -2. Once initialized, a price that matches no product (601
        // against 600) answers -3.
        helper.pay(activity, order(1, 600));
        assertEquals(-2, results.get(0).getStatus());
        helper.initialized = true;
        addProduct(1, 600);
        helper.pay(activity, order(1, 601));
        assertEquals(-3, results.get(1).getStatus());
        // a known product gets its name, then the order number fails on its hidden format
        MediaConfig known = order(1, 600);
        // The throw does not undo the title and label already copied from the product.
        assertThrows(StringIndexOutOfBoundsException.class, () -> helper.pay(activity, known));
        assertEquals("Gems", known.getTitle());
        assertEquals("60 gems", known.getLabel());
    }

    @Test
    public void payAnswerSetsOrderStatus() {
        // currentOrder is the order that the pay callback reports on.
        helper.currentOrder = order(1, 600);
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp1").setOrderAmount("600").build();
        // The first pay is answered as unpaid, status 1. After setNextPaymentPaid the status is 0
        // and the order is completed, recorded as Tcp1. A direct result code of -1 gives status 2.
        VivoUnionSDK.payV2(activity, info, helper.payCallback);
        idle();
        assertEquals(1, results.get(0).getStatus());
        VivoUnionSDK.setNextPaymentPaid();
        VivoUnionSDK.payV2(activity, info, helper.payCallback);
        idle();
        assertEquals(0, results.get(1).getStatus());
        assertEquals(Arrays.asList("Tcp1"), VivoUnionSDK.completedOrders);
        helper.payCallback.onVivoPayResult(-1, null);
        assertEquals(2, results.get(2).getStatus());
    }

    // A pay left with no answer on resume is kept for the server re-check by its trade id (the cp
    // order number, whose build stops at its hidden format); the queue stops at MmkvStorage's store id.
    @Test
    public void anOrderWithNoAnswerIsKeptForTheRecheck() throws Exception {
        // With needLoginCheck set and an order left without an answer, resume schedules the
        // re-check; the 1500 ms sleep lets that delayed step post to the main looper.
        helper.currentOrder = order(1, 600);
        helper.currentOrder.setSubtitle("20261216cp1");
        helper.needLoginCheck = true;
        helper.onActivityResume(activity);
        Thread.sleep(1500);
        assertThrows(LinkageError.class, VivoSdkHelperTest::idle);
        // Nothing was reported for the order.
        assertTrue(results.isEmpty());
    }

    @Test
    public void missedOrdersAreDeliveredByPriceAndAcknowledged() {
        // The union initializer is marked initialized so the missed-order path runs without a real
        // SDK init.
        VivoUnionInitializer.getInstance().initialized = true;
        addProduct(3, 600);
        helper.initSdkCallbacks(app);
        VivoUnionSDK.addMissedOrder(new OrderResultInfo("cp1", "600", "T1"));
        VivoUnionSDK.addMissedOrder(new OrderResultInfo("cp2", "999", "T2"));
        VivoUnionSDK.queryMissOrderResult("");
        // Only the order for 600 matches a product price; it is delivered as product 3 with status
        // 0. Both orders are acknowledged, including cp2 at 999, which matches nothing.
        assertEquals(1, results.size());
        assertEquals(3, results.get(0).getCount());
        assertEquals(0, results.get(0).getStatus());
        assertEquals(Arrays.asList("T1", "T2"), VivoUnionSDK.completedOrders);
    }

    @Test
    public void exitDialogCancelStaysConfirmRunsGameExitAndLeaves() {
        // Hooks the helper into PaySdk's exit request, which then shows a confirm dialog.
        helper.initSdkCallbacks(app);
        final boolean[] gameExit = {false};
        PaySdk.getInstance().setGameExitCallback(() -> gameExit[0] = true);
        PaySdk.getInstance().openExitGame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative closes the dialog and leaves the exiting flag clear and the activity running.
        // Positive runs the game's exit callback and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(VivoSdkHelper.isExiting());
        assertFalse(activity.isFinishing());
        PaySdk.getInstance().openExitGame();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(gameExit[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleReportAndPrivilegeLaunch() {
        // The role level is passed as an int and recorded as the string "12".
        helper.reportRoleInfo("r1", "Hero", 12, "z1", "Zone", "", 0, 0, "");
        assertEquals("r1", VivoUnionSDK.lastRoleInfo.roleId);
        assertEquals("12", VivoUnionSDK.lastRoleInfo.roleLevel);
        assertEquals("Hero", VivoUnionSDK.lastRoleInfo.roleName);

        helper.initSdkCallbacks(app);
        final boolean[] launched = {false};
        PaySdk.getInstance().setvivoPrivilegeGame(() -> launched[0] = true);
        // An intent that carries this extra is taken as a privilege launch and runs the callback
        // set on PaySdk.
        helper.onNewIntent(new Intent().putExtra("", ""));
        assertTrue(launched[0]);
    }

    // The watcher runs only before privacy consent; its task scan stops at getSystemService("").
    @Test
    public void privacyWatcherStartsOnlyBeforeConsent() {
        // With consent already given, initSdk leaves payStarted false. Without consent it starts
        // the watcher and sets the refresh callback.
        AdSdkManager.sharedInstance().setPrivacyAccepted(true);
        helper.initSdk(activity);
        assertFalse(helper.payStarted);
        AdSdkManager.sharedInstance().setPrivacyAccepted(false);
        helper.initSdk(activity);
        assertTrue(helper.payStarted);
        assertNotNull(GameSdkManager.sharedManager().refreshCallback);
        assertThrows(NullPointerException.class, helper.checkTask::checkAndReport);
    }
}
