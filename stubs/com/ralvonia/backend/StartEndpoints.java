// Part of the backend stand-in (see Backend): what the app asks while starting - the domain
// mirrors, the remote config (tabs, home icons, float entry...), privacy protocol versions,
// blacklist, version check, guest token, push device binding, location report and city.
package com.ralvonia.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ralvonia.backend.Backend.Reply;
import com.ralvonia.backend.Backend.Req;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(Backend backend) {
        // DomainApiClient asks every mirror for the current domain.
        backend.route("fzapidomain.txt", (req, state) -> {
            JsonObject info = new JsonObject();
            info.addProperty("domainName", state.domain());
            return Reply.json(info);
        });
        // Both RemoteConstantFactory copies: the whole config map as one JSON string.
        backend.route("config/tips/app", (req, state) -> Reply.bj(state.object("appConfig").toString()));

        backend.route("POST v4/protocol/version", (req, state) -> {
            JsonObject result = new JsonObject();
            result.add("versions", state.object("protocolVersions"));
            return Reply.json(result);
        });
        // The versions the user agreed to: visibleType 1 asks for consent again when one is older.
        backend.route("GET v4/protocol/version", (req, state) -> {
            JsonObject current = state.object("protocolVersions");
            int visibleType = 0;
            String agreed = req.param("versions");
            if (agreed != null && agreed.trim().startsWith("{")) {
                JsonObject given = JsonParser.parseString(agreed).getAsJsonObject();
                for (String key : current.keySet()) {
                    if (compareVersions(state.text(given, key), state.text(current, key)) < 0) {
                        visibleType = 1;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("versions", current.toString());
            result.addProperty("visibleType", visibleType);
            return Reply.json(result);
        });
        backend.route("v4/blacklist/check", (req, state) -> {
            JsonObject account = state.account(req);
            JsonObject result = new JsonObject();
            result.addProperty("inBlackList", account != null && account.has("blacklisted")
                    && account.get("blacklisted").getAsBoolean());
            return Reply.json(result);
        });

        // Upgrade flags by the version the client sends (versionName header or parameter).
        backend.route("core/api/version/info", (req, state) -> {
            JsonObject latest = state.object("appVersion");
            String client = req.header("versionName") != null ? req.header("versionName") : req.param("versionName");
            boolean newer = client != null && compareVersions(client, state.text(latest, "versionName")) < 0;
            JsonObject version = latest.deepCopy();
            version.addProperty("promtUpGradeFlag", newer);
            version.addProperty("fourceUpGradeFlag", newer && latest.has("force") && latest.get("force").getAsBoolean());
            version.addProperty("isForce", version.get("fourceUpGradeFlag").getAsBoolean());
            version.addProperty("descr", state.text(latest, "description"));
            version.addProperty("md5file", md5(ShellEndpoints.appPackage(state)));
            return Reply.bj(version);
        });

        backend.route("user/api/user/v2/guestLogin", (req, state) -> {
            String token = UUID.randomUUID().toString();
            state.object("guestTokens").addProperty(token, System.currentTimeMillis());
            JsonObject guest = new JsonObject();
            guest.addProperty("userToken", token);
            return Reply.bj(guest);
        });

        // Push client ids bound to the device (and to the account when signed in).
        backend.route("base/pushMessage/registDevice", (req, state) -> {
            JsonObject device = state.find("devices", "regId", req.param("regId"));
            if (device == null) {
                device = new JsonObject();
                state.list("devices").add(device);
            }
            device.addProperty("regId", req.param("regId"));
            device.addProperty("deviceToken", req.param("deviceToken"));
            device.addProperty("pushType", req.param("pushType"));
            JsonObject account = state.account(req);
            device.addProperty("accountId", account == null ? null : state.text(account, "id"));
            return Reply.bj(null);
        });
        backend.route("base/pushMessage/logoutDevice", (req, state) -> {
            state.list("devices").remove(state.find("devices", "regId", req.param("regId")));
            return Reply.bj(null);
        });

        backend.route("im/api/ask/app/cachePatientPosition", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            account.add("position", req.json);
            return Reply.bj(null);
        });
        backend.route("core/api/city/location", (req, state) -> Reply.bj(state.object("city")));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted versions number by number ("1.10" after "1.9"); null sorts first. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
