/*
 * Exercises the social bridge and the agent manager with agents defined here, which log every call
 * into one static list and answer at once through the Visitor they are given. A bridge call picks
 * the agent by its platform id, the agent answers, and the answer is posted to the main looper.
 * Idling the looper passes the answer to a native method and throws UnsatisfiedLinkError naming
 * that method, so the error message shows which result path ran. setUp clears the log, the
 * manager's agent list and the static answer, so no test sees another's state.
 */
package com.gg.fk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gg.mfd.sdk.PlatformCallbacks;
import com.gg.u.social.SocialBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.params.ParamBase;
import app.download.params.Visitor;
import app.download.params.extra.ExtraParams;
import app.sdk.host.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentsTest {
    /**
     * Shared by every agent instance and every test; setUp clears it.
     */
    static final List<String> calls = new ArrayList<>();

    /** A social agent as an asset XML names it: records what it is asked and answers at once. */
    public static class RecordingAgent extends PlatformCallbacks {
        /**
         * Static, so a test can choose what an agent that the manager creates itself returns from
         * getAdInfo, getAdData and each callback.
         */
        public static ParamBase answer = new ParamBase();

        public int getPlatformId() { return 7; }
        public boolean isEnabled() { return true; }
        public boolean isReady() { return true; }
        public boolean hasAd() { return true; }
        public ParamBase getAdInfo() { return answer; }
        public ParamBase getAdData() { return answer; }
        public void release() { calls.add("release"); }
        /**
         * showAd, loadSplash and requestPermissions answer synchronously, so the bridge's result
         * is ready before the call returns.
         */
        public void showAd(Visitor cb) { calls.add("showAd"); cb.accept(answer); }
        public void loadSplash(Visitor cb) { calls.add("loadSplash"); cb.accept(answer); }
        /**
         * Only logs the delay and never calls back, so nothing is posted toward the native side.
         */
        public void notifyResult(Visitor cb, int delay) { calls.add("notifyResult " + delay); }
        public void loadAd(HashMap<String, String> params, Visitor cb) { calls.add("loadAd"); }
        public void onActivityResult(Activity a, int req, int res, Intent i) { calls.add("onActivityResult"); }
        public void requestPermissions(int id, String[] names, String service, String action, Visitor cb) {
            calls.add("requestPermissions " + id);
            cb.accept(answer);
        }
        public void onCreate(Activity a) { calls.add("onCreate"); }
        public void onActivityStart(Activity a) { calls.add("onActivityStart"); }
        public void onActivityResume(Activity a) { calls.add("onActivityResume"); }
        public void onActivityPause(Activity a) { calls.add("onActivityPause"); }
        public void onActivityStop(Activity a) { calls.add("onActivityStop"); }
        public void onActivityRestart(Activity a) { calls.add("onActivityRestart"); }
        public void onActivityDestroy(Activity a) { calls.add("onActivityDestroy"); }
    }

    /** Never runs the Runnable that runOnInit gets: an agent that never becomes ready. */
    public static class NeverReadyAgent extends RecordingAgent {
        /**
         * With an empty runOnInit, the manager's ready step never runs, and the test expects this
         * class never to reach the agent list.
         */
        public void runOnInit(android.content.Context context, Runnable runnable) { }
    }

    /**
     * Agents added to this singleton's list are the ones that SocialBridge finds by id in these
     * tests.
     */
    private final AgentManager manager = AgentManager.getInstance();

    @Before
    public void setUp() {
        calls.clear();
        AgentManager.getAgents(manager).clear();
        RecordingAgent.answer = new ParamBase();
    }

    private void register(String className) throws Exception {
        // registerAgent is private, so it is reached by reflection; anything it throws would come
        // out wrapped in InvocationTargetException.
        Method m = AgentManager.class.getDeclaredMethod("registerAgent", String.class);
        m.setAccessible(true);
        m.invoke(manager, className);
    }

    /** Runs what MainThread posted; the result reaches the game's native method, which no library backs here. */
    private static void expectNative(String nativeName) {
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // If idle drains the queue without error, nothing was posted toward the native side,
            // and the test fails.
            fail("no result reached " + nativeName);
        } catch (UnsatisfiedLinkError e) {
            // The message must name the expected native method, so a result sent down a different
            // path still fails.
            assertTrue(e.getMessage(), e.getMessage().contains(nativeName));
        }
    }

    @Test
    public void loginGoesToTheAgentOfThatIdAndItsResultToTheNativeSide() {
        AgentManager.getAgents(manager).add(new RecordingAgent());
        // Agent 7's login is served by showAd, and expectNative runs the posted answer.
        SocialBridge.login(7);
        expectNative("MMYgf");
        assertEquals(Arrays.asList("showAd"), calls);

        assertTrue(SocialBridge.isSocialAgentSupported(7));
        assertTrue(SocialBridge.isLogined2(7));
        // Id 8 has no agent, so it is unsupported and has no login result, and a login for it
        // reaches no agent: the log keeps its single showAd entry.
        assertFalse(SocialBridge.isSocialAgentSupported(8));
        assertNull(SocialBridge.getLoginResult2(8));
        SocialBridge.login(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
    }

    @Test
    public void updateUserInfoAnswersAtOnceOrHandsTheDelayToTheAgent() {
        AgentManager.getAgents(manager).add(new RecordingAgent());
        // A delay of 0 takes the immediate path through loadSplash, whose answer goes to the
        // native side. A delay of 5 is handed to notifyResult and posts nothing, so the idle below
        // completes.
        SocialBridge.updateUserInfo2(7, 0);
        expectNative("JfQaJdmAaiSjiKzB");
        SocialBridge.updateUserInfo2(7, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadSplash", "notifyResult 5"), calls);
    }

    @Test
    public void askPeopleAsksTheAgentNamedFirstAndHandsOnItsAnswer() {
        AgentManager.getAgents(manager).add(new RecordingAgent());
        try {
            // requestPermissions answers synchronously, and its result reaches the native method
            // inside askPeople itself, with no looper step, so the error comes straight out of
            // this call.
            SocialBridge.askPeople(7, new String[]{"p"}, "yes", "no", 42);
            fail("no permission result reached the native side");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("qiPFNkqtmBjDE"));
        }
        // The last askPeople argument, 42, reaches the agent as its id argument.
        assertEquals(Arrays.asList("requestPermissions 42"), calls);
    }

    @Test
    public void agentsAreRegisteredWhenReadyAndGetTheLifecycleInOrder() throws Exception {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        // the asset XML yields no class name here (its tag name is hidden, AgentManager:75), so the
        // names go to the step that the XML read feeds
        register(RecordingAgent.class.getName());
        register(NeverReadyAgent.class.getName());
        // Of the four names, only RecordingAgent ends up in the list: NeverReadyAgent never
        // becomes ready, String is no agent, and no.such.Agent names no class. None of them throws
        // out of registerAgent.
        register(String.class.getName());
        register("no.such.Agent");
        assertEquals(1, AgentManager.getAgents(manager).size());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Each lifecycle call on the manager is forwarded to the registered agent, so the log
        // follows the call order.
        manager.activityOnCreate(activity);
        manager.activityonStart(activity);
        manager.activityOnResume(activity);
        manager.activityOnPause(activity);
        manager.activityOnStop(activity);
        manager.activityOnRestart(activity);
        manager.activityOnDestroy(activity);
        manager.activityOnActivityResult(activity, 1, 0, null);
        assertEquals(Arrays.asList("onCreate", "onActivityStart", "onActivityResume", "onActivityPause",
                "onActivityStop", "onActivityRestart", "onActivityDestroy", "onActivityResult"), calls);
    }

    @Test
    public void agentDataReachesTheGameAsAFlatMap() {
        // The ExtraParams fields become string values in the flat map that getUserInfo2 returns;
        // only the third field's value is checked.
        ExtraParams params = new ExtraParams();
        params.setCount(1);
        params.value = 3;
        params.thirdValue = "third";
        RecordingAgent.answer = params;
        AgentManager.getAgents(manager).add(new RecordingAgent());
        // Reads agent 7's data, which here is the static answer set above.
        HashMap<String, String> map = SocialBridge.getUserInfo2(7);
        assertTrue(map.containsValue("third"));
    }
}
