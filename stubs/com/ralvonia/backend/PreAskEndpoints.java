// Part of the backend stand-in (see Backend): the pre-consultation questionnaire (智能预问诊) that
// precedes a consultation - a short fixed flow of questions (main complaint, duration, accompanying
// symptoms), the answers kept per account, and at the end the summary items handed to the ask page.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Reply;

/**
 * Runs a fixed three-question flow whose answers live on the account under "preAsk". `init`
 * replaces any earlier session with empty answers and returns step 1. Each `send` stores the
 * posted answers array under the current step's number, overwriting a repeat of that step, and
 * returns the next question. Steps 1 and 2 lead on; any other step ends the flow with `next_step`
 * -1. Until `init` has run, `send` and `flow` answer 401. `flow` joins each step's answers with
 * "、" and gives "无" for a missing or empty step, so answers "A" and "B" for step 3 become "A、B".
 */
final class PreAskEndpoints {

    /** The step after the last question: the flow is over. */
    private static final int END = -1;

    private PreAskEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("client/ih-reception/v1/inquiry/flow/init", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.status(401, "{\"message\":\"登录信息已过期，请重新登录！\"}");
            }
            JsonObject session = new JsonObject();
            session.add("answers", new JsonObject());
            account.add("preAsk", session);
            return Reply.json(step(1, question("show", "您好，我是智能预问诊助手，先了解一下您的情况。"),
                    question("question", "这次主要哪里不舒服？", input("请描述主要症状"))));
        });

        backend.route("client/ih-reception/v1/inquiry/flow/send", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null || !account.has("preAsk")) {
                return Reply.status(401, "{\"message\":\"登录信息已过期，请重新登录！\"}");
            }
            int current = req.intParam("current_step", 0);
            JsonArray answers = req.json != null && req.json.isJsonObject() && req.json.getAsJsonObject().has("answers")
                    ? req.json.getAsJsonObject().getAsJsonArray("answers") : new JsonArray();
            account.getAsJsonObject("preAsk").getAsJsonObject("answers").add(String.valueOf(current), answers);
            switch (current) {
                case 1:
                    return Reply.json(step(2, question("question", "症状持续多久了？",
                            choices("radio", "一天内", "一周内", "一个月内", "超过一个月"))));
                case 2:
                    JsonObject symptoms = choices("checkbox", "发热", "咳嗽", "头痛", "乏力", "都没有", "其他");
                    JsonArray details = symptoms.getAsJsonArray("details");
                    details.get(4).getAsJsonObject().addProperty("exclusive", true);
                    details.get(5).getAsJsonObject().addProperty("need_input", true);
                    return Reply.json(step(3, question("question", "有没有以下伴随症状？", symptoms, input("请补充其他症状"))));
                default:
                    return Reply.json(step(END, question("show", "感谢您的回答，已为您整理好病情摘要。")));
            }
        });

        // The summary of the answers, as the ask page parses it (PreAskResult): {"data":[{"name","desc","value"}]}.
        backend.route("client/ih-reception/v1/inquiry/flow", (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null || !account.has("preAsk")) {
                return Reply.status(401, "{\"message\":\"登录信息已过期，请重新登录！\"}");
            }
            JsonObject answers = account.getAsJsonObject("preAsk").getAsJsonObject("answers");
            JsonArray items = new JsonArray();
            items.add(item("main_complaint", "主诉", join(answers, "1")));
            items.add(item("duration", "持续时间", join(answers, "2")));
            items.add(item("accompanying_symptoms", "伴随症状", join(answers, "3")));
            JsonObject summary = new JsonObject();
            summary.add("data", items);
            return Reply.json(summary);
        });
    }

    private static JsonObject item(String name, String desc, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("desc", desc);
        item.addProperty("value", value);
        return item;
    }

    private static String join(JsonObject answers, String step) {
        StringBuilder text = new StringBuilder();
        if (answers.has(step)) {
            for (JsonElement answer : answers.getAsJsonArray(step)) {
                text.append(text.length() == 0 ? "" : "、").append(answer.getAsString());
            }
        }
        return text.length() == 0 ? "无" : text.toString();
    }

    /** A SendModel: the next step to answer and the replies to show. */
    private static JsonObject step(int next, JsonObject... replies) {
        JsonObject model = new JsonObject();
        model.addProperty("next_step", next);
        model.addProperty("reply_time", System.currentTimeMillis());
        JsonArray list = new JsonArray();
        for (JsonObject reply : replies) {
            list.add(reply);
        }
        model.add("replies", list);
        return model;
    }

    private static JsonObject question(String type, String content, JsonObject... options) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.addProperty("content", content);
        JsonArray list = new JsonArray();
        for (JsonObject option : options) {
            list.add(option);
        }
        reply.add("answer_options", list);
        return reply;
    }

    private static JsonObject input(String placeholder) {
        JsonObject detail = new JsonObject();
        detail.addProperty("placeholder", placeholder);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject option = new JsonObject();
        option.addProperty("type", "input");
        option.add("details", details);
        return option;
    }

    private static JsonObject choices(String type, String... values) {
        JsonArray details = new JsonArray();
        for (String value : values) {
            JsonObject detail = new JsonObject();
            detail.addProperty("value", value);
            detail.addProperty("exclusive", false);
            detail.addProperty("need_input", false);
            details.add(detail);
        }
        JsonObject option = new JsonObject();
        option.addProperty("type", type);
        option.add("details", details);
        return option;
    }
}
