/* Part of the stand-in backend: live classes (jobs V1-V3) - the live list, a room as a parent enters it (its
   player URL and the RTC credentials of the engine it names), the mic queue of each room (apply, wait, cancel,
   accept or refuse an invitation, leave the mic, microphone and camera states, the answer to the host asking to
   unmute) and the past lives to replay.
   Seed: seed-live.json; a live's "liveTimeStr" is "+DAYS HH:mm", days from the day the backend starts; "users" of a
   past live are the parents who took part in it (the "mine" list). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.server.StandinServer.ApiError;

final class LiveApi {

    /** What happens in one room: who entered, the mic queue in order, who is on the mic, their mic and camera. */
    private static final class Room {
        final Set<String> viewers = new HashSet<>();
        final List<String> queue = new ArrayList<>();
        final Set<String> onMic = new HashSet<>();
        final Map<String, Integer> audio = new HashMap<>();
        final Map<String, Integer> camera = new HashMap<>();
    }

    private final StandinServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> lives;
    private final Map<String, Room> rooms = new HashMap<>();

    private LiveApi(StandinServer server) throws IOException {
        this.server = server;
        seed = seed(server);
        lives = Area.byId(seed.getAsJsonArray("lives"));
        lives.keySet().forEach(id -> rooms.put(id, new Room()));
    }

    /** seed-live.json with each live's time in the app's format (yyyy-MM-dd HH:mm). */
    static JsonObject seed(StandinServer server) throws IOException {
        JsonObject seed = Area.seed(server, "live");
        for (var live : seed.getAsJsonArray("lives")) {
            String[] at = live.getAsJsonObject().get("liveTimeStr").getAsString().split(" ");
            live.getAsJsonObject().addProperty("liveTimeStr", LocalDate.now().plusDays(Integer.parseInt(at[0])) + " " + at[1]);
        }
        return seed;
    }

    static void register(StandinServer server) throws IOException {
        new LiveApi(server).routes();
    }

    private void routes() {
        server.route("/api/202204/live/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonObject live : lives.values()) {
                JsonObject bean = Area.pick(live, "id", "liveTimeStr", "liveStatus", "name");
                bean.addProperty("userCount", String.valueOf(userCount(live)));
                out.add(bean);
            }
            return out;
        });
        server.route("/api/live/room/show", c -> {
            String userId = c.user();
            JsonObject live = live(c);
            rooms.get(live.get("id").getAsString()).viewers.add(userId);
            JsonObject bean = Area.pick(live, "id", "name", "liveStatus", "coachId", "coachName", "coachImage", "txRtcAppId",
                    "txRoomId", "playerType", "playUrl", "rtcType", "liveTimeStr", "speakStatus", "outStatus", "sayStatus",
                    "lockStatus", "beautyLevel", "whitenessLevel", "ruddyLevel", "mirrorStatus", "shadeStatus");
            long expires = Instant.now().plusSeconds(86400).getEpochSecond();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String appId = seed.get("aliAppId").getAsString();
            JsonArray gslb = new JsonArray();
            gslb.add(seed.get("aliGslb"));
            bean.add("aliRtcInfo", Area.obj("appId", appId, "nonce", nonce, "timestamp", expires, "userId", userId, "gslb", gslb,
                    "token", StandinServer.md5(appId + live.get("id").getAsString() + userId + nonce + expires)));
            bean.addProperty("txUserSign", StandinServer.md5(live.get("txRtcAppId").getAsString() + userId + expires));
            bean.addProperty("userId", userId);
            bean.addProperty("userName", Area.name(server, userId));
            bean.addProperty("userCount", userCount(live));
            return bean;
        });
        server.route("/api/live/room/apply/mic", c -> {
            String userId = c.user();
            JsonObject live = live(c);
            Room room = rooms.get(live.get("id").getAsString());
            if (live.get("liveStatus").getAsInt() != 2 || live.get("speakStatus").getAsInt() != 1) {
                throw new ApiError(0, "当前直播暂不支持连麦");
            }
            if (room.onMic.contains(userId)) {
                throw new ApiError(0, "你已在连麦中");
            }
            if (!room.queue.contains(userId)) {
                room.queue.add(userId);
            }
            return Area.obj("waitCount", room.queue.indexOf(userId));
        });
        server.route("/api/live/room/apply/count", c -> {
            String userId = c.user();
            Room room = room(c);
            int at = room.queue.indexOf(userId);
            return Area.obj("applyCount", room.queue.size(),
                    "applyStatus", room.onMic.contains(userId) ? 3 : at == 0 ? 1 : at > 0 ? 2 : 0);
        });
        server.route("/api/live/room/apply/cancel", c -> {
            if (!room(c).queue.remove(c.user())) {
                throw new ApiError(0, "没有待处理的连麦申请");
            }
            return "已取消申请";
        });
        server.route("/api/live/room/down/mic", c -> {
            String userId = c.user();
            Room room = room(c);
            if (!room.onMic.remove(userId)) {
                throw new ApiError(0, "你不在连麦中");
            }
            room.audio.remove(userId);
            room.camera.remove(userId);
            return "已下麦";
        });
        server.route("/api/live/accept/mic", c -> {
            String userId = c.user();
            Room room = room(c);
            room.queue.remove(userId);
            room.onMic.add(userId);
            return "已接受邀请";
        });
        server.route("/api/live/refuse/mic", c -> {
            room(c).queue.remove(c.user());
            return "已拒绝邀请";
        });
        server.route("/api/live/room/audio/status/set", c -> {
            String userId = c.user();
            Room room = onMic(c, userId);
            room.audio.put(userId, Kit.num(c, "status"));
            return Area.obj("status", room.audio.get(userId));
        });
        server.route("/api/live/room/camera/status/set", c -> {
            String userId = c.user();
            onMic(c, userId).camera.put(userId, Kit.num(c, "cameraStatus"));
            return "";
        });
        server.route("/api/live/user/unmute", c -> {
            String userId = c.user();
            JsonObject live = live(c);
            Room room = onMic(c, userId);
            int status = Kit.num(c, "status");
            if (!c.str("targetUserId").equals(live.get("coachId").getAsString()) || (status != 1 && status != 2)) {
                throw new ApiError(0, "参数错误");
            }
            // The host asked to unmute this parent: 1 accepts (microphone on, audio status 0), 2 refuses (stays muted).
            room.audio.put(userId, status == 1 ? 0 : 1);
            return "";
        });
        server.route("/api/202104/live/history/common", c -> history(c.user(), false));
        server.route("/api/202104/live/history/mine", c -> history(c.user(), true));
    }

    private JsonArray history(String userId, boolean mine) {
        JsonArray out = new JsonArray();
        for (var h : seed.getAsJsonArray("history")) {
            if (!mine || Area.has(h.getAsJsonObject().getAsJsonArray("users"), userId)) {
                out.add(Area.pick(h.getAsJsonObject(), "backUrl", "id", "liveTimeLong", "liveTimeStr", "name", "trLiveTimeStr"));
            }
        }
        return out;
    }

    private JsonObject live(Call c) throws ApiError {
        c.user();
        return Area.find(lives, c.str("id"), "直播");
    }

    private Room room(Call c) throws ApiError {
        return rooms.get(live(c).get("id").getAsString());
    }

    /** The room, if the user is on its mic. The host lets an applicant up through IM, not through this server: an
     *  applicant who reports a microphone or camera state has been let up and joined the channel. */
    private Room onMic(Call c, String userId) throws ApiError {
        Room room = room(c);
        if (room.queue.remove(userId)) {
            room.onMic.add(userId);
        }
        if (!room.onMic.contains(userId)) {
            throw new ApiError(0, "你不在连麦中");
        }
        return room;
    }

    /** The seed's audience plus the parents who entered. */
    private int userCount(JsonObject live) {
        return live.get("userCount").getAsInt() + rooms.get(live.get("id").getAsString()).viewers.size();
    }
}
