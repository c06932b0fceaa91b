/*
 * Holds the timeout and header settings that the HTTP clients in this package read when they build
 * their OkHttp client and requests.
 */
package app.http;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60; // 连接超时，s
    public int readTimeout = 60;// 读超时，s
    public int writeTimeout = 60;// 写超时，s
    /**
     * Insertion order is kept, and HttpClient.buildHeaders sends the entries in that order, while
     * HttpClientManager never reads them.
     */
    public Map<String, String> headers = new LinkedHashMap<String, String>();

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 119) + connectTimeout +
                StringDecoder.decode(new byte[]{}, 116) + headers +
                StringDecoder2.decode(new byte[]{}, 29) + readTimeout +
                StringDecoder.decode(new byte[]{}, 221) + writeTimeout +
                "}";
    }
}
