// Part of the backend stand-in (see Backend): the app shell's own services - the message centre's
// groups and the doctors' advice to the signed-in account, the push switches per account, the
// feedback the users send (kept under "feedback"), the diagnostic logs the app uploads (kept under
// "logUploads") and the app package of the latest version.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ShellEndpoints {

    private ShellEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("base/messageInfo/getGroup", (req, state) -> Reply.bj(state.list("messageGroups")));

        // The advice the doctors sent to this account, newest first, one page.
        backend.route("im/api/doctor/groups/sending/msg", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> advice = new ArrayList<>();
            for (JsonElement e : state.list("doctorAdvice")) {
                if (state.text(account, "id").equals(state.text(e.getAsJsonObject(), "accountId"))) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    JsonObject doctor = state.find("doctors", "id", state.text(item, "doctorId"));
                    item.addProperty("doctorName", state.text(doctor, "name"));
                    item.addProperty("avatar", state.text(doctor, "headImg"));
                    advice.add(item);
                }
            }
            advice.sort((a, b) -> Long.compare(b.getAsJsonObject().get("sendTime").getAsLong(),
                    a.getAsJsonObject().get("sendTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.page(advice, req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
            return Reply.bj(page);
        });

        // Switches (bizType 1 articles, 2 health reminders, 3 mall): open unless the account closed them.
        backend.route("base/pushMessage/getSwitchs", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray switches = new JsonArray();
            for (int bizType = 1; bizType <= 3; bizType++) {
                JsonObject item = new JsonObject();
                item.addProperty("bizType", bizType);
                JsonObject closed = account.has("pushSwitches") ? account.getAsJsonObject("pushSwitches") : new JsonObject();
                item.addProperty("status", closed.has(String.valueOf(bizType)) ? closed.get(String.valueOf(bizType)).getAsInt() : 1);
                switches.add(item);
            }
            return Reply.bj(switches);
        });
        backend.route("base/pushMessage/updateSwitchs", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            if (!account.has("pushSwitches")) {
                account.add("pushSwitches", new JsonObject());
            }
            for (JsonElement e : req.json.getAsJsonObject().getAsJsonArray("list")) {
                account.getAsJsonObject("pushSwitches").addProperty(state.text(e.getAsJsonObject(), "bizType"),
                        e.getAsJsonObject().get("status").getAsInt());
            }
            return Reply.bj(null);
        });

        backend.route("im/api/feedback/saveFeedback", (req, state) -> {
            if (req.param("question", "").trim().isEmpty()) {
                return Reply.bjError(400, "请输入问题与意见");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", state.nextId());
            JsonObject account = state.account(req);
            feedback.addProperty("accountId", account == null ? null : state.text(account, "id"));
            for (String field : new String[]{"question", "phone", "sceneId", "userNickname", "feedbackPic"}) {
                feedback.addProperty(field, req.param(field));
            }
            state.list("feedback").add(feedback);
            return Reply.bj(null);
        });

        // A day's log file (multipart part "file"); device and date come as headers.
        backend.route("loganServer/logan/upload.json", (req, state) -> {
            JsonObject upload = new JsonObject();
            upload.addProperty("unionId", req.header("unionId"));
            upload.addProperty("deviceId", req.header("deviceId"));
            upload.addProperty("fileDate", req.header("fileDate"));
            upload.addProperty("body", new String(req.raw, StandardCharsets.ISO_8859_1));
            state.list("logUploads").add(upload);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            return Reply.json(reply);
        });

        backend.route("*.apk", (req, state) -> Reply.bytes("application/vnd.android.package-archive", appPackage(state)));
    }

    /** The package of the latest version (appVersion.url): 64 KB that name that version. */
    static byte[] appPackage(BackendState state) {
        byte[] name = ("patient app " + state.text(state.object("appVersion"), "versionName") + "\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return apk;
    }
}
