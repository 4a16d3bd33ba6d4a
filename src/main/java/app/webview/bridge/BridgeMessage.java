/*
 * A holder of the five bridge fields with conversion to and from JSON. toJson writes the fields
 * out, while toObject parses one message and toArrayList a whole queue, both through fromJson.
 * Parse failures are printed rather than thrown, giving an empty message or a list of the messages
 * read so far.
 */
package app.webview.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JavaScript bridge, in the JSON form the page's WebViewJavascriptBridge
 * script reads and writes: a call (handlerName, data, callbackId) or a reply (responseId,
 * responseData).
 */
public class BridgeMessage {

    /**
     * These key names must match the JSON exactly; a key spelled differently is read back by
     * fromJson as absent.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the JSON rather than written as null.
            json.put(CALLBACK_ID, callbackId);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
            json.put(RESPONSE_DATA, responseData);
            json.put(RESPONSE_ID, responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static BridgeMessage fromJson(JSONObject json) {
        BridgeMessage message = new BridgeMessage();
        // has is checked first because optString returns an empty string for a missing key; this
        // way an absent field stays null. A nested object or number is turned into its JSON text.
        message.setHandlerName(json.has(HANDLER_NAME) ? json.optString(HANDLER_NAME) : null);
        message.setCallbackId(json.has(CALLBACK_ID) ? json.optString(CALLBACK_ID) : null);
        message.setResponseData(json.has(RESPONSE_DATA) ? json.optString(RESPONSE_DATA) : null);
        message.setResponseId(json.has(RESPONSE_ID) ? json.optString(RESPONSE_ID) : null);
        message.setData(json.has(DATA) ? json.optString(DATA) : null);
        return message;
    }

    public static BridgeMessage toObject(String jsonStr) {
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns a message with all fields null rather than null itself, so callers need no
            // null check on the result but must handle null fields.
            return new BridgeMessage();
        }
    }

    /**
     * The page's queue, a JSON array of messages; unreadable text gives an empty list.
     */
    public static List<BridgeMessage> toArrayList(String jsonStr) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an element that is not an object; the loop stops there
                // and the messages already added are still returned.
                list.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
