/*
 * Used by UpdateUserInfoTask for a non-zero delay: copies the notifyResult result into a new map
 * and sends it with the agent id to SocialBridge.onUpdateUserInfoResult, with the same effect as
 * UpdateUserInfoCallback.
 */
package com.gg.fk.social;

import com.gg.u.social.SocialBridge;

import app.download.params.ParamBase;
import app.download.params.Visitor;

import java.util.HashMap;

public class UpdateUserInfoDelayedCallback implements Visitor {
	public final UpdateUserInfoTask task;
	
	public UpdateUserInfoDelayedCallback(UpdateUserInfoTask task) {
		this.task = task;
	}
	
	@Override
	public void accept(ParamBase param) {
		HashMap<String, String> result = new HashMap<String, String>();
		param.fillMap(result);
		SocialBridge.onUpdateUserInfoResult(task.agentId, result);
	}
}
