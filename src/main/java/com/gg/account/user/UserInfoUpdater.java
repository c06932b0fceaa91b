package com.gg.account.user;

import com.gg.fk.social.AgentManager;

import app.download.params.ParamBase;
import app.download.params.Visitor;

public class UserInfoUpdater implements Visitor {
	public final SdkManager.LoginCallback callback;
	public final int userId;

	public UserInfoUpdater(SdkManager c, int userId,
			SdkManager.LoginCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void accept(ParamBase uinfo) {
		if (uinfo != null && uinfo.getCount() == 1) {
			AgentManager.getInstance().updateUserInfo(this.userId, new UpdateResultCallback(this));
		} else {
			if (this.callback != null) {
				this.callback.onResult(false, "");
			}

		}
	}
}
