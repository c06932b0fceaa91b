package app.http;

import android.util.Log;

import app.download.util.MainThreadRunner;
import app.task.TaskExecutor;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import iIiii1i.i11IIIi1;
import iIiii1i.i1I1I1I;
import iIiii1i.i1i1II1;
import iIiii1i.i1iiII1i;
import iIiii1i.ii1i1;
import iIiii1i.iiIiiiI1;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public interface ResultCallback {
        void onResult(HttpResult rst);
    }

    public i1i1II1 client;
    public HttpConfig config = new HttpConfig();

    public HttpClient() {
        initClient();
    }

    public final void initClient() {
        i1i1II1.ii1I111_2 builder = new i1i1II1.ii1I111_2();
        builder.iIIII1I1(config.connectTimeout, TimeUnit.SECONDS);
        builder.ii1IiIi(config.readTimeout, TimeUnit.SECONDS);
        builder.i1IIii1(config.writeTimeout, TimeUnit.SECONDS);
        builder.i11i1II(Proxy.NO_PROXY);
        client = builder.ii1I111();
    }

    public i1I1I1I buildHeaders() {
        i1I1I1I.ii1I111_2 builder = new i1I1I1I.ii1I111_2();
        for (String key : config.getHeaders().keySet()) {
            builder.ii1I111(key, config.getHeaders().get(key));
        }
        builder.ii1I111(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 59));
        return builder.i11i1111();
    }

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

    public HttpResult get2(String url) {
        return getSync(url, null);
    }

    public final HttpResult postBody(String url, iiIiiiI1 postBody) {
        String logmsg = StringDecoder2.decode(new byte[]{}, 245) + url + StringDecoder.decode(new byte[]{}, 196) + postBody.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 69), logmsg);
        ii1i1.ii1I111_2 builder = new ii1i1.ii1I111_2();
        builder.iII1Ii1i(url);
        builder.ii1IiIi(buildHeaders());
        builder.i1IIii1(postBody);
        ii1i1 request = builder.i1i1I11i();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            i1iiII1i response = client.i1I1ii11(request).execute();
            rst.setCode(response.i1IIii1());
            rst.setMessage(response.i1I1IIii());
            rst.setBody(response.ii1IiIi().i1IIiII());
            return rst;
        } catch (Exception e) {
            return rst;
        }
    }

    public HttpResult postText(String url, String txt) {
        i11IIIi1 strType = i11IIIi1.iIIII1I1(StringDecoder2.decode(new byte[]{}, 141));
        iiIiiiI1 postBody = iiIiiiI1.iIIII1I1(strType, txt);
        return postBody(url, postBody);
    }

    public HttpResult getSync(String url, Map<String, String> params) {
        ii1i1.ii1I111_2 builder = new ii1i1.ii1I111_2();
        url = appendParams(url, params);
        builder.iII1Ii1i(url);
        builder.ii1IiIi(buildHeaders());
        builder.iIiii1i();
        ii1i1 request = builder.i1i1I11i();
        HttpResult rst = new HttpResult();
        try {
            //真正发起请求和读取
            i1iiII1i response = client.i1I1ii11(request).execute();
            rst.setCode(response.i1IIii1());
            rst.setMessage(response.i1I1IIii());
            rst.setBody(response.ii1IiIi().i1IIiII());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    public void getAsync(final String url, final ResultCallback callback) {
        final HttpClient this_ = this;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 1. 发送请求
                final HttpResult result = this_.get2(url);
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
