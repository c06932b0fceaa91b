/*
 * Carries the status code, message and body of one HTTP exchange from the clients in this package
 * back to their callers.
 */
package app.http;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class HttpResult {
    /**
     * Stays 500 when a request fails before a response arrives. A 500 here can therefore mean
     * either a server 500 or no response at all.
     */
    public int code = 500;
    public String message = "";// 提示信息
    public String body = "";// 返回的数据
    public long timeMillis = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 78) + body + "'" +
                StringDecoder2.decode(new byte[]{}, 36) + code +
                StringDecoder2.decode(new byte[]{}, 100) + timeMillis +
                StringDecoder2.decode(new byte[]{}, 243) + message + "'}";
    }
}
