package app.download.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

	/**
	 * 取json连接的int值，如果失败取默认的int值
	 */
	public static int getIntOrDefault(JSONObject jbo, String jsonKey, int defultInt) {
		int result = defultInt;

		if (jbo.has(jsonKey)) {
			try {
				result = jbo.getInt(jsonKey);
			} catch (JSONException e) {
				e.printStackTrace();
				result = defultInt;
			}
		}

		return result;
	}

	/**
	 * 取json连接的String值，如果失败取默认的String值
	 */
	public static String getStringOrDefault(JSONObject jbo, String jsonKey, String defultStr) {
		String result = defultStr;

		if (jbo.has(jsonKey)) {
			try {
				result = jbo.getString(jsonKey);
			} catch (JSONException e) {
				e.printStackTrace();
				result = defultStr;
			}
		}

		return result;
	}

}
