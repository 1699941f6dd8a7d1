/* Part of the stand-in backend: courses and what the parent plays (jobs S5-S8) - good cases, continuing-education
   and Huixin courses with each parent's progress (a lesson unlocks when the one before is played to its end or
   its quiz passed), their quizzes, the class catalogue, and the play tracking of ActionUserManager
   (/api/action/user/{midea,muse,good,curriculum,back}/start|update). Seed: seed-course.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import standin.server.StandinServer.ApiError;

final class CourseApi {

    private static final String[] TRACKED = {"midea", "muse", "good", "curriculum", "back"};

    private final StandinServer server;
    private final JsonObject seed;
    /** Lessons of the continuing-education and Huixin courses by id, each with its course. */
    private final Map<String, JsonObject> lessons = new HashMap<>();
    private final Map<String, JsonObject> lessonCourse = new HashMap<>();
    private final Map<String, JsonObject> curricula;
    /** Catalogue lesson id -> its curriculum. */
    private final Map<String, JsonObject> catalogOwner = new HashMap<>();
    /** userId|lessonId -> {playSec, workStatus, workScore, studyStatus, finishStatus}. */
    private final Map<String, JsonObject> progress = new HashMap<>();
    /** action id -> {userId, kind, id, playSec}. */
    private final Map<String, JsonObject> actions = new HashMap<>();
    private int seq;

    private CourseApi(StandinServer server) throws IOException {
        this.server = server;
        seed = Area.seed(server, "course");
        for (String list : new String[]{"courses", "huixin"}) {
            for (var c : seed.getAsJsonArray(list)) {
                for (var l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                    lessons.put(l.getAsJsonObject().get("id").getAsString(), l.getAsJsonObject());
                    lessonCourse.put(l.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
                }
            }
        }
        curricula = Area.byId(seed.getAsJsonArray("curricula"));
        for (JsonObject cur : curricula.values()) {
            cur.getAsJsonArray("catalog").forEach(l -> catalogOwner.put(l.getAsJsonObject().get("id").getAsString(), cur));
        }
    }

    static void register(StandinServer server) throws IOException {
        new CourseApi(server).routes();
    }

    private void routes() {
        server.route("/api/202104/live/good/type", c -> {
            c.user();
            JsonArray out = new JsonArray();
            seed.getAsJsonArray("caseTypes").forEach(t -> out.add(Area.pick(t.getAsJsonObject(), "id", "name")));
            return out;
        });
        server.route("/api/202104/live/good/list", c -> {
            c.user();
            String type = Area.opt(c, "liveTypeId");
            JsonArray out = new JsonArray();
            for (var g : seed.getAsJsonArray("cases")) {
                if (type == null || type.equals(g.getAsJsonObject().get("liveTypeId").getAsString())) {
                    out.add(Area.pick(g.getAsJsonObject(), "backUrl", "id", "image", "liveTypeName", "name"));
                }
            }
            return out;
        });
        server.route("/api/continue/class/list", c -> lessonList(c.user(), course("courses", c.str("id"))));
        server.route("/api/wisdom/class/list", c -> lessonList(c.user(), course("huixin", c.str("id"))));
        server.route("/api/wisdom/info/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            seed.getAsJsonArray("huixin").forEach(h -> out.add(Area.pick(h.getAsJsonObject(), "id", "name", "type", "imageUrl")));
            return out;
        });
        server.route("/api/continue/class/play", this::playSec);
        server.route("/api/wisdom/class/play", this::playSec);
        server.route("/api/continue/question/list", c -> {
            JsonObject lesson = unlockedTest(c.user(), c.str("id"));
            JsonArray questions = new JsonArray();
            for (var q : lesson.getAsJsonArray("questions")) {
                JsonObject bean = Area.pick(q.getAsJsonObject(), "id", "name", "orderNo", "type");
                JsonArray options = new JsonArray();
                q.getAsJsonObject().getAsJsonArray("optionList")
                        .forEach(o -> options.add(Area.pick(o.getAsJsonObject(), "id", "name", "orderNo")));
                bean.add("optionList", options);
                questions.add(bean);
            }
            return Area.obj("questionList", questions, "successScore", lesson.get("successScore"), "type", lesson.get("type"));
        });
        server.route("/api/continue/result/submit", c -> {
            String userId = c.user();
            JsonObject lesson = unlockedTest(userId, c.str("id"));
            Map<String, String> answers = new HashMap<>();
            for (var r : Area.list(c, "resultList")) {
                answers.put(r.getAsJsonObject().get("questionId").getAsString(), r.getAsJsonObject().get("optionId").getAsString());
            }
            JsonArray questions = lesson.getAsJsonArray("questions");
            JsonArray errors = new JsonArray();
            for (var q : questions) {
                JsonObject question = q.getAsJsonObject();
                Set<String> chosen = Set.of(answers.getOrDefault(question.get("id").getAsString(), "").split(","));
                JsonArray options = new JsonArray();
                boolean right = true;
                for (var o : question.getAsJsonArray("optionList")) {
                    JsonObject option = Area.pick(o.getAsJsonObject(), "id", "name", "orderNo", "answerStatus");
                    boolean picked = chosen.contains(option.get("id").getAsString());
                    option.addProperty("userStatus", picked ? 1 : 0);
                    right &= picked == (option.get("answerStatus").getAsInt() == 1);
                    options.add(option);
                }
                if (!right) {
                    JsonObject error = Area.pick(question, "id", "name", "type", "orderNo");
                    error.add("optionList", options);
                    errors.add(error);
                }
            }
            int score = Math.round(100f * (questions.size() - errors.size()) / questions.size());
            boolean pass = score >= lesson.get("successScore").getAsInt();
            JsonObject p = progress(userId, lesson.get("id").getAsString());
            p.addProperty("workStatus", pass ? 2 : 1);
            p.addProperty("workScore", score);
            JsonArray all = lessonCourse.get(lesson.get("id").getAsString()).getAsJsonArray("lessons");
            int i = indexOf(all, lesson);
            String next = i + 1 < all.size() ? all.get(i + 1).getAsJsonObject().get("id").getAsString() : "";
            return Area.obj("errorList", errors, "nextClass", next, "score", score,
                    "scoreDesc", pass ? "恭喜你通过了本次考试" : "很遗憾未通过，复习后再试一次吧");
        });
        server.route("/api/curriculum/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            curricula.values().forEach(k -> out.add(Area.pick(k, "id", "name", "introduce", "smallImage", "feeStatus", "type")));
            return out;
        });
        server.route("/api/curriculum/introduction/list", c -> {
            c.user();
            JsonArray out = new JsonArray();
            Area.find(curricula, c.str("id"), "课程").getAsJsonArray("introImages").forEach(u -> out.add(Area.obj("imageUrl", u)));
            return out;
        });
        server.route("/api/curriculum/catalog/list", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (var l : Area.find(curricula, c.str("id"), "课程").getAsJsonArray("catalog")) {
                JsonObject bean = catalogBean(l.getAsJsonObject());
                JsonObject p = progress(userId, bean.get("id").getAsString());
                bean.addProperty("studyStatus", p.has("studyStatus") ? 1 : 0);
                bean.addProperty("finishStatus", p.has("finishStatus") ? 1 : 0);
                bean.remove("nextId");
                bean.remove("prevId");
                out.add(bean);
            }
            return out;
        });
        server.route("/api/curriculum/show", c -> {
            String userId = c.user();
            JsonObject lesson = catalogLesson(c.str("id"));
            progress(userId, lesson.get("id").getAsString()).addProperty("studyStatus", 1);
            return catalogBean(lesson);
        });
        server.route("/api/curriculum/finish", c -> {
            String userId = c.user();
            progress(userId, catalogLesson(c.str("id")).get("id").getAsString()).addProperty("finishStatus", 1);
            return "已学完";
        });
        for (String kind : TRACKED) {
            String key = "actionUser" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "Id";
            server.route("/api/action/user/" + kind + "/start", c -> {
                String id = c.str("id");
                String actionId = "a" + (++seq);
                actions.put(actionId, Area.obj("userId", c.user(), "kind", kind, "id", id, "playSec", 0));
                track(actions.get(actionId), c);
                return Area.obj(key, actionId);
            });
            server.route("/api/action/user/" + kind + "/update", c -> {
                JsonObject action = actions.get(c.str(key));
                if (action == null || !action.get("userId").getAsString().equals(c.user()) || !action.get("kind").getAsString().equals(kind)) {
                    throw new ApiError(0, "播放记录不存在");
                }
                track(action, c);
                return Area.obj(key, c.str(key));
            });
        }
    }

    /** Keeps the furthest second played; a catalogue lesson played to its end is finished. */
    private void track(JsonObject action, Call c) throws ApiError {
        JsonElement sec = c.json.get("playSec");
        int playSec = sec == null || sec.isJsonNull() ? 0 : Kit.num(c, "playSec");
        action.addProperty("playSec", Math.max(playSec, action.get("playSec").getAsInt()));
        String id = action.get("id").getAsString();
        System.out.println("[standin] " + action.get("kind").getAsString() + " " + id + " played to " + playSec + " s");
        if (action.get("kind").getAsString().equals("curriculum") && catalogOwner.containsKey(id)) {
            JsonObject lesson = catalogLesson(id);
            JsonObject p = progress(action.get("userId").getAsString(), id);
            p.addProperty("studyStatus", 1);
            if (action.get("playSec").getAsInt() >= seconds(lesson.get("mideaTime").getAsString())) {
                p.addProperty("finishStatus", 1);
            }
        }
    }

    private Object playSec(Call c) throws ApiError {
        String userId = c.user();
        JsonObject lesson = lessons.get(c.str("id"));
        if (lesson == null || !unlocked(userId, lesson)) {
            throw new ApiError(0, lesson == null ? "课程不存在" : "请先解锁上一节");
        }
        JsonObject p = progress(userId, lesson.get("id").getAsString());
        int played = Math.max(Kit.num(c, "playSec"), p.has("playSec") ? p.get("playSec").getAsInt() : 0);
        p.addProperty("playSec", played);
        return "已记录";
    }

    private JsonArray lessonList(String userId, JsonObject course) {
        JsonArray out = new JsonArray();
        for (var l : course.getAsJsonArray("lessons")) {
            JsonObject lesson = l.getAsJsonObject();
            JsonObject bean = Area.pick(lesson, "id", "mideaLong", "mideaTime", "name", "type", "url");
            JsonObject p = progress(userId, lesson.get("id").getAsString());
            bean.addProperty("lockStatus", unlocked(userId, lesson) ? 0 : 1);
            bean.addProperty("studyStatus", done(userId, lesson) ? 1 : 0);
            bean.addProperty("workScore", p.has("workScore") ? p.get("workScore").getAsInt() : 0);
            if (p.has("workStatus")) {
                bean.add("workStatus", p.get("workStatus"));
            }
            out.add(bean);
        }
        return out;
    }

    private JsonObject course(String list, String id) throws ApiError {
        return Area.find(Area.byId(seed.getAsJsonArray(list)), id, "课程");
    }

    private JsonObject unlockedTest(String userId, String id) throws ApiError {
        JsonObject lesson = lessons.get(id);
        if (lesson == null || !lesson.has("questions")) {
            throw new ApiError(0, "考试不存在");
        }
        if (!unlocked(userId, lesson)) {
            throw new ApiError(0, "请先解锁上一节");
        }
        return lesson;
    }

    /** The first lesson is open; each other one opens once the lesson before it is done. */
    private boolean unlocked(String userId, JsonObject lesson) {
        JsonArray all = lessonCourse.get(lesson.get("id").getAsString()).getAsJsonArray("lessons");
        int i = indexOf(all, lesson);
        return i == 0 || done(userId, all.get(i - 1).getAsJsonObject());
    }

    /** Audio and video are done when played to their length, quizzes and homework when passed. */
    private boolean done(String userId, JsonObject lesson) {
        JsonObject p = progress(userId, lesson.get("id").getAsString());
        if (lesson.has("questions")) {
            return p.has("workStatus") && p.get("workStatus").getAsInt() == 2;
        }
        return p.has("playSec") && p.get("playSec").getAsInt() >= lesson.get("mideaLong").getAsInt();
    }

    private JsonObject catalogLesson(String id) throws ApiError {
        JsonObject cur = catalogOwner.get(id);
        if (cur == null) {
            throw new ApiError(0, "课程不存在");
        }
        for (var l : cur.getAsJsonArray("catalog")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) {
                return l.getAsJsonObject();
            }
        }
        throw new ApiError(0, "课程不存在");
    }

    /** The lesson's fields with the ids of the lessons before and after it in its catalogue. */
    private JsonObject catalogBean(JsonObject lesson) {
        JsonObject bean = Area.pick(lesson, "authorName", "authorTitle", "id", "mideaTime", "mideaUrl", "name", "showImage", "type");
        JsonArray all = catalogOwner.get(lesson.get("id").getAsString()).getAsJsonArray("catalog");
        int i = indexOf(all, lesson);
        bean.addProperty("prevId", i > 0 ? all.get(i - 1).getAsJsonObject().get("id").getAsString() : "");
        bean.addProperty("nextId", i + 1 < all.size() ? all.get(i + 1).getAsJsonObject().get("id").getAsString() : "");
        return bean;
    }

    private JsonObject progress(String userId, String lessonId) {
        return progress.computeIfAbsent(userId + "|" + lessonId, k -> new JsonObject());
    }

    private static int indexOf(JsonArray all, JsonObject item) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** "mm:ss" or "hh:mm:ss" in seconds. */
    private static int seconds(String time) {
        int s = 0;
        for (String part : time.split(":")) {
            s = s * 60 + Integer.parseInt(part.trim());
        }
        return s;
    }
}
