package app.image;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits an API reply into its envelope fields (TextBean: code, data, errorCode, errorMsg, info,
 * msg, result, status; absent ones are "", values that are objects are kept as their JSON text)
 * and records its layout in the flags JkApiConvertFactory reads: isWrapped for a reply carrying
 * "result", isMsgMode for a code/msg reply, isRaw for text that is not a JSON object (its whole
 * text is then the data). The flags are shared, so each parse sets all three.
 */
public class JsonResponseParser {

    public static boolean isWrapped;
    public static boolean isMsgMode;
    public static boolean isRaw;

    public static TextBean parseResponse(String reply) {
        TextBean bean = new TextBean();
        try {
            JSONObject json = new JSONObject(reply);
            bean.setFirstText(text(json, "code"));
            bean.setSecondText(text(json, "data"));
            bean.setThirdText(text(json, json.has("errorcode") ? "errorcode" : "errorCode"));
            bean.setFourthText(text(json, json.has("errormsg") ? "errormsg" : "errorMsg"));
            bean.setFifthText(text(json, "info"));
            bean.setSixthText(text(json, json.has("msg") ? "msg" : "message"));
            bean.setSeventhText(text(json, "result"));
            bean.setEighthText(text(json, "status"));
            isWrapped = json.has("result");
            isMsgMode = json.has("msg") && json.has("code");
            isRaw = false;
        } catch (JSONException | NullPointerException e) {
            bean.setSecondText(reply == null ? "" : reply);
            isWrapped = false;
            isMsgMode = false;
            isRaw = true;
        }
        return bean;
    }

    private static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }
}
