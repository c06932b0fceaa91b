package com.gg.fk.social;

import com.gg.mfd.sdk.PlatformCallbacks;

public class QueryTask implements Runnable {
	public final int agentId;
	public final int eventType;
	
	public QueryTask(AgentManager s, int event, int type) {
		this.agentId = event;
		this.eventType = type;
	}
	
	@Override
	public void run() {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(agentId);
		if(agent != null) {
			agent.onAdEvent(eventType, new QueryTaskCallback(this));
		}
	} 
}
