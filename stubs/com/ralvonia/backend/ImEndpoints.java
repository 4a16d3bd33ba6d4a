// Part of the IM server stand-in (com.ralvonia.imserver.ImServer): its HTTP endpoints, served by
// this backend stand-in (the app reaches both through the same proxy setting). Replies use the IM
// envelope {"code":0,"message","data"} (JKIMLibBaseResponse); code 0 is success. Everything is
// computed from the IM server's state (ImState).
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvonia.imserver.ImState;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImEndpoints {

    /** Where uploaded media is served from (the app's IM file host). */
    static final String FILE_BASE = "https://im.example/files/";
    private static final String[] MEDIA_EXTENSIONS = {"amr", "aac", "mp3", "wav", "jpg", "jpeg", "png", "gif", "webp", "mp4"};
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"");

    private ImEndpoints() {
    }

    /** Adds the IM endpoints to a running backend. */
    public static void register(Backend backend, ImState im) {
        backend.route("api/logic/auth/token", (req, s) -> authToken(req, im));
        backend.route("api/logic/user/getUserIds", (req, s) -> userIds(req, im));
        backend.route("api/logic/user/createids", (req, s) -> createIds(req, im));
        backend.route("api/logic/msg/sync", (req, s) -> sync(req, im));
        backend.route("api/report/statistic", (req, s) -> ok(new JsonObject()));
        backend.route("api/push/registerDevice2", (req, s) -> pushDevice(req, im, true));
        backend.route("api/push/unregisterDevice", (req, s) -> pushDevice(req, im, false));
        backend.route("doctor/base/upload", (req, s) -> upload(req));
        backend.route("bff/user/im/getMsgHistory", (req, s) -> history(req, im));
        for (String extension : MEDIA_EXTENSIONS) {
            // a picture the IM server does not hold stays the backend's (the doctors' avatars)
            Backend.Handler backendFile = backend.handler("*." + extension);
            backend.route("*." + extension, (req, s) -> FILES.containsKey(req.path) || backendFile == null ? file(req) : backendFile.handle(req, s));
        }
    }

    /** Serves bytes at FILE_BASE + key (media the IM server hands out). */
    public static void serveFile(String key, byte[] bytes) {
        FILES.put("files/" + key, bytes);
    }

    /** GET files/<key>: the uploaded bytes; any other path with a media extension is unknown here. */
    private static Backend.Reply file(Backend.Req req) {
        byte[] bytes = FILES.get(req.path);
        if (bytes == null) {
            return Backend.Reply.status(404, "{\"code\":\"404\",\"message\":\"no such file\"}");
        }
        return Backend.Reply.bytes("application/octet-stream", bytes);
    }

    private static Backend.Reply ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("data", data instanceof JsonElement ? (JsonElement) data
                : new com.google.gson.Gson().toJsonTree(data));
        return Backend.Reply.status(200, body.toString());
    }

    private static Backend.Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return Backend.Reply.status(200, body.toString());
    }

    /** GET api/logic/auth/token?deviceId&userId&app&platform: a new token for the user's mid. */
    private static Backend.Reply authToken(Backend.Req req, ImState im) {
        String userId = req.param("userId", null);
        int app = req.intParam("app", 0);
        if (userId == null || app <= 0) {
            return error(400, "userId and app are required");
        }
        ImState.User user = im.user(userId, app);
        JsonObject data = new JsonObject();
        data.addProperty("mid", user.mid);
        data.addProperty("token", im.signIn(user, req.param("deviceId", "")));
        return ok(data);
    }

    /** POST api/push/registerDevice2 or unregisterDevice {mid, deviceToken, pushType}: the user's device push id. */
    private static Backend.Reply pushDevice(Backend.Req req, ImState im, boolean register) {
        String token = req.param("deviceToken", null);
        long mid;
        try {
            mid = Long.parseLong(req.param("mid", "0"));
        } catch (NumberFormatException e) {
            mid = 0;
        }
        if (mid <= 0 || token == null) {
            return error(400, "mid and deviceToken are required");
        }
        if (register) {
            im.registerPush(mid, token);
        } else {
            im.unregisterPush(mid, token);
        }
        return ok("success");
    }

    /** POST api/logic/user/getUserIds {"mids":[..]}: the user id and system of each known mid. */
    private static Backend.Reply userIds(Backend.Req req, ImState im) {
        JsonArray list = new JsonArray();
        if (req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().has("mids")) {
            for (JsonElement element : req.json.getAsJsonObject().getAsJsonArray("mids")) {
                ImState.User user;
                try {
                    user = im.userByMid(Long.parseLong(element.getAsString()));
                } catch (RuntimeException e) {
                    user = null;
                }
                if (user != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mid", user.mid);
                    item.addProperty("thirdUserSystem", user.system);
                    item.addProperty("thirdUserId", user.userId);
                    list.add(item);
                }
            }
        }
        return ok(list);
    }

    /** POST api/logic/user/createids {thirdUserSystem, thirdUserId}: that user's mid (made if new). */
    private static Backend.Reply createIds(Backend.Req req, ImState im) {
        String userId = req.param("thirdUserId", null);
        int system = req.intParam("thirdUserSystem", 0);
        if (userId == null || system <= 0) {
            return error(400, "thirdUserId and thirdUserSystem are required");
        }
        ImState.User user = im.user(userId, system);
        JsonObject data = new JsonObject();
        data.addProperty("mid", user.mid);
        data.addProperty("third_user_id", user.userId);
        data.addProperty("third_user_system", user.system);
        return ok(data);
    }

    /**
     * GET api/logic/msg/sync?mid&lasttime&page&limit: one page (from 1) of the user's messages
     * received after lasttime, oldest first; synctime is the newest receive time (or now).
     */
    private static Backend.Reply sync(Backend.Req req, ImState im) {
        long mid;
        long after;
        try {
            mid = Long.parseLong(req.param("mid", "0"));
            after = Long.parseLong(req.param("lasttime", "0"));
        } catch (NumberFormatException e) {
            return error(400, "bad mid or lasttime");
        }
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 50));
        List<ImState.Message> all = im.messagesOf(mid, after);
        long newest = System.currentTimeMillis();
        for (ImState.Message m : all) {
            newest = Math.max(newest, m.recvTime);
        }
        JsonArray msgs = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            ImState.Message m = all.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", m.id);
            item.addProperty("fromId", m.from);
            item.addProperty("toId", m.to);
            item.addProperty("type", m.type);
            item.addProperty("msgContent", m.wrap);
            item.addProperty("recvTime", m.recvTime);
            item.addProperty("recvState", m.isReceived() ? 1 : 0);
            item.addProperty("msgSeq", i + 1);
            item.addProperty("userType", m.from == mid ? 0 : 1);
            msgs.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("msgs", msgs);
        data.addProperty("synctime", newest);
        return ok(data);
    }

    /**
     * GET bff/user/im/getMsgHistory (header token: the IM sign-in token; targetId, startTimestamp,
     * endTimestamp, pageNo, pageSize): the messages between the signed-in user and the doctor
     * targetId in that time (an end of 0: until now), newest first, in the BJ envelope.
     */
    private static Backend.Reply history(Backend.Req req, ImState im) {
        ImState.User user = im.userByToken(req.header("token"));
        if (user == null) {
            return Backend.Reply.bjError(10001, "登录已失效，请重新登录");
        }
        long doctor = im.user(req.param("targetId", ""), 2).mid;
        long from = Long.parseLong(req.param("startTimestamp", "0"));
        long to = Long.parseLong(req.param("endTimestamp", "0"));
        List<ImState.Message> between = new java.util.ArrayList<>();
        for (ImState.Message m : im.messagesOf(user.mid, 0)) {
            if ((m.from == doctor || m.to == doctor) && m.recvTime >= from && (to <= 0 || m.recvTime <= to)) {
                between.add(0, m);
            }
        }
        int size = Math.max(1, req.intParam("pageSize", 100));
        int page = Math.max(1, req.intParam("pageNo", 1));
        JsonArray msgs = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(between.size(), page * size); i++) {
            ImState.Message m = between.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("t", 1);
            item.addProperty("id", m.id);
            item.addProperty("fromId", m.from);
            item.addProperty("toId", m.to);
            item.addProperty("type", m.type);
            item.addProperty("cmd", m.cmd);
            item.addProperty("msgContent", m.wrap);
            item.addProperty("recvTime", m.recvTime);
            msgs.add(item);
        }
        return Backend.Reply.bj(msgs);
    }

    /**
     * POST doctor/base/upload (multipart: "file" named by the app's key, "fileType"): the key
     * mapped to the URL the file is served at.
     */
    private static Backend.Reply upload(Backend.Req req) {
        String body = req.raw == null ? "" : new String(req.raw, StandardCharsets.ISO_8859_1);
        Matcher matcher = FILE_NAME.matcher(body);
        if (!matcher.find()) {
            return error(101, "no file");
        }
        String key = matcher.group(1);
        int start = body.indexOf("\r\n\r\n", matcher.end());
        int end = body.indexOf("\r\n--", start + 4);
        if (start < 0 || end < start) {
            return error(101, "empty file");
        }
        serveFile(key, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject result = new JsonObject();
        result.addProperty(key, FILE_BASE + key);
        JsonArray list = new JsonArray();
        list.add(result);
        return ok(list);
    }
}
