package cn.ralvonia.api.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the non-empty parameters sorted by name as k=v&..., then key=secret,
 * MD5 in upper case. "sign" and "key" parameters are left out.
 */
public class SignUtils {

    public static String createSign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        }
        if (secret != null && !"".equals(secret)) {
            sb.append("key=").append(secret);
        } else if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return MD5Util.md5(sb.toString()).toUpperCase();
    }

    public static String signValue(Map<String, String> params, String secret) {
        return createSign(params, secret);
    }
}
