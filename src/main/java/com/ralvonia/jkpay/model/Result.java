/*
 * Holds a payment result as three public strings, resultStatus, result and memo. They can be
 * parsed from a semicolon-separated "key={value}" string or from a string map, and toString writes
 * them back in that braced form. If either constructor throws, the error is printed and the fields
 * that were not yet assigned stay null.
 */
package com.ralvonia.jkpay.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

public class Result {
    public String resultStatus;
    public String result;
    public String memo;

    public Result() {}

    /**
     * Returns the text after "key={" up to the last "}" in the piece. For example, "memo={ok}"
     * with key "memo" has a prefix of length 6 and its last brace at index 8, so the result is
     * "ok".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix)
                + prefix.length(), content.lastIndexOf("}"));
    }


    @Override
    public String toString() {
        return "resultStatus={"
                + resultStatus
                + "};memo={"
                + memo
                + "};result={"
                + result
                + "}";
    }

    public Result(String jsonResult) {
        try {
            // Each piece is expected to hold one key and its braced value, so a value that itself
            // contains ";" is split across pieces.
            String[] resultParams = jsonResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Result(Map<String, String> resultMap) {
        try {
            JSONObject obj = new JSONObject(resultMap);
            // The map goes through JSON text so fastjson can bind it onto a fresh Result; only
            // keys that match the three field names carry values over.
            Result result = JSON.parseObject(obj.toString(), Result.class);
            this.memo = result.memo;
            this.result = result.result;
            this.resultStatus = result.resultStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
