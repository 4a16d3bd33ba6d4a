/*
 * Builds request signatures by joining sorted key=value pairs, appending the key and upper-casing
 * the result of MD5Util.md5. Also builds a JSON payment body and returns what DesCipher.encrypt
 * makes of it with two fixed strings.
 */
package com.ralvonia.bj.user.utils;

import app.login.DesCipher;
import cn.ralvonia.api.utils.MD5Util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtils
{
    public static String createSign(SortedMap<String, String> packageParams, String key)
    {
        StringBuffer sb = new StringBuffer();
        Set es = packageParams.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            // Null or empty values and entries named "sign" or "key" are left out, e.g. {a=1, b=,
            // c=3} with key k gives "a=1&c=3&key=k" before hashing.
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k))
            {
                sb.append(k + "=" + v + "&");
            }
        }
        // Without a key the trailing '&' is cut, so the same map gives "a=1&c=3".
        if ("".equals(key) || key == null)
        {
            sb.replace(sb.length() - 1, sb.length(), "");
        } else
        {
            sb.append("key=" + key);
        }
        return MD5Util.md5(sb.toString()).toUpperCase();
    }

    public static String getPayBody(String carGoodsIds, String addressId) throws Exception
    {
        JSONObject paramsJson = new JSONObject();
        // carGoodsIds must be JSON array text such as "[1,2]"; other text makes JSONArray throw
        // JSONException.
        paramsJson.put("carGoodsIds", new JSONArray(carGoodsIds));
        paramsJson.put("addressId", addressId);
        return DesCipher.encrypt(paramsJson.toString(), "YOUR_KEY", "YOUR_IV_");
    }

    public static String getSign(Map<String, String> params, String key)
    {
        SortedMap<String, String> packageParams = new TreeMap<String, String>();
        // Copying into a TreeMap sorts the keys of any Map before it is signed.
        for (String k : params.keySet())
        {
            packageParams.put(k, params.get(k));
        }
        return SignUtils.createSign(packageParams, key);
    }

}
