/*
 * Builds request signatures: the parameters, in key order, are joined as k=v& pairs, skipping
 * empty values and the entries named sign and key. The secret is then added as key=secret, and the
 * string is MD5-hashed and uppercased. For example, {a=1, b=2} with secret s hashes
 * "a=1&b=2&key=s". It also packs an order's ids into JSON and DES-encrypts it.
 */
package app.login;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.Md5Utils;

public class SignUtils {
    public static String signParams(SortedMap<String, String> parameterMap, String secret) {
        StringBuffer sb = new StringBuffer();

        Set<Map.Entry<String, String>> es = parameterMap.entrySet();
        Iterator<Map.Entry<String, String>> it = es.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            // Null or empty values and the sign and key entries stay out of the signed string, so
            // adding or removing them never changes the signature.
            if (!(v == null || "".equals(v) || "sign".equals(k) || "key".equals(k))) {
                sb.append(k + "=" + v + "&");
            }
        }

        if ("".equals(secret) || secret == null) {
            // With no secret, only the trailing & is removed; if every entry was skipped the
            // buffer is empty and replace throws StringIndexOutOfBoundsException.
            sb.replace(sb.length() - 1, sb.length(), "");
        } else {
            sb.append("key=" + secret);
        }

        return Md5Utils.md5String(sb.toString()).toUpperCase();
    }

    public static String encryptOrderJson(String carIds, String addressId) throws Exception {
        JSONObject json = new JSONObject();
        // carIds must be JSON array text, or the JSONArray constructor throws.
        JSONArray carArray = new JSONArray(carIds);
        json.put("carGoodsIds", carArray);
        json.put("addressId", addressId);
        return DesCipher.encrypt(json.toString(), "YOUR_DES_KEY", "12345678");
    }

    public static String signMap(Map<String, String> map, String secret) {
        // The TreeMap sorts keys in natural String order, so the signature does not depend on the
        // iteration order of the map passed in.
        SortedMap<String, String> sorted = new TreeMap<>();
        for (String key : map.keySet()) {
            sorted.put(key, map.get(key));
        }
        return signParams(sorted, secret);
    }
}
