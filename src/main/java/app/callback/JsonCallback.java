/*
 * Callback contract that receives one parsed JSON object.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject jsonObject);
}
