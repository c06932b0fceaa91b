package com.pay.vivo;

import app.download.util.DigestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Signs the vivo pay parameters on the device: the non-empty parameters sorted by name and
 * joined as name=value with '&amp;', then '&amp;' and the MD5 of the key; the MD5 of that, in hex.
 */
public class PaySigner {

    public static String sign(HashMap<String, String> params, String key) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.length() == 0) {
                continue;
            }
            sb.append(name).append('=').append(value).append('&');
        }
        sb.append(DigestHelper.digest(key));
        return DigestHelper.digest(sb.toString());
    }
}
