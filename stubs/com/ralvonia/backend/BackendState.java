// Part of the backend stand-in (see Backend): its in-memory state, seeded from the data file
// stubs/backend-seed.json (departments, hospitals, doctors, drugs, banners, videos, the app's
// remote config, accounts with their patients...). Handlers read and change it; signed-in
// sessions (tokens) and SMS codes live here too.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendState {

    private final JsonObject data;
    private final Map<String, JsonObject> accessTokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /** When each access and refresh token ends (epoch ms). */
    private final Map<String, Long> tokenEnds = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence = System.currentTimeMillis() / 1000;

    private BackendState(JsonObject data) {
        this.data = data;
    }

    static BackendState load(Path seed) throws IOException {
        return new BackendState(JsonParser.parseString(
                new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---------------------------------------------------------------- data

    /** A top-level list of the data file (created empty when absent). */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the data file (created empty when absent). */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first element of a list whose field equals value, or null. */
    public JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject find(String list, String field, String value) {
        return find(list(list), field, value);
    }

    public String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }

    public String nextId() {
        return String.valueOf(++sequence);
    }

    String domain() {
        return data.get("domain").getAsString();
    }

    List<String> certDomains() {
        List<String> domains = new ArrayList<>();
        for (JsonElement e : list("certDomains")) {
            domains.add(e.getAsString());
        }
        return domains;
    }

    /** Items page (1-based) of size, for the lists the app pages through. */
    public static List<JsonElement> page(List<JsonElement> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() || size <= 0 ? new ArrayList<>()
                : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The app's DividePage: {"total": all matches, "list": this page}. */
    public static JsonObject dividePage(List<JsonElement> items, int page, int size) {
        JsonObject result = new JsonObject();
        result.addProperty("total", items.size());
        JsonArray list = new JsonArray();
        page(items, page, size).forEach(list::add);
        result.add("list", list);
        return result;
    }

    // ---------------------------------------------------------------- accounts and sessions

    /** The account whose login name or phone is login, or null. */
    public JsonObject accountByLogin(String login) {
        JsonObject account = find("accounts", "loginName", login);
        return account != null ? account : find("accounts", "phone", login);
    }

    /** The signed-in account of a request (by its access token), or null. */
    public JsonObject account(Backend.Req req) {
        String token = req.token();
        return token == null || ended(token) ? null : accessTokens.get(token);
    }

    /** Seconds a token of the kind (accessSeconds, sent as expires_in, or refreshSeconds) stays valid: the data file's tokenLifetime. */
    private long lifetime(String kind) {
        return object("tokenLifetime").get(kind).getAsLong();
    }

    private boolean ended(String token) {
        Long end = tokenEnds.get(token);
        return end != null && System.currentTimeMillis() >= end;
    }

    /** Starts a session: the app's UserLoginToken with fresh access and refresh tokens. */
    public JsonObject issueToken(JsonObject account) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        tokenEnds.put(access, System.currentTimeMillis() + 1000 * lifetime("accessSeconds"));
        tokenEnds.put(refresh, System.currentTimeMillis() + 1000 * lifetime("refreshSeconds"));
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", String.valueOf(lifetime("accessSeconds")));
        token.addProperty("scope", "all");
        token.addProperty("jti", UUID.randomUUID().toString());
        return token;
    }

    /** A new token for the session of refreshToken (requests still under way keep their token), or null when it is unknown or ended. */
    public JsonObject refresh(String refreshToken) {
        JsonObject account = refreshToken == null || ended(refreshToken) ? null : refreshTokens.get(refreshToken);
        if (account == null) {
            return null;
        }
        return issueToken(account);
    }

    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to phone (what the user would read on the phone), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True once when code is the one sent to phone. */
    public boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }
}
