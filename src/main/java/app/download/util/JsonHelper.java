package app.download.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

	/**
	 * 取json连接的int值，如果失败取默认的int值
	 */
	public static int getIntOrDefault(JSONObject json, String jsonKey, int defaultValue) {
		int result = defaultValue;

		if (json.has(jsonKey)) {
			try {
				result = json.getInt(jsonKey);
			} catch (JSONException e) {
				e.printStackTrace();
				result = defaultValue;
			}
		}

		return result;
	}

	/**
	 * 取json连接的String值，如果失败取默认的String值
	 */
	public static String getStringOrDefault(JSONObject json, String jsonKey, String defaultValue) {
		String result = defaultValue;

		if (json.has(jsonKey)) {
			try {
				result = json.getString(jsonKey);
			} catch (JSONException e) {
				e.printStackTrace();
				result = defaultValue;
			}
		}

		return result;
	}

}
