/* Part of the stand-in backend: calls with coaches (jobs K1-K8) - teacher calls (/api/rtc/call), individual
   consulting (/api/individual/call) and guardian calls (/api/guard/call): a call as the call screens show it with
   the RTC credentials of its engine, the parent joining (which dates the call to then), muting and hanging up
   (which ends the call and files its record: connected with its length, or refused), call records and alerts, ratings, and the consulting and
   guardian order pages. Seed: seed-call.json; a call's "users" are the parents invited to it, "ongoing" calls are
   ringing (the coach's side sends the call-start message through IM). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.StandinServer.ApiError;

/**
 * Serves teacher, consulting and guardian calls from the call seed kept in memory. It signs the
 * credentials for the two RTC engines with plain MD5 digests, not with the tokens those engines
 * check before letting a client join.
 */
final class CallApi {

    private final StandinServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> calls;
    /** callId -> when the first parent joined. */
    private final Map<String, Instant> joined = new HashMap<>();

    private CallApi(StandinServer server) throws IOException {
        this.server = server;
        seed = Area.seed(server, "call");
        calls = Area.byId(seed.getAsJsonArray("calls"));
        for (JsonObject call : calls.values()) {
            JsonObject members = new JsonObject();
            for (var u : call.getAsJsonArray("users")) {
                members.add(u.getAsString(), Area.obj("callStatus", 0, "audioStatus", 0));
            }
            call.add("members", members);
        }
    }

    static CallApi register(StandinServer server) throws IOException {
        CallApi api = new CallApi(server);
        api.routes();
        return api;
    }

    /** The contacts tab's banner (Calling): the ringing teacher call the user is invited to, with its parents; or null. */
    JsonObject calling(String userId) {
        for (JsonObject call : calls.values()) {
            if (call.get("kind").getAsString().equals("rtc") && call.get("ongoing").getAsBoolean() && member(call, userId)) {
                return Area.obj("callId", call.get("id"), "coachName", call.get("coachName"), "coachImage", call.get("coachImage"),
                        "callUserList", members(call));
            }
        }
        return null;
    }

    private void routes() {
        for (String kind : new String[]{"rtc", "individual", "guard"}) {
            String base = "/api/" + kind + "/call/";
            server.route(base + "show", c -> show(c.user(), call(c, kind)));
            server.route(base + "alert", c -> {
                JsonObject call = call(c, kind);
                boolean ask = !call.get("ongoing").getAsBoolean() && call.get("callStatus").getAsInt() == 1 && !call.has("evaluate");
                return Area.obj("callId", call.get("id"), "alertStatus", ask ? "1" : "0", "coachName", call.get("coachName"),
                        "coachImage", call.get("coachImage"), "startTime", call.get("startTime"));
            });
            server.route(base + "status", c -> {
                String userId = c.user();
                JsonObject call = ongoing(c, kind);
                int status = Kit.num(c, "status");
                JsonObject me = call.getAsJsonObject("members").getAsJsonObject(userId);
                if (status == 1) {
                    me.addProperty("callStatus", 1);
                    if (joined.putIfAbsent(call.get("id").getAsString(), Instant.now()) == null) {
                        call.addProperty("startTime", Kit.now());
                    }
                } else if (status == 0 || status == 2) {
                    Instant from = joined.remove(call.get("id").getAsString());
                    me.addProperty("callStatus", 2);
                    call.addProperty("ongoing", false);
                    call.addProperty("callStatus", from != null ? 1 : 3);
                    call.addProperty("activeLong", from != null ? Duration.between(from, Instant.now()).toSeconds() : 0);
                } else {
                    throw new ApiError(0, "参数错误 status");
                }
                return kind.equals("rtc") ? "" : individualShow(call);
            });
            server.route(kind.equals("individual") ? "/api/indivivual/call/audio/status/set" : base + "audio/status/set", c -> {
                String userId = c.user();
                JsonObject call = ongoing(c, kind);
                call.getAsJsonObject("members").getAsJsonObject(userId).addProperty("audioStatus", Kit.num(c, "status"));
                return kind.equals("rtc") ? "" : individualShow(call);
            });
            server.route(base + "evaluate/upload", c -> {
                JsonObject call = call(c, kind);
                if (call.get("ongoing").getAsBoolean() || call.get("callStatus").getAsInt() != 1) {
                    throw new ApiError(0, "通话未接通，无法评价");
                }
                if (call.has("evaluate")) {
                    throw new ApiError(0, "已评价过本次通话");
                }
                String[] stars = kind.equals("rtc") ? new String[]{"ability", "attitude", "harvest"}
                        : new String[]{"listen", "empathy", "major", "harvest"};
                JsonObject evaluate = Area.obj("content", Area.opt(c, "content") == null ? "" : c.str("content"));
                for (String s : stars) {
                    int n = Kit.num(c, s);
                    if (n < 1 || n > 5) {
                        throw new ApiError(0, "请为每一项打分");
                    }
                    evaluate.addProperty(s, n);
                }
                call.add("evaluate", evaluate);
                return "评价成功";
            });
            server.route(base + "evaluate/show", c -> {
                JsonObject call = call(c, kind);
                if (kind.equals("rtc")) {
                    if (!call.has("evaluate")) {
                        throw new ApiError(0, "本次通话还没有评价");
                    }
                    JsonObject bean = Area.pick(call.getAsJsonObject("evaluate"), "ability", "attitude", "content", "harvest");
                    bean.add("coachName", call.get("coachName"));
                    bean.add("coachImage", call.get("coachImage"));
                    return bean;
                }
                JsonObject bean = call.has("evaluate") ? Area.pick(call.getAsJsonObject("evaluate"), "listen", "empathy", "major", "harvest", "content")
                        : new JsonObject();
                bean.add("coachName", call.get("coachName"));
                bean.add("coachImage", call.get("coachImage"));
                bean.add("activeLong", call.get("activeLong"));
                bean.add("startTime", call.get("startTime"));
                bean.add("coachProposal", call.get("proposal"));
                bean.add("coachsummary", call.get("summary"));
                bean.addProperty("evaluateStatus", call.has("evaluate") ? 1 : 0);
                return bean;
            });
        }
        server.route("/api/rtc/call/list", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject call : ended(userId, "rtc")) {
                int status = call.get("callStatus").getAsInt();
                long secs = call.get("activeLong").getAsLong();
                JsonObject bean = Area.pick(call, "id", "callStatus", "coachImage", "coachName", "startTime");
                bean.addProperty("activeTime", String.format("%02d:%02d", secs / 60, secs % 60));
                bean.addProperty("evaluateStatus", status != 1 ? 0 : call.has("evaluate") ? 2 : 1);
                bean.addProperty("userEvaluate", call.has("evaluate") ? call.getAsJsonObject("evaluate").get("attitude").getAsInt() : 0);
                out.add(bean);
            }
            return out;
        });
        server.route("/api/rtc/call/ing", c -> {
            String userId = c.user();
            for (JsonObject call : calls.values()) {
                if (call.get("kind").getAsString().equals("rtc") && call.get("ongoing").getAsBoolean() && member(call, userId)
                        && call.getAsJsonObject("members").getAsJsonObject(userId).get("callStatus").getAsInt() == 1) {
                    return Area.obj("callId", call.get("id"));
                }
            }
            return null;
        });
        server.route("/api/individual/call/list", c -> {
            String userId = c.user();
            JsonObject page = plan(userId, "individual");
            for (JsonObject call : calls.values()) {
                if (call.get("kind").getAsString().equals("individual") && call.get("ongoing").getAsBoolean() && member(call, userId)) {
                    long in = call.getAsJsonObject("members").entrySet().stream()
                            .filter(m -> m.getValue().getAsJsonObject().get("callStatus").getAsInt() == 1).count();
                    page.add("calling", Area.obj("id", call.get("id"), "count", in));
                }
            }
            return page;
        });
        server.route("/api/guard/call/list", c -> plan(c.user(), "guard"));
    }

    /** The order card, the latest connected call and the ended calls of a consulting or guardian plan. */
    private JsonObject plan(String userId, String kind) {
        JsonObject page = new JsonObject();
        for (var o : seed.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("kind").getAsString().equals(kind) && Area.has(order.getAsJsonArray("users"), userId)) {
                page.add("orderInfo", Area.pick(order, "userName", "userImage", "orderTime"));
            }
        }
        JsonArray history = new JsonArray();
        for (JsonObject call : ended(userId, kind)) {
            JsonObject bean = Area.pick(call, "callStatus", "startTime", "activeLong");
            bean.add("callId", call.get("id"));
            bean.add("userName", call.get("coachName"));
            bean.add("userImage", call.get("coachImage"));
            bean.addProperty("evaluateStatus", call.has("evaluate") ? 1 : 0);
            history.add(bean);
            if (!page.has("nearIndividual") && call.get("callStatus").getAsInt() == 1) {
                JsonObject near = bean.deepCopy();
                near.remove("callStatus");
                near.add("proposal", call.get("proposal"));
                near.add("summary", call.get("summary"));
                page.add("nearIndividual", near);
            }
        }
        page.add("history", history);
        return page;
    }

    /** The user's ended calls of one kind, newest first. */
    private List<JsonObject> ended(String userId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject call : calls.values()) {
            if (call.get("kind").getAsString().equals(kind) && !call.get("ongoing").getAsBoolean() && member(call, userId)) {
                out.add(call);
            }
        }
        out.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        return out;
    }

    private JsonObject show(String userId, JsonObject call) {
        JsonObject bean = Area.pick(call, "type", "coachName", "coachImage", "coachId", "rtcType", "txRtcAppId");
        bean.add("callId", call.get("id"));
        bean.addProperty("coachAudioStatus", 0);
        bean.addProperty("callStatus", call.get("ongoing").getAsBoolean() ? 0 : 1);
        bean.add("callUserList", members(call));
        long expires = Instant.now().plusSeconds(86400).getEpochSecond();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String appId = seed.get("aliAppId").getAsString();
        JsonArray gslb = new JsonArray();
        gslb.add(seed.get("aliGslb"));
        // The token is an MD5 over the app id, call id, user, nonce and expiry, with no app key in
        // it. Alibaba Cloud RTC checks tokens derived with the app's key, so a client that really
        // joins a channel with this token would fail that check.
        bean.add("aliRtcInfo", Area.obj("appId", appId, "nonce", nonce, "timestamp", expires, "userId", userId, "gslb", gslb,
                "token", StandinServer.md5(appId + call.get("id").getAsString() + userId + nonce + expires)));
        // txUserSign is likewise an MD5 of the app id, user and expiry. Tencent TRTC expects a
        // UserSig signed with the app's secret key, so this value only works against code that
        // does not verify it.
        bean.addProperty("txUserSign", StandinServer.md5(call.get("txRtcAppId").getAsString() + userId + expires));
        bean.addProperty("txUserId", userId);
        bean.addProperty("userId", userId);
        bean.addProperty("userName", Area.name(server, userId));
        bean.add("createId", call.get("coachId"));
        bean.add("createName", call.get("coachName"));
        bean.add("createImage", call.get("coachImage"));
        bean.addProperty("createAudioStatus", 0);
        return bean;
    }

    /** IndividualCallShowBean: the call's state after a change, its statuses as text. */
    private JsonObject individualShow(JsonObject call) {
        return Area.obj("callId", call.get("id"), "createId", call.get("coachId"), "createName", call.get("coachName"),
                "createImage", call.get("coachImage"), "createAudioStatus", "0",
                "callStatus", call.get("ongoing").getAsBoolean() ? "0" : "1", "callUserList", members(call));
    }

    private JsonArray members(JsonObject call) {
        JsonArray out = new JsonArray();
        for (var m : call.getAsJsonObject("members").entrySet()) {
            JsonObject bean = m.getValue().getAsJsonObject().deepCopy();
            bean.addProperty("id", m.getKey());
            bean.addProperty("userName", Area.name(server, m.getKey()));
            bean.addProperty("userImage", Area.image(server, m.getKey()));
            out.add(bean);
        }
        return out;
    }

    /** The call of this kind named by the body's callId, if the user was invited to it. */
    private JsonObject call(Call c, String kind) throws ApiError {
        String userId = c.user();
        JsonObject call = calls.get(c.str("callId"));
        if (call == null || !call.get("kind").getAsString().equals(kind) || !member(call, userId)) {
            throw new ApiError(0, "通话不存在");
        }
        return call;
    }

    private JsonObject ongoing(Call c, String kind) throws ApiError {
        JsonObject call = call(c, kind);
        if (!call.get("ongoing").getAsBoolean()) {
            throw new ApiError(0, "当前通话已结束");
        }
        return call;
    }

    private static boolean member(JsonObject call, String userId) {
        return Area.has(call.getAsJsonArray("users"), userId);
    }
}
