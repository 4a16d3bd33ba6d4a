// Part of the backend stand-in (see Backend): doctors, departments and prescriptions - the
// department list, hot departments and the doctor search with its city and department filters,
// a doctor's profile with its coupon, appraisal and experience side data, the latest consultation
// with a doctor, the signed-in user's prescriptions (the purchase list, records, detail and renewals),
// the internet hospitals, the insurance follow-up doctors and the followed doctors.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DoctorEndpoints {

    private DoctorEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("im/api/departmentConfig/list", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : state.list("departments")) {
                JsonObject department = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("departmentId", state.text(department, "id"));
                item.addProperty("name", state.text(department, "name"));
                item.addProperty("icon", "https://img." + state.domain() + "/department/" + state.text(department, "id") + ".png");
                result.add(item);
            }
            return Reply.bj(result);
        });

        backend.route("search/api/doctor/hotDepartment", (req, state) -> {
            JsonArray names = new JsonArray();
            for (JsonElement e : state.list("departments")) {
                if (names.size() < req.intParam("limit", 10) && e.getAsJsonObject().get("hot").getAsBoolean()) {
                    names.add(state.text(e.getAsJsonObject(), "name"));
                }
            }
            return Reply.bj(names);
        });

        backend.route("core/api/baseData/getDepartment", (req, state) -> {
            JsonArray departments = new JsonArray();
            for (JsonElement e : state.list("departments")) {
                JsonObject department = new JsonObject();
                department.addProperty("id", state.text(e.getAsJsonObject(), "id"));
                department.addProperty("name", state.text(e.getAsJsonObject(), "name"));
                // Its second level: the whole department (an empty id), the one choice the data file has.
                JsonObject whole = new JsonObject();
                whole.addProperty("id", "");
                whole.addProperty("name", "全部");
                JsonArray subclass = new JsonArray();
                subclass.add(whole);
                department.add("subclass", subclass);
                departments.add(department);
            }
            JsonObject result = new JsonObject();
            result.add("departments", departments);
            return Reply.bj(result);
        });

        // The seed city under its province, the one region the stand-in knows.
        backend.route("core/api/baseData/getAllAreaRegion", (req, state) -> {
            JsonObject city = state.object("city");
            JsonObject province = new JsonObject();
            province.addProperty("code", state.text(city, "parentCode"));
            province.addProperty("name", state.text(city, "name"));
            JsonArray children = new JsonArray();
            children.add(city.deepCopy());
            province.add("children", children);
            JsonArray result = new JsonArray();
            result.add(province);
            return Reply.bj(result);
        });

        // Doctors matching the keyword (name, skill, department or hospital), the department, city,
        // title, hospital level and fee filters, in the chosen order (most consulted first by default),
        // with the filter choices (aggregation) the app's filter panel offers.
        Handler search = (req, state) -> {
            String keyword = req.param("keyword", "").trim();
            String departments = req.anyParam("parentDepartmentIds", "parentDepartmentId");
            String subDepartment = req.param("departmentId");
            String levels = req.param("doctorLevels");
            String ranks = req.param("hospitalRanks");
            String city = req.param("cityCode");
            String province = req.param("provinceCode");
            String scope = req.param("priceScope");
            List<JsonElement> matches = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                JsonObject doctor = doctorInfo(state, e.getAsJsonObject());
                JsonObject hospital = state.find("hospitals", "id", state.text(doctor, "hospitalId"));
                String text = state.text(doctor, "realName") + state.text(doctor, "skill")
                        + state.text(doctor, "departmentName") + state.text(doctor, "hospitalName");
                int fee = e.getAsJsonObject().has("picAskFee") ? e.getAsJsonObject().get("picAskFee").getAsInt() : 0;
                if ((keyword.isEmpty() || text.contains(keyword))
                        && listed(departments, state.text(doctor, "departmentId"))
                        && listed(subDepartment, state.text(doctor, "departmentId"))
                        && listed(levels, String.valueOf(indexOf(TITLES, state.text(doctor, "doctorTitle"))))
                        && listed(ranks, String.valueOf(indexOf(RANKS, state.text(hospital, "level"))))
                        && (city == null || city.equals(state.text(hospital, "cityCode")))
                        && (province == null || province.equals(state.text(state.object("city"), "parentCode"))
                            && state.text(state.object("city"), "code").equals(state.text(hospital, "cityCode")))
                        && (scope == null || scope.isEmpty() || priceScope(fee) == Integer.parseInt(scope))
                        && fee >= 100 * req.intParam("minAskFee", 0)
                        && fee <= 100 * req.intParam("maxAskFee", Integer.MAX_VALUE / 100)) {
                    doctor.addProperty("picAskFee", fee);
                    matches.add(doctor);
                }
            }
            String priceSort = req.param("priceSort");
            if (priceSort != null) {
                boolean low = Boolean.parseBoolean(priceSort);
                matches.sort(Comparator.comparingInt(d -> (low ? 1 : -1) * d.getAsJsonObject().get("picAskFee").getAsInt()));
            } else if (req.intParam("sort", 1) == 3) {
                matches.sort(Comparator.comparingDouble(d -> -Double.parseDouble(
                        d.getAsJsonObject().get("goodAppraiseRate").getAsString().replace("%", ""))));
            } else {
                matches.sort(Comparator.comparingInt(d -> -d.getAsJsonObject().get("askCount").getAsInt()));
            }
            JsonObject aggregation = new JsonObject();
            aggregation.add("doctorLevel", choices(TITLES));
            aggregation.add("hospitalRank", choices(RANK_NAMES));
            aggregation.add("priceScope", choices(PRICE_SCOPES));
            JsonObject result = BackendState.dividePage(matches, req.intParam("page", 1), req.intParam("limit", 20));
            result.add("aggregation", aggregation);
            return Reply.bj(result);
        };
        backend.route("search/v1/doctor/list", search);
        backend.route("search/api/doctor/list", search);
        backend.route("search/api/doctor/listAll", search);

        // Doctors recommended instead of one (ignoreDoctorId): the others of the department (that
        // doctor's when none is given), most consulted first.
        backend.route("search/api/doctor/listRecommendDoctor", (req, state) -> {
            String ignored = req.param("ignoreDoctorId", "");
            String department = req.param("departmentId", state.text(state.find("doctors", "id", ignored), "departmentId"));
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                JsonObject doctor = e.getAsJsonObject();
                if (!ignored.equals(state.text(doctor, "id")) && state.text(doctor, "departmentId").equals(department)) {
                    doctors.add(doctorInfo(state, doctor));
                }
            }
            doctors.sort(Comparator.comparingInt(d -> -d.getAsJsonObject().get("askCount").getAsInt()));
            JsonObject result = new JsonObject();
            result.addProperty("parentDepartmentId", department);
            result.addProperty("parentDepartmentName", state.text(state.find("departments", "id", department), "name"));
            result.add("result", BackendState.dividePage(doctors, 1, 10));
            return Reply.bj(result);
        });
        backend.route("bff/doctor/doctorDetail", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            // A consultation stays open for a day (seconds); the doctor is the signed-in patient's when
            // among the account's my doctors, and followed when among its follows.
            JsonObject askTime = new JsonObject();
            askTime.addProperty("imageTextAsk", 24 * 3600);
            askTime.addProperty("roundAsk", 24 * 3600);
            JsonObject account = state.account(req);
            JsonObject bindDoctor = new JsonObject();
            bindDoctor.addProperty("askFee", state.text(doctor, "picAskFee"));
            bindDoctor.addProperty("patientIsBindDoctor", account != null && account.has("myDoctors")
                    && state.find(account.getAsJsonArray("myDoctors"), "doctorId", req.param("doctorId")) != null);
            JsonObject info = doctorInfo(state, doctor);
            int fans = 0;
            for (JsonElement a : state.list("accounts")) {
                JsonObject fan = a.getAsJsonObject();
                fans += fan.has("follows") && fan.getAsJsonArray("follows").contains(doctor.get("id")) ? 1 : 0;
            }
            info.addProperty("fansCount", fans);
            info.addProperty("isFollow", account != null && account.has("follows")
                    && account.getAsJsonArray("follows").contains(doctor.get("id")));
            JsonObject result = new JsonObject();
            result.add("doctorInfo", info);
            result.add("askTime", askTime);
            result.add("bindDoctor", bindDoctor);
            return Reply.bj(result);
        });
        // What sharing a doctor's profile sends: the doctor's name, title and hospital, skills, picture and
        // the profile's page (with a query string, which the app extends).
        backend.route("core/api/doctor/doctorShare", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            JsonObject info = doctorInfo(state, doctor);
            JsonObject result = new JsonObject();
            result.addProperty("doctorId", state.text(doctor, "id"));
            result.addProperty("title", state.text(doctor, "name") + " " + state.text(doctor, "title") + " " + state.text(info, "hospitalName"));
            result.addProperty("content", state.text(doctor, "skill"));
            result.addProperty("headImg", state.text(doctor, "headImg"));
            result.addProperty("shareUrl", "https://m." + state.domain() + "/doctor/share.html?doctorId=" + state.text(doctor, "id"));
            return Reply.bj(result);
        });
        // A doctor's thank-you gift: open when the seed gives the doctor an amount range.
        backend.route("bff/doctor/doctorMind", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Reply.bjError(404, "医生不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("mindSwitch", doctor.has("mind"));
            result.add("limit", doctor.get("mind"));
            return Reply.bj(result);
        });
        backend.route("promotion/askCoupon/doctorCoupon", (req, state) -> Reply.bj(false));
        backend.route("promotion/askCoupon/doctorAskCouponList", (req, state) -> Reply.bj(new JsonArray()));
        backend.route("core/api/doctorExperience/getExperienceList", (req, state) -> {
            JsonObject result = new JsonObject();
            result.add("doctorExperienceDetailVos", new JsonArray());
            return Reply.bj(result);
        });
        // A doctor's appraisals (userId is the doctor), newest first, of one tag when tagCode is set.
        backend.route("im/api/appraise/getAppraisesInfo", (req, state) -> {
            String tag = req.param("tagCode", "");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : state.list("appraisals")) {
                JsonObject appraisal = e.getAsJsonObject();
                if (state.text(appraisal, "doctorId").equals(req.param("userId"))
                        && (tag.isEmpty() || appraisal.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))) {
                    JsonObject item = appraisal.deepCopy();
                    JsonArray names = new JsonArray();
                    for (JsonElement code : appraisal.getAsJsonArray("tags")) {
                        names.add(state.text(state.find("appraisalTags", "tagCode", code.getAsString()), "tagName"));
                    }
                    item.add("tagNames", names);
                    list.add(item);
                }
            }
            list.sort(Comparator.comparingLong(a -> -a.getAsJsonObject().get("createTime").getAsLong()));
            return Reply.bj(BackendState.dividePage(list, req.intParam("page", 1), req.intParam("limit", 15)));
        });
        // How many of a doctor's appraisals carry each tag (tags no appraisal carries left out).
        backend.route("im/api/tagBase/tagNumByDoctorId", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonElement t : state.list("appraisalTags")) {
                int count = 0;
                for (JsonElement e : state.list("appraisals")) {
                    JsonObject appraisal = e.getAsJsonObject();
                    count += state.text(appraisal, "doctorId").equals(req.param("doctorId"))
                            && appraisal.getAsJsonArray("tags").contains(t.getAsJsonObject().get("tagCode")) ? 1 : 0;
                }
                if (count > 0) {
                    JsonObject item = t.getAsJsonObject().deepCopy();
                    item.addProperty("doctorId", req.param("doctorId"));
                    item.addProperty("appraiseNum", String.valueOf(count));
                    result.add(item);
                }
            }
            return Reply.bj(result);
        });
        // A doctor's reception in the next two days, morning and afternoon (receptionTimes of the data file).
        backend.route("core/api/receptionManage/getRecent2DayReceptionTime", (req, state) -> {
            JsonObject reception = state.find("receptionTimes", "doctorId", req.param("doctorId"));
            if (reception == null) {
                return Reply.bjError(404, "医生未设置出诊时间");
            }
            JsonArray titles = new JsonArray();
            String[][] halves = {{"上午", "08:00-12:00"}, {"下午", "13:30-17:30"}};
            for (String[] half : halves) {
                JsonObject row = new JsonObject();
                row.addProperty("titleName", half[0]);
                row.addProperty("timeScopeStr", half[1]);
                titles.add(row);
            }
            JsonArray codes = new JsonArray();
            JsonArray days = new JsonArray();
            java.time.LocalDate day = java.time.LocalDate.now();
            for (JsonElement d : reception.getAsJsonArray("days")) {
                days.add(day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
                day = day.plusDays(1);
                for (JsonElement open : d.getAsJsonArray()) {
                    JsonObject code = new JsonObject();
                    code.addProperty("code", codes.size());
                    code.addProperty("checked", open.getAsBoolean());
                    codes.add(code);
                }
            }
            JsonObject result = new JsonObject();
            result.add("titleRow", titles);
            result.add("weekCol", days);
            result.add("codes", codes);
            return Reply.bj(result);
        });

        // The signed-in account's prescriptions, all or of one doctor, newest first, with doctor and drug details.
        Handler prescriptions = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            String doctorId = req.param("doctorId", null);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : state.list("prescriptions")) {
                if (state.text(account, "id").equals(state.text(e.getAsJsonObject(), "accountId"))
                        && (doctorId == null || doctorId.equals(state.text(e.getAsJsonObject(), "doctorId")))) {
                    list.add(prescription(state, account, e.getAsJsonObject()));
                }
            }
            list.sort(Comparator.comparingLong(p -> -p.getAsJsonObject().get("createTime").getAsLong()));
            return Reply.bj(BackendState.dividePage(list, req.intParam("page", 1), req.intParam("limit", 10)));
        };
        backend.route("prescription/patientRx/record", prescriptions);
        backend.route("prescription/api/prescription/recordWithRxDrug", prescriptions);

        // One of the signed-in account's prescriptions, by id or code (callers swap the two keys).
        Handler detail = (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            String id = req.param("prescriptionId");
            String code = req.param("prescriptionCode");
            for (JsonElement e : state.list("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                boolean same = id != null && (id.equals(state.text(p, "id")) || id.equals(state.text(p, "code")))
                        || code != null && (code.equals(state.text(p, "code")) || code.equals(state.text(p, "id")));
                if (same && state.text(account, "id").equals(state.text(p, "accountId"))) {
                    return Reply.bj(prescription(state, account, p));
                }
            }
            return Reply.bjError(404, "处方不存在");
        };
        backend.route("prescription-patient/prescription/detailAndStatus2", detail);
        backend.route("prescription/api/prescription/v1/detailAndStatus2", detail);

        // Visits to renew from: one per prescription of the signed-in account, as an online consultation.
        backend.route("patient/api/medical/list", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(10001, "请先登录");
            }
            List<JsonElement> visits = new ArrayList<>();
            for (JsonElement e : state.list("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (state.text(account, "id").equals(state.text(p, "accountId"))) {
                    JsonObject item = prescription(state, account, p);
                    JsonObject visit = new JsonObject();
                    visit.addProperty("bizSource", 1);
                    visit.addProperty("bizTime", p.get("createTime").getAsString());
                    visit.addProperty("doctorId", state.text(p, "doctorId"));
                    visit.addProperty("doctorName", state.text(item, "doctorName"));
                    visit.addProperty("headImg", state.text(item, "headImg"));
                    visit.addProperty("patientName", state.text(item, "customerName"));
                    JsonObject doctor = state.find("doctors", "id", state.text(p, "doctorId"));
                    JsonObject info = doctorInfo(state, doctor);
                    visit.addProperty("hospitalName", state.text(info, "hospitalName"));
                    visit.addProperty("departmentName", state.text(info, "departmentName"));
                    JsonObject rx = new JsonObject();
                    rx.addProperty("diagnosis", state.text(p, "diagnosis"));
                    rx.addProperty("prescriptionCode", state.text(p, "code"));
                    rx.addProperty("prescriptionClass", state.text(item, "prescriptionClass"));
                    JsonArray rxs = new JsonArray();
                    rxs.add(rx);
                    visit.add("prescriptionList", rxs);
                    visits.add(visit);
                }
            }
            visits.sort(Comparator.comparingLong(v -> -v.getAsJsonObject().get("bizTime").getAsLong()));
            JsonArray page = new JsonArray();
            BackendState.dividePage(visits, req.intParam("page", 1), req.intParam("limit", 10))
                    .getAsJsonArray("list").forEach(page::add);
            return Reply.bj(page);
        });

        // The internet hospitals: every hospital of the data file with the departments of its doctors.
        backend.route("core/api/nethospital/getNetHospitalList", (req, state) -> {
            JsonArray hospitals = new JsonArray();
            for (JsonElement e : state.list("hospitals")) {
                JsonObject hospital = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("nethospitalCode", state.text(hospital, "id"));
                item.addProperty("nethospitalName", state.text(hospital, "name"));
                item.addProperty("headPic", "https://img." + state.domain() + "/hospital/" + state.text(hospital, "id") + ".png");
                JsonArray departments = new JsonArray();
                for (JsonElement d : state.list("doctors")) {
                    if (state.text(hospital, "id").equals(state.text(d.getAsJsonObject(), "hospitalId"))) {
                        JsonObject department = state.find("departments", "id", state.text(d.getAsJsonObject(), "departmentId"));
                        String departmentName = state.text(department, "name");
                        JsonPrimitive name = departmentName == null ? null : new JsonPrimitive(departmentName);
                        if (name != null && !departments.contains(name)) {
                            departments.add(name);
                        }
                    }
                }
                item.add("netDepartment", departments);
                hospitals.add(item);
            }
            return Reply.bj(hospitals);
        });

        // An internet hospital: its name, picture and its details of the data file (hospitalDetails).
        backend.route("core/api/nethospital/getNetHospitalDetail", (req, state) -> {
            JsonObject hospital = state.find("hospitals", "id", req.param("netHospitalCode"));
            if (hospital == null) {
                return Reply.bjError(404, "医院不存在");
            }
            JsonObject details = state.find("hospitalDetails", "hospitalId", state.text(hospital, "id"));
            JsonObject result = new JsonObject();
            result.addProperty("netHospitalName", state.text(hospital, "name"));
            result.addProperty("headPic", "https://img." + state.domain() + "/hospital/" + state.text(hospital, "id") + ".png");
            result.addProperty("address", state.text(details, "address"));
            result.addProperty("telNumber", state.text(details, "telNumber"));
            result.addProperty("hospitalSummarize", state.text(details, "summary"));
            return Reply.bj(result);
        });
        // An internet hospital's departments: those of its doctors.
        backend.route("core/api/netDepartment/v1/selectNethospitalDepartment", (req, state) -> {
            JsonObject hospital = state.find("hospitals", "id", req.param("netHospitalCode"));
            JsonArray result = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                String departmentId = state.text(e.getAsJsonObject(), "departmentId");
                if (hospital != null && state.text(hospital, "id").equals(state.text(e.getAsJsonObject(), "hospitalId"))
                        && !seen.contains(departmentId)) {
                    seen.add(departmentId);
                    JsonObject department = new JsonObject();
                    department.addProperty("deptCode", departmentId);
                    department.addProperty("parentCode", departmentId);
                    department.addProperty("parDepartmentName", state.text(state.find("departments", "id", departmentId), "name"));
                    department.addProperty("netHospitalCode", state.text(hospital, "id"));
                    department.addProperty("netHospitalName", state.text(hospital, "name"));
                    result.add(department);
                }
            }
            return Reply.bj(result);
        });
        // An internet hospital's doctors, of one department when parentDeptCode is set, most consulted first.
        backend.route("core/api/nethospital/getNetHospitalDoctor", (req, state) -> {
            String department = req.param("parentDeptCode", "");
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                JsonObject doctor = e.getAsJsonObject();
                if (state.text(doctor, "hospitalId").equals(req.param("netHospitalCode"))
                        && (department.isEmpty() || department.equals(state.text(doctor, "departmentId")))) {
                    doctors.add(doctorInfo(state, doctor));
                }
            }
            doctors.sort(Comparator.comparingInt(d -> -d.getAsJsonObject().get("askCount").getAsInt()));
            return Reply.bj(BackendState.dividePage(doctors, req.intParam("page", 1), req.intParam("limit", 10)));
        });

        // Doctors who take medical-insurance follow-ups: those of the data file, most asked first.
        backend.route("search/doctor/healthCareDoctorList", (req, state) -> {
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                doctors.add(doctorInfo(state, e.getAsJsonObject()));
            }
            doctors.sort(Comparator.comparingInt(d -> -d.getAsJsonObject().get("askCount").getAsInt()));
            return Reply.bj(BackendState.dividePage(doctors, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // The doctors the signed-in account follows (the "follows" HealthNewsEndpoints keeps), as AttentionDoctorInfo.
        backend.route("*attention/myAttentions", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(401, "请先登录");
            }
            List<JsonElement> idols = new ArrayList<>();
            JsonArray follows = account.has("follows") ? account.getAsJsonArray("follows") : new JsonArray();
            for (JsonElement id : follows) {
                JsonObject doctor = state.find("doctors", "id", id.getAsString());
                if (doctor != null) {
                    JsonObject info = doctorInfo(state, doctor);
                    JsonObject idol = new JsonObject();
                    idol.addProperty("fanId", state.text(account, "id"));
                    idol.addProperty("idolId", id.getAsString());
                    idol.addProperty("idolHeadImg", state.text(doctor, "headImg"));
                    idol.addProperty("idolName", state.text(doctor, "name"));
                    idol.addProperty("idolTitle", state.text(doctor, "title"));
                    idol.addProperty("idolDepartment", state.text(info, "departmentName"));
                    idol.addProperty("doctorIntroduce", state.text(doctor, "skill"));
                    idol.addProperty("isFollow", true);
                    idols.add(idol);
                }
            }
            JsonArray page = new JsonArray();
            BackendState.dividePage(idols, req.intParam("page", 1), req.intParam("limit", 20))
                    .getAsJsonArray("list").forEach(page::add);
            return Reply.bj(page);
        });
    }

    /** Doctor titles and hospital levels by the filter value the app sends (their index + 1). */
    private static final String[] TITLES = {"主任医师", "副主任医师", "主治医师"};
    private static final String[] RANKS = {"三级甲等", "三级", "二级"};
    private static final String[] RANK_NAMES = {"三甲医院", "三级医院", "二级医院"};
    private static final String[] PRICE_SCOPES = {"20元以下", "20-50元", "50元以上"};

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i + 1;
            }
        }
        return -1;
    }

    /** The fee scope (1-based, as PRICE_SCOPES) of a fee in cents. */
    private static int priceScope(int fee) {
        return fee < 2000 ? 1 : fee <= 5000 ? 2 : 3;
    }

    /** Whether a filter the app sent (one value, or a JSON array of them) is unset or holds value. */
    private static boolean listed(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals("[]") || filter.equals(value)
                || filter.contains("\"" + value + "\"");
    }

    private static JsonArray choices(String[] names) {
        JsonArray result = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject choice = new JsonObject();
            choice.addProperty("name", names[i]);
            choice.addProperty("value", i + 1);
            result.add(choice);
        }
        return result;
    }

    /** A doctor as the app's DoctorInfo; the picture-and-text fee goes in as its ask config. */
    static JsonObject doctorInfo(BackendState state, JsonObject doctor) {
        JsonObject result = HomeEndpoints.recommendDoctor(state, doctor);
        result.addProperty("departmentId", state.text(doctor, "departmentId"));
        result.addProperty("parentDepartmentId", state.text(doctor, "departmentId"));
        result.addProperty("parentDepartmentName", state.text(result, "departmentName"));
        result.addProperty("hospitalId", state.text(doctor, "hospitalId"));
        result.addProperty("introduce", state.text(doctor, "skill"));
        // Resting while its reception times say so (then the profile offers the schedule).
        JsonObject reception = state.find("receptionTimes", "doctorId", state.text(doctor, "id"));
        boolean resting = reception != null && reception.get("resting").getAsBoolean();
        result.addProperty("onDutyStatus", !resting);
        result.addProperty("receptionStatus", !resting);
        if (resting) {
            result.addProperty("receptionDescription", "医生休息中，可查看出诊时间");
        }
        if (doctor.has("picAskFee")) {
            result.addProperty("askFee", doctor.get("picAskFee").getAsInt());
            JsonObject config = new JsonObject();
            config.addProperty("doctorId", state.text(doctor, "id"));
            config.addProperty("askType", 1);
            config.addProperty("askFee", doctor.get("picAskFee").getAsInt());
            JsonArray configs = new JsonArray();
            configs.add(config);
            result.add("doctorAskConfig", configs);
        }
        return result;
    }

    /**
     * A prescription as the app's MiRecommendedMedicineUsedList.ListInfo and PrescriptionBean: its
     * doctor, patient, drugs (of the drugs list, or written on it for Chinese medicine) and their
     * prices in fen (as the prescription screens read them), its status, whether a renewal was
     * applied for and whether an order was placed.
     */
    static JsonObject prescription(BackendState state, JsonObject account, JsonObject prescription) {
        JsonObject doctor = state.find("doctors", "id", state.text(prescription, "doctorId"));
        JsonObject patient = state.find(account.getAsJsonArray("patients"), "patientId", state.text(prescription, "patientId"));
        JsonObject result = new JsonObject();
        result.addProperty("id", state.text(prescription, "id"));
        result.addProperty("prescriptionCode", state.text(prescription, "code"));
        result.addProperty("doctorId", state.text(prescription, "doctorId"));
        result.addProperty("doctorName", state.text(doctor, "name"));
        result.addProperty("headImg", state.text(doctor, "headImg"));
        result.addProperty("deptName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
        result.addProperty("archiveId", state.text(prescription, "patientId"));
        result.addProperty("customerId", state.text(account, "id"));
        result.addProperty("customerName", state.text(patient, "name"));
        result.addProperty("sex", state.text(patient, "sex"));
        result.addProperty("age", state.text(patient, "age"));
        result.addProperty("ageStr", state.text(patient, "age") + "岁");
        result.addProperty("diagnosis", state.text(prescription, "diagnosis"));
        JsonArray diagnoses = new JsonArray();
        diagnoses.add(state.text(prescription, "diagnosis"));
        result.add("diagnosisList", diagnoses);
        result.addProperty("status", state.text(prescription, "status"));
        result.addProperty("prescriptionStatus", state.text(prescription, "status"));
        result.addProperty("prescriptionType", 1);
        result.addProperty("prescriptionClass", prescription.has("herbs") ? "2" : "1");
        result.addProperty("rxDrug", "1");
        result.addProperty("applyStatus", prescription.has("renewal") ? "1" : "0");
        result.addProperty("orderFlag", state.text(prescription, "orderCode") != null ? "1" : "0");
        // An insurance prescription (its insurance business, e.g. tumushukeSMIOnline) is bought with the insurance card.
        result.addProperty("smiFlag", prescription.has("insurance") ? 1 : 0);
        result.addProperty("bizSubCode", state.text(prescription, "insurance"));
        result.addProperty("createTime", prescription.get("createTime").getAsLong());
        result.addProperty("sendTime", prescription.get("createTime").getAsLong());
        JsonArray drugs = new JsonArray();
        long cents = 0;
        if (prescription.has("herbs")) {
            for (JsonElement e : prescription.getAsJsonArray("herbs")) {
                JsonObject herb = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("productName", state.text(herb, "name"));
                item.addProperty("amount", state.text(herb, "grams"));
                item.addProperty("unit", "g");
                drugs.add(item);
            }
            result.addProperty("repetition", state.text(prescription, "doses"));
            cents = new java.math.BigDecimal(state.text(prescription, "price")).movePointRight(2).longValue();
        } else {
            for (JsonElement e : prescription.getAsJsonArray("drugs")) {
                JsonObject drug = state.find("drugs", "code", state.text(e.getAsJsonObject(), "code"));
                long price = new java.math.BigDecimal(state.text(drug, "price")).movePointRight(2).longValue();
                JsonObject item = new JsonObject();
                item.addProperty("productId", state.text(drug, "code"));
                item.addProperty("productName", state.text(drug, "name"));
                item.addProperty("packing", state.text(drug, "spec"));
                item.addProperty("manufacturer", state.text(drug, "manufacturer"));
                item.addProperty("ourPrice", String.valueOf(price));
                item.addProperty("amount", state.text(e.getAsJsonObject(), "amount"));
                item.addProperty("dosage", state.text(e.getAsJsonObject(), "dosage"));
                drugs.add(item);
                cents += price * e.getAsJsonObject().get("amount").getAsInt();
            }
        }
        result.add("drugList", drugs);
        result.add("isDrugList", drugs);
        result.addProperty("price", String.valueOf(cents));
        return result;
    }
}
