/* Part of the stand-in backend: Q&A (jobs Q1-Q3) - question types and questions, a question with its shares
   (the parents' answers) and their replies, likes and comforts, and the leaderboards: likes received, shares
   written and study time, which runs from opening a question to /api/action/user/study/close. Seed: seed-ask.json;
   "board" holds other parents' totals from outside the seed's questions, to which what everyone does here is added. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer.ApiError;

final class AskApi {

    private final StandinServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> asks;
    /** userId|studyId -> when the user opened the question. */
    private final Map<String, Instant> studying = new HashMap<>();
    /** userId -> seconds studied. */
    private final Map<String, Long> studied = new HashMap<>();
    private int seq;

    private AskApi(StandinServer server) throws IOException {
        this.server = server;
        seed = Area.seed(server, "ask");
        asks = Area.byId(seed.getAsJsonArray("asks"));
    }

    static void register(StandinServer server) throws IOException {
        new AskApi(server).routes();
    }

    private void routes() {
        server.route("/api/ask/type/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            seed.getAsJsonArray("types").forEach(t -> out.add(Area.pick(t.getAsJsonObject(), "id", "name")));
            return out;
        });
        server.route("/api/ask/info/list", c -> {
            String userId = c.user();
            String typeId = c.str("typeId");
            JsonArray out = new JsonArray();
            for (JsonObject ask : asks.values()) {
                if (ask.get("typeId").getAsString().equals(typeId)) {
                    JsonObject bean = Area.pick(ask, "id", "name");
                    JsonArray shares = ask.getAsJsonArray("shares");
                    bean.addProperty("shareCount", shares.size());
                    int mine = 0;
                    for (var s : shares) {
                        mine = mine(s.getAsJsonObject(), userId) ? 1 : mine;
                    }
                    bean.addProperty("shareStatus", mine);
                    out.add(bean);
                }
            }
            return out;
        });
        server.route("/api/ask/info/show", c -> {
            String userId = c.user();
            JsonObject ask = Area.find(asks, c.str("id"), "问题");
            studying.put(userId + "|" + ask.get("studyId").getAsString(), Instant.now());
            return Area.pick(ask, "id", "name", "authorName", "authorImage", "createdAt", "studyId", "jobList");
        });
        server.route("/api/action/user/study/close", c -> {
            String userId = c.user();
            Instant from = studying.remove(userId + "|" + c.str("initiativeJobId"));
            if (from == null) {
                throw new ApiError(0, "学习记录不存在");
            }
            studied.merge(userId, Duration.between(from, Instant.now()).toSeconds(), Long::sum);
            return "学习结束";
        });
        server.route("/api/ask/info/share/list", c -> {
            String userId = c.user();
            JsonArray shares = Area.find(asks, c.str("askId"), "问题").getAsJsonArray("shares");
            JsonArray out = new JsonArray();
            for (int i = shares.size() - 1; i >= 0; i--) {
                out.add(shareBean(userId, shares.get(i).getAsJsonObject()));
            }
            return out;
        });
        server.route("/api/ask/info/share/create", c -> {
            String userId = c.user();
            JsonObject ask = Area.find(asks, c.str("askId"), "问题");
            String text = c.str("shareContent").trim();
            if (text.isEmpty()) {
                throw new ApiError(0, "分享内容不能为空");
            }
            JsonObject entry = Area.obj("id", "share" + (++seq), "shareContent", text, "userId", userId, "userName", Area.name(server, userId),
                    "userImage", Area.image(server, userId), "createdAt", Kit.now());
            String parentId = Area.opt(c, "parentId");
            if (parentId == null) {
                entry.add("goods", new JsonArray());
                entry.add("comforts", new JsonArray());
                entry.add("childList", new JsonArray());
                ask.getAsJsonArray("shares").add(entry);
                return shareBean(userId, entry);
            }
            JsonObject share = share(parentId);
            if (!ask.getAsJsonArray("shares").contains(share)) {
                throw new ApiError(0, "分享不存在");
            }
            entry.add("parentId", share.get("id"));
            share.getAsJsonArray("childList").add(entry);
            return shareBean(userId, share);
        });
        server.route("/api/ask/info/share/good/submit", c -> mark(c, "goods", "点赞"));
        server.route("/api/ask/info/share/comfort/submit", c -> mark(c, "comforts", "抱抱"));
        server.route("/api/ask/order/list", c -> {
            c.user();
            Map<String, JsonObject> people = new LinkedHashMap<>();
            for (var b : seed.getAsJsonArray("board")) {
                people.put(b.getAsJsonObject().get("userId").getAsString(), b.getAsJsonObject().deepCopy());
            }
            for (JsonObject ask : asks.values()) {
                for (var s : ask.getAsJsonArray("shares")) {
                    JsonObject share = s.getAsJsonObject();
                    add(person(people, share), "share", 1);
                    add(person(people, share), "good", share.getAsJsonArray("goods").size());
                    share.getAsJsonArray("childList").forEach(r -> add(person(people, r.getAsJsonObject()), "share", 1));
                }
            }
            studied.forEach((u, secs) -> add(person(people, Area.obj("userId", u, "userName", Area.name(server, u),
                    "userImage", Area.image(server, u))), "time", (int) (secs / 60)));
            return Area.obj("goodList", board(people, "good"), "shareList", board(people, "share"), "timeList", board(people, "time"));
        });
    }

    /** Sets or clears the user's like or comfort on a share (type 1 or 0). */
    private Object mark(Call c, String list, String what) throws ApiError {
        String userId = c.user();
        JsonArray marks = share(c.str("shareId")).getAsJsonArray(list);
        int type = Kit.num(c, "type");
        marks.remove(new JsonPrimitive(userId));
        if (type == 1) {
            marks.add(userId);
        }
        return type == 1 ? what + "成功" : "已取消" + what;
    }

    private JsonObject shareBean(String userId, JsonObject share) {
        JsonObject bean = Area.pick(share, "id", "createdAt", "shareContent", "userId", "userImage", "userName");
        bean.addProperty("goodCount", share.getAsJsonArray("goods").size());
        bean.addProperty("goodStatus", Area.has(share.getAsJsonArray("goods"), userId) ? 1 : 0);
        bean.addProperty("comfortCount", share.getAsJsonArray("comforts").size());
        bean.addProperty("comfortStatus", Area.has(share.getAsJsonArray("comforts"), userId) ? 1 : 0);
        bean.addProperty("userStatus", mine(share, userId) ? 1 : 0);
        JsonArray children = new JsonArray();
        share.getAsJsonArray("childList").forEach(r -> children.add(Area.pick(r.getAsJsonObject(),
                "id", "parentId", "shareContent", "userId", "userName", "userImage", "createdAt")));
        bean.add("childList", children);
        return bean;
    }

    private JsonObject share(String id) throws ApiError {
        for (JsonObject ask : asks.values()) {
            for (var s : ask.getAsJsonArray("shares")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return s.getAsJsonObject();
                }
            }
        }
        throw new ApiError(0, "分享不存在");
    }

    private static boolean mine(JsonObject share, String userId) {
        return share.get("userId").getAsString().equals(userId);
    }

    private static JsonObject person(Map<String, JsonObject> people, JsonObject who) {
        return people.computeIfAbsent(who.get("userId").getAsString(),
                k -> Area.pick(who, "userId", "userName", "userImage"));
    }

    private static void add(JsonObject person, String key, int n) {
        person.addProperty(key, (person.has(key) ? person.get(key).getAsInt() : 0) + n);
    }

    /** The top ten by key, as CEAskOrderItemBean rows. */
    private static JsonArray board(Map<String, JsonObject> people, String key) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject p : people.values()) {
            if (p.has(key) && p.get(key).getAsInt() > 0) {
                ranked.add(p);
            }
        }
        ranked.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, ranked.size()); i++) {
            JsonObject row = Area.pick(ranked.get(i), "userId", "userName", "userImage");
            row.addProperty("orderNo", String.valueOf(i + 1));
            row.addProperty("num", ranked.get(i).get(key).getAsString());
            out.add(row);
        }
        return out;
    }
}
