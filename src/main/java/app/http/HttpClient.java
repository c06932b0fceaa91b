/*
 * Sends GET and POST requests through one OkHttp client and packs each outcome into an HttpResult.
 * The client is built from an HttpConfig holding timeouts. Every request made here carries the
 * config's headers plus one fixed extra header. Blocking calls run on the caller's thread, while
 * getAsync hands get to TaskExecutor and delivers the result through MainThreadRunner. Failures
 * are never thrown: the caller gets an HttpResult holding whatever fields were set before the
 * failure.
 */
package app.http;

import android.util.Log;

import app.download.util.MainThreadRunner;
import app.task.TaskExecutor;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public interface ResultCallback {
        void onResult(HttpResult rst);
    }

    /**
     * Built by initClient from config, and replaced each time initClient runs again.
     */
    public OkHttpClient client;
    public HttpConfig config = new HttpConfig();

    public HttpClient() {
        // Field initializers run before this body, so config already exists when the client is
        // built.
        initClient();
    }

    /**
     * Timeouts are read from config only here, so later edits to config reach requests only after
     * another call. Proxy.NO_PROXY makes connections go direct, bypassing any system proxy
     * setting.
     */
    public final void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        client = builder.build();
    }

    /**
     * Copies each config header in the map's iteration order, then appends one header whose name
     * and value are decoded at runtime. Headers.Builder.add appends rather than replaces, so a
     * config entry with the same name is sent alongside it.
     */
    public Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (String key : config.getHeaders().keySet()) {
            builder.add(key, config.getHeaders().get(key));
        }
        builder.add(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 59));
        return builder.build();
    }

    /**
     * Returns url unchanged when params is null. If url lacks the decoded separator, the first
     * entry follows that separator and later entries follow another decoded prefix. If url already
     * contains it, every entry uses the prefix. Two entries on such a url give url, separator, k1,
     * joiner, v1, prefix, k2, joiner, v2.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst) {
                String separator = StringDecoder2.decode(new byte[]{}, 115);
                if (!url.contains(separator)) {
                    sb.append(separator);
                    sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 209)).append(entry.getValue());
                    isFirst = false;
                    continue;
                }
            }
            sb.append(StringDecoder.decode(new byte[]{}, 167));
            sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 73)).append(entry.getValue());
        }
        return sb.toString();
    }

    public HttpResult get(String url) {
        return getSync(url, null);
    }

    /**
     * If execute throws, the exception is swallowed and rst comes back with code 500 and empty
     * message and body.
     */
    public final HttpResult postBody(String url, RequestBody postBody) {
        String logmsg = StringDecoder2.decode(new byte[]{}, 245) + url + StringDecoder.decode(new byte[]{}, 196) + postBody.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 69), logmsg);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders());
        builder.post(postBody);
        Request request = builder.build();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            Response response = client.newCall(request).execute();
            rst.setCode(response.code());
            rst.setMessage(response.message());
            rst.setBody(response.body().string());
            return rst;
        } catch (Exception e) {
            return rst;
        }
    }

    /**
     * Wraps txt in a body with a decoded media type and delegates to postBody, so the same headers
     * and failure handling apply.
     */
    public HttpResult postText(String url, String txt) {
        MediaType strType = MediaType.parse(StringDecoder2.decode(new byte[]{}, 141));
        RequestBody postBody = RequestBody.create(txt, strType);
        return postBody(url, postBody);
    }

    /**
     * Params are merged into the url before the request is built. A failure prints its stack
     * trace, and the result keeps whatever fields were set before the exception.
     */
    public HttpResult getSync(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        url = appendParams(url, params);
        builder.url(url);
        builder.headers(buildHeaders());
        builder.get();
        Request request = builder.build();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            Response response = client.newCall(request).execute();
            rst.setCode(response.code());
            rst.setMessage(response.message());
            rst.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * The request runs even when callback is null, because the null check happens only at
     * delivery, after get returns.
     */
    public void getAsync(final String url, final ResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 1. 发送请求
                final HttpResult result = HttpClient.this.get(url);
                // 2. 回调
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
