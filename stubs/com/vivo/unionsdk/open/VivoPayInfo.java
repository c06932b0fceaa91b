/*
 * Builder setters store payment fields under fixed keys in one map; build copies it into the
 * request, and toMapParams returns another copy.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the vivo union SDK (not available): a payment request. */
public class VivoPayInfo {
    public final Map<String, String> params;

    VivoPayInfo(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> toMapParams() {
        return new HashMap<>(params);
    }

    public static class Builder {
        public final Map<String, String> params = new HashMap<>();

        public Builder setProductName(String v) { params.put("productName", v); return this; }

        public Builder setProductDesc(String v) { params.put("productDesc", v); return this; }

        public Builder setCpOrderNo(String v) { params.put("cpOrderNumber", v); return this; }

        public Builder setNotifyUrl(String v) { params.put("notifyUrl", v); return this; }

        public Builder setOrderAmount(String v) { params.put("orderAmount", v); return this; }

        public Builder setVivoSignature(String v) { params.put("vivoSignature", v); return this; }

        public Builder setAppId(String v) { params.put("appId", v); return this; }

        public Builder setExtInfo(String v) { params.put("extInfo", v); return this; }

        public Builder setExtUid(String v) { params.put("extUid", v); return this; }

        public VivoPayInfo build() {
            return new VivoPayInfo(new HashMap<>(params));
        }
    }
}
