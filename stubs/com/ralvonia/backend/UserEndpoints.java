// Part of the backend stand-in (see Backend): the user module's account endpoints beside sign-in -
// registration, phone checks, SMS-code verification, password reset, phone change, third-party
// (WeChat/QQ) registry, token and binding, and WeChat's own code-for-openid exchange. Values the app
// encrypts (LoginRequestParams: AES with a key from the device id, version, ts and nonceStr) are
// read through plain().
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(Backend backend) {
        Handler validate = (req, state) -> {
            JsonObject result = new JsonObject();
            result.addProperty("isRegisted", state.accountByLogin(plain(req, "userName", "phoneNum")) != null);
            return Reply.json(result);
        };
        backend.route("v2/member/account/validate", validate);
        backend.route("v2/member/v2/account/validate", validate);

        // Whether the phone's account already has a binding of this platform type.
        backend.route("v2/member/account/validate/sameThirdBinder", (req, state) -> {
            JsonObject account = state.accountByLogin(plain(req, "userName"));
            JsonObject result = new JsonObject();
            result.addProperty("isBind", account != null && binding(state, req.param("type"), account) != null);
            return Reply.json(result);
        });

        // Checks an SMS code without using it up; the step that follows (reset, bind) uses it.
        Handler verify = (req, state) -> {
            String phone = plain(req, "phoneNum");
            String code = plain(req, "captcha", "smsCode");
            return code != null && code.equals(state.smsCode(phone)) ? Reply.json("") : wrongCode();
        };
        backend.route("PUT v2/captcha/sms/captchas", verify);
        backend.route("PUT v2/captcha/sms/v2/captchas", verify);

        backend.route("v2/member/account/register", (req, state) -> {
            String phone = plain(req, "userName", "phoneNum");
            if (state.accountByLogin(phone) != null) {
                return Reply.userError(400, "MEM0010004", "该手机号已注册");
            }
            if (!state.useSmsCode(phone, plain(req, "validCode", "smsCode"))) {
                return codeRefused();
            }
            JsonObject account = new JsonObject();
            account.addProperty("id", state.nextId());
            account.addProperty("loginName", phone);
            account.addProperty("phone", phone);
            account.addProperty("password", plain(req, "password"));
            account.addProperty("nickName", phone);
            account.add("patients", new JsonArray());
            state.list("accounts").add(account);
            JsonObject created = new JsonObject();
            created.addProperty("id", state.text(account, "id"));
            created.addProperty("loginName", phone);
            return Reply.json(created);
        });

        Handler resetPassword = (req, state) -> {
            String phone = plain(req, "userName", "phoneNum");
            JsonObject account = state.accountByLogin(phone);
            if (account == null) {
                return Reply.userError(400, "MEM0010005", "该手机号未注册");
            }
            if (!state.useSmsCode(phone, plain(req, "validCode", "smsCode"))) {
                return codeRefused();
            }
            account.addProperty("password", plain(req, "password"));
            return Reply.json("");
        };
        backend.route("v2/member/account/reset/pwd", resetPassword);
        backend.route("v2/member/v2/account/reset/pwd", resetPassword);

        // Moves the signed-in account to a new phone, proved by the code sent to it.
        backend.route("v2/member/account/phoneBinder", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            String phone = req.param("phoneNum");
            JsonObject other = state.accountByLogin(phone);
            if (other != null && other != account) {
                return Reply.userError(400, "MEM0010004", "该手机号已注册");
            }
            if (!state.useSmsCode(phone, req.param("smsCode"))) {
                return codeRefused();
            }
            account.addProperty("phone", phone);
            account.addProperty("loginName", phone);
            return Reply.json("");
        });

        // The phone number of this device, which only the carrier knows: none here.
        backend.route("passport/account/phone", (req, state) -> Reply.json(new JsonObject()));

        backend.route("v2/member/account/thirdPartyRegistry", (req, state) -> {
            String type = req.param("type");
            String openId = req.param("openId");
            JsonObject binding = find(state, type, openId);
            JsonObject result = new JsonObject();
            result.addProperty("id", type + ":" + openId);
            result.addProperty("openId", openId);
            result.addProperty("accountId", binding == null ? null : state.text(binding, "accountId"));
            return Reply.json(result);
        });

        backend.route("PUT v2/member/account/binder", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            String type = req.param("type");
            JsonObject old = binding(state, type, account);
            if (old != null) {
                state.list("thirdBindings").remove(old);
            }
            JsonObject taken = find(state, type, req.param("openId"));
            if (taken != null) {
                state.list("thirdBindings").remove(taken);
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("type", type);
            binding.addProperty("openId", req.param("openId"));
            binding.addProperty("accountId", state.text(account, "id"));
            state.list("thirdBindings").add(binding);
            return Reply.json("");
        });

        backend.route("GET v2/member/account/thirdBinder", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            JsonObject result = new JsonObject();
            result.addProperty("wxIsBind", binding(state, "weixin", account) != null);
            result.addProperty("qqIsBind", binding(state, "qq", account) != null);
            result.addProperty("wboIsBind", binding(state, "weibo", account) != null);
            result.addProperty("aliIsBind", false);
            result.addProperty("appleIsBind", false);
            return Reply.json(result);
        });

        backend.route("DELETE v2/member/account/thirdBinder", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            // The unbind request names the platform by code: "1" QQ, "2" WeChat.
            String type = req.param("type");
            JsonObject binding = binding(state, "1".equals(type) ? "qq" : "2".equals(type) ? "weixin" : type, account);
            if (binding != null) {
                state.list("thirdBindings").remove(binding);
            }
            return Reply.json(new JsonObject());
        });

        // WeChat's server: a sign-in code stands for the WeChat user who authorized it.
        backend.route("sns/oauth2/access_token", (req, state) -> {
            // Any non-empty code is accepted here, and appid, secret and grant_type are never
            // checked, unlike WeChat's own endpoint, which only exchanges a code it issued for the
            // app whose credentials match and refuses a code that has already been used once.
            String code = req.param("code");
            if (code == null || code.isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("errcode", 40029);
                error.addProperty("errmsg", "invalid code");
                return Reply.json(error);
            }
            // The token and openid are MD5 hashes of the code, so the same code always gives the
            // same openid. A repeated sign-in with one code therefore maps to the same WeChat
            // user, where WeChat itself would answer the second exchange with an error.
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "wx-" + md5(code));
            token.addProperty("expires_in", 7200);
            token.addProperty("openid", "wx" + md5("openid" + code).substring(0, 16));
            token.addProperty("scope", "snsapi_userinfo");
            return Reply.json(token);
        });
    }

    /**
     * The token grant for a third-party account: the openId must be bound to accountId.
     */
    static Reply thirdPartyToken(Backend.Req req, BackendState state) {
        String openId = req.param("openId");
        for (JsonElement e : state.list("thirdBindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (Objects.equals(state.text(binding, "openId"), openId)
                    && Objects.equals(state.text(binding, "accountId"), req.param("accountId"))) {
                JsonObject account = state.find("accounts", "id", req.param("accountId"));
                if (account != null) {
                    return Reply.json(state.issueToken(account));
                }
            }
        }
        return Reply.userError(400, "invalid_grant", "第三方账号未绑定");
    }

    private static JsonObject find(BackendState state, String type, String openId) {
        for (JsonElement e : state.list("thirdBindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (Objects.equals(state.text(binding, "type"), type) && Objects.equals(state.text(binding, "openId"), openId)) {
                return binding;
            }
        }
        return null;
    }

    /** The binding of the given platform type that the account has, or null. */
    private static JsonObject binding(BackendState state, String type, JsonObject account) {
        for (JsonElement e : state.list("thirdBindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (Objects.equals(state.text(binding, "type"), type)
                    && Objects.equals(state.text(binding, "accountId"), state.text(account, "id"))) {
                return binding;
            }
        }
        return null;
    }

    /** A wrong code at a verification step carries no text: the app shows its own message there. */
    private static Reply wrongCode() {
        return Reply.userError(400, "CAP0010002", "");
    }

    /** A wrong code where the app shows the server's text. */
    private static Reply codeRefused() {
        return Reply.userError(400, "MEM0010003", "验证码错误或已失效");
    }

    private static Reply expired() {
        return Reply.userError(401, "401", "登录信息已过期，请重新登录！");
    }

    /**
     * The first of the named values that is set, decrypted when the request carries the app's
     * ts/nonceStr pair.
     */
    static String plain(Backend.Req req, String... names) {
        String value = req.anyParam(names);
        String ts = req.param("ts");
        String nonce = req.param("nonceStr");
        if (value == null || ts == null || nonce == null) {
            return value;
        }
        try {
            String key = md5(text(req.header("X-JK-UDID")) + text(req.header("versionName")) + ts + nonce)
                    .substring(8, 24).toUpperCase(Locale.ROOT);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    static String md5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
