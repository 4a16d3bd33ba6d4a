// Part of the backend stand-in (see Backend): the live lectures - the list by status, a lecture's
// detail, the viewer registration, the status tabs' order - and the services of the live SDK
// stand-in: its start, the webinar watch data (join id, VSS room and token), the VSS room's details and the
// messages posted to a room. The
// lectures are the "lives" of the data file, with their doctor's details; nothing is streamed.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.util.ArrayList;
import java.util.List;

final class LiveEndpoints {

    private LiveEndpoints() {
    }

    static void register(Backend backend) {
        // Lectures of the given statuses (the body's "status" array; all when none is given), page by page.
        backend.route("live/webinar/list", (req, state) -> {
            JsonArray statuses = req.json != null && req.json.isJsonObject()
                    && req.json.getAsJsonObject().has("status") && req.json.getAsJsonObject().get("status").isJsonArray()
                    ? req.json.getAsJsonObject().getAsJsonArray("status") : new JsonArray();
            List<JsonElement> lives = new ArrayList<>();
            for (JsonElement e : state.list("lives")) {
                if (statuses.size() == 0 || statuses.contains(e.getAsJsonObject().get("liveStatus"))) {
                    lives.add(live(state, e.getAsJsonObject()));
                }
            }
            JsonArray result = new JsonArray();
            BackendState.page(lives, req.intParam("page", 1), req.intParam("pageSize", 10)).forEach(result::add);
            return Reply.bj(result);
        });

        Handler detail = (req, state) -> {
            JsonObject live = state.find("lives", "liveId", req.param("webinarId", ""));
            return live == null ? Reply.bjError(404, "直播不存在") : Reply.bj(live(state, live));
        };
        backend.route("live/webinar/detail", detail);
        backend.route("bff/live/webinar/detail", detail);

        backend.route("live/user/register", (req, state) -> Reply.bj(state.nextId()));

        // Living, upcoming, then replays.
        backend.route("live/webinar/labelOrder", (req, state) -> {
            JsonArray order = new JsonArray();
            order.add(1);
            order.add(0);
            order.add(3);
            return Reply.bj(order);
        });

        // The live SDK's start: the app id is accepted as given.
        backend.route("sdk/v2/init/start", (req, state) -> sdk(200, "success", new JsonObject()));

        // The live SDK's watch data: the lecture's room (its id doubles as the VSS room) and a token.
        backend.route("sdk/v2/webinar/watch", (req, state) -> {
            JsonObject live = state.find("lives", "liveId", req.param("webinar_id", ""));
            if (live == null) {
                return sdk(404, "活动不存在", null);
            }
            JsonObject data = new JsonObject();
            // The platform's own status: 1 living, 2 upcoming, 3 ended, 4 replay (the lecture's 1, 0, 2, 3).
            data.addProperty("status", new int[]{2, 1, 3, 4}[live.get("liveStatus").getAsInt()]);
            data.addProperty("join_id", state.nextId());
            data.addProperty("vss_token", "vss-" + state.text(live, "liveId"));
            data.addProperty("vss_room_id", "room-" + state.text(live, "liveId"));
            return sdk(200, "success", data);
        });

        // A message posted to a lecture's room (its id doubles as the VSS room): kept with the lecture.
        backend.route("sdk/v2/message/send", (req, state) -> {
            JsonObject live = state.find("lives", "liveId", req.param("room_id", "").replaceFirst("^room-", ""));
            if (live == null) {
                return sdk(404, "房间不存在", null);
            }
            if (!live.has("messages")) {
                live.add("messages", new JsonArray());
            }
            JsonObject message = new JsonObject();
            message.addProperty("type", req.param("type", ""));
            message.addProperty("body", req.param("body", ""));
            message.addProperty("context", req.param("context", ""));
            live.getAsJsonArray("messages").add(message);
            return sdk(200, "success", new JsonObject());
        });

        // The VSS room's details; neither the viewer nor the room is banned.
        backend.route("sdk/v1/room/get", (req, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("room_id", req.param("room_id", ""));
            data.addProperty("paas_access_token", "paas-" + req.param("room_id", ""));
            data.addProperty("channel_id", "channel-" + req.param("room_id", ""));
            JsonObject userStatus = new JsonObject();
            userStatus.addProperty("is_banned", "0");
            data.add("userStatus", userStatus);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("all_banned", "0");
            data.add("attributes", attributes);
            return sdk(200, "success", data);
        });
    }

    /** The live SDK's envelope: code 200 with the data, or the failure code and message. */
    private static Reply sdk(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return Reply.json(body);
    }

    /** A lecture as the app's LiveModel, with its doctor's details. */
    private static JsonObject live(BackendState state, JsonObject live) {
        JsonObject result = live.deepCopy();
        JsonObject doctor = state.find("doctors", "id", state.text(live, "doctorId"));
        if (doctor != null) {
            result.addProperty("doctorName", state.text(doctor, "name"));
            result.addProperty("doctorTitle", state.text(doctor, "title"));
            result.addProperty("doctorImg", state.text(doctor, "headImg"));
            result.addProperty("doctorDepartmentId", state.text(doctor, "departmentId"));
            result.addProperty("doctorDepartment", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
            result.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
        }
        return result;
    }
}
