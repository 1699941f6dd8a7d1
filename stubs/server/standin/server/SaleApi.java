/* Part of the stand-in backend: after-sales (jobs A1-A4) - a parent's orders, the after-sales types with their
   reasons, the check and the application itself (one open application per order), the applications' progress,
   the messages of an application (staff messages stay unread until the parent opens it) and withdrawing it.
   Seed: seed-sale.json. The invoice screens (A5, A6) call no endpoint: their rows are built in the app. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import standin.server.StandinServer.ApiError;

final class SaleApi {

    private final StandinServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> types;
    private final Map<String, JsonObject> orders;
    private final Map<String, JsonObject> applications;
    private int seq;

    private SaleApi(StandinServer server) throws IOException {
        this.server = server;
        seed = Area.seed(server, "sale");
        types = Area.byId(seed.getAsJsonArray("types"));
        orders = Area.byId(seed.getAsJsonArray("orders"));
        applications = Area.byId(seed.getAsJsonArray("applications"));
    }

    static void register(StandinServer server) throws IOException {
        new SaleApi(server).routes();
    }

    private void routes() {
        server.route("/api/after/sales/user/order/list", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject o : orders.values()) {
                if (Area.has(o.getAsJsonArray("users"), userId)) {
                    JsonObject bean = Area.pick(o, "id", "name", "date");
                    bean.addProperty("checked", false);
                    out.add(bean);
                }
            }
            return out;
        });
        server.route("/api/after/sales/type/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            types.values().forEach(t -> out.add(Area.pick(t, "id", "name", "desc", "causeList")));
            return out;
        });
        server.route("/api/after/sales/apply/check", c -> {
            String userId = c.user();
            JsonObject order = order(userId, c.str("id"));
            Area.find(types, c.str("afterTypeId"), "售后类型");
            JsonObject open = openApplication(order);
            return Area.obj("checkFlag", open == null, "message", open == null ? "" : "该订单已有处理中的售后申请");
        });
        server.route("/api/after/sales/submit", c -> {
            String userId = c.user();
            JsonObject order = order(userId, c.str("id"));
            JsonObject type = Area.find(types, c.str("afterTypeId"), "售后类型");
            String cause = Area.opt(c, "cause");
            String desc = Area.opt(c, "desc") == null ? "" : c.str("desc").trim();
            if (cause == null) {
                throw new ApiError(0, "请选择申请原因");
            }
            if (desc.isEmpty() && type.getAsJsonObject("desc").get("requireStatus").getAsInt() == 1) {
                throw new ApiError(0, "请填写" + type.getAsJsonObject("desc").get("title").getAsString());
            }
            if (openApplication(order) != null) {
                throw new ApiError(0, "该订单已有处理中的售后申请");
            }
            String id = "as" + (++seq);
            applications.put(id, Area.obj("id", id, "userId", userId, "orderId", order.get("id"), "afterTypeId", type.get("id"),
                    "cause", cause, "desc", desc, "createdAt", Kit.now(), "afterStatus", 0, "dealDate", "", "messages", new JsonArray()));
            return Area.obj("id", id);
        });
        server.route("/api/after/sales/user/apply/list", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (JsonObject a : applications.values()) {
                if (a.get("userId").getAsString().equals(userId)) {
                    JsonObject bean = Area.pick(a, "id", "createdAt", "afterStatus");
                    bean.add("name", orders.get(a.get("orderId").getAsString()).get("name"));
                    bean.add("afterTypeName", types.get(a.get("afterTypeId").getAsString()).get("name"));
                    bean.addProperty("readStatus", unread(a) > 0 ? 0 : 1);
                    out.add(bean);
                }
            }
            return out;
        });
        server.route("/api/after/sales/user/apply/show", c -> {
            String userId = c.user();
            JsonObject a = application(userId, c.str("id"));
            JsonObject type = types.get(a.get("afterTypeId").getAsString());
            JsonObject bean = Area.pick(a, "id", "createdAt", "afterTypeId", "afterStatus", "cause", "desc", "dealDate",
                    "afterResult", "afterImages", "finishTime");
            bean.add("name", orders.get(a.get("orderId").getAsString()).get("name"));
            bean.add("afterTypeName", type.get("name"));
            bean.addProperty("phone", server.data.accountOf(userId).phone);
            JsonElement email = seed.getAsJsonObject("emails").get(userId);
            bean.addProperty("email", email == null ? "" : email.getAsString());
            bean.add("descTitle", type.getAsJsonObject("desc").get("title"));
            JsonArray list = new JsonArray();
            for (var m : a.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                msg.remove("unread");
                JsonObject row = Area.pick(msg, "createdAt", "senderType", "content");
                row.add("afterSaleId", a.get("id"));
                row.addProperty("messageType", 1);
                if (msg.get("senderType").getAsInt() == 1) {
                    row.addProperty("userName", Area.name(server, userId));
                    row.addProperty("userAvatar", Area.image(server, userId));
                } else {
                    row.add("staffName", seed.getAsJsonObject("staff").get("name"));
                    row.add("staffAvatar", seed.getAsJsonObject("staff").get("avatar"));
                }
                list.add(row);
            }
            bean.add("messageResult", Area.obj("totalCount", list.size(), "list", list));
            return bean;
        });
        server.route("/api/after/sales/message/submit", c -> {
            String userId = c.user();
            JsonObject a = application(userId, c.str("afterSaleId"));
            String text = c.str("content").trim();
            if (a.get("afterStatus").getAsInt() != 0) {
                throw new ApiError(0, "本售后单已结束，协商记录仅供查看");
            }
            if (text.isEmpty()) {
                throw new ApiError(0, "请输入内容");
            }
            a.getAsJsonArray("messages").add(Area.obj("senderType", 1, "content", text, "createdAt", Kit.now()));
            return "已发送";
        });
        server.route("/api/after/sales/cancel", c -> {
            String userId = c.user();
            JsonObject a = application(userId, c.str("id"));
            if (a.get("afterStatus").getAsInt() != 0) {
                throw new ApiError(0, "本售后单已结束");
            }
            a.addProperty("afterStatus", 2);
            a.addProperty("finishTime", Kit.now());
            return "已撤回";
        });
        server.route("/api/after/sales/message/unreadCount", c -> {
            String userId = c.user();
            int n = 0;
            for (JsonObject a : applications.values()) {
                n += a.get("userId").getAsString().equals(userId) ? unread(a) : 0;
            }
            return Area.obj("unreadCount", n);
        });
    }

    private JsonObject order(String userId, String id) throws ApiError {
        JsonObject o = orders.get(id);
        if (o == null || !Area.has(o.getAsJsonArray("users"), userId)) {
            throw new ApiError(0, "订单不存在");
        }
        return o;
    }

    private JsonObject application(String userId, String id) throws ApiError {
        JsonObject a = applications.get(id);
        if (a == null || !a.get("userId").getAsString().equals(userId)) {
            throw new ApiError(0, "售后单不存在");
        }
        return a;
    }

    private JsonObject openApplication(JsonObject order) {
        for (JsonObject a : applications.values()) {
            if (a.get("orderId").getAsString().equals(order.get("id").getAsString()) && a.get("afterStatus").getAsInt() == 0) {
                return a;
            }
        }
        return null;
    }

    private static int unread(JsonObject a) {
        int n = 0;
        for (var m : a.getAsJsonArray("messages")) {
            n += m.getAsJsonObject().has("unread") ? 1 : 0;
        }
        return n;
    }
}
