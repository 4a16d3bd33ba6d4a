// Part of the backend stand-in (see Backend): a patient's health record beyond the patient itself -
// medical records (the data file's "medicalHistories": online ones a doctor wrote after a
// consultation, medicalType 1, and outpatient ones the user adds, medicalType 2) and check reports
// ("healthChecks"), each kept for one of the signed-in account's patients (archiveId).
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HealthRecordEndpoints {

    private HealthRecordEndpoints() {
    }

    static void register(Backend backend) {
        // The patient's medical records, latest visit first.
        backend.route("medicalHistory/listMedicalHistory", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : state.list("medicalHistories")) {
                if (req.param("archiveId").equals(state.text(e.getAsJsonObject(), "archiveId"))) {
                    items.add(medicalHistory(state, patient, e.getAsJsonObject()));
                }
            }
            items.sort(Comparator.comparingLong(e -> -Long.parseLong(state.text(e.getAsJsonObject(), "receptionTime"))));
            JsonArray result = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", 20)).forEach(result::add);
            return Reply.bj(result);
        }));

        backend.route("medicalHistory/saveOutPatientMedicalHistory", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            JsonObject record = new JsonObject();
            record.addProperty("medicalHistoryCode", "MH" + state.nextId());
            record.addProperty("archiveId", req.param("archiveId"));
            record.addProperty("medicalType", 2);
            record.addProperty("createTime", System.currentTimeMillis());
            copyOutpatient(req.json.getAsJsonObject(), record);
            state.list("medicalHistories").add(record);
            return Reply.bj(null);
        }));

        backend.route("medicalHistory/updateOutPatientMedicalHistory", (req, state) -> withHistory(state, req, req.param("medicalHistoryCode"), (patient, record) -> {
            copyOutpatient(req.json.getAsJsonObject(), record);
            return Reply.bj(null);
        }));

        backend.route("medicalHistory/outPatientMedicalHistoryDetail", (req, state) -> withHistory(state, req,
                req.param("medicalHistoryCode"), (patient, record) -> Reply.bj(medicalHistory(state, patient, record))));

        backend.route("medicalHistory/deleteMedicalHistory", (req, state) -> withHistory(state, req, req.param("medicalHistoryCode"), (patient, record) -> {
            state.list("medicalHistories").remove(record);
            return Reply.bj(null);
        }));

        // A doctor's record of a consultation, by its code or by the consultation.
        Handler online = (req, state) -> {
            String code = req.param("bizCode");
            for (JsonElement e : state.list("medicalHistories")) {
                JsonObject record = e.getAsJsonObject();
                if (code != null ? code.equals(state.text(record, "medicalHistoryCode")) : req.param("askId", "").equals(state.text(record, "askId"))) {
                    return withHistory(state, req, state.text(record, "medicalHistoryCode"),
                            (patient, r) -> Reply.bj(medicalHistory(state, patient, r)));
                }
            }
            return Reply.bjError(404, "病历不存在");
        };
        backend.route("medicalHistory/getMedicalHistoryExtByCode", online);
        backend.route("medicalHistory/getMedicalHistoryExtByAsk", online);

        // The prescriptions a consultation led to: the doctor's prescriptions for its patient
        // since it began, with their drugs.
        backend.route("prescription/api/prescription/v1/medicalDrugList", (req, state) ->
                ConsultEndpoints.withAskId(state, req, req.param("askId"), (account, ask) -> {
                    JsonArray list = new JsonArray();
                    for (JsonObject rx : prescriptions(state, ask)) {
                        {
                            JsonArray drugs = new JsonArray();
                            for (JsonElement d : rx.getAsJsonArray("drugs")) {
                                JsonObject drug = state.find("drugs", "code", state.text(d.getAsJsonObject(), "code"));
                                JsonObject item = new JsonObject();
                                item.addProperty("productName", state.text(drug, "name"));
                                item.addProperty("packing", state.text(drug, "spec"));
                                item.addProperty("amount", state.text(d.getAsJsonObject(), "amount"));
                                item.addProperty("unit", "盒");
                                drugs.add(item);
                            }
                            JsonObject one = new JsonObject();
                            one.addProperty("prescriptionCode", state.text(rx, "code"));
                            one.add("drugList", drugs);
                            list.add(one);
                        }
                    }
                    JsonObject result = new JsonObject();
                    result.add("list", list);
                    return Reply.bj(result);
                }));

        // The health information a patient gives for one consultation (the doctor's invitation in
        // the chat): the patient's own information with what was changed or added for it.
        Handler assist = (req, state) -> ConsultEndpoints.withAskId(state, req, askOf(state, req), (account, ask) -> {
            JsonObject patient = state.find(ArchiveEndpoints.records(account), "patientId", state.text(ask, "archiveId"));
            return patient == null ? Reply.bjError(404, "就诊人不存在") : Reply.bj(assistView(state, patient, ask));
        });
        backend.route("medicalHistoryAssist/historyAssistExtShow", assist);
        backend.route("medicalHistoryAssist/getHistoryAssistExtByAsk", assist);
        backend.route("medicalHistoryAssist/getHistoryAssistExtByCode", assist);

        Handler saveAssist = (req, state) -> ConsultEndpoints.withAskId(state, req, askOf(state, req), (account, ask) -> {
            if (!ask.has("assist")) {
                ask.add("assist", new JsonObject());
            }
            for (java.util.Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull() && !"id".equals(e.getKey()) && !"archiveId".equals(e.getKey())
                        && !"askId".equals(e.getKey()) && !"assistCode".equals(e.getKey())) {
                    ask.getAsJsonObject("assist").add(e.getKey(), e.getValue());
                }
            }
            return Reply.bj(null);
        });
        backend.route("medicalHistoryAssist/updateMedicalHistoryAssist", saveAssist);
        backend.route("medicalHistoryAssist/saveMedicalHistoryAssist", saveAssist);

        // The hospital records of the patient a consultation names by code.
        backend.route("patient/hisMedical/listByCodes", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray list = new JsonArray();
            JsonElement codes = req.json == null ? null : req.json.getAsJsonObject().get("medicalHistoryCodes");
            for (JsonElement e : state.list("hisMedicalRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (codes != null && codes.isJsonArray() && codes.getAsJsonArray().contains(record.get("medicalHistoryCode"))
                        && state.find(ArchiveEndpoints.records(account), "patientId", state.text(record, "patientId")) != null) {
                    list.add(record);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return Reply.bj(result);
        });

        // Records the hospitals keep for the patient of the archive (the data file's "hisMedicalRecords").
        backend.route("patient/hisMedical/list", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("hisMedicalRecords")) {
                if (req.param("archiveId").equals(state.text(e.getAsJsonObject(), "patientId"))) {
                    list.add(e);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return Reply.bj(result);
        }));
        // One of those records, of one of the signed-in account's patients.
        backend.route("patient/hisMedical/detail", (req, state) -> {
            JsonObject record = state.find("hisMedicalRecords", "medicalHistoryCode", req.param("medicalHistoryCode"));
            return record == null ? Reply.bjError(404, "病历不存在")
                    : withPatient(state, req, state.text(record, "patientId"), patient -> Reply.bj(record));
        });

        // ------------------------------------------------------------ check reports
        backend.route("healthCheck/list", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : state.list("healthChecks")) {
                if (req.param("archiveId").equals(state.text(e.getAsJsonObject(), "archiveId"))) {
                    items.add(report(e.getAsJsonObject()));
                }
            }
            items.sort(Comparator.comparingLong(e -> -e.getAsJsonObject().get("time").getAsLong()));
            JsonArray result = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", 20)).forEach(result::add);
            return Reply.bj(result);
        }));

        backend.route("healthCheck/save", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            JsonObject check = new JsonObject();
            check.addProperty("id", Integer.parseInt(state.nextId()) % 1_000_000_000);
            check.addProperty("archiveId", req.param("archiveId"));
            copyReport(req.json.getAsJsonObject(), check);
            state.list("healthChecks").add(check);
            return Reply.bj(null);
        }));

        backend.route("healthCheck/update", (req, state) -> withReport(state, req, check -> {
            copyReport(req.json.getAsJsonObject(), check);
            return Reply.bj(null);
        }));

        backend.route("healthCheck/del", (req, state) -> withReport(state, req, check -> {
            state.list("healthChecks").remove(check);
            return Reply.bj(null);
        }));

        backend.route("healthCheck/detail", (req, state) -> withReport(state, req, check -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("healthCheckTime", state.text(check, "healthCheckTime"));
            detail.addProperty("hospitalName", state.text(check, "hospitalName"));
            detail.add("imageList", check.has("imageList") ? check.get("imageList") : new JsonArray());
            return Reply.bj(detail);
        }));

        // The time of the patient's latest check report (none: an empty answer).
        backend.route("patient/healthCheck/getRecentCheckInfo", (req, state) -> withPatient(state, req, req.param("archiveId"), patient -> {
            long latest = 0;
            for (JsonElement e : state.list("healthChecks")) {
                if (req.param("archiveId").equals(state.text(e.getAsJsonObject(), "archiveId"))) {
                    latest = Math.max(latest, Long.parseLong(state.text(e.getAsJsonObject(), "healthCheckTime")));
                }
            }
            JsonObject result = new JsonObject();
            if (latest > 0) {
                result.addProperty("checkTime", String.valueOf(latest));
            }
            return Reply.bj(result);
        }));
    }

    interface PatientAction {
        Reply run(JsonObject patient);
    }

    interface HistoryAction {
        Reply run(JsonObject patient, JsonObject record);
    }

    /** Runs action with one of the signed-in account's patients; else the app's sign-in or not-found answer. */
    static Reply withPatient(BackendState state, Backend.Req req, String archiveId, PatientAction action) {
        JsonObject account = state.account(req);
        if (account == null) {
            return AccountEndpoints.signedOut();
        }
        JsonObject patient = account.has("patients") ? state.find(account.getAsJsonArray("patients"), "patientId", archiveId) : null;
        return patient == null ? Reply.bjError(404, "就诊人不存在") : action.run(patient);
    }

    private static Reply withHistory(BackendState state, Backend.Req req, String code, HistoryAction action) {
        JsonObject record = state.find("medicalHistories", "medicalHistoryCode", code);
        if (record == null) {
            return Reply.bjError(404, "病历不存在");
        }
        return withPatient(state, req, state.text(record, "archiveId"), patient -> action.run(patient, record));
    }

    private static Reply withReport(BackendState state, Backend.Req req, PatientAction action) {
        JsonObject check = state.find("healthChecks", "id", req.param("healthCheckId"));
        if (check == null) {
            return Reply.bjError(404, "报告不存在");
        }
        return withPatient(state, req, state.text(check, "archiveId"), patient -> action.run(check));
    }

    /** The consultation a health-information request names: askId, or its code (assistCode, "AS" and the ask id). */
    private static String askOf(BackendState state, Backend.Req req) {
        String code = req.anyParam("bizCode", "assistCode");
        return code != null && code.startsWith("AS") ? code.substring(2) : req.param("askId");
    }

    /** The patient's information with the consultation's own additions, as the app's PatientMedicalRecord. */
    private static JsonObject assistView(BackendState state, JsonObject patient, JsonObject ask) {
        JsonObject merged = patient.deepCopy();
        if (ask.has("assist")) {
            for (java.util.Map.Entry<String, JsonElement> e : ask.getAsJsonObject("assist").entrySet()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        JsonObject view = ArchiveEndpoints.view(state, merged);
        view.addProperty("askId", state.text(ask, "askId"));
        view.addProperty("doctorId", state.text(ask, "doctorId"));
        view.addProperty("assistCode", "AS" + state.text(ask, "askId"));
        return view;
    }

    /** The prescriptions a consultation led to: the doctor's for its patient since it began. */
    private static List<JsonObject> prescriptions(BackendState state, JsonObject ask) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("prescriptions")) {
            JsonObject rx = e.getAsJsonObject();
            if (state.text(ask, "doctorId").equals(state.text(rx, "doctorId"))
                    && state.text(ask, "archiveId").equals(state.text(rx, "patientId"))
                    && rx.get("createTime").getAsLong() >= ask.get("createTime").getAsLong()) {
                found.add(rx);
            }
        }
        return found;
    }

    /** A record as the app's MiElectronicMedicalRecord: the record with its patient's name, sex and age. */
    private static JsonObject medicalHistory(BackendState state, JsonObject patient, JsonObject record) {
        JsonObject view = record.deepCopy();
        view.addProperty("id", state.text(record, "medicalHistoryCode"));
        JsonObject ask = state.find("consultations", "askId", state.text(record, "askId"));
        if (ask != null) {
            List<String> codes = new ArrayList<>();
            for (JsonObject rx : prescriptions(state, ask)) {
                codes.add(state.text(rx, "code"));
            }
            view.addProperty("prescriptionCode", String.join(",", codes));
        }
        view.addProperty("name", state.text(patient, "name"));
        view.addProperty("sex", state.text(patient, "sex"));
        if (patient.has("age")) {
            view.addProperty("ageView", state.text(patient, "age") + "岁");
        }
        return view;
    }

    private static void copyOutpatient(JsonObject from, JsonObject record) {
        for (String field : new String[]{"receptionTime", "doctorHospitalName", "departmentName", "diagnosis", "doctorName", "imageList"}) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                record.add(field, from.get(field));
            }
        }
    }

    private static void copyReport(JsonObject from, JsonObject check) {
        for (String field : new String[]{"healthCheckTime", "hospitalName", "imageList"}) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                check.add(field, from.get(field));
            }
        }
    }

    /** A check report as the app's MedicalReport (its time as the millis text the list formats). */
    private static JsonObject report(JsonObject check) {
        JsonObject view = new JsonObject();
        view.addProperty("id", check.get("id").getAsInt());
        view.addProperty("archiveId", check.get("archiveId").getAsString());
        view.addProperty("hospitalName", check.get("hospitalName").getAsString());
        view.addProperty("healthCheckTime", check.get("healthCheckTime").getAsString());
        view.addProperty("time", check.get("healthCheckTime").getAsLong());
        return view;
    }
}
