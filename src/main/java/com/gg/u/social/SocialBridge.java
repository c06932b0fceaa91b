/*
 * Connects native code with the social AgentManager singleton in both directions. Outgoing
 * requests such as login, share, invite and page launches are static methods that forward their
 * arguments to AgentManager.getInstance(), fetched on each call, and return its result unchanged.
 * Incoming results go the other way: the on* methods hand login, user-info and permission results
 * to the matching native methods. The class keeps no state of its own.
 */
package com.gg.u.social;

import com.gg.fk.social.AgentManager;

import java.util.HashMap;

public final class SocialBridge {
    // Implemented in native code
    public static native void RRvgyUzR(int agentId, int state);
    public static native void JfQaJdmAaiSjiKzB(int agentId, HashMap<String, String> userInfo);
    public static native void MMYgf(int agentId, HashMap<String, String> loginResult);
    public static native void VVgprsgOpEcswkrdYm(HashMap<String, String> shareData);
    public static native void ZTPwe(int agentId, HashMap<String, String> userInfo);
    public static native void YwOUUrDDgke(HashMap<String, String> inviteData);
    public static native void qiPFNkqtmBjDE(HashMap<String, String> inviteResult);
    public static native void njgJUQiSlYq(int agentId, HashMap<String, String> result);

    // Results from the agents, handed on to native code
    public static void onLoginResult(int agentId, HashMap<String, String> loginResult) {
        MMYgf(agentId, loginResult);
    }

    public static void onUpdateUserInfoResult(int agentId, HashMap<String, String> userInfo) {
        JfQaJdmAaiSjiKzB(agentId, userInfo);
    }

    /**
     * Unlike the login and user-info callbacks, this result carries no agent id.
     */
    public static void onRequestPermissionsResult(HashMap<String, String> result) {
        qiPFNkqtmBjDE(result);
    }

    // Forward to the social agent manager
    public static boolean isSocialAgentSupported(int agentId) {
        return AgentManager.getInstance().isSupportSocialAgent(agentId);
    }

    public static void login(int agentId) {
        AgentManager.getInstance().login(agentId);
    }

    /**
     * The type is passed to the two-argument login overload; login above uses the one-argument
     * form.
     */
    public static void loginWithType(int agentId, int type) {
        AgentManager.getInstance().login(agentId, type);
    }

    /**
     * isLogined2 and isInited2 report the manager's per-agent state; nothing is cached here.
     */
    public static boolean isLogined2(int agentId) {
        return AgentManager.getInstance().isLogined(agentId);
    }

    public static boolean isInited2(int agentId) {
        return AgentManager.getInstance().isInited(agentId);
    }

    public static HashMap<String, String> getLoginResult2(int agentId) {
        return AgentManager.getInstance().getLoginResult(agentId);
    }

    public static void setUserInfo2(int agentId, HashMap<String, String> info) {
        AgentManager.getInstance().setUserInfo(agentId, info);
    }

    public static HashMap<String, String> getUserInfo2(int agentId) {
        return AgentManager.getInstance().getUserInfo(agentId);
    }

    /**
     * delay is passed through unchanged; its unit is not set here.
     */
    public static void updateUserInfo2(int agentId, int delay) {
        AgentManager.getInstance().updateUserInfo(agentId, delay);
    }

    public static void logout2(int agentId) {
        AgentManager.getInstance().logout(agentId);
    }

    public static void share(HashMap<String, String> shareData) {
        AgentManager.getInstance().share(shareData);
    }

    public static void invite2(HashMap<String, String> inviteData) {
        AgentManager.getInstance().invite(inviteData);
    }

    /**
     * Returns inviteEnable's boxed Boolean as it comes.
     */
    public static Boolean isInviteEnabled(HashMap<String, String> data) {
        return AgentManager.getInstance().inviteEnable(data);
    }

    public static void launchPage2(int agentId, String target, String txt) {
        AgentManager.getInstance().launchPage(agentId, target, txt);
    }

    /**
     * Returns at once without any effect.
     */
    public static void llogTemp() {
        return;
    }

    public static void openApplication2(int agentId) {
        AgentManager.getInstance().openApplication(agentId);
    }

    public static void launchMiniProgram2(int agentId, String target, String txt) {
        AgentManager.getInstance().launchMiniProgram(agentId, target, txt);
    }

    /**
     * The arguments are reordered: requestCode goes first and agentId last, as
     * askPeopleForSomething takes them. alertP and alertN pass through as given.
     */
    public static void askPeople(int agentId, String[] permissions, String alertP, String alertN, int requestCode) {
        AgentManager.getInstance().askPeopleForSomething(requestCode, permissions, alertP, alertN, agentId);
    }
}
