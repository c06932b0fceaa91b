package com.gg.fk.social;

import com.gg.u.social.SocialBridge;

import app.download.params.ParamBase;
import base.common.callback.SocialVisitor;

import java.util.HashMap;

public class UpdateUserInfoDelayedCallback implements SocialVisitor {
	public final UpdateUserInfoTask task;
	
	public UpdateUserInfoDelayedCallback(UpdateUserInfoTask s) {
		this.task = s;
	}
	
	@Override
	public void onResult(ParamBase param) {
		HashMap<String, String> result = new HashMap<String, String>();
		param.fillMap(result);
		SocialBridge.onUpdateUserInfoResult(task.agentId, result);
	}
}
