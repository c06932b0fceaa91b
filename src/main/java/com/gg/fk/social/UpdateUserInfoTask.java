/*
 * Main-thread task from AgentManager.updateUserInfo(int, int) that chooses by delay: zero runs
 * loadSplash with UpdateUserInfoCallback, and any other value, negative included, goes to
 * notifyResult with UpdateUserInfoDelayedCallback.
 */
package com.gg.fk.social;

import com.gg.mfd.sdk.PlatformCallbacks;

public class UpdateUserInfoTask implements Runnable {
	public final int agentId;
	public final int delay;
	
	public UpdateUserInfoTask(AgentManager manager, int type, int delay) {
		this.agentId = type;
		this.delay = delay;
	}

	@Override
	public void run() {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null) {
			if(delay == 0) {
				agent.loadSplash(new UpdateUserInfoCallback(this));
			} else {
				agent.notifyResult(new UpdateUserInfoDelayedCallback(this), delay);
			}
		}
	} 
}
