package com.gg.account.user;

import android.text.TextUtils;

import stringcodec.StringDecoder2;
import app.download.params.ParamBase;
import app.download.params.Visitor;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateResultCallback implements Visitor {
	public final UserInfoUpdater updater;
	public UpdateResultCallback(UserInfoUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void accept(ParamBase idxes) {
		if (this.updater.callback != null) {
			if (idxes != null) {
				HashMap<String, String> l = new HashMap<String , String>();
				idxes.fillMap(l);
				if (!TextUtils.isEmpty(l.get(StringDecoder2.decode(new byte[]{}, 191)))) {
					this.updater.callback.onResult(true, new JSONObject(l).toString());
				} else {
					this.updater.callback.onResult(false, "");
				}
			} else {
				this.updater.callback.onResult(false, "");
			}

		}
	}
}
