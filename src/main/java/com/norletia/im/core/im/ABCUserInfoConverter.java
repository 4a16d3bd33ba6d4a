/*
 * Gson adapter for ABCUserInfo, registered on the shared Gson in ABCMessageHolder. Reading yields
 * a user only when the JSON object has "uid", using the user class configured on ABCIMClient when
 * it can be instantiated and plain ABCUserInfo otherwise. Writing emits only non-empty fields, and
 * only when uid is non-empty.
 */
package com.norletia.im.core.im;

import android.text.TextUtils;

import com.norletia.im.mo.ABCUserInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ABCUserInfoConverter implements JsonDeserializer<ABCUserInfo>, JsonSerializer<ABCUserInfo> {

  @Override
  public ABCUserInfo deserialize(JsonElement json,
                                 Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    ABCUserInfo userInfo = null;
    // Expects a JSON object; Gson's getAsJsonObject throws for any other element.
    JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject.has("uid")) {
      if (ABCIMClient.getUserInfoClass() != null) {
        try {
          // Reflection failure falls through to a plain ABCUserInfo below, so a present uid always
          // produces a non-null result.
          userInfo = (ABCUserInfo) ABCIMClient.getInstance().getUserInfoClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
          userInfo = null;
        }
      } else {
        userInfo = null;
      }
      if (userInfo == null) {
        userInfo = new ABCUserInfo();
      }
    } else {
      return null;
    }

    // Each field is set only when its key is present, and an explicit JSON null becomes an empty
    // string.
    if (jsonObject.has("avatarURL")) {
      JsonElement jsonUrl = jsonObject.get("avatarURL");
      userInfo.setAvatarUrl(jsonUrl.isJsonNull() ? "" : jsonUrl.getAsString());
    }
    if (jsonObject.has("uid")) {
      JsonElement jsonUid = jsonObject.get("uid");
      userInfo.setUid(jsonUid.isJsonNull() ? "" : jsonUid.getAsString());
    }
    if (jsonObject.has("name")) {
      JsonElement jsonName = jsonObject.get("name");
      userInfo.setDisplayName(jsonName.isJsonNull() ? "" : jsonName.getAsString());
    }
    if (jsonObject.has("extra")) {
      JsonElement jsonExtra = jsonObject.get("extra");
      userInfo.setExtra(jsonExtra.isJsonNull() ? "" : jsonExtra.getAsString());
    }
    return userInfo;
  }

  @Override
  public JsonElement serialize(ABCUserInfo src, Type typeOfSrc, JsonSerializationContext context) {
    // A null user is written as an empty JSON string, not as JSON null.
    if (src == null) return new JsonPrimitive("");

    String uid = src.getUid();
    String name = src.getDisplayName();
    String extra = src.getExtra();
    String avatarURL = src.getAvatarUrl();
    JsonObject object = new JsonObject();
    // Without a uid the result is {} and the other fields are dropped; e.g. uid "7" with an empty
    // name gives {"uid":"7"}.
    if (!TextUtils.isEmpty(uid)) {
      object.addProperty("uid", uid);
      if (!TextUtils.isEmpty(name)) object.addProperty("name", name);
      if (!TextUtils.isEmpty(avatarURL)) object.addProperty("avatarURL", avatarURL);
      if (!TextUtils.isEmpty(extra)) object.addProperty("extra", extra);
    }
    return object;
  }
}
