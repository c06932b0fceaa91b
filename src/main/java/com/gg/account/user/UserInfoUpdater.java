/*
 * Starts a user-info update only when the incoming parameters hold exactly one entry, and hands
 * the answer to an UpdateResultCallback that reports through this object's callback. Any other
 * input reports failure directly.
 */
package com.gg.account.user;

import com.gg.fk.social.AgentManager;

import app.download.params.ParamBase;
import app.download.params.Visitor;

public class UserInfoUpdater implements Visitor {
	public final SdkManager.LoginCallback callback;
	public final int type;

	public UserInfoUpdater(SdkManager manager, int type,
			SdkManager.LoginCallback callback) {
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void accept(ParamBase uinfo) {
		if (uinfo != null && uinfo.getCount() == 1) {
			AgentManager.getInstance().updateUserInfo(this.type, new UpdateResultCallback(this));
		} else {
			if (this.callback != null) {
				this.callback.onResult(false, "");
			}

		}
	}
}
