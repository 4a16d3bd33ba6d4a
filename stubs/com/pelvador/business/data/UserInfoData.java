// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The viewer's info handed to the message service as JSON (its key third_party_user_id is the live user id).
package com.pelvador.business.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {
    private final String userId;
    private final String nickName;
    private final String avatar;
    private final String role;
    private final String deviceType;
    private final String deviceStatus;
    private final String hide;

    public UserInfoData(String userId, String nickName, String avatar, String role, String deviceType, String deviceStatus, String hide) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.role = role;
        this.deviceType = deviceType;
        this.deviceStatus = deviceStatus;
        this.hide = hide;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("third_party_user_id", userId);
            json.put("nick_name", nickName);
            json.put("avatar", avatar);
            json.put("role", role);
            json.put("device_type", deviceType);
            json.put("device_status", deviceStatus);
            json.put("hide", hide);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
