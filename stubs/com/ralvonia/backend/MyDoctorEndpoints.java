// Part of the backend stand-in (see Backend): the 我的医生 tab - the signed-in account's doctors
// (the account's "myDoctors" of the data file: doctor id and business source), adding and removing
// one, a doctor's card as the tab opens it, and whether the patient is bound to the doctor; and
// checking a patient in (报到) with a doctor.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

final class MyDoctorEndpoints {

    private MyDoctorEndpoints() {
    }

    static void register(Backend backend) {
        // The account's doctors as the app's MyDoctorInfo list, in the order they were added.
        backend.route("im/api/myDoctor/listDoctor", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray result = new JsonArray();
            for (JsonElement e : myDoctors(account)) {
                JsonObject doctor = state.find("doctors", "id", state.text(e.getAsJsonObject(), "doctorId"));
                if (doctor != null) {
                    JsonObject info = HomeEndpoints.recommendDoctor(state, doctor);
                    info.addProperty("doctorId", state.text(doctor, "id"));
                    info.addProperty("patientId", state.text(account, "id"));
                    info.addProperty("businessSource", e.getAsJsonObject().has("businessSource")
                            ? e.getAsJsonObject().get("businessSource").getAsInt() : 0);
                    result.add(info);
                }
            }
            return Reply.bj(result);
        });

        backend.route("im/api/myDoctor/saveDoctor", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            String doctorId = req.param("doctorId", "");
            if (state.find("doctors", "id", doctorId) == null) {
                return Reply.bjError(404, "医生不存在");
            }
            addMyDoctor(state, account, doctorId, req.intParam("businessSource", 0));
            return Reply.bj(null);
        });

        // Checking in with a doctor (报到): the account's patients split into those already
        // reported to the doctor and the others.
        backend.route("im/api/patient/archiveGroups", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray reported = new JsonArray();
            JsonArray unreported = new JsonArray();
            synchronized (account) {
                for (JsonElement e : ArchiveEndpoints.records(account)) {
                    JsonObject patient = e.getAsJsonObject();
                    boolean done = reports(account).contains(report(req.param("doctorId", ""), state.text(patient, "patientId")));
                    (done ? reported : unreported).add(ArchiveEndpoints.view(state, patient));
                }
            }
            JsonObject result = new JsonObject();
            result.add("reported", reported);
            result.add("unreported", unreported);
            return Reply.bj(result);
        });

        // The patient reports to the doctor, who becomes one of the account's doctors.
        backend.route("im/api/patient/reports2Doctor", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            String doctorId = req.param("doctorId", "");
            if (state.find("doctors", "id", doctorId) == null) {
                return Reply.bjError(404, "医生不存在");
            }
            synchronized (account) {
                if (state.find(ArchiveEndpoints.records(account), "patientId", req.param("archiveId")) == null) {
                    return Reply.bjError(404, "就诊人不存在");
                }
                JsonObject report = report(doctorId, req.param("archiveId"));
                if (!reports(account).contains(report)) {
                    reports(account).add(report);
                }
            }
            addMyDoctor(state, account, doctorId, 0);
            return Reply.bj(null);
        });

        backend.route("im/api/myDoctor/removeDoctor", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject entry = state.find(myDoctors(account), "doctorId", req.param("doctorId", ""));
                if (entry != null) {
                    myDoctors(account).remove(entry);
                }
            }
            return Reply.bj(null);
        });

        // A doctor's card: the DoctorInfo of the search, with whether the account has the doctor.
        Handler detail = (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId", ""));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            JsonObject info = DoctorEndpoints.doctorInfo(state, doctor);
            info.addProperty("patientIsBindDoctor", isMine(state, req, doctor));
            return Reply.bj(info);
        };
        backend.route("user/doctor/jkDoctor/detail", detail);
        backend.route("im/api/myDoctor/myDoctorDetail", detail);

        backend.route("im/doctorPatient/relationInfo", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId", ""));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("askFee", state.text(doctor, "picAskFee"));
            result.addProperty("patientIsBindDoctor", isMine(state, req, doctor));
            return Reply.bj(result);
        });
        // The account's patients with an archive at the doctor (checked in with the doctor, or consulted
        // the doctor), as DoctorPatientRecord (none: the app asks to check in).
        backend.route("im/doctorPatient/archiveExist", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray archives = reports(account).deepCopy();
            for (JsonElement e : state.list("consultations")) {
                if (state.text(account, "id").equals(state.text(e.getAsJsonObject(), "accountId"))) {
                    archives.add(report(state.text(e.getAsJsonObject(), "doctorId"), state.text(e.getAsJsonObject(), "archiveId")));
                }
            }
            JsonArray result = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : archives) {
                JsonObject patient = state.find(account.getAsJsonArray("patients"), "patientId", state.text(e.getAsJsonObject(), "archiveId"));
                if (patient != null && req.param("doctorId", "").equals(state.text(e.getAsJsonObject(), "doctorId"))
                        && seen.add(state.text(patient, "patientId"))) {
                    JsonObject record = new JsonObject();
                    record.addProperty("doctorId", req.param("doctorId"));
                    record.addProperty("patientId", state.text(account, "id"));
                    record.addProperty("archiveId", state.text(patient, "patientId"));
                    record.addProperty("archiveName", state.text(patient, "name"));
                    record.addProperty("archiveSex", state.text(patient, "sex"));
                    record.addProperty("archiveAge", state.text(patient, "age"));
                    result.add(record);
                }
            }
            return Reply.bj(result);
        });
    }

    /** Adds the doctor to the account's doctors (with its business source) unless there already. */
    static void addMyDoctor(BackendState state, JsonObject account, String doctorId, int businessSource) {
        synchronized (account) {
            if (state.find(myDoctors(account), "doctorId", doctorId) == null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("doctorId", doctorId);
                entry.addProperty("businessSource", businessSource);
                myDoctors(account).add(entry);
            }
        }
    }

    /** The account's check-ins (doctor, patient), created empty when the data file has none. */
    private static JsonArray reports(JsonObject account) {
        if (!account.has("doctorReports")) {
            account.add("doctorReports", new JsonArray());
        }
        return account.getAsJsonArray("doctorReports");
    }

    private static JsonObject report(String doctorId, String archiveId) {
        JsonObject report = new JsonObject();
        report.addProperty("doctorId", doctorId);
        report.addProperty("archiveId", archiveId);
        return report;
    }

    /** The account's doctor entries, created empty when the data file has none. */
    private static JsonArray myDoctors(JsonObject account) {
        if (!account.has("myDoctors")) {
            account.add("myDoctors", new JsonArray());
        }
        return account.getAsJsonArray("myDoctors");
    }

    private static boolean isMine(BackendState state, Backend.Req req, JsonObject doctor) {
        JsonObject account = state.account(req);
        return account != null && state.find(myDoctors(account), "doctorId", state.text(doctor, "id")) != null;
    }
}
