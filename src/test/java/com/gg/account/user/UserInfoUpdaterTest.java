/*
 * Drives the account side's loginAndGetUserInfo through the social agent list, with one recording
 * agent of id 7, and idles the main looper after each call so the posted answer reaches the
 * callback. The first call, for id 7, reports success with the agent's answer text. The second
 * call asks for id 8, which no agent in the list has, and reports failure with an empty result.
 */
package com.gg.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gg.fk.social.AgentManager;
import com.gg.fk.social.SocialAgentsTest.RecordingAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.download.params.ParamBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoUpdaterTest {
    @Test
    public void loginThenUserInfoReportsTheAgentsAnswerOrFailure() {
        // The manager is a shared singleton, so its agent list is emptied first and the
        // RecordingAgent becomes its only member.
        AgentManager.getAgents(AgentManager.getInstance()).clear();
        AgentManager.getAgents(AgentManager.getInstance()).add(new RecordingAgent());
        ParamBase answer = new ParamBase();
        answer.setCount(1);
        answer.setLabel("user-1");
        // answer is static, so this sets what every recording agent hands back; the first result
        // must contain the label user-1.
        RecordingAgent.answer = answer;
        final List<String> results = new ArrayList<>();
        // Each result is logged as "ok result", so a failure with an empty result gives exactly
        // "false ", as checked at the end.
        SdkManager.LoginCallback cb = (ok, result) -> results.add(ok + " " + result);

        SdkManager.getInstance().loginAndGetUserInfo(7, cb);
        shadowOf(Looper.getMainLooper()).idle();
        SdkManager.getInstance().loginAndGetUserInfo(8, cb);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("true") && results.get(0).contains("user-1"));
        assertEquals("false ", results.get(1));
    }
}
