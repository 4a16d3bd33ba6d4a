// Part of the backend stand-in (see Backend): health records (archives) - the signed-in account's
// patients (就诊人, the account's "patients" of the data file, shown as the app's PatientRecord),
// creating, changing, deleting one and choosing the default, and the label dictionaries of the forms.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class ArchiveEndpoints {

    /** The "relation" dictionary (code, shown name); the other record labels have none here. */
    private static final String[][] RELATIONS = {{"1", "本人"}, {"2", "父母"}, {"3", "配偶"}, {"4", "子女"}, {"5", "其他"}};

    private ArchiveEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("sys/listDict", (req, state) -> {
            JsonArray result = new JsonArray();
            if ("relation".equals(req.param("bizType"))) {
                for (int i = 0; i < RELATIONS.length; i++) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("bizCode", RELATIONS[i][0]);
                    tag.addProperty("bizName", RELATIONS[i][1]);
                    tag.addProperty("bizSort", i + 1);
                    result.add(tag);
                }
            }
            for (String[] entry : dictionary(state, req.param("bizType", ""))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("bizCode", entry[0]);
                tag.addProperty("bizName", entry[1]);
                tag.addProperty("bizSort", result.size() + 1);
                result.add(tag);
            }
            return Reply.bj(result);
        });

        // The default patient first, then the others in the order they were added.
        backend.route("archives/listRecord", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> items = new ArrayList<>();
            synchronized (account) {
                for (JsonElement e : records(account)) {
                    JsonObject record = view(state, e.getAsJsonObject());
                    if ("1".equals(state.text(record, "defaultFlag"))) {
                        items.add(0, record);
                    } else {
                        items.add(record);
                    }
                }
            }
            JsonArray result = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", items.size())).forEach(result::add);
            return Reply.bj(result);
        });

        // 20415: the account has no default patient (the records home then offers to create one).
        backend.route("archives/getDefaultRecord", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject record = null;
                for (JsonElement e : records(account)) {
                    if ("1".equals(view(state, e.getAsJsonObject()).get("defaultFlag").getAsString())) {
                        record = e.getAsJsonObject();
                    }
                }
                return record == null ? Reply.bjError(20415, "暂无默认就诊人") : Reply.bj(view(state, record));
            }
        });

        // The VIP service's archive: the account holder's own record (complete once name, sex and birth date are set).
        backend.route("archives/getRecordVip", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject record = state.find(records(account), "relation", "本人");
                return record == null ? Reply.bj(new JsonObject()) : Reply.bj(view(state, record));
            }
        });

        Handler one = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject record = state.find(records(account), "patientId", req.anyParam("archiveId", "id"));
                return record == null ? Reply.bjError(404, "就诊人不存在") : Reply.bj(view(state, record));
            }
        };
        backend.route("archives/getRecord", one);
        backend.route("archives/getRecordView", one);

        Handler create = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            if (req.json == null || !req.json.isJsonObject()) {
                return Reply.bjError(400, "参数错误");
            }
            if (!verifiable(state, req.json.getAsJsonObject())) {
                return Reply.bjError(20410002, "身份证号校验未通过，请核对");
            }
            JsonObject record = new JsonObject();
            record.addProperty("patientId", state.nextId());
            synchronized (account) {
                change(state, record, req.json.getAsJsonObject());
                if (records(account).size() == 0) {
                    record.addProperty("defaultFlag", "1");
                }
                store(state, account, record);
            }
            return Reply.bj(view(state, record));
        };
        backend.route("archives/createRecord", create);
        backend.route("archives/v1/createRecord", create);

        // Changes the given fields of one of the account's patients.
        Handler update = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            if (req.json == null || !req.json.isJsonObject()) {
                return Reply.bjError(400, "参数错误");
            }
            JsonObject changes = req.json.getAsJsonObject();
            if (!verifiable(state, changes)) {
                return Reply.bjError(20410002, "身份证号校验未通过，请核对");
            }
            synchronized (account) {
                JsonObject record = state.find(records(account), "patientId", state.text(changes, "id"));
                if (record == null) {
                    return Reply.bjError(404, "就诊人不存在");
                }
                change(state, record, changes);
                store(state, account, record);
                return Reply.bj(view(state, record));
            }
        };
        backend.route("archives/updateRecordExt", update);
        backend.route("archives/v1/updateRecordExt", update);
        backend.route("archives/updateRecordWithForce", update);
        backend.route("archives/v1/updateRecordWithForce", update);

        backend.route("archives/deleteRecord", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject record = state.find(records(account), "patientId", req.param("id"));
                if (record != null) {
                    records(account).remove(record);
                }
            }
            return Reply.bj(null);
        });

        backend.route("archives/setDefaultRecord", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            synchronized (account) {
                JsonObject record = state.find(records(account), "patientId", req.param("id"));
                if (record == null) {
                    return Reply.bjError(404, "就诊人不存在");
                }
                record.addProperty("defaultFlag", "1");
                store(state, account, record);
            }
            return Reply.bj(null);
        });
    }

    /**
     * Real-name verification as far as it can be done here: an identity card number given must
     * be 18 characters with a valid check character (GB 11643) and hold the given birth date.
     */
    private static boolean verifiable(BackendState state, JsonObject record) {
        String id = state.text(record, "idCard");
        if (id == null || id.isEmpty()) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return false;
        }
        String birth = state.text(record, "birthDate");
        return birth == null || Instant.ofEpochMilli(Long.parseLong(birth)).atZone(ZoneId.systemDefault()).toLocalDate()
                .equals(LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** The health-information labels of a kind (the data file's "dictionaries"): code (kind_n) and name. */
    private static List<String[]> dictionary(BackendState state, String kind) {
        List<String[]> entries = new ArrayList<>();
        JsonArray names = state.object("dictionaries").getAsJsonArray(kind);
        for (int i = 0; names != null && i < names.size(); i++) {
            entries.add(new String[]{kind + "_" + (i + 1), names.get(i).getAsString()});
        }
        return entries;
    }

    /**
     * The shown text of one health-information section: the names of its label codes (from the
     * dictionary kind) and the free comment, joined by commas; null when both are empty.
     */
    private static String sectionView(BackendState state, JsonObject patient, String kind, String labels, String comment) {
        List<String> parts = new ArrayList<>();
        String codes = state.text(patient, labels);
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            for (String[] entry : dictionary(state, kind)) {
                if (entry[0].equals(code)) {
                    parts.add(entry[1]);
                }
            }
        }
        String text = comment == null ? null : state.text(patient, comment);
        if (text != null && !text.isEmpty()) {
            parts.add(text);
        }
        return parts.isEmpty() ? null : String.join(",", parts);
    }

    /** Section (view field, dictionary kind, labels field, comment field) of a patient's health information. */
    private static final String[][] SECTIONS = {
            {"lifeHabitView", "lifeStyle", "lifeHabitLabels", "lifeHabitComment"},
            {"marriageView", "marriageState", "marriageState", null},
            {"previousHistoryView", "previousHistory", "previousHistoryLabels", "previousHistoryComments"},
            {"operateInjureView", "operateInjure", "operateInjureLabels", "operateInjureComment"},
            {"familyDisHisView", "familyDisHis", "familyDisHisLabels", "familyDisHisComment"},
            {"drugAllergyView", "drugAllergy", "drugAllergyLabels", "drugAllergyComments"},
            {"foodAllergyView", "foodAllergy", "foodAllergyLabels", "foodAllergyComments"},
            {"drinkHistoryView", "drinkHistory", "drinkHistoryLabels", null},
            {"smokeHistoryView", "smokeHistory", "smokeHistoryLabels", null},
    };

    /** The account's patients, created empty when the data file has none. */
    static JsonArray records(JsonObject account) {
        if (!account.has("patients")) {
            account.add("patients", new JsonArray());
        }
        return account.getAsJsonArray("patients");
    }

    /**
     * Takes the set fields of the app's PatientRecord into a patient: sex as its number, the
     * relation by its name (as the data file keeps them), the age from the birth date.
     */
    private static void change(BackendState state, JsonObject patient, JsonObject record) {
        for (String field : record.keySet()) {
            if (!record.get(field).isJsonNull() && !"id".equals(field) && !"archiveId".equals(field) && !"patientId".equals(field)) {
                patient.add(field, record.get(field));
            }
        }
        String sex = state.text(record, "sex");
        if (sex != null && sex.matches("\\d+")) {
            patient.addProperty("sex", Integer.parseInt(sex));
        }
        for (String[] r : RELATIONS) {
            if (r[0].equals(state.text(record, "relation"))) {
                patient.addProperty("relation", r[1]);
            }
        }
        String birth = state.text(record, "birthDate");
        if (birth != null) {
            LocalDate born = Instant.ofEpochMilli(Long.parseLong(birth)).atZone(ZoneId.systemDefault()).toLocalDate();
            patient.addProperty("age", Period.between(born, LocalDate.now()).getYears());
        }
    }

    /** Adds the record when new; a default record makes every other one not default. */
    private static void store(BackendState state, JsonObject account, JsonObject record) {
        JsonArray records = records(account);
        if (!records.contains(record)) {
            records.add(record);
        }
        if ("1".equals(state.text(record, "defaultFlag"))) {
            for (JsonElement e : records) {
                if (e.getAsJsonObject() != record) {
                    e.getAsJsonObject().addProperty("defaultFlag", "0");
                }
            }
        }
    }

    /**
     * A patient as the app's PatientRecord: its id, sex code, relation code and name, age text
     * (and a birth date for one known by age alone).
     * With no patient marked default, the account holder (本人) is the default one.
     */
    static JsonObject view(BackendState state, JsonObject patient) {
        JsonObject view = patient.deepCopy();
        view.addProperty("id", state.text(patient, "patientId"));
        view.addProperty("archiveId", state.text(patient, "patientId"));
        view.addProperty("sex", state.text(patient, "sex"));
        String relation = state.text(patient, "relation");
        for (String[] r : RELATIONS) {
            if (r[1].equals(relation)) {
                view.addProperty("relation", r[0]);
                view.addProperty("relationView", r[1]);
            }
        }
        if (patient.has("age")) {
            view.addProperty("ageView", state.text(patient, "age") + "岁");
            if (!patient.has("birthDate")) {
                // a seeded patient known by age alone: born on 1 January of that many years ago
                view.addProperty("birthDate", LocalDate.now().minusYears(patient.get("age").getAsInt()).withDayOfYear(1)
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        for (String[] section : SECTIONS) {
            String text = sectionView(state, patient, section[1], section[2], section[3]);
            if (section[0].equals("marriageView")) {
                String birth = sectionView(state, patient, "birthState", "birthState", null);
                text = text == null ? birth : birth == null ? text : text + "," + birth;
            }
            if (text != null) {
                view.addProperty(section[0], text);
            } else {
                view.remove(section[0]);
            }
        }
        // real-name verified (1) once an identity card number was checked, else not verified (3)
        String idCard = state.text(patient, "idCard");
        view.addProperty("authenticationFlag", idCard == null || idCard.isEmpty() ? "3" : "1");
        if (!patient.has("defaultFlag")) {
            view.addProperty("defaultFlag", "本人".equals(relation) ? "1" : "0");
        }
        return view;
    }
}
