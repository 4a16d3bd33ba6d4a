/*
 * Builds request signatures and an encrypted pay body. getSign copies any map into a TreeMap, so
 * createSign sees the keys in natural string order. createSign joins non-empty pairs as k=v&, adds
 * the key and returns the upper-case MD5 hex. getPayBody wraps goods ids and an address id in JSON
 * and encrypts it with DesCipher.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.MD5Util;
import app.login.DesCipher;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtils {

    /**
     * 将参数转成MD5签名
     * 
     * @param map
     * @param key
     * @return
     */
    public static String createSign(SortedMap<String, String> map, String key) {
        StringBuffer sb = new StringBuffer();
        Set<?> set = map.entrySet();
        Iterator<?> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
            String k = (String)entry.getKey();
            String v = (String)entry.getValue();
            // Null or empty values and the keys "sign" and "key" are left out: {a=1, b=, c=2} with
            // key K gives "a=1&c=2&key=K".
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        if (!"".equals(key) && key != null) {
            sb.append("key=" + key);
        } else {
            // Without a key the trailing '&' is dropped, giving "a=1&c=2".
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        String signStr = sb.toString();
        return MD5Util.md5(signStr).toUpperCase();
    }

    /**
     * 
     * @param carGoodsIds
     * @param addressId
     * @return
     * @throws Exception
     */
    public static String getPayBody(String carGoodsIds, String addressId) throws Exception {
        JSONObject json = new JSONObject();
        // carGoodsIds must be JSON array text, or JSONArray throws and the exception passes to the
        // caller.
        json.put("carGoodsIds", new JSONArray(carGoodsIds));
        json.put("addressId", addressId);

        return DesCipher.encrypt(json.toString(), "SECRET_PLACEHOLDER_1", "SECRET_PLACEHOLDER_2");
    }

    /**
     * 创建签名
     *
     */
    public static String getSign(Map<String, String> params, String key) {
        SortedMap<String, String> map = new TreeMap<>();
        for (String objstr : params.keySet()) {
            String value = params.get(objstr);
            map.put(objstr, value);
        }
        return createSign(map, key);
    }


}
