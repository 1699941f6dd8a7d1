/* Part of the stand-in backend: workshops (jobs W1-W5, M7) - the workshops open to a parent and those applied to,
   a workshop's state from its dates (apply window, activity days, quota, cancelled by the organiser), applying
   with the form's answers and images, cancelling (at most cancelMax times), signing in by the QR code, and the
   rating. Seed: seed-workshop.json; dates are days from the server's start ("applyStartDays": -3 opened three days
   ago), "applied" holds the parents who applied before it. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandinServer.ApiError;

final class WorkshopApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandinServer server;
    private final Map<String, JsonObject> ateliers;
    /** userId|atelierId -> how often the user cancelled an application. */
    private final Map<String, Integer> cancels = new HashMap<>();

    private WorkshopApi(StandinServer server) throws IOException {
        this.server = server;
        ateliers = Area.byId(Area.seed(server, "workshop").getAsJsonArray("ateliers"));
        LocalDate today = LocalDate.now();
        for (JsonObject a : ateliers.values()) {
            a.addProperty("applyStartTime", today.plusDays(a.get("applyStartDays").getAsInt()).atTime(9, 0).format(TIME));
            a.addProperty("applyEndTime", today.plusDays(a.get("applyEndDays").getAsInt()).atTime(21, 0).format(TIME));
            a.addProperty("activityStartDate", today.plusDays(a.get("activityStartDays").getAsInt()).format(DAY));
            a.addProperty("activityEndDate", today.plusDays(a.get("activityEndDays").getAsInt()).format(DAY));
        }
    }

    static void register(StandinServer server) throws IOException {
        new WorkshopApi(server).routes();
    }

    private void routes() {
        server.route("/api/atelier/info/list", c -> {
            String userId = c.user();
            int tab = Kit.num(c, "status");
            JsonArray out = new JsonArray();
            for (JsonObject a : ateliers.values()) {
                JsonObject app = app(a, userId);
                if (tab == 0 && app == null && phase(a) < 5) {
                    JsonObject bean = bean(userId, a);
                    bean.addProperty("applyStatus", Math.min(phase(a), a.get("cancelled").getAsBoolean() ? 4 : 3));
                    out.add(bean);
                } else if (tab == 1 && app != null) {
                    JsonObject bean = bean(userId, a);
                    int mine = bean.get("userApplyStatus").getAsInt();
                    bean.addProperty("applyStatus", a.get("cancelled").getAsBoolean() ? 4 : mine);
                    out.add(bean);
                }
            }
            return out;
        });
        server.route("/api/atelier/info/show", c -> bean(c.user(), atelier(c)));
        server.route("/api/atelier/question/list", c -> {
            String userId = c.user();
            JsonObject a = atelier(c);
            JsonObject app = app(a, userId);
            JsonArray out = new JsonArray();
            for (var q : a.getAsJsonArray("questions")) {
                JsonObject bean = Area.pick(q.getAsJsonObject(), "id", "name");
                bean.addProperty("answer", app == null ? "" : answerOf(app, bean.get("id").getAsString()));
                out.add(bean);
            }
            return out;
        });
        server.route("/api/atelier/info/apply", c -> {
            String userId = c.user();
            JsonObject a = atelier(c);
            if (app(a, userId) != null) {
                throw new ApiError(0, "你已报名本次工作坊");
            }
            if (phase(a) != 1) {
                throw new ApiError(0, phase(a) == 2 ? "报名人数已满" : "当前不在报名时间内");
            }
            if (cancels.getOrDefault(userId + "|" + a.get("id").getAsString(), 0) >= a.get("cancelMax").getAsInt()) {
                throw new ApiError(0, "报名次数已用完，请联系指导师");
            }
            JsonArray answers = new JsonArray();
            for (var q : a.getAsJsonArray("questions")) {
                String id = q.getAsJsonObject().get("id").getAsString();
                String answer = c.json.has("answerList") && c.json.get("answerList").isJsonArray()
                        ? answerOf(Area.obj("answers", c.json.get("answerList")), id) : "";
                if (answer.isBlank()) {
                    throw new ApiError(0, "请填写：" + q.getAsJsonObject().get("name").getAsString());
                }
                answers.add(Area.obj("id", id, "answer", answer));
            }
            JsonArray images = c.json.has("imageList") && c.json.get("imageList").isJsonArray() ? Area.list(c, "imageList") : new JsonArray();
            if (a.get("applyImageRequired").getAsInt() == 1 && images.isEmpty()) {
                throw new ApiError(0, "请上传报名资料");
            }
            a.getAsJsonObject("applied").add(userId, Area.obj("userImage", Area.image(server, userId), "answers", answers,
                    "images", images, "attended", false));
            return "报名成功";
        });
        server.route("/api/atelier/info/cancel", c -> {
            String userId = c.user();
            JsonObject a = atelier(c);
            if (app(a, userId) == null) {
                throw new ApiError(0, "你未报名本次工作坊");
            }
            if (phase(a) >= 5) {
                throw new ApiError(0, "活动已开始，无法取消报名");
            }
            a.getAsJsonObject("applied").remove(userId);
            cancels.merge(userId + "|" + a.get("id").getAsString(), 1, Integer::sum);
            return "已取消报名";
        });
        server.route("/api/atelier/info/apply/valid", c -> {
            String userId = c.user();
            JsonObject a = atelier(c);
            JsonObject app = app(a, userId);
            if (app == null || a.get("cancelled").getAsBoolean()) {
                return Area.obj("applyStatus", 1, "applyMsg", app == null ? "你未报名本次工作坊" : "本次工作坊已被取消");
            }
            if (phase(a) < 5) {
                return Area.obj("applyStatus", 2, "applyMsg", "活动尚未开始，请在活动当天签到");
            }
            app.addProperty("attended", true);
            return Area.obj("applyStatus", 0, "applyMsg", "签到成功");
        });
        server.route("/api/atelier/info/apply/evaluate", c -> {
            String userId = c.user();
            JsonObject app = app(atelier(c), userId);
            if (app == null || !app.get("attended").getAsBoolean()) {
                throw new ApiError(0, "签到后才能评价");
            }
            if (app.has("evaluateContent")) {
                throw new ApiError(0, "你已评价过本次工作坊");
            }
            String text = c.str("evaluateContent").trim();
            if (text.isEmpty()) {
                throw new ApiError(0, "请填写评价内容");
            }
            app.addProperty("evaluateContent", text);
            return "评价成功";
        });
    }

    /** AtelierBean as this user sees it. */
    private JsonObject bean(String userId, JsonObject a) {
        JsonObject bean = Area.pick(a, "id", "name", "stageName", "mode", "address", "latitude", "longitude", "notice", "remark",
                "applyImageNotice", "applyImageRequired", "applyChannel", "allCount", "cancelMax", "cancelCause", "pdfUrl",
                "applyStartTime", "applyEndTime", "activityStartDate", "activityEndDate");
        JsonArray applyList = new JsonArray();
        a.getAsJsonArray("others").forEach(o -> applyList.add(Area.pick(o.getAsJsonObject(), "userImage")));
        a.getAsJsonObject("applied").entrySet().forEach(e -> applyList.add(Area.pick(e.getValue().getAsJsonObject(), "userImage")));
        JsonObject app = app(a, userId);
        int cancelCount = cancels.getOrDefault(userId + "|" + a.get("id").getAsString(), 0);
        bean.add("applyList", applyList);
        bean.addProperty("applyCount", applyList.size());
        bean.addProperty("serverTime", Kit.now());
        bean.addProperty("applyStatus", phase(a));
        bean.addProperty("cancelCount", cancelCount);
        bean.addProperty("isApply", cancelCount < a.get("cancelMax").getAsInt() ? 1 : 0);
        boolean attended = app != null && app.get("attended").getAsBoolean();
        bean.addProperty("userApplyStatus", app == null ? 0 : attended ? (app.has("evaluateContent") ? 11 : 10) : 9);
        bean.addProperty("joinStatus", app != null && !attended && phase(a) == 6 ? 1 : 0);
        bean.add("imageList", app == null ? new JsonArray() : app.get("images").deepCopy());
        if (app != null && app.has("evaluateContent")) {
            bean.add("evaluateContent", app.get("evaluateContent"));
        }
        return bean;
    }

    /** 0 apply not open yet, 1 open, 2 full, 3 apply closed, 4 cancelled, 5 activity running, 6 over. */
    private static int phase(JsonObject a) {
        if (a.get("cancelled").getAsBoolean()) {
            return 4;
        }
        String now = LocalDateTime.now().format(TIME);
        if (now.compareTo(a.get("applyStartTime").getAsString()) < 0) {
            return 0;
        }
        if (now.compareTo(a.get("applyEndTime").getAsString()) <= 0) {
            int count = a.getAsJsonArray("others").size() + a.getAsJsonObject("applied").size();
            return count >= a.get("allCount").getAsInt() ? 2 : 1;
        }
        String today = LocalDate.now().format(DAY);
        if (today.compareTo(a.get("activityStartDate").getAsString()) < 0) {
            return 3;
        }
        return today.compareTo(a.get("activityEndDate").getAsString()) <= 0 ? 5 : 6;
    }

    private JsonObject atelier(Call c) throws ApiError {
        return Area.find(ateliers, c.str("id"), "工作坊");
    }

    private static JsonObject app(JsonObject a, String userId) {
        JsonObject applied = a.getAsJsonObject("applied");
        return applied.has(userId) ? applied.getAsJsonObject(userId) : null;
    }

    private static String answerOf(JsonObject app, String questionId) {
        for (var x : app.getAsJsonArray("answers")) {
            JsonObject answer = x.getAsJsonObject();
            if (answer.get("id").getAsString().equals(questionId) && answer.has("answer") && !answer.get("answer").isJsonNull()) {
                return answer.get("answer").getAsString();
            }
        }
        return "";
    }
}
