/*
 * Copies the onAdEvent result into a new map and reports it through SocialBridge.onLoginResult
 * under the query's agent id, the same path LoginTaskCallback uses.
 */
package com.gg.fk.social;

import com.gg.u.social.SocialBridge;

import app.download.params.ParamBase;
import app.download.params.Visitor;

import java.util.HashMap;

public class QueryTaskCallback implements Visitor {
	public final QueryTask task;
	
	public QueryTaskCallback(QueryTask task) {
		this.task = task;
	}

	@Override
	public void accept(ParamBase param) {
		HashMap<String, String> result = new HashMap<String, String>();
		param.fillMap(result);
		SocialBridge.onLoginResult(task.agentId, result);
	}     
}
