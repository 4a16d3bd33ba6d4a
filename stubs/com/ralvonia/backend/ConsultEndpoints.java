// Part of the backend stand-in (see Backend): consultations (问诊) - the data file's
// "consultations", each one account's question to a doctor for one of its patients, with its
// state: unpaid (submitted, fee open), paid (waiting for the doctor), admitted, ended, appraised
// or cancelled. Submitting one, the latest one with a doctor, its detail and pay order, the
// consultation coupons that apply, paying (never confirmed: no wallet answers here, so a fee stays
// open unless a coupon covers it) and cancelling. The question's pictures go up as the app's
// Qiniu uploader sends them: an upload token, the upload zone (uc.qbox.me) and the form upload.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Registers handlers on the backend that read and change its shared BackendState. Consultations,
 * appraisals, tips and picture uploads are kept in state lists, and coupons sit on the account
 * object, where the coupons method creates an empty list on first read. A consultation starts
 * unpaid, or starts paid when the doctor's fee for its askType is 0. A coupon that covers the
 * whole fee marks it paid, cancelAsk marks an unpaid one cancelled, and saving a rating moves an
 * ended one to appraised. Most lookups go through withAskId, which answers the same not-found
 * error for an unknown askId and for another account's askId. registerAppraisals asks the backend
 * for the handlers already routed on the two appraise paths before routing over them, so those
 * routes must be registered before register runs.
 */
final class ConsultEndpoints {

    /** Seconds an unpaid consultation waits for payment before it is cancelled. */
    static final long PAY_SECONDS = 15 * 60;
    /** Seconds a doctor answers an admitted consultation. */
    static final long ASK_SECONDS = 24 * 60 * 60;

    private ConsultEndpoints() {
    }

    static void register(Backend backend) {
        registerAppraisals(backend);
        registerTips(backend);
        registerPictureUploads(backend);
        backend.route("im/api/ask/v1/saveAsk", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId", ""));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            String question = req.param("askCtx", "").trim();
            if (question.length() < 5) {
                return Reply.bjError(400, "请输入不少于5个字的病情描述");
            }
            JsonObject patient = state.find(ArchiveEndpoints.records(account), "patientId", req.param("archiveId", ""));
            if (patient == null) {
                return Reply.bjError(404, "就诊人不存在");
            }
            JsonObject open = latest(state, account, state.text(doctor, "id"));
            if (open != null && isOpen(open)) {
                return Reply.bjError(20120012, "您已向该医生提交过问题");
            }
            int askType = req.intParam("askType", 1);
            int fee = fee(doctor, askType);
            JsonObject ask = new JsonObject();
            ask.addProperty("askId", state.nextId());
            ask.addProperty("accountId", state.text(account, "id"));
            ask.addProperty("archiveId", state.text(patient, "patientId"));
            ask.addProperty("doctorId", state.text(doctor, "id"));
            ask.addProperty("askCtx", question);
            ask.add("images", req.json != null && req.json.getAsJsonObject().has("images")
                    ? req.json.getAsJsonObject().get("images") : new JsonArray());
            ask.addProperty("askType", askType);
            ask.addProperty("bizSubCode", req.param("bizSubCode", ""));
            ask.addProperty("askFee", fee);
            ask.addProperty("state", fee > 0 ? "unpaid" : "paid");
            ask.addProperty("createTime", System.currentTimeMillis());
            state.list("consultations").add(ask);
            MyDoctorEndpoints.addMyDoctor(state, account, state.text(doctor, "id"), 0);

            JsonObject info = new JsonObject();
            info.addProperty("id", state.text(ask, "askId"));
            info.addProperty("patientId", state.text(account, "id"));
            info.addProperty("patientName", state.text(patient, "name"));
            info.addProperty("doctorId", Integer.parseInt(state.text(doctor, "id")));
            info.addProperty("doctorName", state.text(doctor, "name"));
            info.addProperty("archiveId", state.text(patient, "patientId"));
            info.addProperty("conStatus", progress(ask));
            info.addProperty("askFee", fee);
            info.addProperty("askType", askType);
            return Reply.bj(info);
        });

        // The latest consultation of the account with a doctor, as the chat and the doctor pages
        // read it (an empty answer when there was none). Replaces DoctorEndpoints' empty answer.
        Handler latest = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            JsonObject ask = latest(state, account, req.param("doctorId", ""));
            JsonObject result = new JsonObject();
            if (ask != null) {
                result.addProperty("askId", Integer.parseInt(state.text(ask, "askId")));
                result.addProperty("conStatus", progress(ask));
                result.addProperty("askType", ask.get("askType").getAsInt());
                result.addProperty("remainAskTime", remaining(ask));
                result.addProperty("isSubmit", true);
                result.addProperty("sourceType", 0);
                result.addProperty("patientTip", patientTip(ask));
            }
            return Reply.bj(result);
        };
        backend.route("im/api/askOp/getAskingDataWithSign", latest);
        backend.route("im/api/askOp/getAskingData", latest);

        // One consultation, by its id or as the latest with a doctor.
        backend.route("im/api/ask/detail", (req, state) -> withAsk(state, req, (account, ask) -> Reply.bj(detail(state, account, ask))));

        // The pay order of an unpaid consultation: its fee then and the doctor's fee now.
        backend.route("GET im/api/ask/*", (req, state) -> {
            String[] parts = req.path.split("/");
            if (parts.length != 5 || !"order".equals(parts[4])) {
                return Reply.bjError(404, "no such endpoint");
            }
            return withAskId(state, req, parts[3], (account, ask) -> {
                Reply closed = unpayable(ask);
                if (closed != null) {
                    return closed;
                }
                JsonObject order = new JsonObject();
                order.addProperty("askId", state.text(ask, "askId"));
                order.addProperty("askFee", state.text(ask, "askFee"));
                order.addProperty("realAskFee", String.valueOf(fee(state.find("doctors", "id", state.text(ask, "doctorId")),
                        ask.get("askType").getAsInt())));
                order.addProperty("conStatus", String.valueOf(progress(ask)));
                order.addProperty("remainAskTime", String.valueOf(remaining(ask)));
                order.addProperty("patientTip", patientTip(ask));
                order.addProperty("smiFlag", false);
                return Reply.bj(order);
            });
        });

        // The account's consultation coupons for this consultation; the chosen one (or, with
        // autoSelect 1, the one worth most) is taken off the fee.
        backend.route("promotion/askCoupon/v2/initSelect", (req, state) -> withAskId(state, req, req.param("askId"), (account, ask) -> {
            int fee = ask.get("askFee").getAsInt();
            JsonArray usable = new JsonArray();
            JsonObject chosen = null;
            for (JsonElement e : coupons(account)) {
                JsonObject coupon = e.getAsJsonObject();
                if (!applies(state, coupon, ask)) {
                    continue;
                }
                JsonObject bean = coupon.deepCopy();
                bean.remove("doctorIds");
                bean.addProperty("deductionMoney", String.valueOf(Math.min(fee, value(coupon))));
                bean.addProperty("couponStatus", 2);
                usable.add(bean);
                String wanted = req.param("couponSn", null);
                if (wanted != null ? wanted.equals(state.text(coupon, "couponSn"))
                        : "1".equals(req.param("autoSelect")) && (chosen == null || value(coupon) > value(chosen))) {
                    chosen = coupon;
                }
            }
            int off = chosen == null ? 0 : Math.min(fee, value(chosen));
            JsonObject result = new JsonObject();
            result.add("usableList", usable);
            result.addProperty("couponSn", chosen == null ? null : state.text(chosen, "couponSn"));
            result.addProperty("couponMoney", off);
            result.addProperty("payMoney", fee - off);
            result.addProperty("selectCouponType", chosen == null ? 0 : chosen.get("couponType").getAsInt());
            return Reply.bj(result);
        }));

        // Uses a coupon on the consultation; one that covers the whole fee pays it.
        backend.route("pay/coupon/selectUse", (req, state) -> withAskId(state, req, req.param("askId"), (account, ask) -> {
            Reply closed = unpayable(ask);
            if (closed != null) {
                return closed;
            }
            JsonObject coupon = state.find(coupons(account), "couponSn", req.param("couponSn", ""));
            if (coupon == null || !applies(state, coupon, ask)) {
                return Reply.bjError(20060002, "该优惠券不可用");
            }
            coupon.addProperty("used", true);
            int off = Math.min(ask.get("askFee").getAsInt(), value(coupon));
            int pay = ask.get("askFee").getAsInt() - off;
            ask.addProperty("couponMoney", off);
            if (pay == 0) {
                ask.addProperty("state", "paid");
            }
            JsonObject result = new JsonObject();
            result.addProperty("payMoney", pay);
            result.addProperty("couponMoney", off);
            result.addProperty("couponUseStatus", 1);
            return Reply.bj(result);
        }));

        // Pay data for the wallet SDKs of an unpaid consultation; the payment itself never
        // completes here.
        backend.route("*create/askPay", (req, state) -> withAskId(state, req, req.param("bizSn"), (account, ask) -> {
            Reply closed = unpayable(ask);
            return closed != null ? closed : Reply.bj(payData(state, req, state.text(ask, "askId"), ask.get("askFee").getAsInt()
                    - (ask.has("couponMoney") ? ask.get("couponMoney").getAsInt() : 0)));
        }));

        // The patient's earlier questions, newest first, for the ask page's history import.
        backend.route("im/api/ask/history/question", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : state.list("consultations")) {
                JsonObject ask = e.getAsJsonObject();
                if (state.text(ask, "accountId").equals(state.text(account, "id"))
                        && state.text(ask, "archiveId").equals(req.param("archiveId", ""))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"askId", "archiveId", "askCtx", "createTime"}) {
                        item.addProperty(key, state.text(ask, key));
                    }
                    item.addProperty("sourceType", 1);
                    items.add(0, item);
                }
            }
            JsonArray result = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", 20)).forEach(result::add);
            return Reply.bj(result);
        });

        // Cancels the account's unpaid consultation with the doctor.
        backend.route("im/api/askOp/cancelAsk", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject ask = latest(state, account, req.param("doctorId", ""));
            if (ask == null || !"unpaid".equals(state.text(ask, "state"))) {
                return Reply.bjError(30003, "医生已接诊，订单不可取消");
            }
            ask.addProperty("state", "cancelled");
            return Reply.bj(null);
        });
    }

    /**
     * Rating a consultation (the data file's "appraisals"; the tags of each star count are its "appraiseTags");
     * an askId that is no consultation is a question, rated as the question family does.
     */
    static void registerAppraisals(Backend backend) {
        Handler questionDetail = backend.handler("im/api/appraise/detail");
        Handler questionSave = backend.handler("im/api/appraise/saveAppraise");

        // The patient's rating of a consultation, or an empty one while it is not rated.
        backend.route("im/api/appraise/detail", (req, state) -> state.find("consultations", "askId", req.param("askId")) == null
                ? questionDetail.handle(req, state) : withAskId(state, req, req.param("askId"), (account, ask) -> {
            JsonObject appraisal = state.find("appraisals", "askId", state.text(ask, "askId"));
            return Reply.bj(appraisal == null ? new JsonObject() : appraisal);
        }));

        // Rates an ended consultation once: stars, a few words and the chosen tags.
        backend.route("im/api/appraise/saveAppraise", (req, state) -> state.find("consultations", "askId", req.param("askId")) == null
                ? questionSave.handle(req, state) : withAskId(state, req, req.param("askId"), (account, ask) -> {
            if (!"ended".equals(state.text(ask, "state"))) {
                return Reply.bjError(20130001, "问诊结束后才能评价");
            }
            int stars = req.intParam("starNum", 0);
            if (stars < 1 || stars > 5) {
                return Reply.bjError(400, "请选择星级");
            }
            JsonObject appraisal = new JsonObject();
            appraisal.addProperty("id", state.nextId());
            appraisal.addProperty("askId", state.text(ask, "askId"));
            appraisal.addProperty("doctorId", state.text(ask, "doctorId"));
            appraisal.addProperty("customerId", state.text(account, "id"));
            appraisal.addProperty("customerName", state.text(account, "nickName"));
            appraisal.addProperty("content", req.param("content", ""));
            appraisal.addProperty("starNum", stars);
            appraisal.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            JsonArray names = new JsonArray();
            for (String code : req.param("tagCodes", "").split(",")) {
                JsonObject tag = state.find("appraiseTags", "tagCode", code);
                if (tag != null) {
                    names.add(state.text(tag, "tagName"));
                }
            }
            appraisal.add("tagNames", names);
            state.list("appraisals").add(appraisal);
            ask.addProperty("state", "appraised");
            return Reply.bj(null);
        }));
    }

    /**
     * A picture's upload: base/api/image/getUptoken gives the picture's code and a Qiniu token for
     * it, v2/query (uc.qbox.me) the upload host, and the form upload there (POST /) is kept under
     * "pictureUploads"; the picture's address is then the token's domain and code.
     */
    static void registerPictureUploads(Backend backend) {
        backend.route("base/api/image/getUptoken", (req, state) -> {
            String code = req.param("modelCode", "") + "/" + state.nextId() + ".png";
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "pictures:" + code);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            JsonObject token = new JsonObject();
            token.addProperty("domain", "https://img.acme.example/");
            token.addProperty("imageCode", code);
            // Qiniu's upload token joins three parts with colons: an access key, an HMAC-SHA1
            // signature of the encoded put policy, and that encoded policy. Here the first two
            // parts are fixed text, so only the policy part follows Qiniu's format.
            token.addProperty("token", "standin:sign:" + Base64.getUrlEncoder()
                    .encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
            return Reply.bj(token);
        });
        backend.route("v2/query", (req, state) -> {
            JsonObject hosts = new JsonObject();
            JsonArray main = new JsonArray();
            main.add("upload.qiniup.com");
            hosts.add("main", main);
            hosts.add("backup", new JsonArray());
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.add(kind, hosts);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            return Reply.json(zone);
        });
        // Qiniu's form upload checks the token, stores the file under its key and answers with the
        // file's hash and key. This handler checks no token and stores no file. It records only
        // the request body's byte count and answers a running id as the hash, with no key.
        backend.route("POST ", (req, state) -> {
            JsonObject upload = new JsonObject();
            upload.addProperty("bytes", req.raw.length);
            state.list("pictureUploads").add(upload);
            JsonObject reply = new JsonObject();
            reply.addProperty("hash", state.nextId());
            return Reply.json(reply);
        });
    }

    /** Tips for a doctor (心意, the data file's "minds"): an order per tip, paid through the wallets (never confirmed here). */
    static void registerTips(Backend backend) {
        backend.route("im/api/mind/fill", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId", ""));
            if (doctor == null || !doctor.has("mind")) {
                return Reply.bjError(404, "该医生暂未开通心意");
            }
            if (req.intParam("money", 0) <= 0) {
                return Reply.bjError(400, "请输入正确的金额");
            }
            JsonObject mind = new JsonObject();
            mind.addProperty("id", state.nextId());
            mind.addProperty("accountId", state.text(account, "id"));
            mind.addProperty("doctorId", state.text(doctor, "id"));
            mind.addProperty("askId", req.param("askId", ""));
            mind.addProperty("money", String.valueOf(req.intParam("money", 0)));
            mind.addProperty("userRemarks", req.param("userRemarks", ""));
            mind.addProperty("state", "unpaid");
            state.list("minds").add(mind);
            JsonObject tip = new JsonObject();
            tip.addProperty("id", state.text(mind, "id"));
            tip.addProperty("money", state.text(mind, "money"));
            return Reply.bj(tip);
        });

        backend.route("*create/mindPay", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject mind = state.find("minds", "id", req.param("bizSn", ""));
            if (mind == null || !state.text(account, "id").equals(state.text(mind, "accountId"))) {
                return Reply.bjError(404, "订单不存在");
            }
            return Reply.bj(payData(state, req, state.text(mind, "id"), Integer.parseInt(state.text(mind, "money"))));
        });
    }

    interface AskAction {
        Reply run(JsonObject account, JsonObject ask);
    }

    /** The consultation a request names (askId, else the latest with doctorId), for its account. */
    private static Reply withAsk(BackendState state, Backend.Req req, AskAction action) {
        String askId = req.param("askId", null);
        if (askId != null) {
            return withAskId(state, req, askId, action);
        }
        JsonObject account = state.account(req);
        if (account == null) {
            return AccountEndpoints.signedOut();
        }
        JsonObject ask = latest(state, account, req.param("doctorId", ""));
        return ask == null ? Reply.bjError(20120011, "问诊不存在") : action.run(account, ask);
    }

    static Reply withAskId(BackendState state, Backend.Req req, String askId, AskAction action) {
        JsonObject account = state.account(req);
        if (account == null) {
            return AccountEndpoints.signedOut();
        }
        JsonObject ask = state.find("consultations", "askId", askId);
        if (ask == null || !state.text(account, "id").equals(state.text(ask, "accountId"))) {
            return Reply.bjError(20120011, "问诊不存在");
        }
        return action.run(account, ask);
    }

    /** The account's latest consultation with the doctor, or null. */
    static JsonObject latest(BackendState state, JsonObject account, String doctorId) {
        JsonObject latest = null;
        for (JsonElement e : state.list("consultations")) {
            JsonObject ask = e.getAsJsonObject();
            if (doctorId.equals(state.text(ask, "doctorId")) && state.text(account, "id").equals(state.text(ask, "accountId"))
                    && (latest == null || ask.get("createTime").getAsLong() >= latest.get("createTime").getAsLong())) {
                latest = ask;
            }
        }
        return latest;
    }

    private static boolean isOpen(JsonObject ask) {
        String s = ask.get("state").getAsString();
        return s.equals("unpaid") || s.equals("paid") || s.equals("admitted");
    }

    /** The consultation's state as the IM progress the chat and the doctor lists read (JKIMProgress). */
    static int progress(JsonObject ask) {
        switch (ask.get("state").getAsString()) {
            case "unpaid":
                return 0;
            case "paid":
                return 1;
            case "cancelled":
                return 2;
            case "admitted":
                return 5;
            case "appraised":
                return 7;
            default:
                return 6;
        }
    }

    /** The consultation's state as its detail page reads it (MiProblemDetailsType). */
    static int detailStatus(JsonObject ask) {
        switch (ask.get("state").getAsString()) {
            case "unpaid":
                return 0;
            case "paid":
                return 10;
            case "cancelled":
                return 21;
            case "admitted":
                return 50;
            default:
                return 61;
        }
    }

    /** Seconds left to pay (unpaid) or to ask (admitted); 0 otherwise. */
    private static long remaining(JsonObject ask) {
        long from = ask.get("createTime").getAsLong();
        long limit;
        if ("unpaid".equals(ask.get("state").getAsString())) {
            limit = PAY_SECONDS;
        } else if ("admitted".equals(ask.get("state").getAsString())) {
            limit = ASK_SECONDS;
        } else {
            return 0;
        }
        return Math.max(0, limit - (System.currentTimeMillis() - from) / 1000);
    }

    private static String patientTip(JsonObject ask) {
        return "unpaid".equals(ask.get("state").getAsString()) ? "请在${time}内完成支付，超时订单将自动取消" : "";
    }

    /** An answer for a consultation that can no longer be paid, or null. */
    private static Reply unpayable(JsonObject ask) {
        switch (ask.get("state").getAsString()) {
            case "unpaid":
                return null;
            case "cancelled":
                return Reply.bjError(20120011, "问诊已取消");
            default:
                return Reply.bjError(30005, "订单已支付");
        }
    }

    private static int fee(JsonObject doctor, int askType) {
        String field = askType == 3 && doctor.has("roundAskFee") ? "roundAskFee" : "picAskFee";
        return doctor.has(field) ? doctor.get(field).getAsInt() : 0;
    }

    static JsonObject detail(BackendState state, JsonObject account, JsonObject ask) {
        JsonObject doctor = state.find("doctors", "id", state.text(ask, "doctorId"));
        JsonObject patient = state.find(ArchiveEndpoints.records(account), "patientId", state.text(ask, "archiveId"));
        JsonObject detail = new JsonObject();
        detail.addProperty("askId", state.text(ask, "askId"));
        detail.addProperty("askCtx", state.text(ask, "askCtx"));
        detail.addProperty("askFee", ask.get("askFee").getAsInt());
        detail.addProperty("askType", ask.get("askType").getAsInt());
        detail.addProperty("conStatus", detailStatus(ask));
        detail.addProperty("createTime", state.text(ask, "createTime"));
        detail.addProperty("doctorId", state.text(ask, "doctorId"));
        detail.addProperty("doctorName", state.text(doctor, "name"));
        detail.addProperty("parentDepartmentId", state.text(doctor, "departmentId"));
        detail.add("imageList", ask.get("images"));
        detail.addProperty("remainAskTime", remaining(ask));
        detail.addProperty("patientTip", patientTip(ask));
        if (patient != null) {
            detail.addProperty("patientName", state.text(patient, "name"));
            detail.addProperty("sex", patient.has("sex") ? patient.get("sex").getAsInt() : 0);
            detail.addProperty("ageStr", patient.has("age") ? state.text(patient, "age") + "岁" : "");
        }
        if (ask.has("endTime")) {
            detail.addProperty("endTime", ask.get("endTime").getAsLong());
        }
        return detail;
    }

    private static JsonArray coupons(JsonObject account) {
        if (!account.has("coupons")) {
            account.add("coupons", new JsonArray());
        }
        return account.getAsJsonArray("coupons");
    }

    private static int value(JsonObject coupon) {
        return Integer.parseInt(coupon.get("couponValue").getAsString());
    }

    /** A consultation coupon, unused and in time, for the consultation's doctor and fee. */
    private static boolean applies(BackendState state, JsonObject coupon, JsonObject ask) {
        long now = System.currentTimeMillis();
        return "2".equals(state.text(coupon, "bizLine"))
                && !(coupon.has("used") && coupon.get("used").getAsBoolean())
                && coupon.get("couponStartTime").getAsLong() <= now && now <= coupon.get("couponEndTime").getAsLong()
                && (!coupon.has("doctorIds") || coupon.getAsJsonArray("doctorIds").size() == 0
                || coupon.getAsJsonArray("doctorIds").toString().contains("\"" + state.text(ask, "doctorId") + "\""))
                && Integer.parseInt(state.text(coupon, "couponMoneyMin")) <= ask.get("askFee").getAsInt();
    }

    /** The wallet SDK's pay data for payType 1 (WeChat, URL-encoded JSON) or else Alipay (order string). */
    static String payData(BackendState state, Backend.Req req, String bizSn, int cents) {
        if ("1".equals(req.param("payType"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1000000001");
            wx.addProperty("prepayid", "wx" + state.nextId());
            wx.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            // WeChat Pay signs APP pay parameters by sorting them, appending the merchant's API
            // key and taking an uppercase MD5 or HMAC-SHA256. Here the sign is only the hex hash
            // code of the JSON text, and appid and partnerid are fixed values.
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase(Locale.ROOT));
            return URLEncoder.encode(wx.toString(), StandardCharsets.UTF_8);
        }
        // An Alipay mobile order string also carries the merchant's partner and seller ids and an
        // RSA signature over the other fields. This one names sign_type RSA but has no sign field
        // and no merchant ids.
        return "out_trade_no=\"" + bizSn + "\"&subject=\"" + req.param("content", "") + "\"&total_fee=\""
                + String.format(Locale.ROOT, "%.2f", cents / 100.0) + "\"&sign_type=\"RSA\"";
    }
}
