/*
 * Signs API request parameters: entries with null or empty values are removed, the rest are sorted
 * by key and joined as key=value pairs separated by &, then the secret is appended and the MD5
 * string is upper-cased. The query string and the signature are both logged.
 */
package app.analytics;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import app.util.Md5Utils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 说明： api接口签名工具
 */
public class RequestSigner {

    /**
     * 方法描述：构建请求参数的Key=Value的形式 例：param1=value1&param2=value2
     *
     * @param params 请求参数
     * @return 请求参数的Key=Value的形式字符串
     */
    private static String buildQueryString(Map<String, ?> params) {
        StringBuilder sbUrl = new StringBuilder();
        // Sorting by key makes the signature independent of the caller's map order, e.g. {b=2,
        // a=1, c=""} becomes a=1&b=2.
        params = toSortedNonEmptyMap(params);
        String url = "";
        if (params != null && !params.isEmpty()) {
            Set<String> keyset = params.keySet();
            Object value = null;
            for (String key : keyset) {
                value = params.get(key);
                // This also skips values whose toString is empty, which the String-only check in
                // toSortedNonEmptyMap misses.
                if (value == null || TextUtils.isEmpty(value.toString())) {
                    continue;
                }
                sbUrl.append("&" + key + "=" + value.toString());
            }
            // substring(1) drops the leading & added before the first pair.
            url = sbUrl.toString().substring(1);
        }
        return url;
    }

    private static TreeMap<String, Object> toSortedNonEmptyMap(Map<String, ?> params) {
        TreeMap<String, Object> result = new TreeMap<>();
        if (params == null || params.isEmpty()) {
            return result;
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null || "".equals(value)) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * 方法描述：对一个map构成的参数进行签名
     *
     * @param params 请求参数
     * @param secret 密钥
     * @return 签名
     */
    public static String sign(Map<String, ?> params, String secret) {
        String queryString = buildQueryString(params);
        // The secret is appended directly, with no separator.
        String signSource = queryString + secret;
        String sign = Md5Utils.md5String(signSource).toUpperCase();
        LogUtils.i(queryString);
        LogUtils.i(sign);
        return sign;
    }
}
