// Part of the backend stand-in (see Backend): the health-headlines tab - its columns, the feeds
// (articles and lectures of the data file, and the doctors' mini-class videos) for the recommend
// page, a column, a doctor and the doctors the user follows, the red dot of the follow page, the
// recommended doctors, and following and liking.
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
import java.util.function.Predicate;

final class HealthNewsEndpoints {

    /** Feeds per page of the time-axis pages (navList, followList). */
    private static final int AXIS_PAGE = 10;

    private HealthNewsEndpoints() {
    }

    static void register(Backend backend) {
        backend.route("cms/contentLabel/listContentLabel", (req, state) -> {
            List<JsonElement> columns = new ArrayList<>();
            state.list("columns").forEach(columns::add);
            columns.sort(Comparator.comparingInt(c -> c.getAsJsonObject().get("sort").getAsInt()));
            return Reply.bj(columns);
        });

        // The combination/{patient,doctor,common}/ prefixes answer alike.
        backend.route("*feeds/recommendList", (req, state) -> Reply.bj(BackendState.page(
                feeds(req, state, f -> f.get("recommend").getAsBoolean()),
                req.intParam("page", 1), req.intParam("limit", 10))));
        backend.route("*feeds/getLivingContent", (req, state) -> Reply.bj(
                feeds(req, state, f -> f.get("contentType").getAsInt() == 1 && f.get("status").getAsInt() == 1)));
        backend.route("*feeds/doctorContent", (req, state) -> {
            String doctorIds = "," + req.param("doctorIds", "") + ",";
            return Reply.bj(BackendState.page(
                    feeds(req, state, f -> doctorIds.contains("," + f.get("doctorId").getAsString() + ",")),
                    req.intParam("page", 1), req.intParam("limit", 10)));
        });
        // A column's feeds before the time axis timeAxisNext, newest first.
        backend.route("*feeds/navList", (req, state) -> {
            String nav = req.param("nav", "");
            return Reply.bj(beforeAxis(req, feeds(req, state,
                    f -> f.has("labels") && f.getAsJsonArray("labels").toString().contains("\"" + nav + "\""))));
        });
        backend.route("*feeds/followList", (req, state) -> {
            JsonArray follows = follows(req, state);
            return Reply.bj(beforeAxis(req, feeds(req, state,
                    f -> follows.contains(new JsonPrimitive(f.get("doctorId").getAsString())))));
        });
        // The newest time axis of the recommend (TJ) and follow (GZ) pages.
        backend.route("*feeds/redDot", (req, state) -> {
            JsonArray follows = follows(req, state);
            JsonArray result = new JsonArray();
            result.add(nav("TJ", feeds(req, state, f -> f.get("recommend").getAsBoolean())));
            result.add(nav("GZ", feeds(req, state,
                    f -> follows.contains(new JsonPrimitive(f.get("doctorId").getAsString())))));
            return Reply.bj(result);
        });

        backend.route("*feeds/doctor", (req, state) -> {
            JsonArray follows = follows(req, state);
            JsonArray result = new JsonArray();
            for (JsonElement e : state.list("doctors")) {
                JsonObject doctor = e.getAsJsonObject();
                if (doctor.get("recommended").getAsBoolean()) {
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", doctor.get("id").getAsInt());
                    info.addProperty("realName", state.text(doctor, "name"));
                    info.addProperty("headImg", state.text(doctor, "headImg"));
                    info.addProperty("doctorTitle", state.text(doctor, "title"));
                    info.addProperty("skill", state.text(doctor, "skill"));
                    info.addProperty("hospitalId", doctor.get("hospitalId").getAsInt());
                    info.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
                    info.addProperty("departmentId", doctor.get("departmentId").getAsInt());
                    info.addProperty("departmentName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
                    info.addProperty("isFollow", follows.contains(doctor.get("id")));
                    result.add(info);
                }
            }
            return Reply.bj(result);
        });

        // Following is kept per signed-in account, as doctor ids.
        backend.route("*attention/isFan", (req, state) -> {
            JsonObject result = new JsonObject();
            for (String id : req.param("idolId", "").split(",")) {
                result.addProperty(id, follows(req, state).contains(new JsonPrimitive(id)));
            }
            return Reply.bj(result);
        });
        backend.route("*attention/add", follow(true));
        backend.route("*attention/remove", follow(false));

        // Likes are kept per account as "type:originId"; the feed's (or video's) count follows.
        backend.route("*operation/like", like(true));
        backend.route("*operation/unlike", like(false));
    }

    private static Handler follow(boolean add) {
        return (req, state) -> {
            JsonObject account = state.account(req);
            String idolId = req.param("idolId");
            if (account == null) {
                return Reply.bjError(401, "请先登录");
            }
            if (idolId == null || state.find("doctors", "id", idolId) == null) {
                return Reply.bjError(404, "医生不存在");
            }
            JsonArray follows = follows(req, state);
            JsonPrimitive id = new JsonPrimitive(idolId);
            if (add && !follows.contains(id)) {
                follows.add(id);
            } else if (!add) {
                follows.remove(id);
            }
            return Reply.bj(null);
        };
    }

    private static Handler like(boolean like) {
        return (req, state) -> {
            JsonObject account = state.account(req);
            if (account == null) {
                return Reply.bjError(401, "请先登录");
            }
            String originId = req.param("originId");
            // A mini-class video (type 3) counts its likes in likedNum, a feed in likeNum.
            boolean video = "3".equals(req.param("type"));
            JsonObject feed = video ? state.find("videos", "id", originId) : state.find("feeds", "contentId", originId);
            String count = video ? "likedNum" : "likeNum";
            if (feed == null) {
                return Reply.bjError(404, "内容不存在");
            }
            if (!account.has("likes")) {
                account.add("likes", new JsonArray());
            }
            JsonArray likes = account.getAsJsonArray("likes");
            JsonPrimitive key = new JsonPrimitive(req.param("type", "") + ":" + originId);
            if (like != likes.contains(key)) {
                if (like) {
                    likes.add(key);
                } else {
                    likes.remove(key);
                }
                feed.addProperty(count, feed.get(count).getAsInt() + (like ? 1 : -1));
            }
            return Reply.bj(null);
        };
    }

    /** The doctor ids the signed-in account follows (empty when signed out). */
    private static JsonArray follows(Backend.Req req, BackendState state) {
        JsonObject account = state.account(req);
        if (account == null) {
            return new JsonArray();
        }
        if (!account.has("follows")) {
            account.add("follows", new JsonArray());
        }
        return account.getAsJsonArray("follows");
    }

    /**
     * All feeds matching, newest first: the data file's feeds and one per mini-class video
     * (content type 3), with the doctor's details and the account's like and follow states.
     */
    private static List<JsonElement> feeds(Backend.Req req, BackendState state, Predicate<JsonObject> filter) {
        JsonObject account = state.account(req);
        String likes = account != null && account.has("likes") ? account.get("likes").toString() : "[]";
        JsonArray follows = follows(req, state);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : state.list("feeds")) {
            all.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : state.list("videos")) {
            JsonObject video = e.getAsJsonObject();
            JsonObject feed = new JsonObject();
            feed.addProperty("contentId", video.get("id").getAsInt());
            feed.addProperty("contentType", 3);
            feed.addProperty("head", state.text(video, "title"));
            feed.addProperty("coverImg", state.text(video, "imageUrl"));
            feed.addProperty("videoUrl", state.text(video, "videoUrl"));
            feed.addProperty("doctorId", video.get("doctorId").getAsInt());
            feed.addProperty("timeAxis", video.get("createTime").getAsLong());
            feed.addProperty("likeNum", video.get("likedNum").getAsInt());
            feed.addProperty("recommend", true);
            feed.addProperty("status", 0);
            all.add(feed);
        }
        List<JsonElement> result = new ArrayList<>();
        for (JsonObject feed : all) {
            if (!filter.test(feed)) {
                continue;
            }
            JsonObject doctor = state.find("doctors", "id", state.text(feed, "doctorId"));
            feed.addProperty("id", state.text(feed, "contentId"));
            if (doctor != null) {
                feed.addProperty("doctorName", state.text(doctor, "name"));
                feed.addProperty("doctorImg", state.text(doctor, "headImg"));
                feed.addProperty("titleName", state.text(doctor, "title"));
                feed.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
                feed.addProperty("departmentName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
            }
            feed.addProperty("isFollow", follows.contains(new JsonPrimitive(state.text(feed, "doctorId"))) ? 1 : 0);
            feed.addProperty("isLike", likes.contains("\"" + feed.get("contentType").getAsInt() + ":" + state.text(feed, "contentId") + "\"") ? 1 : 0);
            feed.addProperty("publicTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                    .format(new java.util.Date(feed.get("timeAxis").getAsLong())));
            result.add(feed);
        }
        result.sort(Comparator.comparingLong(f -> -f.getAsJsonObject().get("timeAxis").getAsLong()));
        return result;
    }

    /** The next page of a time-axis list: the feeds older than timeAxisNext. */
    private static List<JsonElement> beforeAxis(Backend.Req req, List<JsonElement> feeds) {
        long next = Long.parseLong(req.param("timeAxisNext", String.valueOf(Long.MAX_VALUE)));
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement f : feeds) {
            if (result.size() < AXIS_PAGE && f.getAsJsonObject().get("timeAxis").getAsLong() < next) {
                result.add(f);
            }
        }
        return result;
    }

    private static JsonObject nav(String nav, List<JsonElement> feeds) {
        JsonObject result = new JsonObject();
        result.addProperty("nav", nav);
        result.addProperty("timeAxisMax", feeds.isEmpty() ? 0 : feeds.get(0).getAsJsonObject().get("timeAxis").getAsLong());
        return result;
    }
}
