/*
 * Shares one OkHttp client across the process for POST requests, which either block through
 * postBody and postBytes or are queued through postAsync. The client takes its timeouts from a
 * fresh HttpConfig when the single instance is created. Unlike HttpClient, it adds no headers to
 * requests. Blocking calls log failures through Logger and return a partly filled HttpResult.
 * Queued calls report to an HttpClient.ResultCallback instead.
 */
package app.http;

import app.download.util.Logger;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    public OkHttpClient client;
    public HttpConfig config;

    public static String TAG = "HttpClientManager";
    /**
     * Placed in the result when a queued call fails, which sets it apart from the 500 that
     * HttpResult starts with.
     */
    public static int errorCode = -1;
    /**
     * volatile makes a fully built instance visible to threads that read it without taking the
     * lock.
     */
    public static volatile HttpClientManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * If building the client throws, the exception is discarded and client stays null.
     */
    public HttpClientManager() {
        try {
            config = new HttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception ex) {

        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Sends body with no headers from config. If execute throws, the error message is logged and
     * the result keeps code 500 and empty strings.
     */
    public final HttpResult postBody(String url, RequestBody body) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 9) + url + StringDecoder.decode(new byte[]{}, 42) + body.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            Response response = client.newCall(request).execute();
            rst.setCode(response.code());
            rst.setMessage(response.message());
            rst.setBody(response.body().string());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return rst;
    }

    /**
     * An invalid url makes Request.Builder.url throw, which the catch prints, and the callback is
     * then never called. A null media type sends requestBody as UTF-8 with no Content-Type. Both
     * callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
     */
    public void postAsync(String url, Map<String, String> params, final HttpClient.ResultCallback callback, String requestBody) {
        try {
            Request.Builder builder = new Request.Builder();
            url = appendParams(url, params);
            builder.url(url);
            builder.post(RequestBody.create(requestBody, null));
            Request request = builder.build();
            final HttpResult result = new HttpResult();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the code becomes errorCode and the message the exception's
                    // message, while the body stays empty.
                    Logger.debug(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 105) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug(HttpClientManager.getTag(), StringDecoder2.decode(new byte[]{}, 226) + response.toString());
                    // With a null callback the response body is never read.
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns url unchanged for null params. The string checked in url and the separator appended
     * are two separate decoded values. If the check fails, the first entry becomes separator, key,
     * joiner, value, and each later entry gets the other prefix. If url already contains the
     * checked string, every entry gets the prefix.
     */
    public final String appendParams(String url, Map<String, String> params) {
        if (params == null) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst && !url.contains(StringDecoder.decode(new byte[]{}, 67))) {
                sb.append(StringDecoder.decode(new byte[]{}, 231));
                sb.append(entry.getKey()).append(StringDecoder2.decode(new byte[]{53}, 8)).append(entry.getValue());
                isFirst = false;
                continue;
            }
            sb.append(StringDecoder2.decode(new byte[]{-105}, 177));
            sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 77)).append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Wraps the raw bytes with a decoded media type and sends them through postBody, sharing its
     * logging and failure handling.
     */
    public HttpResult postBytes(String url, byte[] body) {
        MediaType strType = MediaType.parse(StringDecoder.decode(new byte[]{}, 191));
        RequestBody postBody = RequestBody.create(body, strType);
        return postBody(url, postBody);
    }
}
