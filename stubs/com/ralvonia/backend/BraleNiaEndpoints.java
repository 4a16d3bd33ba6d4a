// Part of the backend stand-in (see Backend): the free picture-and-text questions (图文问诊) - the ask
// tip, the department list of the ask page, asking, the list (consultation history) and deleting,
// a question's detail with its answering doctor, follow-up questions, and appraising the answer.
// The account's questions are kept in its "inquiries", starting from the data file's "inquiries"
// of that account (questions a doctor has answered: status 18, the doctor's messages and analysis
// in them); each holds its dialogue, so a new question stays waiting for a reply (status 17).
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the question endpoints on Backend; each is a lambda that reads the request's
 * parameters and answers in the bj envelope. The handlers that touch questions look up the
 * signed-in account from the request token, and all except the appraisal readers reply with
 * AccountEndpoints.signedOut() when there is none. On first use, inquiries() deep-copies the
 * account's seeded questions into the account object, so later asks, follow-ups, deletions and
 * appraisals change only that copy. Each follow-up lowers remainAsk, which starts at 3, and none
 * is accepted at zero; an appraisal is saved once per question and needs 1 to 5 stars.
 */
final class BraleNiaEndpoints {

    /** Follow-up questions a new question allows. */
    private static final int FOLLOW_UPS = 3;
    /** The app's statuses: 17 waiting for the doctor, 18 answered. */
    private static final int STATUS_WAITING = 17;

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
                inquiries(state, account).add(inquiry);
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
            for (JsonElement e : inquiries(state, account)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"inquiryId", "inquiryCtx", "ageStr", "sex", "startTime"}) {
                    row.add(field, e.getAsJsonObject().get(field));
                }
                // The list's codes (ConsultingHistory): 1 waiting for a reply, 2 answered (follow-ups go on).
                row.addProperty("status", e.getAsJsonObject().get("status").getAsInt() == STATUS_WAITING ? 1 : 2);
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
                    JsonObject inquiry = state.find(inquiries(state, account), "inquiryId", id.trim());
                    if (inquiry != null) {
                        inquiries(state, account).remove(inquiry);
                    }
                }
            }
            return Reply.bj(null);
        });

        backend.route("inquiry/ask/askDetail", (req, state) -> {
            JsonObject inquiry = inquiry(state, req);
            return inquiry == null ? notFound(state, req) : Reply.bj(detail(state, inquiry));
        });

        backend.route("bff/inquiry/ask/bbsDetail", (req, state) -> {
            JsonObject inquiry = inquiry(state, req);
            if (inquiry == null) {
                return notFound(state, req);
            }
            JsonObject result = new JsonObject();
            result.add("inquiryDetail", detail(state, inquiry));
            JsonObject doctor = state.find("doctors", "id", state.text(inquiry, "doctorId"));
            if (doctor != null) {
                result.add("doctorInfo", doctorInfo(state, doctor));
            }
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
            return Reply.bj(detail(state, inquiry));
        };
        backend.route("inquiry/ask/askAgain", askAgain);
        backend.route("bff/inquiry/ask/askAgain", askAgain);

        backend.route("search/doctor/doctorBaseDetail", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId"));
            return doctor == null ? Reply.bjError(404, "医生不存在") : Reply.bj(doctorInfo(state, doctor));
        });

        // Appraising an answered question: the tags per star of the data file, saving (once per
        // question, bizCode being the question), and reading it back.
        backend.route("im/api/tagBase/getAllStarNumTag", (req, state) -> Reply.bj(state.list("appraiseTags")));
        backend.route("im/api/tagBase/getTagsByStarNum", (req, state) -> {
            JsonArray tags = new JsonArray();
            for (JsonElement tag : state.list("appraiseTags")) {
                if (req.param("starNum", "").equals(state.text(tag.getAsJsonObject(), "starNum"))) {
                    tags.add(tag);
                }
            }
            return Reply.bj(tags);
        });
        backend.route("im/api/appraise/saveAppraise", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject inquiry = state.find(inquiries(state, account), "inquiryId", req.param("bizCode", ""));
            if (inquiry == null) {
                return Reply.bjError(404, "提问不存在");
            }
            if (inquiry.has("appraise")) {
                return Reply.bjError(400, "您已评价过");
            }
            int star = req.intParam("starNum", 0);
            if (star < 1 || star > 5) {
                return Reply.bjError(400, "请选择星级");
            }
            JsonObject appraise = new JsonObject();
            appraise.addProperty("id", state.nextId());
            appraise.addProperty("askId", state.text(inquiry, "inquiryId"));
            appraise.addProperty("doctorId", state.text(inquiry, "doctorId"));
            appraise.addProperty("customerId", state.text(account, "id"));
            appraise.addProperty("customerName", req.param("customerName", ""));
            appraise.addProperty("starNum", star);
            appraise.addProperty("content", req.param("content", ""));
            JsonArray tagNames = new JsonArray();
            for (String code : req.param("tagCodes", "").split(",")) {
                JsonObject tag = state.find("appraiseTags", "tagCode", code);
                if (tag != null) {
                    tagNames.add(state.text(tag, "tagName"));
                }
            }
            appraise.add("tagNames", tagNames);
            inquiry.add("appraise", appraise);
            return Reply.bj(null);
        });
        Handler appraisal = (req, state) -> {
            JsonObject account = state.account(req);
            JsonObject inquiry = account == null ? null
                    : state.find(inquiries(state, account), "inquiryId", req.anyParam("askId", "bizCode"));
            return inquiry == null || !inquiry.has("appraise") ? Reply.bjError(404, "暂无评价") : Reply.bj(inquiry.get("appraise"));
        };
        backend.route("im/api/appraise/detail", appraisal);
        backend.route("im/api/appraise/detailNew", appraisal);
    }

    private static Reply notFound(BackendState state, Backend.Req req) {
        return state.account(req) == null ? AccountEndpoints.signedOut() : Reply.bjError(404, "提问不存在");
    }

    /** The signed-in account's question named by inquiryId, or null. */
    private static JsonObject inquiry(BackendState state, Backend.Req req) {
        JsonObject account = state.account(req);
        return account == null ? null : state.find(inquiries(state, account), "inquiryId", req.param("inquiryId", ""));
    }

    /** The account's questions, first taken from the data file's questions of that account. */
    private static JsonArray inquiries(BackendState state, JsonObject account) {
        if (!account.has("inquiries")) {
            JsonArray own = new JsonArray();
            for (JsonElement e : state.list("inquiries")) {
                if (state.text(account, "id").equals(state.text(e.getAsJsonObject(), "accountId"))) {
                    own.add(e.getAsJsonObject().deepCopy());
                }
            }
            account.add("inquiries", own);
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

    /**
     * A question as the app's BraleNiaReplyDetail, with its answering doctor and whether it is
     * appraised; each dialogue entry travels as a JSON string.
     */
    private static JsonObject detail(BackendState state, JsonObject inquiry) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"inquiryId", "inquiryCtx", "ageStr", "sex", "startTime", "status", "remainAsk",
                "doctorId", "replyAnalysis", "replySuggest", "replyTime"}) {
            if (inquiry.has(field)) {
                detail.add(field, inquiry.get(field));
            }
        }
        JsonObject doctor = state.find("doctors", "id", state.text(inquiry, "doctorId"));
        if (doctor != null) {
            detail.addProperty("doctorName", state.text(doctor, "name"));
            detail.addProperty("doctorImage", state.text(doctor, "headImg"));
            detail.addProperty("departmentName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
        }
        detail.addProperty("evaluateStatus", inquiry.has("appraise") ? 1 : 0);
        detail.add("questionImages", inquiry.get("questionImages"));
        JsonArray dialogue = new JsonArray();
        for (JsonElement message : inquiry.getAsJsonArray("dialogue")) {
            dialogue.add(message.toString());
        }
        detail.add("dialogueList", dialogue);
        return detail;
    }

    /** A doctor as the app's BraleNiaDoctorInfo. */
    private static JsonObject doctorInfo(BackendState state, JsonObject doctor) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", state.text(doctor, "id"));
        info.addProperty("realName", state.text(doctor, "name"));
        info.addProperty("headImg", state.text(doctor, "headImg"));
        info.addProperty("doctorTitle", state.text(doctor, "title"));
        info.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
        info.addProperty("departmentName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
        return info;
    }
}
