/*
 * Main-thread task from AgentManager.login(int, int): passes the event type to the agent's
 * onAdEvent with a QueryTaskCallback, or does nothing when no agent has the id.
 */
package com.gg.fk.social;

import com.gg.mfd.sdk.PlatformCallbacks;

public class QueryTask implements Runnable {
	public final int agentId;
	public final int eventType;
	
	public QueryTask(AgentManager manager, int agentId, int eventType) {
		this.agentId = agentId;
		this.eventType = eventType;
	}
	
	@Override
	public void run() {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null) {
			agent.onAdEvent(eventType, new QueryTaskCallback(this));
		}
	} 
}
