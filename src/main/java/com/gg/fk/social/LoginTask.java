/*
 * Main-thread task from AgentManager.login(int): finds the agent by id and calls showAd with a
 * LoginTaskCallback, or does nothing if none matches.
 */
package com.gg.fk.social;

import com.gg.mfd.sdk.PlatformCallbacks;

public class LoginTask implements Runnable {
	public final int agentId;
	
	public LoginTask(AgentManager manager, int type) {
		this.agentId = type;
	}

	@Override
	public void run() {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(agentId);
		if (agent != null) {
			agent.showAd(new LoginTaskCallback(this));
		}
	} 
}
