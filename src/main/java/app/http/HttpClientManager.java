package app.http;

import app.download.util.Logger;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import iIiii1i.i11IIIi1;
import iIiii1i.i11i1111_2;
import iIiii1i.i1i1II1;
import iIiii1i.i1iiII1i;
import iIiii1i.ii1i1;
import iIiii1i.iiIi11Ii_2;
import iIiii1i.iiIiiiI1;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    public i1i1II1 client;
    public HttpConfig config;

    public static String TAG = "HttpClientManager";
    public static int errorCode = -1;
    public static volatile HttpClientManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    public HttpClientManager() {
        try {
            config = new HttpConfig();
            i1i1II1.ii1I111_2 builder = new i1i1II1.ii1I111_2();
            builder.iIIII1I1(config.connectTimeout, TimeUnit.SECONDS);
            builder.ii1IiIi(config.readTimeout, TimeUnit.SECONDS);
            builder.i1IIii1(config.writeTimeout, TimeUnit.SECONDS);
            builder.i11i1II(Proxy.NO_PROXY);
            client = builder.ii1I111();
        } catch (Exception ex) {

        }
    }

    public static String getTag() {
        return TAG;
    }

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

    public final HttpResult postBody(String url, iiIiiiI1 body) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 9) + url + StringDecoder.decode(new byte[]{}, 42) + body.toString());
        ii1i1.ii1I111_2 builder = new ii1i1.ii1I111_2();
        builder.iII1Ii1i(url);
        builder.i1IIii1(body);
        ii1i1 request = builder.i1i1I11i();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            i1iiII1i response = client.i1I1ii11(request).execute();
            rst.setCode(response.i1IIii1());
            rst.setMessage(response.i1I1IIii());
            rst.setBody(response.ii1IiIi().i1IIiII());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return rst;
    }

    public void postAsync(String url, Map<String, String> params, final HttpClient.ResultCallback callback, String requestBody) {
        try {
            ii1i1.ii1I111_2 builder = new ii1i1.ii1I111_2();
            url = appendParams(url, params);
            builder.iII1Ii1i(url);
            builder.i1IIii1(iiIiiiI1.iIIII1I1(null, requestBody));
            ii1i1 request = builder.i1i1I11i();
            final HttpResult result = new HttpResult();
            client.i1I1ii11(request).i11i111i(new iiIi11Ii_2() {
                @Override
                public void ii1I111(i11i1111_2 call, IOException e) {
                    Logger.debug(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 105) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void i11i111i(i11i1111_2 call, i1iiII1i response) throws IOException {
                    Logger.debug(HttpClientManager.getTag(), StringDecoder2.decode(new byte[]{}, 226) + response.toString());
                    if (callback != null) {
                        result.setCode(response.i1IIii1());
                        result.setMessage(response.i1I1IIii());
                        result.setBody(response.ii1IiIi().i1IIiII());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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

    public HttpResult postBytes(String url, byte[] body) {
        i11IIIi1 strType = i11IIIi1.iIIII1I1(StringDecoder.decode(new byte[]{}, 191));
        iiIiiiI1 postBody = iiIiiiI1.i1iI1iIi(strType, body);
        return postBody(url, postBody);
    }
}
