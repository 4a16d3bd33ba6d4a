// Part of the backend stand-in (see Backend): the app shell's own services - the account's expert
// consultations (its consultation history, "consultHistory"), scale records ("scaleRecords") and
// disease-course services ("diseaseCourses": the course, its drug tips and messages), the message centre's
// groups, the doctors' advice to the signed-in account and its reminders (by the subjects of the advice
// group), the push switches per account, the feedback the users send (kept under "feedback"), the
// diagnostic logs the app uploads (kept under "logUploads"), the app package of the latest version
// and documents (PDF) by address; the account's messages of the old message pages by subject ("messageInfos")
// and the activities of a city ("activities").
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.ralvonia.backend.Backend.Reply;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ShellEndpoints {

    private ShellEndpoints() {
    }

    static void register(Backend backend) {
        // The account's expert consultations, newest first, all or with one doctor, with doctor and patient names.
        backend.route("im/api/ask/doctorPatientShowAsk", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : state.list("consultHistory")) {
                JsonObject ask = e.getAsJsonObject();
                String doctorId = req.param("doctorId", null);
                if (state.text(account, "id").equals(state.text(ask, "accountId"))
                        && (doctorId == null || doctorId.equals(state.text(ask, "doctorId")))) {
                    JsonObject row = ask.deepCopy();
                    JsonObject doctor = state.find("doctors", "id", state.text(ask, "doctorId"));
                    row.addProperty("doctorName", state.text(doctor, "name"));
                    row.addProperty("doctorImage", state.text(doctor, "headImg"));
                    row.addProperty("doctorDepartmentName",
                            state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
                    JsonObject patient = state.find(account.getAsJsonArray("patients"), "patientId", state.text(ask, "patientId"));
                    row.addProperty("patientName", state.text(patient, "name"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("startTime").getAsLong(),
                    a.getAsJsonObject().get("startTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.page(rows, req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
            return Reply.bj(page);
        });

        // The account's scale records in one state (0 to fill in, 2 filled in), all or of one doctor, newest first.
        backend.route("scale/patient/getUserAllRecord", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : state.list("scaleRecords")) {
                JsonObject record = e.getAsJsonObject();
                String doctorId = req.param("doctorId", null);
                if (state.text(account, "id").equals(state.text(record, "accountId"))
                        && String.valueOf(req.intParam("scaleState", 0)).equals(state.text(record, "scaleState"))
                        && (doctorId == null || doctorId.equals(state.text(record, "doctorId")))) {
                    JsonObject row = record.deepCopy();
                    row.addProperty("doctorName", state.text(state.find("doctors", "id", state.text(record, "doctorId")), "name"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createTime").getAsLong(),
                    a.getAsJsonObject().get("createTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.page(rows, req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
            return Reply.bj(page);
        });

        // One of the account's scale records (userScaleId is its id) as the new scale page's result
        // (DiseaseScaleNewAnswer): its state as status, and the patient it is for when it names one.
        backend.route("scale/patient/scaleResult", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject record = state.find("scaleRecords", "id", req.param("userScaleId", ""));
            if (record == null || !state.text(account, "id").equals(state.text(record, "accountId"))
                    || !req.param("scaleId", "").equals(state.text(record, "scaleId"))) {
                return Reply.bjError(404, "量表不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", record.get("scaleState").getAsInt());
            addPatient(state, account, record, result, "name", "age");
            return Reply.bj(result);
        });

        // One of the account's scale records (scaleAnswerId is its id) as the older scale card's answer
        // (DiseaseScaleAnswer): its id, name and state as status, and the patient it is for when it names one.
        backend.route("scale/patient/getAnswer", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject record = state.find("scaleRecords", "id", req.param("scaleAnswerId", ""));
            if (record == null || !state.text(account, "id").equals(state.text(record, "accountId"))) {
                return Reply.bjError(404, "量表不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("scaleAnswerId", state.text(record, "id"));
            answer.addProperty("scaleName", state.text(record, "title"));
            answer.addProperty("status", record.get("scaleState").getAsInt());
            addPatient(state, account, record, answer, "customerName", "ageStr");
            return Reply.bj(answer);
        });

        backend.route("course/api/course/courseInfoList", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray list = new JsonArray();
            for (JsonObject course : courses(state, account)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"archiveId", "courseCode", "courseName", "diagnosis", "startTime", "endTime"}) {
                    item.add(field, course.get(field));
                }
                item.addProperty("customerName", state.text(patient(account, course), "name"));
                list.add(item);
            }
            return Reply.bj(list);
        });
        // The course served last (the latest started), with its messages.
        backend.route("course/api/course/courseIndex", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject index = new JsonObject();
            index.addProperty("currTime", String.valueOf(System.currentTimeMillis()));
            List<JsonObject> courses = courses(state, account);
            courses.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
            if (!courses.isEmpty()) {
                index.add("courseUserDetailVo", courseDetail(state, account, courses.get(0)));
                index.add("msgList", courseMessages(courses.get(0), 0));
            }
            return Reply.bj(index);
        });
        backend.route("course/api/course/courseInfo", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject course = course(state, account, req);
            return course == null ? Reply.bjError(404, "疗程不存在") : Reply.bj(courseDetail(state, account, course));
        });
        // The course's messages sent after lastRequestTime.
        backend.route("course/api/course/courseMsg", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonObject course = course(state, account, req);
            long since;
            try {
                since = Long.parseLong(req.param("lastRequestTime", "0"));
            } catch (NumberFormatException e) {
                since = 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("currTime", String.valueOf(System.currentTimeMillis()));
            result.add("msgList", course == null ? new JsonArray() : courseMessages(course, since));
            return Reply.bj(result);
        });
        // How to take each drug of the course (drugIds comma separated).
        backend.route("course/api/course/drugTips", (req, state) -> {
            JsonArray tips = new JsonArray();
            for (JsonElement e : state.list("diseaseCourses")) {
                JsonObject course = e.getAsJsonObject();
                if (!req.param("courseCode", "").equals(state.text(course, "courseCode"))) {
                    continue;
                }
                for (String code : req.param("drugIds", "").split(",")) {
                    JsonObject tip = state.find(course.getAsJsonArray("tips"), "drugCode", code.trim());
                    if (tip != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("productName", state.text(state.find("drugs", "code", code.trim()), "name"));
                        item.add("dosage", tip.get("dosage"));
                        item.add("medicationGuide", tip.get("medicationGuide"));
                        tips.add(item);
                    }
                }
                break;
            }
            return Reply.bj(tips);
        });

        // The groups; the advice group's last message is the newest advice the doctors sent to this account.
        backend.route("base/messageInfo/getGroup", (req, state) -> {
            JsonArray groups = state.list("messageGroups").deepCopy();
            List<JsonElement> advice = state.account(req) == null ? new ArrayList<>() : advice(state, state.account(req));
            if (!advice.isEmpty()) {
                JsonObject newest = advice.get(0).getAsJsonObject();
                JsonObject message = new JsonObject();
                message.addProperty("groupType", "adviceInfo");
                message.addProperty("title", state.text(newest, "doctorName"));
                message.addProperty("content", state.text(newest, "content"));
                message.addProperty("sendTimeStamp", newest.get("sendTime").getAsLong());
                message.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                        .format(new java.util.Date(newest.get("sendTime").getAsLong())));
                state.find(groups, "groupCode", "adviceInfo").add("lastMessage", message);
            }
            return Reply.bj(groups);
        });

        // The account's reminders of the subjects asked for: under the advice group's subjects, the advice
        // sent since the time the app last asked (lastTime), and the newest advice's time.
        backend.route("base/messageInfo/remind", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray adviceSubjects = state.find("messageGroups", "groupCode", "adviceInfo").getAsJsonArray("subjects");
            JsonArray reminds = new JsonArray();
            for (JsonElement e : req.json.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject asked = e.getAsJsonObject();
                long since = Long.parseLong(asked.has("lastTime") ? state.text(asked, "lastTime") : "0");
                int count = 0;
                long newest = 0;
                for (JsonElement a : adviceSubjects.contains(asked.get("subject")) ? advice(state, account) : new ArrayList<JsonElement>()) {
                    long sent = a.getAsJsonObject().get("sendTime").getAsLong();
                    count += sent > since ? 1 : 0;
                    newest = Math.max(newest, sent);
                }
                JsonObject remind = new JsonObject();
                remind.addProperty("subject", state.text(asked, "subject"));
                remind.addProperty("count", count);
                remind.addProperty("maxEffictiveTime", newest > 0 ? String.valueOf(newest) : null);
                remind.addProperty("systemTime", String.valueOf(System.currentTimeMillis()));
                reminds.add(remind);
            }
            return Reply.bj(reminds);
        });

        // The account's messages ("messageInfos") of the subjects asked for (assignSubjects), newest
        // first, one page.
        backend.route("base/messageInfo/listPage", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonElement subjects = req.json.getAsJsonObject().get("assignSubjects");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : state.list("messageInfos")) {
                JsonObject message = e.getAsJsonObject();
                if (state.text(account, "id").equals(state.text(message, "accountId"))
                        && subjects != null && subjects.getAsJsonArray().contains(message.get("subject"))) {
                    rows.add(message.deepCopy());
                }
            }
            rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("effectiveTime").getAsLong(),
                    a.getAsJsonObject().get("effectiveTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.page(rows, req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
            JsonObject result = new JsonObject();
            result.add("list", page);
            return Reply.bj(result);
        });

        // The activities of the asked city (its cityList names it), latest start first, one page.
        backend.route("promotion/viewAct/listActivity", (req, state) -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : state.list("activities")) {
                if (e.getAsJsonObject().getAsJsonArray("cityList").contains(new JsonPrimitive(req.param("cityCode", "")))) {
                    rows.add(e.deepCopy());
                }
            }
            rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("viewActStartTime").getAsLong(),
                    a.getAsJsonObject().get("viewActStartTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.page(rows, req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
            return Reply.bj(page);
        });

        // The advice the doctors sent to this account, newest first, one page.
        backend.route("im/api/doctor/groups/sending/msg", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return AccountEndpoints.signedOut();
            }
            JsonArray page = new JsonArray();
            BackendState.page(advice(state, account), req.intParam("page", 1), req.intParam("limit", 10)).forEach(page::add);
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

        // A one-page PDF for any .pdf address (invoices, reports), titled with the file's name.
        backend.route("*.pdf", (req, state) -> Reply.bytes("application/pdf", pdf(req.path.replaceAll(".*/", ""))));

        backend.route("*.apk", (req, state) -> Reply.bytes("application/vnd.android.package-archive", appPackage(state)));
    }

    /** The advice the doctors sent to the account, with each doctor's name and picture, newest first. */
    private static List<JsonElement> advice(BackendState state, JsonObject account) {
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
        return advice;
    }

    /** The package of the latest version (appVersion.url): 64 KB that name that version. */
    static byte[] appPackage(BackendState state) {
        byte[] name = ("patient app " + state.text(state.object("appVersion"), "versionName") + "\n")
                .getBytes(StandardCharsets.UTF_8);
        // The package is only the line "patient app <versionName>" repeated to fill 64 KB, not a
        // ZIP-format Android package as the application/vnd.android.package-archive type names, so
        // Android cannot install it as an app.
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return apk;
    }

    /** The account's disease courses (their archive is one of its patients). */
    private static List<JsonObject> courses(BackendState state, JsonObject account) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : state.list("diseaseCourses")) {
            if (patient(account, e.getAsJsonObject()) != null) {
                courses.add(e.getAsJsonObject());
            }
        }
        return courses;
    }

    private static JsonObject course(BackendState state, JsonObject account, Backend.Req req) {
        for (JsonObject course : courses(state, account)) {
            if (req.param("archiveId", "").equals(state.text(course, "archiveId"))
                    && req.param("courseCode", "").equals(state.text(course, "courseCode"))) {
                return course;
            }
        }
        return null;
    }

    /** When the scale record names a patient: its archive, and the patient's name, age and sex under the reader's names. */
    private static void addPatient(BackendState state, JsonObject account, JsonObject record, JsonObject out, String nameKey, String ageKey) {
        if (record.has("archiveId")) {
            JsonObject patient = patient(account, record);
            out.addProperty("archiveId", state.text(record, "archiveId"));
            out.addProperty(nameKey, state.text(patient, "name"));
            out.addProperty(ageKey, state.text(patient, "age") + "岁");
            out.addProperty("sex", patient.get("sex").getAsInt());
        }
    }

    private static JsonObject patient(JsonObject account, JsonObject course) {
        for (JsonElement p : account.getAsJsonArray("patients")) {
            if (p.getAsJsonObject().get("patientId").getAsString().equals(course.get("archiveId").getAsString())) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A course as the app's DiseaseCourseDetailModel: doctor, patient and drug names, now as currTime. */
    private static JsonObject courseDetail(BackendState state, JsonObject account, JsonObject course) {
        JsonObject detail = course.deepCopy();
        detail.remove("tips");
        detail.remove("messages");
        detail.addProperty("customerName", state.text(patient(account, course), "name"));
        detail.addProperty("doctorName", state.text(state.find("doctors", "id", state.text(course, "doctorId")), "name"));
        List<String> names = new ArrayList<>();
        for (String code : state.text(course, "drugIds").split("&&")) {
            names.add(state.text(state.find("drugs", "code", code), "name"));
        }
        detail.addProperty("drugNames", String.join("&&", names));
        detail.addProperty("currTime", System.currentTimeMillis());
        return detail;
    }

    private static JsonArray courseMessages(JsonObject course, long since) {
        JsonArray messages = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("sendTime").getAsLong() > since) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                message.add("archiveId", course.get("archiveId"));
                message.add("courseCode", course.get("courseCode"));
                messages.add(message);
            }
        }
        return messages;
    }

    /** A valid one-page PDF (A5) whose page shows the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 40 500 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
