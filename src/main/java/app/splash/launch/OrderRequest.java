/*
 * Carries the fields of an order request and mirrors them into a params map keyed by decoded
 * strings, which toString serializes as JSON. Both constructors fill the fields and the map, then
 * call buildUrl. When code is 0, buildUrl picks a base URL by scene, wraps it in a prefix and
 * suffix chosen by payType, and stores the result in params. The field-based constructor writes
 * the map from its arguments. The map-based one keeps the caller's map and reads each field back
 * out of it.
 */
package app.splash.launch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.proxy.bridge.AdParam;
import stringcodec.StringDecoder;
import app.common.text.codec.TextDecoder;

public class OrderRequest {
    public String title;
    /**
     * amount doubles as the value returned by getEventType, so the same number means a price or an
     * event kind depending on the getter used.
     */
    public int type, amount, scene;
    public int code;
    public String productName, callbackUrl, channel, payType,extra;
    public String  url;
    public Map<String, Object> params = new HashMap();
    public int flag=1;

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getPayType() {
        return this.payType;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    /**
     * Only the field changes; params keeps the url that buildUrl stored, so toString does not
     * reflect this call.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return this.code;
    }

    /** 0 is success. */
    public int getResultCode() {
        // Returns the same field as getCode; that success value 0 is also what makes buildUrl
        // compose a URL.
        return this.code;
    }

    /**
     * Reuses payType, so the sub type and the pay type are always the same string.
     */
    public String getSubType() {
        return this.payType;
    }

    /** 0 a click, 3 a result. */
    public int getEventType() {
        // Reuses amount, so an order built with amount 3 reports event type 3.
        return this.amount;
    }

    /**
     * When code is not 0, url keeps whatever it already held, null for a freshly built object, and
     * that value is still written to params below.
     */
    public void buildUrl() {
        // code为0时，按场景和支付方式拼接请求地址
        if(this.code == 0){
            // Any scene other than AdParam.SCENE_DEFAULT takes the alternate base.
            if(this.scene == AdParam.SCENE_DEFAULT){
                url = TextDecoder.decode(new byte[]{}, 219);
            }else {
                url = StringDecoder.decode(new byte[]{}, 45);
            }

            // payType must be non-null, because equals is called on it. The branches are tested in
            // order and the first match wins. An unmatched payType leaves the base URL unwrapped.
            if (payType.equals(StringDecoder.decode(new byte[]{}, 88))) {
                url = TextDecoder.decode(new byte[]{}, 232) + url + TextDecoder.decode(new byte[]{}, 95);
            }else if (payType.equals(TextDecoder.decode(new byte[]{}, 36))) {
                url = StringDecoder.decode(new byte[]{}, 37) + url + TextDecoder.decode(new byte[]{}, 47);
            }else if (payType.equals(TextDecoder.decode(new byte[]{}, 207))) {
                url = TextDecoder.decode(new byte[]{}, 58) + url + TextDecoder.decode(new byte[]{}, 32);
            }else if (payType.equals(StringDecoder.decode(new byte[]{}, 241))) {
                url = StringDecoder.decode(new byte[]{}, 109) + url + StringDecoder.decode(new byte[]{}, 216);
            }else if (payType.equals(TextDecoder.decode(new byte[]{},184))) {
                url = TextDecoder.decode(new byte[]{}, 130) + url + StringDecoder.decode(new byte[]{}, 0);
            }else if (payType.equals(StringDecoder.decode(new byte[]{},78))) {
                url = TextDecoder.decode(new byte[]{}, 248) + url + TextDecoder.decode(new byte[]{}, 173);
            }else if (payType.equals(TextDecoder.decode(new byte[]{},213))) {
                url = TextDecoder.decode(new byte[]{}, 216) + url + TextDecoder.decode(new byte[]{}, 30);
            }else if (payType.equals(StringDecoder.decode(new byte[]{},20))) {
                url = TextDecoder.decode(new byte[]{}, 252) + url + TextDecoder.decode(new byte[]{}, 210);
            }else if (payType.equals(TextDecoder.decode(new byte[]{},4))) {
                url = StringDecoder.decode(new byte[]{}, 32) + url + StringDecoder.decode(new byte[]{}, 233);
            }else if (payType.equals(StringDecoder.decode(new byte[]{},6))) {
                url = StringDecoder.decode(new byte[]{}, 179) + url + StringDecoder.decode(new byte[]{}, 40);
            }else if (payType.equals(TextDecoder.decode(new byte[]{},13))) {
                url = StringDecoder.decode(new byte[]{}, 39) + url + TextDecoder.decode(new byte[]{}, 170);
            }
        }
        // Runs whether or not code is 0, so params always ends up with a url entry, possibly null.
        params.put(StringDecoder.decode(new byte[]{}, 23), url);
    }


    public String getProductName() {
        return this.productName;
    }

    /**
     * Fields are assigned before the map entries, so flag is already derived when it is stored.
     * buildUrl runs last because it reads code, scene and payType.
     */
    public OrderRequest(String title, int type, String productName, String callbackUrl, String channel, String payType,int code, int amount,int scene,String extra,boolean addressManager) {
        this.title = title;
        this.type = type;
        this.productName = productName;
        this.callbackUrl = callbackUrl;
        this.channel = channel;
        this.payType = payType;
        this.code = code;
        this.amount = amount;
        this.scene= scene;
        this.extra=extra;
        // flag is 1 unless addressManager is true, in which case it becomes 0; the field default
        // of 1 is overwritten either way.
        this.flag= addressManager?0:1;
        this.params.put(StringDecoder.decode(new byte[]{}, 147), title);
        this.params.put(TextDecoder.decode(new byte[]{}, 149), this.type);
        this.params.put(StringDecoder.decode(new byte[]{}, 212), this.productName);
        this.params.put(StringDecoder.decode(new byte[]{}, 174), this.callbackUrl);
        this.params.put(TextDecoder.decode(new byte[]{}, 168), this.channel);
        this.params.put(TextDecoder.decode(new byte[]{}, 189), this.payType);
        this.params.put(StringDecoder.decode(new byte[]{}, 20), this.code);
        this.params.put(TextDecoder.decode(new byte[]{}, 95), this.amount);
        this.params.put(TextDecoder.decode(new byte[]{}, 18), this.scene);
        this.params.put(TextDecoder.decode(new byte[]{}, 185), this.extra);
        this.params.put(StringDecoder.decode(new byte[]{}, 192), this.flag);
        buildUrl();
    }

    public int getFlag() {
        return this.flag;
    }

    @Override
    public String toString() {
        // Serializes the whole params map, including the url entry that buildUrl added.
        return new JSONObject(params).toString();
    }

    /**
     * The map must hold every key read below. The int casts unbox, so a missing value throws
     * NullPointerException and a non-Integer one throws ClassCastException instead of defaulting.
     */
    public OrderRequest(Map<String, Object> params) {
        // The caller's map is kept, not copied, so the url entry buildUrl adds is written into it
        // too.
        this.params = params;
        this.title = (String) this.params.get(StringDecoder.decode(new byte[]{}, 180));
        this.type = (int) this.params.get(StringDecoder.decode(new byte[]{}, 145));
        this.productName = (String) this.params.get(StringDecoder.decode(new byte[]{}, 190));
        this.callbackUrl = (String) this.params.get(StringDecoder.decode(new byte[]{}, 27));
        this.channel = (String) this.params.get(TextDecoder.decode(new byte[]{}, 60));
        this.payType = (String) this.params.get(StringDecoder.decode(new byte[]{}, 165));
        this.code = (int) this.params.get(StringDecoder.decode(new byte[]{}, 201));
        this.amount = (int) this.params.get(StringDecoder.decode(new byte[]{}, 204));
        this.scene = (int) this.params.get(TextDecoder.decode(new byte[]{}, 213));
        this.extra = (String) this.params.get(StringDecoder.decode(new byte[]{}, 213));
        this.flag = (int) this.params.get(StringDecoder.decode(new byte[]{}, 156));
        buildUrl();


    }
}
