package app.idcard;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config2.AppConfig;
import app.download.util.Prefs;
import app.http.HttpClient;
import app.task.TaskExecutor;

/**
 * Client of the account server: the real-name check, account registration, and the month's pay
 * total of a minor ({@link #points}). The server address comes from the app config; replies are
 * JSON with a "code" (0 = done) and a "message". Every call answers off the UI thread; a call that
 * gets no reply answers "" (verify) or code -1.
 */
public class ApiClient {

    public interface SignCallback {
        void onResult(String result);
    }

    public interface ResultCallback {
        void onResponse(int code, String message, int points);
    }

    public static ApiClient instance;
    // Prefs key of the month's paid total, followed by the month (yyyyMM) it counts.
    private static final String POINTS_KEY = "points";

    /** This month's paid total: counted here, replaced by the server's figure when it answers; kept in Prefs. */
    public int points = 0;

    /** The month that {@link #points} counts; in a new month the total starts again from that month's own. */
    public String month;

    public static synchronized ApiClient getInstance() {
        String thisMonth = new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
        if (instance == null || !thisMonth.equals(instance.month)) {
            instance = new ApiClient();
            instance.month = thisMonth;
            instance.points = Prefs.getInt(POINTS_KEY, thisMonth, 0);
        }
        return instance;
    }

    private void setPoints(int value) {
        points = value;
        Prefs.putInt(POINTS_KEY, month, value);
    }

    /** A reply with code 0 and points gives the month's total. */
    private void takePoints(JSONObject reply) {
        if (reply.optInt("code", -1) == 0 && reply.has("points")) {
            setPoints(reply.optInt("points"));
        }
    }

    public void verifyAsync(final String name, final String idNo, final SignCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(post("/verify", new String[]{"name", name, "idNo", idNo}));
            }
        });
    }

    public void signIn(final String account, final String password, final String idNo, final ResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = parse(post("/register", new String[]{"account", account, "password", password, "idNo", idNo}));
                takePoints(reply);
                callback.onResponse(reply.optInt("code", -1), reply.optString("message"), reply.optInt("points"));
            }
        });
    }

    public void reportUsage(final int amount, final ResultCallback callback) {
        setPoints(points + amount);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = parse(post("/usage", new String[]{"amount", String.valueOf(amount)}));
                takePoints(reply);
                if (callback != null) {
                    callback.onResponse(reply.optInt("code", -1), reply.optString("message"), points);
                }
            }
        });
    }

    public final String post(String path, String[] fields) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
            String url = AppConfig.getInstance().getExtraValue("accountServer") + path;
            return new HttpClient().postText(url, body.toString()).getBody();
        } catch (Exception e) {
            return "";
        }
    }

    public final JSONObject parse(String reply) {
        try {
            return new JSONObject(reply);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
