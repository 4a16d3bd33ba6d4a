// Part of the backend stand-in (see Backend): the free picture-and-text questions (图文问诊) - the ask
// tip, the department list of the ask page, asking, the list (consultation history) and deleting,
// a question's detail and follow-up questions. The account's questions are kept in its "inquiries";
// each holds its dialogue (the patient's messages; no doctor answers here), so a question stays
// waiting for a reply (status 1).
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.ArrayList;
import java.util.List;

final class BraleNiaEndpoints {

    /** Follow-up questions a new question allows. */
    private static final int FOLLOW_UPS = 3;
    private static final int STATUS_WAITING = 1;

    private BraleNiaEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("inquiry/ask/getAskTip", (req, state) -> {
            JsonObject tip = new JsonObject();
            tip.addProperty("status", 0);
            tip.addProperty("tip", "免费提问，医生回复后将通知您");
            return Reply.bj(tip);
        });

        // The departments as first-level departments without sub-departments.
        backend.route("im/api/departmentConfig/listDepartment", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : state.list("departments")) {
                JsonObject item = new JsonObject();
                item.addProperty("departmentId", state.text(e.getAsJsonObject(), "id"));
                item.addProperty("departmentName", state.text(e.getAsJsonObject(), "name"));
                item.add("subDepartment", new JsonArray());
                result.add(item);
            }
            return Reply.bj(result);
        });

        backend.route("inquiry/ask/saveAsk", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            String content = req.param("inquiryCtx", "");
            if (content.trim().isEmpty()) {
                return Reply.bjError(400, "请填写病情描述");
            }
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("inquiryId", state.nextId());
            inquiry.addProperty("inquiryCtx", content);
            inquiry.addProperty("ageStr", req.param("ageStr", ""));
            inquiry.addProperty("sex", req.intParam("sex", 1));
            inquiry.addProperty("parentDepartmentId", req.param("parentDepartmentId", ""));
            inquiry.addProperty("departmentId", req.param("departmentId", ""));
            inquiry.addProperty("courseCode", req.param("courseCode", ""));
            inquiry.add("questionImages", images(req));
            inquiry.addProperty("startTime", System.currentTimeMillis());
            inquiry.addProperty("status", STATUS_WAITING);
            inquiry.addProperty("remainAsk", FOLLOW_UPS);
            inquiry.add("dialogue", new JsonArray());
            addMessage(inquiry, content, images(req));
            synchronized (account) {
                inquiries(account).add(inquiry);
            }
            JsonObject result = new JsonObject();
            result.addProperty("inquiryId", inquiry.get("inquiryId").getAsInt());
            return Reply.bj(result);
        });

        // The account's questions, newest first, as the consultation history's ConsultingHistory rows.
        backend.route("inquiry/ask/askList", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : inquiries(account)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"inquiryId", "inquiryCtx", "ageStr", "sex", "startTime", "status"}) {
                    row.add(field, e.getAsJsonObject().get(field));
                }
                rows.add(0, row);
            }
            JsonArray result = new JsonArray();
            BackendState.page(rows, req.intParam("page", 1), req.intParam("limit", 10)).forEach(result::add);
            return Reply.bj(result);
        });

        backend.route("inquiry/ask/deleteAsk", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                for (String id : req.param("inquiryIds", "").split(",")) {
                    JsonObject inquiry = state.find(inquiries(account), "inquiryId", id.trim());
                    if (inquiry != null) {
                        inquiries(account).remove(inquiry);
                    }
                }
            }
            return Reply.bj(null);
        });

        backend.route("inquiry/ask/askDetail", (req, state) -> {
            JsonObject inquiry = inquiry(state, req);
            return inquiry == null ? notFound(state, req) : Reply.bj(detail(inquiry));
        });

        backend.route("bff/inquiry/ask/bbsDetail", (req, state) -> {
            JsonObject inquiry = inquiry(state, req);
            if (inquiry == null) {
                return notFound(state, req);
            }
            JsonObject result = new JsonObject();
            result.add("inquiryDetail", detail(inquiry));
            return Reply.bj(result);
        });

        // A follow-up question; 20480000 is the app's code for "no follow-ups left".
        Handler askAgain = (req, state) -> {
            JsonObject inquiry = inquiry(state, req);
            if (inquiry == null) {
                return notFound(state, req);
            }
            synchronized (inquiry) {
                if (inquiry.get("remainAsk").getAsInt() <= 0) {
                    return Reply.bjError(20480000, "追问次数已用完");
                }
                addMessage(inquiry, req.param("inquiryCtx", ""), images(req));
                inquiry.addProperty("remainAsk", inquiry.get("remainAsk").getAsInt() - 1);
            }
            return Reply.bj(detail(inquiry));
        };
        backend.route("inquiry/ask/askAgain", askAgain);
        backend.route("bff/inquiry/ask/askAgain", askAgain);
    }

    private static Reply notFound(BackendState state, Backend.Req req) {
        return state.account(req) == null ? AccountEndpoints.signedOut() : Reply.bjError(404, "提问不存在");
    }

    /** The signed-in account's question named by inquiryId, or null. */
    private static JsonObject inquiry(BackendState state, Backend.Req req) {
        JsonObject account = state.account(req);
        return account == null ? null : state.find(inquiries(account), "inquiryId", req.param("inquiryId", ""));
    }

    private static JsonArray inquiries(JsonObject account) {
        if (!account.has("inquiries")) {
            account.add("inquiries", new JsonArray());
        }
        return account.getAsJsonArray("inquiries");
    }

    private static JsonArray images(Backend.Req req) {
        JsonArray images = new JsonArray();
        if (req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().has("questionImages")
                && req.json.getAsJsonObject().get("questionImages").isJsonArray()) {
            images.addAll(req.json.getAsJsonObject().getAsJsonArray("questionImages"));
        }
        return images;
    }

    /** Adds a patient message (sendRole 1): the text (msgType 1) and each picture (msgType 2). */
    private static void addMessage(JsonObject inquiry, String text, JsonArray images) {
        JsonArray ctxList = new JsonArray();
        JsonObject textCtx = new JsonObject();
        textCtx.addProperty("ctx", text);
        textCtx.addProperty("msgType", 1);
        ctxList.add(textCtx);
        for (JsonElement image : images) {
            JsonObject imageCtx = new JsonObject();
            imageCtx.addProperty("ctx", image.getAsString());
            imageCtx.addProperty("msgType", 2);
            ctxList.add(imageCtx);
        }
        JsonObject message = new JsonObject();
        message.add("ctxList", ctxList);
        message.addProperty("sendRole", 1);
        message.addProperty("sendTime", System.currentTimeMillis());
        inquiry.getAsJsonArray("dialogue").add(message);
    }

    /** A question as the app's BraleNiaReplyDetail; each dialogue entry travels as a JSON string. */
    private static JsonObject detail(JsonObject inquiry) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"inquiryId", "inquiryCtx", "ageStr", "sex", "startTime", "status", "remainAsk"}) {
            detail.add(field, inquiry.get(field));
        }
        detail.add("questionImages", inquiry.get("questionImages"));
        JsonArray dialogue = new JsonArray();
        for (JsonElement message : inquiry.getAsJsonArray("dialogue")) {
            dialogue.add(message.toString());
        }
        detail.add("dialogueList", dialogue);
        return detail;
    }
}
