/* Part of the stand-in backend: topics (jobs T1-T4) - topics by heat or by date, their posts with likes and
   comments (a reply to a comment joins that comment's replies) and writing a post with images (uploaded before
   through /api/other/image/upload, see MeApi). Seed: seed-topic.json; the seed's posts, likes and comments are
   other parents', the app's users add their own. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandinServer.ApiError;

final class TopicApi {

    private final StandinServer server;
    private final Map<String, JsonObject> topics;
    private final Map<String, JsonObject> posts = new HashMap<>();
    private int seq;

    private TopicApi(StandinServer server) throws IOException {
        this.server = server;
        topics = Area.byId(Area.seed(server, "topic").getAsJsonArray("topics"));
        for (JsonObject topic : topics.values()) {
            for (var p : topic.getAsJsonArray("posts")) {
                posts.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
            }
        }
    }

    static void register(StandinServer server) throws IOException {
        new TopicApi(server).routes();
    }

    private void routes() {
        server.route("/api/202104/topic/list", c -> {
            c.user();
            int type = Kit.num(c, "type");
            List<JsonObject> list = new ArrayList<>(topics.values());
            list.sort(type == 1 ? Comparator.comparingInt((JsonObject t) -> -t.getAsJsonArray("posts").size())
                    : Comparator.comparing((JsonObject t) -> t.get("createdAt").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject t : list) {
                JsonObject bean = Area.pick(t, "id", "name");
                bean.addProperty("num", t.getAsJsonArray("posts").size());
                out.add(bean);
            }
            return out;
        });
        server.route("/api/202104/topic/show", c -> {
            c.user();
            JsonObject t = Area.find(topics, c.str("id"), "话题");
            JsonObject bean = Area.pick(t, "name", "content", "sendStatus");
            bean.addProperty("num", t.getAsJsonArray("posts").size());
            return bean;
        });
        server.route("/api/202104/topic/content/list", c -> {
            String userId = c.user();
            JsonObject t = Area.find(topics, c.str("topicId"), "话题");
            List<JsonObject> list = new ArrayList<>();
            t.getAsJsonArray("posts").forEach(p -> list.add(p.getAsJsonObject()));
            list.sort(Kit.num(c, "type") == 1 ? Comparator.comparingInt((JsonObject p) -> -p.getAsJsonArray("goods").size())
                    : Comparator.comparing((JsonObject p) -> p.get("createdAt").getAsString()).reversed());
            JsonArray out = new JsonArray();
            list.forEach(p -> out.add(postBean(userId, p)));
            return out;
        });
        server.route("/api/202104/topic/content/show", c -> {
            String userId = c.user();
            JsonObject p = post(c.str("id"));
            JsonObject bean = postBean(userId, p);
            bean.add("commentStatus", p.get("commentStatus"));
            return bean;
        });
        server.route("/api/202104/topic/content/good/list", c -> {
            c.user();
            JsonArray goods = post(c.str("contentId")).getAsJsonArray("goods");
            JsonArray out = new JsonArray();
            for (int i = goods.size() - 1; i >= 0; i--) {
                out.add(Area.pick(goods.get(i).getAsJsonObject(), "userName", "userImage", "createdAt"));
            }
            return out;
        });
        server.route("/api/202104/topic/content/good/submit", c -> {
            String userId = c.user();
            JsonArray goods = post(c.str("contentId")).getAsJsonArray("goods");
            JsonObject mine = goodOf(goods, userId);
            if (c.str("type").equals("1")) {
                if (mine == null) {
                    goods.add(Area.obj("userId", userId, "userName", Area.name(server, userId), "userImage", Area.image(server, userId),
                            "createdAt", Kit.now()));
                }
                return "点赞成功";
            }
            if (mine != null) {
                goods.remove(mine);
            }
            return "已取消点赞";
        });
        server.route("/api/202104/topic/content/comment/list", c -> {
            c.user();
            JsonArray comments = post(c.str("contentId")).getAsJsonArray("comments");
            JsonArray out = new JsonArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject comment = comments.get(i).getAsJsonObject();
                JsonObject bean = Area.pick(comment, "id", "commentContent", "userName", "userImage", "createdAt");
                JsonArray children = new JsonArray();
                comment.getAsJsonArray("childList").forEach(x -> children.add(Area.pick(x.getAsJsonObject(),
                        "id", "parentId", "commentContent", "userId", "userName", "userImage", "createdAt")));
                bean.add("childList", children);
                out.add(bean);
            }
            return out;
        });
        server.route("/api/202104/topic/content/comment/submit", c -> {
            String userId = c.user();
            JsonObject p = post(c.str("contentId"));
            String text = c.str("commentContent").trim();
            if (p.get("commentStatus").getAsInt() != 1) {
                throw new ApiError(0, "内测中，回复功能暂未开放使用");
            }
            if (text.isEmpty()) {
                throw new ApiError(0, "评论内容不能为空");
            }
            JsonObject comment = Area.obj("id", "comment" + (++seq), "commentContent", text, "userId", userId,
                    "userName", Area.name(server, userId), "userImage", Area.image(server, userId), "createdAt", Kit.now());
            String parentId = Area.opt(c, "parentId");
            if (parentId == null) {
                comment.add("childList", new JsonArray());
                p.getAsJsonArray("comments").add(comment);
            } else {
                JsonObject parent = topComment(p, parentId);
                comment.add("parentId", parent.get("id"));
                parent.getAsJsonArray("childList").add(comment);
            }
            return new JsonObject();
        });
        server.route("/api/202104/topic/content/submit", c -> {
            String userId = c.user();
            JsonObject t = Area.find(topics, c.str("topicId"), "话题");
            if (t.get("sendStatus").getAsInt() == 0) {
                throw new ApiError(0, "暂未开放发布话题内容功能");
            }
            String text = Area.opt(c, "content") == null ? "" : c.str("content").trim();
            JsonArray attach = c.json.has("attachList") && c.json.get("attachList").isJsonArray() ? Area.list(c, "attachList") : new JsonArray();
            if (text.isEmpty() && attach.isEmpty()) {
                throw new ApiError(0, "请输入内容");
            }
            if (attach.size() > 9) {
                throw new ApiError(0, "最多上传9张图片");
            }
            JsonArray attachList = new JsonArray();
            attach.forEach(a -> attachList.add(Area.pick(a.getAsJsonObject(), "attachType", "attachUrl")));
            JsonObject p = Area.obj("id", "post" + (++seq), "userId", userId, "userName", Area.name(server, userId),
                    "userImage", Area.image(server, userId), "createdAt", Kit.now(), "content", text, "attachList", attachList,
                    "goods", new JsonArray(), "comments", new JsonArray(), "commentStatus", 1);
            t.getAsJsonArray("posts").add(p);
            posts.put(p.get("id").getAsString(), p);
            return "发布成功";
        });
    }

    private JsonObject postBean(String userId, JsonObject p) {
        JsonObject bean = Area.pick(p, "id", "userName", "userImage", "createdAt", "content", "attachList");
        int comments = 0;
        for (var x : p.getAsJsonArray("comments")) {
            comments += 1 + x.getAsJsonObject().getAsJsonArray("childList").size();
        }
        bean.addProperty("commentNum", comments);
        bean.addProperty("goodNum", p.getAsJsonArray("goods").size());
        bean.addProperty("goodStatus", goodOf(p.getAsJsonArray("goods"), userId) != null ? 1 : 0);
        return bean;
    }

    private JsonObject post(String id) throws ApiError {
        return Area.find(posts, id, "内容");
    }

    /** The top-level comment with this id, or the one holding the reply with this id. */
    private static JsonObject topComment(JsonObject p, String id) throws ApiError {
        for (var x : p.getAsJsonArray("comments")) {
            JsonObject comment = x.getAsJsonObject();
            if (comment.get("id").getAsString().equals(id)) {
                return comment;
            }
            for (var r : comment.getAsJsonArray("childList")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return comment;
                }
            }
        }
        throw new ApiError(0, "评论不存在");
    }

    private static JsonObject goodOf(JsonArray goods, String userId) {
        for (var g : goods) {
            if (g.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }
}
