// Part of the backend stand-in (see Backend): buying prescribed drugs - the coupon reckoning of a
// prescription, the check that its patient is identified (an ID card on the patient record) and
// the identification itself, and orders of a prescription's drugs: the mall's order preview and
// placing (MallEndpoints) given the prescription's drugs, the placed order kept on the
// prescription so that it is found by the prescription's code; renewals: whether one may be
// applied for, the application (kept on its prescription) and the list of applications, and the
// prescriptions of a visit to renew from; a doctor's code scanned by the patient, the medication
// advice it carries (doctorCodes, advicePacks of the data file) and the application for a
// prescription from one piece of advice (kept on it); the medical-insurance card (visa) bound to a
// patient; ordering the examinations a doctor requested (checkLists of the data file), the order a
// mall check order (ordersType 102) of the requisition's items.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

final class PrescriptionEndpoints {

    private PrescriptionEndpoints() {
    }

    static void register(Backend backend) {
        // No coupon applies to a prescription: the reckoning is its drugs' price.
        backend.route("promotion/couponUser/calculateCoupon", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("prescriptionId"));
            if (prescription == null) {
                return Reply.bjError(404, "处方不存在");
            }
            String cents = state.text(DoctorEndpoints.prescription(state, state.account(req), prescription), "price");
            JsonObject result = new JsonObject();
            result.addProperty("couponEntrance", false);
            result.addProperty("totalProductPrice", cents);
            return Reply.bj(result);
        });

        // A prescription is bought for an identified patient: 2051000018 asks for the ID card first.
        backend.route("*prescription/checkPreByCode", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.anyParam("prescriptionCode", "code"));
            if (prescription == null) {
                return Reply.bjError(404, "处方不存在");
            }
            JsonObject patient = patient(state, state.account(req), prescription);
            return patient == null || state.text(patient, "idCard") == null
                    ? Reply.bjError(2051000018, "请完善就诊人身份信息") : Reply.bj(null);
        });

        // The patient's ID card and real name, given for a prescription.
        backend.route("prescription/api/idCard/addCrestorIdCard", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("prescriptionCode"));
            String idCard = req.param("idCard", "");
            if (prescription == null) {
                return Reply.bjError(404, "处方不存在");
            }
            if (idCard.length() != 18) {
                return Reply.bjError(2051000030, "身份证号格式不正确");
            }
            JsonObject patient = patient(state, state.account(req), prescription);
            patient.addProperty("idCard", idCard);
            patient.addProperty("name", req.param("realName", state.text(patient, "name")));
            return Reply.bj(null);
        });
        backend.route("*prescription/updatePrescriptionInfo", (req, state) ->
                ownPrescription(state, req, req.param("id")) == null ? Reply.bjError(404, "处方不存在") : Reply.bj(null));
        // The order placed for a prescription (its code), as the app's OrderStatusBean.
        backend.route("order/api/orderInfo/getOrderByPreCode", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("preCode"));
            JsonObject order = prescription == null ? null
                    : state.find(state.account(req).getAsJsonArray("orders"), "orderCode", state.text(prescription, "orderCode"));
            if (order == null) {
                return Reply.bjError(20040404, "订单不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("ordersCode", state.text(order, "orderCode"));
            result.addProperty("orderStatus", order.get("status").getAsInt());
            result.addProperty("orderType", "1");
            return Reply.bj(result);
        });

        // A renewal may be applied for once per prescription (2043005 while one is pending).
        backend.route("prescription/api/prescription/apply/checkApplyStandardCondition", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("sourceCode"));
            if (prescription == null) {
                return Reply.bjError(404, "处方不存在");
            }
            return prescription.has("renewal") ? Reply.bjError(2043005, "该处方的续方申请正在审核中") : Reply.bj(null);
        });
        // Whether a doctor receives now: not while resting (receptionTimes of the data file).
        backend.route("core/api/receptionManage/v2/getReceptionStatus", (req, state) -> {
            JsonObject reception = state.find("receptionTimes", "doctorId", req.param("doctorId"));
            return Reply.bj(reception == null || !reception.get("resting").getAsBoolean());
        });
        // A renewal application (ApplyContinueDeliver), kept on the prescription it renews.
        backend.route("prescription/api/prescription/apply", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("sourceCode"));
            if (prescription == null) {
                return Reply.bjError(404, "处方不存在");
            }
            if (prescription.has("renewal")) {
                return Reply.bjError(2043005, "该处方的续方申请正在审核中");
            }
            JsonObject renewal = new JsonObject();
            renewal.addProperty("applyCode", "AP" + state.nextId());
            renewal.addProperty("applyTime", System.currentTimeMillis());
            renewal.addProperty("memo", req.param("memo", ""));
            renewal.add("drugList", req.json.getAsJsonObject().get("drugList"));
            prescription.add("renewal", renewal);
            return Reply.bj(null);
        });
        // The signed-in account's renewal applications, newest first, pending review (status 0).
        backend.route("prescription/api/prescription/apply/list", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            java.util.List<JsonElement> list = new java.util.ArrayList<>();
            for (JsonElement e : state.list("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (state.text(account, "id").equals(state.text(p, "accountId")) && p.has("renewal")) {
                    list.add(application(state, account, p));
                }
            }
            list.sort(java.util.Comparator.comparingLong(a -> -a.getAsJsonObject().get("applyTime").getAsLong()));
            return Reply.bj(BackendState.dividePage(list, req.intParam("page", 1), req.intParam("limit", 10)));
        });
        backend.route("prescription/api/prescription/apply/info", (req, state) -> {
            JsonObject account = state.account(req);
            for (JsonElement e : state.list("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (account != null && p.has("renewal") && state.text(account, "id").equals(state.text(p, "accountId"))
                        && state.text(p.getAsJsonObject("renewal"), "applyCode").equals(req.param("applyCode"))) {
                    return Reply.bj(application(state, account, p));
                }
            }
            return Reply.bjError(404, "申请不存在");
        });
        // The prescriptions of a visit to renew from: the account's prescriptions by that doctor.
        backend.route("patient/api/medical/allPresc", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (state.text(account, "id").equals(state.text(p, "accountId")) && state.text(p, "doctorId").equals(req.param("doctorId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("prescriptionCode", state.text(p, "code"));
                    item.addProperty("diagnosis", state.text(p, "diagnosis"));
                    item.addProperty("prescriptionClass", p.has("herbs") ? "2" : "1");
                    list.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("prescriptionList", list);
            return Reply.bj(result);
        });

        // A scanned doctor's code: the doctor and the batch of advice it carries (when it carries one).
        backend.route("prescription/rx/appScanWeixinQrcode", (req, state) -> {
            JsonObject code = state.find("doctorCodes", "qrcode", req.param("qrcodeStr"));
            if (code == null) {
                return Reply.bjError(20500001, "二维码已失效，请联系医生");
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("doctorId", state.text(code, "doctorId"));
            pack.addProperty("isPushPrescription", code.has("batchCode") ? "1" : "0");
            JsonObject data = new JsonObject();
            data.addProperty("batchCode", state.text(code, "batchCode"));
            pack.add("prescriptionData", data);
            return Reply.bj(pack);
        });
        // A batch's advice packs (unfolded when there is one), and one pack of it.
        backend.route("prescription/api/template/snapshot/batchPackRecord", (req, state) -> {
            JsonArray packs = new JsonArray();
            for (JsonElement e : state.list("advicePacks")) {
                if (state.text(e.getAsJsonObject(), "batchCode").equals(req.param("batchCode"))) {
                    packs.add(advicePack(state, e.getAsJsonObject()));
                }
            }
            for (JsonElement pack : packs) {
                pack.getAsJsonObject().addProperty("unfold", packs.size() > 1 ? "0" : "1");
            }
            return Reply.bj(packs);
        });
        backend.route("prescription/api/template/snapshot/packRecord", (req, state) -> {
            for (JsonElement e : state.list("advicePacks")) {
                JsonObject pack = e.getAsJsonObject();
                if (state.text(pack, "batchCode").equals(req.param("batchCode")) && state.text(pack, "packId").equals(req.param("packId"))) {
                    JsonObject result = advicePack(state, pack);
                    result.addProperty("unfold", "1");
                    return Reply.bj(result);
                }
            }
            return Reply.bjError(404, "用药建议不存在");
        });
        // One piece of advice as a prescription to apply for (status 2 once applied for).
        backend.route("*prescription/api/template/snapshot/patientDetail", (req, state) -> {
            JsonObject[] found = snapshot(state, req.param("snapshotCode"));
            if (found == null) {
                return Reply.bjError(404, "用药建议不存在");
            }
            JsonObject doctor = state.find("doctors", "id", state.text(found[0], "doctorId"));
            JsonObject result = new JsonObject();
            result.addProperty("snapshotCode", state.text(found[1], "snapshotCode"));
            result.addProperty("snapshotStatus", found[1].has("application") ? 2 : 1);
            result.addProperty("doctorId", state.text(doctor, "id"));
            result.addProperty("doctorName", state.text(doctor, "name"));
            result.addProperty("headImg", state.text(doctor, "headImg"));
            result.addProperty("diagnosis", state.text(found[1], "diagnosis"));
            // The doctor's diagnoses to choose from (the one diagnosis when the advice gives no list),
            // and whether the patient may change the drugs' amounts (within their minAmount..maxAmount).
            JsonArray diagnoses = new JsonArray();
            diagnoses.add(state.text(found[1], "diagnosis"));
            result.add("diagnosisList", found[1].has("diagnosisList") ? found[1].get("diagnosisList") : diagnoses);
            result.addProperty("drugAmountEditable", found[1].has("drugAmountEditable") ? found[1].get("drugAmountEditable").getAsInt() : 0);
            result.addProperty("customerId", state.account(req) == null ? null : state.text(state.account(req), "id"));
            result.addProperty("prescriptionType", 2);
            result.add("drugList", adviceDrugs(state, found[1]));
            return Reply.bj(result);
        });
        // The application for a prescription from a piece of advice (ApplyForPrescription), for a patient.
        backend.route("*prescription/api/template/snapshot/applyForPrescription", (req, state) -> {
            JsonObject[] found = snapshot(state, req.param("snapshotCode"));
            if (found == null) {
                return Reply.bjError(404, "用药建议不存在");
            }
            if (found[1].has("application")) {
                return Reply.bjError(2043006, "已申请，请等待医生开方");
            }
            JsonObject application = new JsonObject();
            application.addProperty("archiveId", req.param("archiveId"));
            application.addProperty("customerName", req.param("customerName"));
            application.addProperty("applyRemark", req.param("applyRemark", ""));
            application.addProperty("applyTime", System.currentTimeMillis());
            found[1].add("application", application);
            return Reply.bj(null);
        });

        // The signed-in account's patient whose insurance card (visa) is bound, or none.
        backend.route("visa/isOpenVisaForXJ", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            for (JsonElement e : account.getAsJsonArray("patients")) {
                JsonObject patient = e.getAsJsonObject();
                if (patient.has("visa")) {
                    JsonObject record = new JsonObject();
                    record.addProperty("id", state.text(patient, "patientId"));
                    record.addProperty("name", state.text(patient, "name"));
                    record.addProperty("idCard", state.text(patient, "idCard"));
                    record.addProperty("sex", state.text(patient, "sex"));
                    return Reply.bj(record);
                }
            }
            return Reply.bj(null);
        });
        // The card service's page for a person (the stand-in's own address, signed with the person).
        backend.route("visa/getSignUrl", (req, state) -> state.account(req) == null ? Reply.bjError(10001, "请先登录")
                : Reply.bj("https://essc." + state.domain() + "/sign?aac002=" + req.param("aac002", "")));
        // Binds the insurance card the card service issued (its sign number) to a patient.
        backend.route("visa/saveVisa", (req, state) -> {
            JsonObject account = state.account(req);
            JsonObject patient = account == null ? null
                    : state.find(account.getAsJsonArray("patients"), "patientId", req.param("archiveId"));
            if (patient == null) {
                return Reply.bjError(404, "就诊人不存在");
            }
            patient.addProperty("visa", req.param("visaCode"));
            return Reply.bj(null);
        });

        // A doctor's examination requisition to order: its items and sum (50002 once ordered).
        backend.route("order/checklist/initOrder", (req, state) -> {
            JsonObject check = ownCheckList(state, req);
            if (check == null) {
                return Reply.bjError(50001, "检查单不存在");
            }
            if (check.has("orderCode")) {
                return Reply.bjError(50002, "该检查单已下单，请查看订单");
            }
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            JsonArray products = new JsonArray();
            for (JsonElement e : check.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = new JsonObject();
                product.addProperty("productId", state.text(item, "productCode"));
                product.addProperty("productName", state.text(item, "name"));
                product.addProperty("ourPrice", state.text(item, "price"));
                product.addProperty("amount", state.text(item, "amount"));
                products.add(product);
                total = total.add(new java.math.BigDecimal(state.text(item, "price")).multiply(java.math.BigDecimal.valueOf(item.get("amount").getAsInt())));
            }
            JsonObject result = new JsonObject();
            result.addProperty("checkCode", state.text(check, "checkCode"));
            result.addProperty("totalOrderMoney", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            result.add("productList", products);
            return Reply.bj(result);
        });
        // Orders a requisition's examinations: a check order, unpaid, among the account's orders.
        backend.route("order/checklist/placeOrder", (req, state) -> {
            JsonObject check = ownCheckList(state, req);
            if (check == null) {
                return Reply.bjError(50001, "检查单不存在");
            }
            if (check.has("orderCode")) {
                return Reply.bjError(50002, "该检查单已下单，请查看订单");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderCode", "8" + state.nextId());
            order.addProperty("ordersType", 102);
            order.addProperty("checkCode", state.text(check, "checkCode"));
            order.addProperty("status", 0);
            order.addProperty("createTime", System.currentTimeMillis());
            order.addProperty("remark", req.param("orderNotes", ""));
            order.add("products", check.getAsJsonArray("items").deepCopy());
            state.account(req).getAsJsonArray("orders").add(order);
            check.addProperty("orderCode", state.text(order, "orderCode"));
            JsonObject placed = new JsonObject();
            placed.addProperty("ordersCode", state.text(order, "orderCode"));
            placed.addProperty("orderStatus", "0");
            placed.addProperty("orderTime", order.get("createTime").getAsLong());
            return Reply.bj(placed);
        });
        // A requisition and the order placed for it.
        backend.route("checklist/info/patient/detail", (req, state) -> {
            JsonObject check = ownCheckList(state, req);
            if (check == null) {
                return Reply.bjError(50001, "检查单不存在");
            }
            JsonObject patient = patient(state, state.account(req), check);
            JsonObject result = new JsonObject();
            result.addProperty("checkCode", state.text(check, "checkCode"));
            result.addProperty("orderCode", state.text(check, "orderCode"));
            result.addProperty("ageStr", state.text(patient, "age") + "岁");
            result.addProperty("checkStatus", check.has("orderCode") ? "1" : "0");
            return Reply.bj(result);
        });

        // Orders of a prescription: the mall's preview and placing, of the prescription's drugs.
        for (String path : new String[]{"order/v2/info/initOrder", "order/api/order/placeOrder"}) {
            Handler mall = backend.handler(path);
            backend.route(path, (req, state) -> {
                JsonObject prescription = ownPrescription(state, req, req.param("prescriptionId"));
                if (req.param("prescriptionId") == null || req.json == null || !req.json.isJsonObject()) {
                    return mall.handle(req, state);
                }
                if (prescription == null) {
                    return Reply.bjError(404, "处方不存在");
                }
                if (!"1".equals(state.text(prescription, "status"))) {
                    return Reply.bjError(2051000040, "处方已失效，无法购买");
                }
                JsonArray products = new JsonArray();
                for (JsonElement e : prescription.getAsJsonArray("drugs")) {
                    JsonObject product = new JsonObject();
                    product.addProperty("productCode", state.text(e.getAsJsonObject(), "code"));
                    product.addProperty("productNum", state.text(e.getAsJsonObject(), "amount"));
                    products.add(product);
                }
                req.json.getAsJsonObject().add("productNumList", products);
                Reply reply = mall.handle(req, state);
                if (path.endsWith("initOrder") && reply.status == 200) {
                    reply = prescriptionPreview(reply, state.text(prescription, "code"));
                }
                JsonArray orders = state.account(req).getAsJsonArray("orders");
                if (path.endsWith("placeOrder") && reply.status == 200 && orders != null && orders.size() > 0) {
                    JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
                    order.addProperty("prescriptionCode", state.text(prescription, "code"));
                    prescription.addProperty("orderCode", state.text(order, "orderCode"));
                }
                return reply;
            });
        }

        // Orders of an insurance prescription (its insurance business): previewed and placed as a
        // prescription's order above, the placed order named by the prescription's code; one order
        // per prescription (20040001 then tells the app to look it up), none once it is void.
        Handler initOrder = backend.handler("order/v2/info/initOrder");
        Handler placeOrder = backend.handler("order/api/order/placeOrder");
        backend.route("order/medIns/initOrder", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("prescriptionId"));
            if (prescription == null || !prescription.has("insurance")) {
                return Reply.bjError(404, "医保处方不存在");
            }
            return withPharmacy(state, prescription, initOrder.handle(req, state), null);
        });
        backend.route("order/medIns/placeOrder", (req, state) -> {
            JsonObject prescription = ownPrescription(state, req, req.param("prescriptionId"));
            if (prescription == null || !prescription.has("insurance")) {
                return Reply.bjError(404, "医保处方不存在");
            }
            if (state.text(prescription, "orderCode") != null) {
                return Reply.bjError(20040001, "该处方已下单");
            }
            if (!"1".equals(state.text(prescription, "status"))) {
                return Reply.bjError(20040002, "处方已作废");
            }
            Reply reply = placeOrder.handle(req, state);
            if (reply.status != 200 || state.text(prescription, "orderCode") == null) {
                return reply;
            }
            JsonObject order = state.find(state.account(req).getAsJsonArray("orders"), "orderCode", state.text(prescription, "orderCode"));
            order.addProperty("medInsType", req.param("medInsType"));
            order.addProperty("consignee", req.param("consigneeName"));
            order.addProperty("consigneePhone", req.param("consigneePhone"));
            JsonObject placed = new JsonObject();
            placed.addProperty("prescriptionCode", state.text(prescription, "code"));
            placed.addProperty("orderCode", state.text(order, "orderCode"));
            placed.addProperty("consigneeName", req.param("consigneeName"));
            placed.addProperty("consigneePhone", req.param("consigneePhone"));
            return withPharmacy(state, prescription, reply, placed);
        });
        // The insurance settlement reckoned before the card pays an insurance order: the order's
        // sum, all of it the patient's own (the stand-in has no insurance fund); the patient's card
        // must be bound.
        backend.route("*create/preSettleDzsbk", (req, state) -> {
            JsonObject account = state.account(req);
            JsonObject prescription = ownPrescription(state, req, req.param("prescriptionCode"));
            if (account == null || prescription == null || !req.param("orderCode", "").equals(state.text(prescription, "orderCode"))) {
                return Reply.bjError(20040404, "订单不存在");
            }
            JsonObject patient = patient(state, account, prescription);
            if (patient == null || !patient.has("visa")) {
                return Reply.bjError(2052000001, "就诊人未绑定医保电子凭证");
            }
            String cents = state.text(DoctorEndpoints.prescription(state, account, prescription), "price");
            String yuan = new java.math.BigDecimal(cents).movePointLeft(2).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            JsonObject result = new JsonObject();
            result.addProperty("orderCode", req.param("orderCode"));
            result.addProperty("ordersCode", req.param("orderCode"));
            result.addProperty("accountFundMoney", "0.00");
            result.addProperty("fundPaymentMoney", "0.00");
            result.addProperty("individualCashPayment", yuan);
            result.addProperty("personAccountBalance", "0.00");
            return Reply.bj(result);
        });
    }

    /**
     * The mall's order preview as a prescription order's: of the prescription (its code), with no
     * coupon (none applies to a prescription, as calculateCoupon answers).
     */
    private static Reply prescriptionPreview(Reply mall, String code) {
        JsonObject envelope = com.google.gson.JsonParser.parseString(
                new String(mall.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject bean = envelope.getAsJsonObject("data");
        if (bean == null) {
            return mall;
        }
        bean.addProperty("prescriptionCode", code);
        bean.add("couponList", new JsonArray());
        return Reply.status(200, envelope.toString());
    }

    /**
     * An insurance order's reply with the pharmacy its drugs are taken from (insurancePharmacies of
     * the data file, by the prescription's insurance business; none for delivered ones) and the
     * given fields added to its data.
     */
    private static Reply withPharmacy(BackendState state, JsonObject prescription, Reply reply, JsonObject fields) {
        JsonObject envelope = com.google.gson.JsonParser.parseString(
                new String(reply.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (!envelope.has("data") || !envelope.get("data").isJsonObject()) {
            return reply;
        }
        JsonObject data = envelope.getAsJsonObject("data");
        JsonObject pharmacy = state.find("insurancePharmacies", "insurance", state.text(prescription, "insurance"));
        if (pharmacy != null) {
            data.addProperty("pharmacyAddress", state.text(pharmacy, "address"));
            data.addProperty("businessHours", state.text(pharmacy, "businessHours"));
            data.addProperty("pharmacyTelephone", state.text(pharmacy, "telephone"));
            data.addProperty("promptInfo", state.text(pharmacy, "promptInfo"));
            if (data.has("totalProductMoney")) {
                // Taken at the pharmacy: nothing to deliver.
                data.addProperty("freight", "0");
                data.addProperty("totalOrderMoney", data.get("totalProductMoney").getAsString());
            }
        }
        if (fields != null) {
            fields.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        }
        return Reply.status(200, envelope.toString());
    }

    private static String cents(String yuan) {
        return new java.math.BigDecimal(yuan).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A prescription's renewal application, as the app's ListInfo (apply list) and MiApplyInfo. */
    private static JsonObject application(BackendState state, JsonObject account, JsonObject prescription) {
        JsonObject renewal = prescription.getAsJsonObject("renewal");
        // The renewal's drugs and amounts (its drugList: productId, amount), not the prescription's own.
        JsonObject renewed = prescription.deepCopy();
        if (prescription.has("drugs") && renewal.has("drugList") && renewal.get("drugList").isJsonArray()) {
            JsonArray drugs = new JsonArray();
            for (JsonElement e : renewal.getAsJsonArray("drugList")) {
                JsonObject drug = state.find(prescription.getAsJsonArray("drugs"), "code", state.text(e.getAsJsonObject(), "productId"));
                if (drug != null) {
                    drug = drug.deepCopy();
                    drug.addProperty("amount", e.getAsJsonObject().get("amount").getAsInt());
                    drugs.add(drug);
                }
            }
            renewed.add("drugs", drugs);
        }
        JsonObject result = DoctorEndpoints.prescription(state, account, renewed);
        result.addProperty("applyCode", state.text(renewal, "applyCode"));
        result.addProperty("applyTime", renewal.get("applyTime").getAsLong());
        result.addProperty("sourceCode", state.text(prescription, "code"));
        result.addProperty("memo", state.text(renewal, "memo"));
        result.addProperty("status", "0");
        result.addProperty("oldPrescriptionStatus", state.text(prescription, "status"));
        return result;
    }

    /** An advice pack as the app's MutUseMedicinalBean: its pieces of advice as snapshots of the scanning doctor. */
    private static JsonObject advicePack(BackendState state, JsonObject pack) {
        JsonObject code = null;
        for (JsonElement e : state.list("doctorCodes")) {
            code = state.text(pack, "batchCode").equals(state.text(e.getAsJsonObject(), "batchCode")) ? e.getAsJsonObject() : code;
        }
        JsonObject doctor = state.find("doctors", "id", state.text(code, "doctorId"));
        JsonObject result = new JsonObject();
        result.addProperty("packId", state.text(pack, "packId"));
        result.addProperty("packName", state.text(pack, "packName"));
        result.addProperty("batchCode", state.text(pack, "batchCode"));
        JsonArray snapshots = new JsonArray();
        for (JsonElement e : pack.getAsJsonArray("snapshots")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", state.text(e.getAsJsonObject(), "snapshotCode"));
            item.addProperty("snapshotCode", state.text(e.getAsJsonObject(), "snapshotCode"));
            item.addProperty("diagnosis", state.text(e.getAsJsonObject(), "diagnosis"));
            item.addProperty("doctorId", state.text(doctor, "id"));
            item.addProperty("doctorName", state.text(doctor, "name"));
            item.addProperty("applyFlag", "1");
            item.add("drugList", adviceDrugs(state, e.getAsJsonObject()));
            snapshots.add(item);
        }
        result.add("snapshotList", snapshots);
        return result;
    }

    private static JsonArray adviceDrugs(BackendState state, JsonObject snapshot) {
        JsonArray drugs = new JsonArray();
        for (JsonElement e : snapshot.getAsJsonArray("drugs")) {
            JsonObject drug = state.find("drugs", "code", state.text(e.getAsJsonObject(), "code"));
            JsonObject item = new JsonObject();
            item.addProperty("productId", state.text(drug, "code"));
            item.addProperty("productName", state.text(drug, "name"));
            item.addProperty("packing", state.text(drug, "spec"));
            item.addProperty("ourPrice", cents(state.text(drug, "price")));
            // The stand-in's drugs have one price each, no tiers; the apply page's readers test this flag.
            item.addProperty("tieredPriceFlag", "0");
            item.addProperty("amount", state.text(e.getAsJsonObject(), "amount"));
            item.addProperty("dosage", state.text(e.getAsJsonObject(), "dosage"));
            item.addProperty("minAmount", state.text(e.getAsJsonObject(), "minAmount"));
            item.addProperty("maxAmount", state.text(e.getAsJsonObject(), "maxAmount"));
            drugs.add(item);
        }
        return drugs;
    }

    /** The doctor's code and the piece of advice of a snapshot code; null when none. */
    private static JsonObject[] snapshot(BackendState state, String snapshotCode) {
        for (JsonElement p : state.list("advicePacks")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("snapshots")) {
                if (state.text(e.getAsJsonObject(), "snapshotCode").equals(snapshotCode)) {
                    JsonObject code = null;
                    for (JsonElement c : state.list("doctorCodes")) {
                        code = state.text(p.getAsJsonObject(), "batchCode").equals(state.text(c.getAsJsonObject(), "batchCode")) ? c.getAsJsonObject() : code;
                    }
                    return new JsonObject[]{code, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The signed-in account's requisition of the request's checkCode; null when none. */
    private static JsonObject ownCheckList(BackendState state, Backend.Req req) {
        JsonObject account = state.account(req);
        JsonObject check = state.find("checkLists", "checkCode", req.param("checkCode"));
        return account == null || check == null || !state.text(account, "id").equals(state.text(check, "accountId")) ? null : check;
    }

    /** One of the signed-in account's prescriptions, by id or code; null when none. */
    static JsonObject ownPrescription(BackendState state, Backend.Req req, String idOrCode) {
        JsonObject account = state.account(req);
        for (JsonElement e : state.list("prescriptions")) {
            JsonObject p = e.getAsJsonObject();
            if (account != null && idOrCode != null && state.text(account, "id").equals(state.text(p, "accountId"))
                    && (idOrCode.equals(state.text(p, "id")) || idOrCode.equals(state.text(p, "code")))) {
                return p;
            }
        }
        return null;
    }

    /** The patient a prescription was written for, of the account's patients. */
    static JsonObject patient(BackendState state, JsonObject account, JsonObject prescription) {
        return state.find(account.getAsJsonArray("patients"), "patientId", state.text(prescription, "patientId"));
    }
}
