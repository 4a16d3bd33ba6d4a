// Part of the backend stand-in (see Backend): the home page's data - banners by position and
// city, hot words (common illnesses), hot departments, recommended doctors, the doctors'
// mini-class videos, the cart badge - and placeholder pictures for the image addresses.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(Backend backend) {
        // positionCode lists positions ("a,b"); a banner limited to cities shows only for its adcode.
        Handler banners = (req, state) -> {
            JsonArray result = new JsonArray();
            for (String code : req.param("positionCode", "").split(",")) {
                List<JsonElement> matches = new ArrayList<>();
                for (JsonElement e : state.list("banners")) {
                    JsonObject banner = e.getAsJsonObject();
                    JsonArray cities = banner.has("cityCodes") ? banner.getAsJsonArray("cityCodes") : new JsonArray();
                    if (code.equals(state.text(banner, "positionCode"))
                            && (cities.size() == 0 || cities.toString().contains("\"" + req.param("adcode", "-") + "\""))) {
                        matches.add(banner);
                    }
                }
                if (!matches.isEmpty()) {
                    matches.sort(Comparator.comparingInt(b -> b.getAsJsonObject().get("rank").getAsInt()));
                    JsonObject position = new JsonObject();
                    position.addProperty("positionCode", code);
                    JsonArray list = new JsonArray();
                    matches.forEach(list::add);
                    position.add("bannerList", list);
                    result.add(position);
                }
            }
            return Reply.bj(result);
        };
        backend.route("base/v2/banner/list", banners);
        backend.route("base/banner/list", banners);

        // Each hot code gets the names of the illnesses tagged with it, comma separated.
        backend.route("search/hotWord/list", (req, state) -> {
            JsonObject words = new JsonObject();
            for (String code : req.param("hotCodes", "").split(",")) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : state.list("illnesses")) {
                    if (e.getAsJsonObject().getAsJsonArray("hotCodes").toString().contains("\"" + code + "\"")) {
                        names.add(state.text(e.getAsJsonObject(), "name"));
                    }
                }
                words.addProperty(code, String.join(",", names));
            }
            return Reply.bj(words);
        });

        backend.route("search/api/doctor/hotDepartmentObject", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : state.list("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (result.size() < req.intParam("limit", 10) && department.get("hot").getAsBoolean()) {
                    JsonObject hot = new JsonObject();
                    hot.addProperty("id", state.text(department, "id"));
                    hot.addProperty("name", state.text(department, "name"));
                    result.add(hot);
                }
            }
            return Reply.bj(result);
        });

        backend.route("search/api/doctor/listExpert", (req, state) -> {
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                if (e.getAsJsonObject().get("recommended").getAsBoolean()) {
                    doctors.add(recommendDoctor(state, e.getAsJsonObject()));
                }
            }
            return Reply.bj(BackendState.dividePage(doctors, req.intParam("page", 1), req.intParam("limit", 10)));
        });

        // Mini-class videos, newest first, optionally of one doctor.
        backend.route("live/shortVideo/videos", (req, state) -> {
            List<JsonElement> videos = new ArrayList<>();
            for (JsonElement e : state.list("videos")) {
                String doctorId = req.param("doctorId");
                if (doctorId == null || doctorId.equals(state.text(e.getAsJsonObject(), "doctorId"))) {
                    videos.add(video(state, e.getAsJsonObject()));
                }
            }
            videos.sort(Comparator.comparingLong(v -> -v.getAsJsonObject().get("createTime").getAsLong()));
            JsonObject result = new JsonObject();
            result.addProperty("total", videos.size());
            JsonArray records = new JsonArray();
            BackendState.page(videos, req.intParam("page", 1), req.intParam("pageSize", 10)).forEach(records::add);
            result.add("records", records);
            return Reply.bj(result);
        });
        backend.route("live/shortVideo/queryVideo", (req, state) -> {
            JsonObject video = state.find("videos", "id", req.param("videoId"));
            return video == null ? Reply.bjError(404, "视频不存在") : Reply.bj(video(state, video));
        });
        backend.route("live/shortVideo/addPlayNum", (req, state) -> {
            JsonObject video = state.find("videos", "id", req.anyParam("videoId", "id"));
            if (video == null) {
                return Reply.bjError(404, "视频不存在");
            }
            video.addProperty("playCount", video.get("playCount").getAsInt() + 1);
            return Reply.bj(null);
        });

        backend.route("cart/info/f/skuNum", (req, state) -> {
            JsonObject account = state.account(req);
            int count = 0;
            if (account != null && account.has("cart")) {
                for (JsonElement item : account.getAsJsonArray("cart")) {
                    count += item.getAsJsonObject().get("num").getAsInt();
                }
            }
            JsonObject sku = new JsonObject();
            sku.addProperty("skuNum", count);
            return Reply.bj(sku);
        });

        Handler picture = (req, state) -> picture(req.path);
        backend.route("*.png", picture);
        backend.route("*.jpg", picture);
    }

    /** A doctor as the app's RecommendDoctor. */
    static JsonObject recommendDoctor(BackendState state, JsonObject doctor) {
        JsonObject result = new JsonObject();
        result.addProperty("userId", state.text(doctor, "id"));
        result.addProperty("realName", state.text(doctor, "name"));
        result.addProperty("doctorTitle", state.text(doctor, "title"));
        result.addProperty("departmentName", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
        result.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
        result.addProperty("skill", state.text(doctor, "skill"));
        result.addProperty("goodAppraiseRate", state.text(doctor, "goodAppraiseRate"));
        result.addProperty("askCount", state.text(doctor, "askCount"));
        result.addProperty("headImg", state.text(doctor, "headImg"));
        return result;
    }

    /** A video as the app's VideoRecordBean, with its doctor's details. */
    private static JsonObject video(BackendState state, JsonObject video) {
        JsonObject result = video.deepCopy();
        JsonObject doctor = state.find("doctors", "id", state.text(video, "doctorId"));
        result.addProperty("doctorName", state.text(doctor, "name"));
        result.addProperty("doctorTitle", state.text(doctor, "title"));
        result.addProperty("doctorImage", state.text(doctor, "headImg"));
        result.addProperty("doctorIntroduce", state.text(doctor, "skill"));
        result.addProperty("doctorDepartmentId", state.text(doctor, "departmentId"));
        result.addProperty("doctorDepartment", state.text(state.find("departments", "id", state.text(doctor, "departmentId")), "name"));
        result.addProperty("hospitalName", state.text(state.find("hospitals", "id", state.text(doctor, "hospitalId")), "name"));
        return result;
    }

    /** A solid PNG whose colour follows the address, so different pictures tell apart. */
    private static Reply picture(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.bytes("image/png", png.toByteArray());
    }
}
