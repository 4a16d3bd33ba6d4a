// Part of the backend stand-in (see Backend): the servers of the legacy (v1) screens - the ask
// site's old API (R.string.host: topic/..., favorite*/...) and its newer app API (R.string.host_new:
// app/User/..., app/topic/..., app/search/index, app/Doctor/..., app/disease/..., user/index), the
// doctor chat service (xyajax/infohander.ashx) and the health-news related-reading API (api/related).
// The legacy sample data (questions, diseases, symptoms, articles, news) lives under the state's
// "legacy" object, filled from the defaults below on first use when the data file has none; the
// doctors, drugs and accounts are the data file's own. A legacy session is a token of its own
// (app/User/Login, app/user/AutoCreateAccount) kept in legacy.sessions.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;
import com.ralvonia.backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class LegacyEndpoints {

    /** Doctor chat replies (and their staff name) the chat service sends. */
    private static final String STAFF = "值班医生";
    /** Points and amounts of the four cash coupons (ExchangeCoupon type 1..4). */
    private static final int[] COUPON_POINTS = {500, 1000, 2000, 5000};
    private static final int[] COUPON_YUAN = {5, 10, 20, 50};

    private LegacyEndpoints() {
    }

    static void register(Backend backend) {
        registerAccount(backend);
        registerQuestions(backend);
        registerSearch(backend);
        registerFavorites(backend);
        registerPoints(backend);
        registerChat(backend);
        backend.route("api/related", LegacyEndpoints::relatedRead);
        backend.route("app/news/advisory", (req, state) -> {
            JsonObject result = ok();
            result.add("data", legacy(state).getAsJsonArray("advisory"));
            return Reply.json(result);
        });
    }

    // ---------------------------------------------------------------- account

    private static void registerAccount(Backend backend) {
        // A device without account gets a guest session named after its unique id.
        backend.route("app/user/AutoCreateAccount", (req, state) -> {
            String token = "guest-" + param(req, "uniqueid", state.nextId());
            sessions(state).addProperty(token, "");
            JsonObject data = new JsonObject();
            data.addProperty("accesstoken", token);
            return okData(data);
        });
        // The profile with the collection counts; newMessage: an unseen doctor reply.
        backend.route("user/index", (req, state) -> {
            String token = param(req, "accesstoken", null);
            if (token == null || !sessions(state).has(token)) {
                return fail("请先登录");
            }
            JsonObject account = accountOf(state, token);
            JsonObject data = account == null ? new JsonObject() : user(state, account, token);
            JsonObject favorites = favorites(state, token);
            data.addProperty("askCollectCount", favorites.getAsJsonArray("ask").size());
            data.addProperty("newsCollectCount", favorites.getAsJsonArray("article").size());
            data.addProperty("diseaseCollectCount", favorites.getAsJsonArray("disease").size());
            data.addProperty("productCollectCount", favorites.getAsJsonArray("product").size());
            boolean newMessage = false;
            for (JsonElement e : questions(state)) {
                JsonObject q = e.getAsJsonObject();
                newMessage |= token.equals(state.text(q, "masterToken")) && q.get("hasNewReply").getAsBoolean();
            }
            data.addProperty("newMessage", newMessage);
            return okData(data);
        });

        backend.route("app/User/Login", (req, state) -> {
            JsonObject account = state.accountByLogin(param(req, "username", null));
            if (account == null || !String.valueOf(state.text(account, "password")).equals(param(req, "userpass", null))) {
                return fail("用户名或密码错误");
            }
            return okData(user(state, account, newSession(state, account)));
        });
        // Third-party sign-in: the platform's open id is the account's login name (made on first use).
        backend.route("app/User/OtherUserLogin", (req, state) -> {
            String openId = param(req, "username", "");
            if (openId.isEmpty()) {
                return fail("登录失败");
            }
            JsonObject account = state.accountByLogin(openId);
            if (account == null) {
                account = newAccount(state, openId, "");
                account.addProperty("nickName", param(req, "nickname", ""));
            }
            return okData(user(state, account, newSession(state, account)));
        });
        backend.route("app/User/Register", (req, state) -> {
            String phone = param(req, "username", "");
            JsonObject result = new JsonObject();
            if (state.accountByLogin(phone) != null) {
                result.addProperty("s", 0);
                result.addProperty("e", "该手机号已注册");
            } else if (!state.useSmsCode(phone, param(req, "code", null))) {
                result.addProperty("s", 0);
                result.addProperty("e", "验证码错误");
            } else {
                JsonObject account = newAccount(state, phone, param(req, "userpass", ""));
                JsonObject d = new JsonObject();
                d.addProperty("access_token", newSession(state, account));
                result.addProperty("s", 1);
                result.add("d", d);
            }
            return Reply.json(result);
        });

        // codetype=1: a code for a new phone (register, phone change); else for a registered one (password reset).
        Handler validateCode = (req, state) -> {
            String phone = param(req, "phone", "");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            if (!"1".equals(param(req, "codetype", "")) && state.accountByLogin(phone) == null) {
                JsonObject result = failJson("该手机号未注册");
                result.addProperty("code", "nophone");
                return Reply.json(result);
            }
            state.newSmsCode(phone);
            legacy(state).addProperty("lastCodePhone", phone);
            return Reply.json(ok());
        };
        backend.route("app/User/GetValidateCode", validateCode);
        backend.route("app/user/GetValidateCode", validateCode);
        // The code sent last (for a registered phone) allows one password reset.
        backend.route("app/User/CheckValidateCode", (req, state) -> {
            String phone = state.text(legacy(state), "lastCodePhone");
            JsonObject account = state.accountByLogin(phone);
            if (account == null || !state.useSmsCode(phone, param(req, "code", null))) {
                return fail("验证码错误");
            }
            String resetToken = "reset-" + state.nextId();
            legacy(state).getAsJsonObject("resets").addProperty(resetToken, state.text(account, "id"));
            JsonObject data = new JsonObject();
            data.addProperty("resetAccesstoken", resetToken);
            return okData(data);
        });
        backend.route("app/User/ResetPassword", (req, state) -> {
            JsonElement id = legacy(state).getAsJsonObject("resets").remove(param(req, "accesstoken", ""));
            JsonObject account = id == null ? null : state.find("accounts", "id", id.getAsString());
            if (account == null) {
                return fail("验证已过期，请重新获取验证码");
            }
            account.addProperty("password", param(req, "password", ""));
            return Reply.json(ok());
        });
        backend.route("app/User/ChangePassword", (req, state) -> {
            JsonObject account = accountOf(state, param(req, "accesstoken", ""));
            if (account == null) {
                return fail("请先登录");
            }
            if (!String.valueOf(state.text(account, "password")).equals(param(req, "oldpassword", null))) {
                return fail("原密码错误");
            }
            account.addProperty("password", param(req, "password", ""));
            return Reply.json(ok());
        });
        backend.route("app/user/UpdatePhone", (req, state) -> {
            JsonObject account = accountOf(state, param(req, "accesstoken", ""));
            String phone = param(req, "phone", "");
            if (account == null) {
                return fail("请先登录");
            }
            if (state.accountByLogin(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!state.useSmsCode(phone, param(req, "code", null))) {
                return fail("验证码错误");
            }
            account.addProperty("loginName", phone);
            account.addProperty("phone", phone);
            return Reply.json(ok());
        });
        backend.route("app/user/ModifyUser", (req, state) -> {
            String token = param(req, "accesstoken", "");
            JsonObject account = accountOf(state, token);
            if (account == null) {
                return fail("请先登录");
            }
            account.addProperty("nickName", param(req, "nickname", state.text(account, "nickName")));
            account.addProperty("sex", param(req, "sex", state.text(account, "sex")));
            profile(state, token).addProperty("age", param(req, "age", ""));
            return okData(user(state, account, token));
        });
    }

    // ---------------------------------------------------------------- questions and doctors

    private static void registerQuestions(Backend backend) {
        // Old API: a question with its replies, the related ones, a follow-up, a new one, a search.
        backend.route("topic/detail", (req, state) -> {
            JsonObject q = question(state, param(req, "id", ""));
            if (q == null) {
                return fail("问题不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", q.get("id").getAsLong());
            data.addProperty("title", state.text(q, "title"));
            data.addProperty("status", q.get("status").getAsInt());
            data.addProperty("content", state.text(q, "content"));
            JsonArray replies = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("replies")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject reply = new JsonObject();
                reply.addProperty("id", state.text(r, "id"));
                reply.addProperty("reply_id", state.text(q, "id"));
                reply.addProperty("content", state.text(r, "content"));
                reply.addProperty("head_url", state.text(r, "logo"));
                reply.addProperty("name", state.text(r, "nickname"));
                replies.add(reply);
            }
            data.add("replies", replies);
            return okData(data);
        });
        backend.route("topic/related", (req, state) -> {
            String id = param(req, "id", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : questions(state)) {
                if (!id.equals(state.text(e.getAsJsonObject(), "id"))) {
                    list.add(questionItem(state, e.getAsJsonObject()));
                }
            }
            JsonObject result = ok();
            result.add("ask_list", list);
            return Reply.json(result);
        });
        backend.route("topic/search", (req, state) -> {
            JsonArray list = new JsonArray();
            matchingQuestions(state, param(req, "text", "")).forEach(list::add);
            JsonObject result = ok();
            result.add("ask_list", list);
            return Reply.json(result);
        });
        backend.route("topic/reply", (req, state) -> {
            JsonObject q = question(state, param(req, "askid", ""));
            if (q == null) {
                return fail("问题不存在");
            }
            q.getAsJsonArray("patient").add(message(state, param(req, "content", ""), "我", ""));
            return Reply.json(ok());
        });
        backend.route("topic/add", (req, state) -> {
            addQuestion(state, param(req, "accesstoken", ""), param(req, "title", ""), param(req, "content", ""), "");
            return Reply.json(ok());
        });

        // New API: the question page, the user's questions, deleting one, a category's questions.
        backend.route("app/question/index", (req, state) -> {
            JsonObject q = question(state, param(req, "id", ""));
            if (q == null) {
                return fail("问题不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", q.get("id").getAsLong());
            result.addProperty("title", state.text(q, "title"));
            result.addProperty("createTime", "/Date(" + q.get("time").getAsLong() + ")/");
            result.addProperty("content", state.text(q, "content"));
            result.addProperty("questionContent", state.text(q, "content"));
            result.addProperty("masterId", state.text(q, "masterToken"));
            result.addProperty("diseaseName", state.text(q, "diseaseName"));
            JsonArray possible = new JsonArray();
            if (!state.text(q, "diseaseName").isEmpty()) {
                JsonObject disease = new JsonObject();
                disease.addProperty("disease", state.text(q, "diseaseName"));
                possible.add(disease);
            }
            result.add("possibleDiseases", possible);
            result.add("doctor", q.getAsJsonArray("replies"));
            result.add("patient", q.getAsJsonArray("patient"));
            result.add("similarQuestion", new JsonArray());
            q.addProperty("hasNewReply", false);
            return Reply.json(result);
        });
        backend.route("answer/addreplyask", (req, state) -> {
            JsonObject q = question(state, param(req, "questionId", ""));
            JsonObject result = new JsonObject();
            result.addProperty("success", q != null);
            result.addProperty("message", q != null ? "追问成功" : "问题不存在");
            if (q != null) {
                q.getAsJsonArray("patient").add(message(state, param(req, "content", ""), "我", ""));
            }
            return Reply.json(result);
        });
        backend.route("app/topic/MyAskList", (req, state) -> {
            String token = param(req, "accessToken", "");
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : questions(state)) {
                JsonObject q = e.getAsJsonObject();
                if (token.equals(state.text(q, "masterToken"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", q.get("id").getAsLong());
                    item.addProperty("title", state.text(q, "title"));
                    item.addProperty("status", q.get("status").getAsInt());
                    item.addProperty("creationdate", date(q.get("time").getAsLong()));
                    item.addProperty("has_new_reply", q.get("hasNewReply").getAsBoolean());
                    item.addProperty("subsourcetype", "0");
                    item.addProperty("tid", "");
                    mine.add(0, item);
                }
            }
            JsonArray list = new JsonArray();
            BackendState.page(mine, req.intParam("curPage", 1), 10).forEach(list::add);
            JsonObject result = ok();
            result.add("topicList", list);
            return Reply.json(result);
        });
        backend.route("app/topic/deletetopic", (req, state) -> {
            String token = param(req, "accessToken", "");
            JsonObject q = question(state, param(req, "topicid", ""));
            JsonObject result = new JsonObject();
            boolean own = q != null && token.equals(state.text(q, "masterToken"));
            if (own) {
                questions(state).remove(q);
            }
            result.addProperty("tag", own ? "success" : "fail");
            return Reply.json(result);
        });
        // "X00" is a department's latest questions (every category X..), other ids one category.
        backend.route("app/topic/GetAskListByCategoryId", (req, state) -> {
            String id = param(req, "id", "");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : questions(state)) {
                String category = state.text(e.getAsJsonObject(), "categoryId");
                if (id.equals(category) || id.endsWith("00") && category.startsWith(id.substring(0, id.length() - 2))) {
                    rows.add(questionItem(state, e.getAsJsonObject()));
                }
            }
            int size = req.intParam("pageRows", 10);
            int page = req.intParam("currentPage", 1);
            JsonObject page1 = new JsonObject();
            JsonArray list = new JsonArray();
            BackendState.page(rows, page, size).forEach(list::add);
            page1.add("rows", list);
            page1.addProperty("current_page", page);
            page1.addProperty("total_page", Math.max(1, (rows.size() + size - 1) / size));
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.add("result", page1);
            return Reply.json(result);
        });
        // A new question (form post): retCode 0 with the new question as the only similar one.
        backend.route("app/topic/add", (req, state) -> {
            JsonObject q = addQuestion(state, param(req, "accesstoken", ""), "", param(req, "content", ""),
                    param(req, "categoryid", ""));
            JsonObject result = ok();
            result.addProperty("retCode", 0);
            JsonArray data = new JsonArray();
            data.add(questionItem(state, q));
            result.add("data", data);
            return Reply.json(result);
        });
        backend.route("app/topic/addattachment", (req, state) -> {
            JsonObject result = ok();
            result.addProperty("filename", "http://img.askapi.example/upload/" + state.nextId() + ".jpg");
            return Reply.json(result);
        });

        // Doctors: the data file's, in the {"errorcode","info"} envelope of this API.
        backend.route("app/Doctor/GetAppDoctorList", (req, state) -> {
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                doctors.add(doctor(state, e.getAsJsonObject()));
            }
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            BackendState.page(doctors, req.intParam("pageIndex", 1), req.intParam("pageRows", 10)).forEach(list::add);
            info.add("list", list);
            return doctorReply(info);
        });
        backend.route("app/Doctor/GetDoctorInfo", (req, state) -> {
            JsonObject doctor = state.find("doctors", "id", param(req, "accountId", ""));
            return doctor == null ? doctorError() : doctorReply(doctor(state, doctor));
        });
        backend.route("app/Doctor/GetDoctorNewAnswerList", (req, state) -> {
            String doctorId = param(req, "accountId", "");
            List<JsonElement> answers = new ArrayList<>();
            for (JsonElement e : questions(state)) {
                JsonObject q = e.getAsJsonObject();
                if (doctorId.equals(state.text(q, "doctorId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", q.get("id").getAsLong());
                    item.addProperty("title", state.text(q, "title"));
                    item.addProperty("desc", state.text(q, "answer"));
                    answers.add(item);
                }
            }
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            BackendState.page(answers, req.intParam("pageIndex", 1), req.intParam("pageRows", 10)).forEach(list::add);
            info.add("list", list);
            return doctorReply(info);
        });

        // Disease and symptom pages.
        Handler diseasePage = (req, state) -> {
            String id = param(req, "id", "");
            JsonObject item = findIn(legacy(state).getAsJsonArray("diseases"), "id", id);
            if (item == null) {
                item = findIn(legacy(state).getAsJsonArray("symptoms"), "id", id);
            }
            if (item == null) {
                return fail("没有找到相关内容");
            }
            JsonObject data = item.deepCopy();
            data.addProperty("descriptUrl", "");
            return okData(data);
        };
        backend.route("app/disease/index", diseasePage);
        backend.route("app/symptom/detail", diseasePage);
    }

    // ---------------------------------------------------------------- search

    private static void registerSearch(Backend backend) {
        // type 0 all (drugs, else diseases, else questions; the reply's "type" says which), 1 drugs,
        // 2 diseases, 3 a symptom's diseases, 5 questions. The page is given in every form the
        // screens read: "data", "result.list" and "info.info.list" (with currentpage and pagesize =
        // the number of pages).
        backend.route("app/search/index", (req, state) -> {
            String query = param(req, "query", "").trim();
            int type = req.intParam("type", 0);
            List<JsonElement> items;
            if (type == 0) {
                items = drugs(state, query);
                type = 1;
                if (items.isEmpty()) {
                    items = diseases(state, query, false);
                    type = 2;
                }
                if (items.isEmpty()) {
                    items = matchingQuestions(state, query);
                    type = 5;
                }
            } else if (type == 1) {
                items = drugs(state, query);
            } else if (type == 2 || type == 4) {
                items = diseases(state, query, false);
            } else if (type == 3) {
                items = diseases(state, query, true);
            } else {
                items = matchingQuestions(state, query);
            }
            int page = Math.max(1, req.intParam("currentpage", req.intParam("currentPage", 1)));
            int size = Math.max(1, req.intParam("pagerows", req.intParam("pageRows", 10)));
            JsonArray list = new JsonArray();
            BackendState.page(items, page, size).forEach(list::add);
            JsonObject inner = new JsonObject();
            inner.add("list", list);
            inner.addProperty("currentpage", page);
            inner.addProperty("pagesize", Math.max(1, (items.size() + size - 1) / size));
            inner.addProperty("total", items.size());
            JsonObject info = new JsonObject();
            info.add("info", inner);
            JsonObject result = new JsonObject();
            result.add("list", list);
            JsonObject reply = ok();
            reply.addProperty("errorcode", "0");
            reply.addProperty("type", type);
            reply.add("data", list);
            reply.add("info", info);
            reply.add("result", result);
            return Reply.json(reply);
        });
    }

    private static List<JsonElement> drugs(BackendState state, String query) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : state.list("drugs")) {
            JsonObject drug = e.getAsJsonObject();
            String name = state.text(drug, "name");
            String effect = String.valueOf(state.text(drug, "effect"));
            if (!query.isEmpty() && (name.contains(query) || effect.contains(query) || query.contains(name))) {
                items.add(product(state, drug));
            }
        }
        return items;
    }

    /** Diseases named by the query (or, bySymptom, those with the query among their symptoms). */
    private static List<JsonElement> diseases(BackendState state, String query, boolean bySymptom) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : legacy(state).getAsJsonArray("diseases")) {
            JsonObject d = e.getAsJsonObject();
            String name = state.text(d, "name");
            boolean match = bySymptom ? !query.isEmpty() && state.text(d, "symptoms").contains(query)
                    : !query.isEmpty() && (name.contains(query) || query.contains(name));
            if (match) {
                JsonObject item = d.deepCopy();
                item.addProperty("title", name);
                item.addProperty("description", state.text(d, "intro"));
                item.addProperty("disease", name);
                items.add(item);
            }
        }
        return items;
    }

    private static List<JsonElement> matchingQuestions(BackendState state, String query) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : questions(state)) {
            JsonObject q = e.getAsJsonObject();
            String text = state.text(q, "title") + state.text(q, "content") + state.text(q, "diseaseName");
            if (!query.isEmpty() && (text.contains(query) || query.contains(state.text(q, "diseaseName")) && !state.text(q, "diseaseName").isEmpty())) {
                items.add(questionItem(state, q));
            }
        }
        return items;
    }

    // ---------------------------------------------------------------- favorites

    private static void registerFavorites(Backend backend) {
        String[][] kinds = {{"favoriteask", "ask", "ask_list"}, {"favoritearticle", "article", "article_list"},
                {"favoritedisease", "disease", "disease_list"}, {"favoriteproduct", "product", "product_list"}};
        for (String[] kind : kinds) {
            // The user's favorites of this kind, 10 a page.
            backend.route(kind[0] + "/mylist", (req, state) -> {
                String token = param(req, "accesstoken", "");
                if (!sessions(state).has(token)) {
                    return fail("请先登录");
                }
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement id : favorites(state, token).getAsJsonArray(kind[1])) {
                    JsonObject item = favoriteItem(state, kind[1], id.getAsString());
                    if (item != null) {
                        items.add(0, item);
                    }
                }
                int page = Math.max(1, req.intParam("curpage", 1));
                JsonArray list = new JsonArray();
                BackendState.page(items, page, 10).forEach(list::add);
                JsonObject result = ok();
                result.add(kind[2], list);
                result.addProperty("curpage", page);
                result.addProperty("totalpage", Math.max(1, (items.size() + 9) / 10));
                return Reply.json(result);
            });
            backend.route(kind[0] + "/delete", (req, state) -> {
                JsonArray ids = favorites(state, param(req, "accesstoken", "")).getAsJsonArray(kind[1]);
                for (int i = ids.size() - 1; i >= 0; i--) {
                    if (ids.get(i).getAsString().equals(param(req, "id", ""))) {
                        ids.remove(i);
                    }
                }
                return Reply.json(ok());
            });
        }
        backend.route("favoriteask/add", (req, state) -> addFavorite(req, state, "ask", param(req, "id", param(req, "askid", ""))));
        backend.route("favoriteproduct/add", (req, state) -> addFavorite(req, state, "product", param(req, "productcode", "")));
        backend.route("app/FavoriteDisease/Add", (req, state) -> addFavorite(req, state, "disease", param(req, "id", "")));
        backend.route("app/FavoriteSymptom/Add", (req, state) -> addFavorite(req, state, "disease", param(req, "symptomId", "")));
    }

    /** {"s","msg"} for the newer screens and {"Success","Message"} for the question page. */
    private static Reply addFavorite(Req req, BackendState state, String kind, String id) {
        String token = param(req, "accesstoken", "");
        JsonObject result;
        if (!sessions(state).has(token)) {
            result = failJson("请先登录");
        } else if (id.isEmpty() || favoriteItem(state, kind, id) == null) {
            result = failJson("收藏失败");
        } else {
            JsonArray ids = favorites(state, token).getAsJsonArray(kind);
            boolean known = false;
            for (JsonElement e : ids) {
                known |= e.getAsString().equals(id);
            }
            if (known) {
                result = failJson("您已经收藏过了");
            } else {
                ids.add(id);
                result = ok();
                result.addProperty("msg", "收藏成功");
            }
        }
        result.addProperty("Success", result.get("s").getAsInt() == 1);
        result.addProperty("Message", result.get("msg").getAsString());
        return Reply.json(result);
    }

    private static JsonObject favoriteItem(BackendState state, String kind, String id) {
        switch (kind) {
            case "ask": {
                JsonObject q = question(state, id);
                if (q == null) {
                    return null;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", q.get("id").getAsLong());
                item.addProperty("title", state.text(q, "title"));
                item.addProperty("favorite_count", 1);
                item.addProperty("creationdate", date(q.get("time").getAsLong()));
                return item;
            }
            case "article":
                return findIn(legacy(state).getAsJsonArray("articles"), "id", id);
            case "disease": {
                JsonObject d = findIn(legacy(state).getAsJsonArray("diseases"), "id", id);
                String type = "jibing";
                if (d == null) {
                    d = findIn(legacy(state).getAsJsonArray("symptoms"), "id", id);
                    type = "zhengzhuang";
                }
                if (d == null) {
                    return null;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", state.text(d, "id"));
                item.addProperty("title", state.text(d, "name"));
                item.addProperty("type", type);
                return item;
            }
            default: {
                JsonObject drug = state.find("drugs", "code", id);
                return drug == null ? null : product(state, drug);
            }
        }
    }

    // ---------------------------------------------------------------- points and coupons

    private static void registerPoints(Backend backend) {
        backend.route("app/User/GetListIntegral", (req, state) -> {
            String token = param(req, "accesstoken", "");
            if (accountOf(state, token) == null) {
                return fail("请先登录");
            }
            JsonObject profile = profile(state, token);
            JsonObject data = new JsonObject();
            data.addProperty("integral", String.valueOf(profile.get("integral").getAsInt()));
            data.add("list", profile.getAsJsonArray("integralList"));
            return okData(data);
        });
        backend.route("app/User/UserInfo", (req, state) -> {
            String token = param(req, "accesstoken", "");
            JsonObject account = accountOf(state, token);
            return account == null ? fail("请先登录") : okData(user(state, account, token));
        });
        backend.route("app/User/UserCoupon", (req, state) -> {
            String token = param(req, "accesstoken", "");
            if (accountOf(state, token) == null) {
                return fail("请先登录");
            }
            JsonObject result = ok();
            result.add("data", profile(state, token).getAsJsonArray("coupons"));
            return Reply.json(result);
        });
        // Type 1..4: a 5/10/20/50 yuan cash coupon for 500/1000/2000/5000 points, valid a year.
        backend.route("app/User/ExchangeCoupon", (req, state) -> {
            String token = param(req, "accesstoken", "");
            int type = req.intParam("type", 0);
            if (accountOf(state, token) == null) {
                return fail("请先登录");
            }
            if (type < 1 || type > 4) {
                return fail("兑换失败");
            }
            JsonObject profile = profile(state, token);
            int points = profile.get("integral").getAsInt();
            if (points < COUPON_POINTS[type - 1]) {
                return fail("积分不足");
            }
            profile.addProperty("integral", points - COUPON_POINTS[type - 1]);
            JsonObject record = new JsonObject();
            record.addProperty("name", "兑换" + COUPON_YUAN[type - 1] + "元现金券");
            record.addProperty("score", "-" + COUPON_POINTS[type - 1]);
            profile.getAsJsonArray("integralList").add(record);
            String validity = date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", state.nextId());
            coupon.addProperty("name", COUPON_YUAN[type - 1] + "元现金券");
            coupon.addProperty("validity", "有效期至" + validity);
            coupon.addProperty("smoney", String.valueOf(COUPON_YUAN[type - 1]));
            coupon.addProperty("limitmoney", String.valueOf(COUPON_YUAN[type - 1] * 10));
            coupon.addProperty("limittime", validity);
            coupon.addProperty("url", "");
            profile.getAsJsonArray("coupons").add(coupon);
            JsonObject data = new JsonObject();
            data.addProperty("validity", validity);
            return okData(data);
        });
    }

    // ---------------------------------------------------------------- chat

    /**
     * The doctor chat service, one address for every call (type=...): connect opens a thread (a
     * doctor greets), send stores the user's message and the doctor answers it, receive gives the
     * messages after a time; getDoctorNum and chkUserAsking answer plain numbers.
     */
    private static void registerChat(Backend backend) {
        backend.route("xyajax/infohander.ashx", (req, state) -> {
            String type = param(req, "type", "");
            JsonObject chats = legacy(state).getAsJsonObject("chats");
            JsonObject result = new JsonObject();
            switch (type) {
                case "getDoctorNum":
                    return Reply.bytes("text/plain;charset=utf-8", String.valueOf(state.list("doctors").size())
                            .getBytes(StandardCharsets.UTF_8));
                case "chkUserAsking":
                    return Reply.bytes("text/plain;charset=utf-8", "0".getBytes(StandardCharsets.UTF_8));
                case "chkUserTalk":
                    result.addProperty("success", false);
                    return Reply.json(result);
                case "connect": {
                    String tid = param(req, "tid", "");
                    if (tid.isEmpty() || !chats.has(tid)) {
                        tid = "t" + state.nextId();
                        JsonArray messages = new JsonArray();
                        messages.add(chatMessage(state, "您好，我是" + STAFF + "，请描述您的症状。", STAFF));
                        chats.add(tid, messages);
                    }
                    result.addProperty("tid", tid);
                    result.addProperty("cid", "c" + tid.substring(1));
                    result.addProperty("staffName", STAFF);
                    result.addProperty("staffSessionID", "s" + tid.substring(1));
                    result.addProperty("closed", false);
                    return Reply.json(result);
                }
                case "receive": {
                    JsonArray messages = chats.has(param(req, "tid", "")) ? chats.getAsJsonArray(param(req, "tid", "")) : null;
                    long after = Long.parseLong(param(req, "after", "0").replaceAll("\\D", "").isEmpty() ? "0"
                            : param(req, "after", "0").replaceAll("\\D", ""));
                    JsonArray newer = new JsonArray();
                    for (int i = 0; messages != null && i < messages.size(); i++) {
                        JsonObject m = messages.get(i).getAsJsonObject();
                        if (m.get("time").getAsLong() > after && STAFF.equals(state.text(m, "staffName"))) {
                            newer.add(m);
                        }
                    }
                    result.add("messages", newer);
                    result.addProperty("closed", messages == null);
                    return Reply.json(result);
                }
                case "send": {
                    String tid = param(req, "tid", "");
                    result.addProperty("success", chats.has(tid));
                    if (chats.has(tid)) {
                        chats.getAsJsonArray(tid).add(chatMessage(state, param(req, "msg", ""), ""));
                        chats.getAsJsonArray(tid).add(chatMessage(state, "医生已收到您的问题，请稍候。", STAFF));
                    }
                    return Reply.json(result);
                }
                default:
                    result.addProperty("success", true);
                    return Reply.json(result);
            }
        });
    }

    private static JsonObject chatMessage(BackendState state, String text, String staff) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", state.nextId());
        m.addProperty("msg", text);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("staffName", staff);
        return m;
    }

    // ---------------------------------------------------------------- related reading

    /** Health-news articles related to a keyword (NewsDetailsActivity's "related reading"). */
    private static Reply relatedRead(Req req, BackendState state) {
        String keyword = param(req, "keyword", "");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : legacy(state).getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!state.text(a, "title").equals(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", state.text(a, "id"));
                item.addProperty("title", state.text(a, "title"));
                item.addProperty("content", state.text(a, "content"));
                item.addProperty("pic", "");
                item.addProperty("categoryName", "健康资讯");
                item.addProperty("url", state.text(a, "url"));
                items.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("keyword", keyword);
        JsonArray list = new JsonArray();
        BackendState.page(items, req.intParam("page", 1), req.intParam("rows", 10)).forEach(list::add);
        info.add("list", list);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        result.addProperty("type", req.intParam("type", 0));
        result.add("info", info);
        return Reply.json(result);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("s", 1);
        result.addProperty("msg", "成功");
        return result;
    }

    private static Reply okData(JsonElement data) {
        JsonObject result = ok();
        result.add("data", data);
        return Reply.json(result);
    }

    private static Reply fail(String message) {
        return Reply.json(failJson(message));
    }

    private static JsonObject failJson(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("s", 0);
        result.addProperty("msg", message);
        return result;
    }

    private static Reply doctorReply(JsonElement info) {
        JsonObject result = new JsonObject();
        result.addProperty("errorcode", "0");
        result.add("info", info);
        return Reply.json(result);
    }

    private static Reply doctorError() {
        JsonObject result = new JsonObject();
        result.addProperty("errorcode", "1");
        result.addProperty("errormsg", "医生不存在");
        return Reply.json(result);
    }

    /**
     * A request value; the screens put some words into the address unencoded, and those arrive as
     * the UTF-8 bytes read one by one (ISO-8859-1), which is undone here.
     */
    private static String param(Req req, String name, String fallback) {
        String value = req.param(name, null);
        if (value == null) {
            return fallback;
        }
        boolean latin = false;
        for (char c : value.toCharArray()) {
            if (c > 0xff) {
                return value;
            }
            latin |= c >= 0x80;
        }
        if (latin) {
            String utf8 = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (!utf8.contains("\ufffd")) {
                return utf8;
            }
        }
        return value;
    }

    private static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    private static JsonObject findIn(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The legacy part of the state, filled with the defaults when empty. */
    private static JsonObject legacy(BackendState state) {
        JsonObject legacy = state.object("legacy");
        if (!legacy.has("questions")) {
            JsonObject defaults = JsonParser.parseString(DEFAULTS).getAsJsonObject();
            for (String key : defaults.keySet()) {
                legacy.add(key, defaults.get(key));
            }
            long now = System.currentTimeMillis();
            for (JsonElement e : legacy.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                q.addProperty("time", now - q.get("daysAgo").getAsLong() * 24 * 3600 * 1000);
                for (JsonElement r : q.getAsJsonArray("replies")) {
                    r.getAsJsonObject().addProperty("createTime", "/Date(" + (q.get("time").getAsLong() + 3600 * 1000) + ")/");
                }
            }
        }
        for (String key : new String[]{"sessions", "profiles", "resets", "chats"}) {
            if (!legacy.has(key)) {
                legacy.add(key, new JsonObject());
            }
        }
        return legacy;
    }

    private static JsonArray questions(BackendState state) {
        return legacy(state).getAsJsonArray("questions");
    }

    private static JsonObject question(BackendState state, String id) {
        return findIn(questions(state), "id", id);
    }

    /** A question in the list form the screens read (title, content/answer, answering doctor). */
    private static JsonObject questionItem(BackendState state, JsonObject q) {
        JsonObject item = new JsonObject();
        item.addProperty("id", q.get("id").getAsLong());
        item.addProperty("title", state.text(q, "title"));
        item.addProperty("content", state.text(q, "answer"));
        item.addProperty("answer", state.text(q, "answer"));
        item.addProperty("answer_content", state.text(q, "answer"));
        item.addProperty("intro", state.text(q, "answer"));
        JsonObject doctor = state.find("doctors", "id", state.text(q, "doctorId"));
        item.addProperty("answername", doctor == null ? "" : state.text(doctor, "name"));
        item.addProperty("name", doctor == null ? "" : state.text(doctor, "name"));
        item.addProperty("pic", doctor == null ? "" : state.text(doctor, "headImg"));
        return item;
    }

    private static JsonObject addQuestion(BackendState state, String token, String title, String content, String category) {
        JsonObject q = new JsonObject();
        q.addProperty("id", Long.parseLong(state.nextId()));
        q.addProperty("title", title.isEmpty() ? (content.length() > 20 ? content.substring(0, 20) : content) : title);
        q.addProperty("content", content);
        q.addProperty("answer", "");
        q.addProperty("status", 0);
        q.addProperty("categoryId", category);
        q.addProperty("doctorId", "");
        q.addProperty("diseaseName", "");
        q.addProperty("masterToken", token);
        q.addProperty("hasNewReply", false);
        q.addProperty("time", System.currentTimeMillis());
        q.add("replies", new JsonArray());
        q.add("patient", new JsonArray());
        questions(state).add(q);
        return q;
    }

    private static JsonObject message(BackendState state, String content, String nickname, String logo) {
        JsonObject m = new JsonObject();
        m.addProperty("id", state.nextId());
        m.addProperty("content", content);
        m.addProperty("nickname", nickname);
        m.addProperty("logo", logo);
        m.addProperty("createTime", "/Date(" + System.currentTimeMillis() + ")/");
        return m;
    }

    private static JsonObject doctor(BackendState state, JsonObject d) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("accountId", state.text(d, "id"));
        doctor.addProperty("avatar", state.text(d, "headImg"));
        doctor.addProperty("name", state.text(d, "name"));
        JsonObject department = state.find("departments", "id", state.text(d, "departmentId"));
        doctor.addProperty("section", department == null ? "" : state.text(department, "name"));
        doctor.addProperty("specialty", state.text(d, "skill"));
        doctor.addProperty("jobTitle", state.text(d, "title"));
        doctor.addProperty("postCount", d.has("askCount") ? d.get("askCount").getAsInt() : 0);
        return doctor;
    }

    private static JsonObject product(BackendState state, JsonObject drug) {
        String code = state.text(drug, "code");
        String url = "http://app.mall.example/product/" + code + ".html";
        JsonObject item = new JsonObject();
        item.addProperty("id", code);
        item.addProperty("name", state.text(drug, "name"));
        item.addProperty("url", url);
        item.addProperty("ur", url);
        item.addProperty("img_url", "");
        item.addProperty("pic", "");
        item.addProperty("packing", state.text(drug, "spec"));
        item.addProperty("effect", state.text(drug, "effect"));
        item.addProperty("price", state.text(drug, "price"));
        item.addProperty("our_price", state.text(drug, "price"));
        item.addProperty("material", "");
        item.addProperty("crowd", "");
        return item;
    }

    // ---------------------------------------------------------------- sessions and users

    private static JsonObject sessions(BackendState state) {
        return legacy(state).getAsJsonObject("sessions");
    }

    private static String newSession(BackendState state, JsonObject account) {
        String token = "legacy-" + state.text(account, "id") + "-" + state.nextId();
        sessions(state).addProperty(token, state.text(account, "id"));
        return token;
    }

    /** The account of a signed-in session, or null (also for guest sessions). */
    private static JsonObject accountOf(BackendState state, String token) {
        JsonElement id = token == null ? null : sessions(state).get(token);
        return id == null || id.getAsString().isEmpty() ? null : state.find("accounts", "id", id.getAsString());
    }

    private static JsonObject newAccount(BackendState state, String login, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("id", state.nextId());
        account.addProperty("loginName", login);
        account.addProperty("phone", login.matches("1\\d{10}") ? login : "");
        account.addProperty("password", password);
        account.addProperty("nickName", login);
        account.add("patients", new JsonArray());
        state.list("accounts").add(account);
        return account;
    }

    /** The legacy extras of a session's user (account id, or the guest token): points, coupons, favorites, age. */
    private static JsonObject profile(BackendState state, String token) {
        JsonElement id = sessions(state).get(token);
        String key = id == null || id.getAsString().isEmpty() ? token : id.getAsString();
        JsonObject profiles = legacy(state).getAsJsonObject("profiles");
        if (!profiles.has(key)) {
            JsonObject profile = new JsonObject();
            profile.addProperty("integral", 2600);
            JsonArray records = new JsonArray();
            for (String[] r : new String[][]{{"注册奖励", "2000"}, {"完善资料", "500"}, {"每日签到", "100"}}) {
                JsonObject record = new JsonObject();
                record.addProperty("name", r[0]);
                record.addProperty("score", r[1]);
                records.add(record);
            }
            profile.add("integralList", records);
            profile.add("coupons", new JsonArray());
            profile.addProperty("age", "");
            JsonObject favorites = new JsonObject();
            for (String kind : new String[]{"ask", "article", "disease", "product"}) {
                favorites.add(kind, new JsonArray());
            }
            profile.add("favorites", favorites);
            profiles.add(key, profile);
        }
        return profiles.getAsJsonObject(key);
    }

    private static JsonObject favorites(BackendState state, String token) {
        return profile(state, token).getAsJsonObject("favorites");
    }

    /** The user object of the legacy API (what UserUtil.saveUser stores). */
    private static JsonObject user(BackendState state, JsonObject account, String token) {
        JsonObject profile = profile(state, token);
        JsonObject user = new JsonObject();
        user.addProperty("accesstoken", token);
        user.addProperty("userId", state.text(account, "id"));
        user.addProperty("accountId", state.text(account, "id"));
        user.addProperty("loginName", state.text(account, "loginName"));
        user.addProperty("nickname", state.text(account, "nickName"));
        user.addProperty("sex", state.text(account, "sex"));
        user.addProperty("age", state.text(profile, "age"));
        user.addProperty("integral", profile.get("integral").getAsInt());
        user.addProperty("avatar", "");
        user.addProperty("passwordType", "1");
        return user;
    }

    /** Sample content of the legacy screens (ask site questions, encyclopedia, news). */
    private static final String DEFAULTS = "{"
            + "\"questions\":["
            + "{\"id\":90001,\"title\":\"血压150/95需要吃药吗\",\"content\":\"男，45岁，最近量血压150/95，偶尔头晕，需要吃药吗？\","
            + "\"answer\":\"建议先连续监测一周血压，低盐饮食、规律运动；若仍高于140/90，需在医生指导下用药。\",\"status\":1,"
            + "\"categoryId\":\"101\",\"doctorId\":\"20001\",\"diseaseName\":\"高血压\",\"masterToken\":\"\",\"hasNewReply\":false,\"daysAgo\":3,"
            + "\"replies\":[{\"id\":\"r1\",\"content\":\"建议先连续监测一周血压，低盐饮食、规律运动；若仍高于140/90，需在医生指导下用药。\","
            + "\"nickname\":\"王立明\",\"logo\":\"\"}],\"patient\":[]},"
            + "{\"id\":90002,\"title\":\"感冒咳嗽一周不好怎么办\",\"content\":\"感冒后一直咳嗽，有白痰，已经一周了。\","
            + "\"answer\":\"多饮水、注意休息，可服用止咳化痰药；若出现发热或咳嗽加重，请及时就医。\",\"status\":1,"
            + "\"categoryId\":\"102\",\"doctorId\":\"20001\",\"diseaseName\":\"感冒\",\"masterToken\":\"\",\"hasNewReply\":false,\"daysAgo\":2,"
            + "\"replies\":[{\"id\":\"r2\",\"content\":\"多饮水、注意休息，可服用止咳化痰药；若出现发热或咳嗽加重，请及时就医。\","
            + "\"nickname\":\"王立明\",\"logo\":\"\"}],\"patient\":[]},"
            + "{\"id\":90003,\"title\":\"饭后胃胀胃痛是胃炎吗\",\"content\":\"最近饭后总是胃胀，有时隐隐作痛。\","
            + "\"answer\":\"可能是慢性胃炎或消化不良，建议规律饮食，必要时做胃镜检查。\",\"status\":1,"
            + "\"categoryId\":\"201\",\"doctorId\":\"\",\"diseaseName\":\"胃炎\",\"masterToken\":\"\",\"hasNewReply\":false,\"daysAgo\":1,"
            + "\"replies\":[{\"id\":\"r3\",\"content\":\"可能是慢性胃炎或消化不良，建议规律饮食，必要时做胃镜检查。\","
            + "\"nickname\":\"李医生\",\"logo\":\"\"}],\"patient\":[]},"
            + "{\"id\":90004,\"title\":\"孩子反复发热怎么护理\",\"content\":\"孩子3岁，发热38.5度，反复两天。\","
            + "\"answer\":\"体温超过38.5度可用退热药，多补充水分；持续发热超过三天请就医。\",\"status\":0,"
            + "\"categoryId\":\"301\",\"doctorId\":\"\",\"diseaseName\":\"\",\"masterToken\":\"\",\"hasNewReply\":false,\"daysAgo\":0,"
            + "\"replies\":[],\"patient\":[]}"
            + "],"
            + "\"diseases\":["
            + "{\"id\":\"d1\",\"name\":\"高血压\",\"department\":\"心血管内科\",\"intro\":\"以体循环动脉血压增高为主要特征的临床综合征。\","
            + "\"symptoms\":\"头痛 头晕 耳鸣 心悸\",\"descript\":\"高血压是最常见的慢性病之一。\",\"img\":\"\",\"symptom\":\"头痛、头晕、耳鸣、心悸。\","
            + "\"differential\":\"需与继发性高血压鉴别。\",\"pathogeny\":\"遗传、饮食、精神紧张等。\",\"check\":\"血压测量、心电图、血生化。\","
            + "\"treatment\":\"生活方式干预与降压药物。\",\"prevention\":\"低盐饮食、控制体重、规律运动。\"},"
            + "{\"id\":\"d2\",\"name\":\"感冒\",\"department\":\"呼吸内科\",\"intro\":\"由病毒引起的上呼吸道感染。\","
            + "\"symptoms\":\"发热 咳嗽 咳痰 乏力 头痛 小儿发热 小儿咳嗽\",\"descript\":\"感冒多由病毒引起，具有自限性。\",\"img\":\"\",\"symptom\":\"鼻塞、流涕、咳嗽、发热。\","
            + "\"differential\":\"需与流行性感冒鉴别。\",\"pathogeny\":\"鼻病毒等病毒感染。\",\"check\":\"血常规。\","
            + "\"treatment\":\"对症治疗，多休息多饮水。\",\"prevention\":\"勤洗手、加强锻炼。\"},"
            + "{\"id\":\"d3\",\"name\":\"胃炎\",\"department\":\"消化内科\",\"intro\":\"胃黏膜的炎症性病变。\","
            + "\"symptoms\":\"腹痛 腹胀 腹泻 恶心 呕吐\",\"descript\":\"胃炎分为急性和慢性两类。\",\"img\":\"\",\"symptom\":\"上腹痛、腹胀、恶心。\","
            + "\"differential\":\"需与消化性溃疡鉴别。\",\"pathogeny\":\"幽门螺杆菌感染、饮食不当。\",\"check\":\"胃镜、幽门螺杆菌检测。\","
            + "\"treatment\":\"抑酸、保护胃黏膜。\",\"prevention\":\"规律饮食，少食辛辣。\"},"
            + "{\"id\":\"d4\",\"name\":\"腰肌劳损\",\"department\":\"骨科\",\"intro\":\"腰部肌肉及其附着点的慢性损伤。\","
            + "\"symptoms\":\"腰痛 腰酸 背痛 背部僵硬 臀部疼痛\",\"descript\":\"多见于长期弯腰工作者。\",\"img\":\"\",\"symptom\":\"腰部酸痛，劳累后加重。\","
            + "\"differential\":\"需与腰椎间盘突出鉴别。\",\"pathogeny\":\"长期姿势不良。\",\"check\":\"腰椎X线。\","
            + "\"treatment\":\"理疗、功能锻炼。\",\"prevention\":\"保持正确姿势。\"},"
            + "{\"id\":\"d5\",\"name\":\"关节炎\",\"department\":\"骨科\",\"intro\":\"发生在关节及其周围组织的炎性疾病。\","
            + "\"symptoms\":\"关节疼痛 膝关节痛 关节肿胀 手臂麻木 腿抽筋 下肢水肿\",\"descript\":\"关节炎种类繁多。\",\"img\":\"\",\"symptom\":\"关节疼痛、肿胀、活动受限。\","
            + "\"differential\":\"需与痛风鉴别。\",\"pathogeny\":\"退行性变、免疫等。\",\"check\":\"关节X线、类风湿因子。\","
            + "\"treatment\":\"消炎止痛、功能锻炼。\",\"prevention\":\"控制体重、注意保暖。\"},"
            + "{\"id\":\"d6\",\"name\":\"湿疹\",\"department\":\"皮肤科\",\"intro\":\"由多种因素引起的表皮及真皮浅层炎症。\","
            + "\"symptoms\":\"皮疹 瘙痒\",\"descript\":\"湿疹易反复发作。\",\"img\":\"\",\"symptom\":\"皮疹、瘙痒。\","
            + "\"differential\":\"需与接触性皮炎鉴别。\",\"pathogeny\":\"过敏体质、环境因素。\",\"check\":\"皮肤检查。\","
            + "\"treatment\":\"外用药物、抗过敏。\",\"prevention\":\"避免刺激。\"},"
            + "{\"id\":\"d7\",\"name\":\"冠心病\",\"department\":\"心血管内科\",\"intro\":\"冠状动脉粥样硬化使血管狭窄或阻塞导致的心脏病。\","
            + "\"symptoms\":\"胸痛 胸闷 心悸 呼吸困难\",\"descript\":\"冠心病是常见的心血管疾病。\",\"img\":\"\",\"symptom\":\"胸痛、胸闷。\","
            + "\"differential\":\"需与心肌炎鉴别。\",\"pathogeny\":\"动脉粥样硬化。\",\"check\":\"心电图、冠脉造影。\","
            + "\"treatment\":\"药物、介入治疗。\",\"prevention\":\"戒烟、控制血脂。\"}"
            + "],"
            + "\"symptoms\":["
            + "{\"id\":\"s1\",\"name\":\"头痛\",\"department\":\"神经内科\",\"intro\":\"头颅上半部的疼痛。\",\"descript\":\"头痛是常见症状。\",\"img\":\"\","
            + "\"symptom\":\"头部胀痛或跳痛。\",\"differential\":\"\",\"pathogeny\":\"感冒、高血压、紧张等。\",\"check\":\"血压测量、头颅CT。\","
            + "\"treatment\":\"针对病因治疗。\",\"prevention\":\"规律作息。\"},"
            + "{\"id\":\"s2\",\"name\":\"咳嗽\",\"department\":\"呼吸内科\",\"intro\":\"呼吸道的保护性反射。\",\"descript\":\"咳嗽可排出呼吸道分泌物。\",\"img\":\"\","
            + "\"symptom\":\"干咳或有痰。\",\"differential\":\"\",\"pathogeny\":\"感冒、支气管炎等。\",\"check\":\"胸片。\","
            + "\"treatment\":\"止咳化痰。\",\"prevention\":\"避免受凉。\"}"
            + "],"
            + "\"articles\":["
            + "{\"id\":\"1001\",\"title\":\"高血压患者的饮食建议\",\"content\":\"少盐少油，多吃蔬菜水果。\",\"url\":\"http://app.healthnews.example/news/1001.html\","
            + "\"favorite_count\":12,\"creationdate\":\"2025-12-01\"},"
            + "{\"id\":\"1002\",\"title\":\"冬季如何预防感冒\",\"content\":\"勤洗手、多通风、适量运动。\",\"url\":\"http://app.healthnews.example/news/1002.html\","
            + "\"favorite_count\":8,\"creationdate\":\"2025-12-05\"},"
            + "{\"id\":\"1003\",\"title\":\"胃不好的人要注意什么\",\"content\":\"规律饮食，少吃辛辣刺激食物。\",\"url\":\"http://app.healthnews.example/news/1003.html\","
            + "\"favorite_count\":5,\"creationdate\":\"2025-12-10\"}"
            + "],"
            + "\"advisory\":["
            + "{\"title\":\"健康资讯\",\"url\":\"http://app.healthnews.example/\",\"children\":["
            + "{\"title\":\"高血压患者的饮食建议\",\"url\":\"http://app.healthnews.example/news/1001.html\"},"
            + "{\"title\":\"冬季如何预防感冒\",\"url\":\"http://app.healthnews.example/news/1002.html\"}]},"
            + "{\"title\":\"养生保健\",\"url\":\"http://app.healthnews.example/yangsheng/\",\"children\":["
            + "{\"title\":\"胃不好的人要注意什么\",\"url\":\"http://app.healthnews.example/news/1003.html\"}]}"
            + "]"
            + "}";
}
