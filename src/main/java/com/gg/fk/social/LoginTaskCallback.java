/*
 * Copies the showAd result into a new map and sends it with the task's agent id to
 * SocialBridge.onLoginResult; a null param throws at fillMap.
 */
package com.gg.fk.social;

import com.gg.u.social.SocialBridge;

import app.download.params.ParamBase;
import app.download.params.Visitor;

import java.util.HashMap;

public class LoginTaskCallback implements Visitor {
	public final LoginTask task;
	public LoginTaskCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void accept(ParamBase param) {
		HashMap<String, String> result = new HashMap<String, String>();
		param.fillMap(result);
		SocialBridge.onLoginResult(task.agentId, result);
	}     
}
