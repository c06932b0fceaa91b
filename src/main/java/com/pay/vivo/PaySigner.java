package com.pay.vivo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
        sb.append(md5(key));
        return md5(sb.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
