// Part of the backend stand-in (see Backend): sign-in against the accounts of the data file -
// password and SMS-code login, the OAuth token endpoint (password and refresh grants), SMS codes
// (kept in the state instead of being texted; BackendState.smsCode reads them) - and the signed-in
// member's account, profile and VIP list. A wrong password or code is refused.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.Map;
import java.util.UUID;

/**
 * register() maps each path to a lambda that reads the request through UserEndpoints.plain or
 * req.param, checks or changes the shared BackendState and returns a Reply. Both login forms end
 * in state.issueToken, and an SMS sign-in from an unknown phone first creates that account. The
 * token endpoint also hands the third_party grant to UserEndpoints. Each member route first looks
 * up the account from the request and answers 401 through expired() when there is none.
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    /** What a BJ CGI endpoint answers without a valid token: code 10001 signs the app out. */
    static Reply signedOut() {
        return Reply.bjError(10001, "登录已失效，请重新登录");
    }

    static void register(Backend backend) {
        Handler passwordLogin = (req, state) -> passwordLogin(state,
                UserEndpoints.plain(req, "loginName", "userName", "username", "phoneNum"),
                UserEndpoints.plain(req, "password"));
        backend.route("passport/account/login/v2", passwordLogin);
        backend.route("passport/account/login/v4", passwordLogin);

        Handler smsLogin = (req, state) -> {
            String phone = UserEndpoints.plain(req, "phoneNum");
            if (!state.useSmsCode(phone, UserEndpoints.plain(req, "smsCode", "captcha"))) {
                return Reply.userError(400, "MEM0010003", "验证码错误或已失效");
            }
            JsonObject account = state.accountByLogin(phone);
            if (account == null) {
                account = register(state, phone, null);
            }
            return Reply.json(state.issueToken(account));
        };
        backend.route("passport/account/smsLogin/v2", smsLogin);
        backend.route("passport/account/smsLogin/v3", smsLogin);

        // ".../uaa/oauth/token" under any prefix: grant_type password or refresh_token.
        backend.route("*uaa/oauth/token", (req, state) -> {
            if ("third_party".equals(req.param("grant_type"))) {
                return UserEndpoints.thirdPartyToken(req, state);
            }
            if ("refresh_token".equals(req.param("grant_type"))) {
                JsonObject token = state.refresh(req.param("refresh_token"));
                // An unknown or ended refresh token is a bad grant (OAuth 2: 400 invalid_grant).
                return token == null ? Reply.status(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid refresh token\"}") : Reply.json(token);
            }
            return passwordLogin(state, UserEndpoints.plain(req, "username", "loginName"), UserEndpoints.plain(req, "password"));
        });

        backend.route("v2/captcha/sms/tickets", (req, state) -> {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket", UUID.randomUUID().toString());
            return Reply.json(ticket);
        });
        Handler sendCode = (req, state) -> {
            String phone = UserEndpoints.plain(req, "phoneNum");
            if (phone == null || phone.isEmpty()) {
                return Reply.userError(400, "CAP0010001", "手机号不能为空");
            }
            state.newSmsCode(phone);
            return Reply.json("");
        };
        backend.route("POST v2/captcha/sms/captchas", sendCode);
        backend.route("POST v2/captcha/sms/v2/captchas", sendCode);

        backend.route("v2/member/account", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            JsonObject name = new JsonObject();
            name.addProperty("id", state.text(account, "id"));
            name.addProperty("loginName", state.text(account, "loginName"));
            name.addProperty("phoneStr", state.text(account, "phone"));
            name.addProperty("status", 1);
            name.addProperty("patientIsAsk", account.has("asked") && account.get("asked").getAsBoolean());
            name.addProperty("organizationCode", state.text(account, "organizationCode"));
            return Reply.json(name);
        });
        backend.route("GET v2/member/vo", (req, state) -> {
            JsonObject account = state.account(req);
            return account == null ? expired() : Reply.json(memberVo(state, account));
        });
        backend.route("PUT v2/member/vo", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return expired();
            }
            for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("accountId") && e.getValue().isJsonPrimitive()) {
                    account.add(e.getKey(), e.getValue());
                }
            }
            return Reply.json(memberVo(state, account));
        });
        backend.route("v2/member/vip/all", (req, state) -> {
            JsonObject account = state.account(req);
            return account == null ? expired()
                    : Reply.json(account.has("vip") ? account.getAsJsonArray("vip") : new JsonArray());
        });
        backend.route("activity/api/drainage/regNotice", (req, state) ->
                state.account(req) == null ? expired() : Reply.json(new JsonObject()));
    }

    private static Reply passwordLogin(BackendState state, String login, String password) {
        JsonObject account = login == null ? null : state.accountByLogin(login.trim());
        if (account == null || password == null || !password.equals(state.text(account, "password"))) {
            return Reply.userError(400, "MEM0010002", "账号或密码错误");
        }
        return Reply.json(state.issueToken(account));
    }

    /** A new account for a phone that signs in by SMS code for the first time. */
    private static JsonObject register(BackendState state, String phone, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("id", state.nextId());
        account.addProperty("loginName", phone);
        account.addProperty("phone", phone);
        account.addProperty("password", password);
        account.addProperty("nickName", phone);
        account.add("patients", new JsonArray());
        state.list("accounts").add(account);
        return account;
    }

    private static JsonObject memberVo(BackendState state, JsonObject account) {
        JsonObject vo = new JsonObject();
        vo.addProperty("accountId", state.text(account, "id"));
        for (String field : new String[]{"memberName", "nickName", "sex", "birthday", "avatar", "height",
                "weight", "maritalStatus", "jobNature", "diseaseHistory", "allergyDrugs", "commonDrugs"}) {
            vo.addProperty(field, state.text(account, field));
        }
        // A member without a picture has an empty avatar, never null (the profile screen needs a value).
        if (vo.get("avatar").isJsonNull()) {
            vo.addProperty("avatar", "");
        }
        return vo;
    }

    private static Reply expired() {
        return Reply.userError(401, "401", "登录信息已过期，请重新登录！");
    }
}
