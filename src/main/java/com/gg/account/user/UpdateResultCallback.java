/*
 * Receives the result of a user-info update and passes it to the updater's login callback. A
 * non-null result whose filled map has a non-empty value under one decoded key is sent as success,
 * with the whole map as JSON text. Any other result reports failure with an empty string.
 */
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
	public void accept(ParamBase userInfo) {
		// Nothing is reported at all when the updater has no callback.
		if (this.updater.callback != null) {
			if (userInfo != null) {
				HashMap<String, String> map = new HashMap<String , String>();
				userInfo.fillMap(map);
				if (!TextUtils.isEmpty(map.get(StringDecoder2.decode(new byte[]{}, 191)))) {
					this.updater.callback.onResult(true, new JSONObject(map).toString());
				} else {
					this.updater.callback.onResult(false, "");
				}
			} else {
				this.updater.callback.onResult(false, "");
			}

		}
	}
}
