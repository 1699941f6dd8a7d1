/* Part of the stand-in backend: the study area (jobs S1-S4, S9) - each class's weeks and jobs (seed-study.json),
   a job as the chat screen shows it, the replies of a parent to a job (text, image, uploaded video) next to the
   coach's, collected jobs and the job search. A parent sees the classes whose "users" list their userId. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandinServer.ApiError;
import standin.server.StandinServer.Reply;

final class StudyApi {

    /** A job with the class and week it belongs to. */
    private record Ref(JsonObject cls, JsonObject week, JsonObject job) {
        int weekNum() {
            return week.get("weekNum").getAsInt();
        }
    }

    private static final int FIRST_REPLY_SCORE = 5;

    private final StandinServer server;
    private final JsonObject coach;
    private final JsonArray classes;
    private final Map<String, Ref> jobs = new java.util.LinkedHashMap<>();
    /** userJobId (userId_jobId) -> the thread of that parent's job, oldest first. */
    private final Map<String, List<JsonObject>> threads = new HashMap<>();
    /** userId -> collected jobs as "classId|weekNum|jobId". */
    private final Map<String, Set<String>> collects = new HashMap<>();
    /** actionUserJobId -> [userId, jobId] of an open job reading. */
    private final Map<String, String[]> readings = new HashMap<>();
    private int seq;

    private StudyApi(StandinServer server) throws IOException {
        this.server = server;
        JsonObject seed = Area.seed(server, "study");
        coach = seed.getAsJsonObject("coach");
        classes = seed.getAsJsonArray("classes");
        for (var c : classes) {
            for (var w : c.getAsJsonObject().getAsJsonArray("weeks")) {
                for (var j : w.getAsJsonObject().getAsJsonArray("jobs")) {
                    JsonObject job = j.getAsJsonObject();
                    jobs.put(job.get("id").getAsString(), new Ref(c.getAsJsonObject(), w.getAsJsonObject(), job));
                    for (var r : job.getAsJsonArray("replies")) {
                        JsonObject reply = r.getAsJsonObject().deepCopy();
                        String userId = reply.remove("userId").getAsString();
                        boolean fromCoach = reply.get("replyType").getAsInt() < 30;
                        reply.addProperty("id", "r" + (++seq));
                        reply.addProperty("jobId", userJobId(userId, job));
                        reply.addProperty("sendName", fromCoach ? coach.get("name").getAsString() : Area.name(server, userId));
                        reply.addProperty("sendImage", fromCoach ? coach.get("image").getAsString() : Area.image(server, userId));
                        threads.computeIfAbsent(userJobId(userId, job), k -> new ArrayList<>()).add(reply);
                    }
                }
            }
        }
    }

    static void register(StandinServer server) throws IOException {
        new StudyApi(server).routes();
    }

    private void routes() {
        server.route("/api/202104/job/class/group/list", c -> groups(c.user()));
        server.route("/api/job/class/group/list", c -> groups(c.user()));
        server.route("/api/202312/class/week/list", c -> group(c.user(), cls(c.user(), c.str("classId"))));
        server.route("/api/job/jump/week", this::jumpWeek);
        server.route("/api/202104/job/jump/week", this::jumpWeek);
        server.route("/api/202208/job/jump/week", this::jumpWeek);
        server.route("/api/job/content/show", c -> {
            String userId = c.user();
            Ref ref = job(userId, c);
            String userJobId = userJobId(userId, ref.job);
            String actionId = "aj" + (++seq);
            readings.put(actionId, new String[]{userId, ref.job.get("id").getAsString()});
            List<JsonObject> thread = threads.getOrDefault(userJobId, List.of());
            return Area.obj("jobId", ref.job.get("id"), "userJobId", userJobId, "actionUserJobId", actionId,
                    "jobName", ref.job.get("name"), "jobTime", ref.job.get("jobTime"),
                    "jobCoachName", coach.get("name"), "jobCoachImage", coach.get("image"), "jobList", jobList(ref),
                    "replyStatus", open(ref) ? 1 : 0, "replyCount", thread.size(), "msgCount", unread(thread),
                    "collectStatus", collects.getOrDefault(userId, Set.of()).contains(collectKey(ref)) ? 1 : 0);
        });
        server.route("/api/action/user/job/close", c -> {
            String[] reading = readings.get(c.str("actionUserJobId"));
            if (reading == null || !reading[0].equals(c.user())) {
                throw new ApiError(0, "阅读记录不存在");
            }
            readings.remove(c.str("actionUserJobId"));
            return "阅读结束";
        });
        server.route("/api/job/content/reply/show", c -> {
            String userId = c.user();
            List<JsonObject> thread = threads.getOrDefault(userJobId(userId, job(userId, c).job), List.of());
            JsonArray out = new JsonArray();
            for (int i = thread.size() - 1; i >= 0; i--) {
                thread.get(i).remove("unread");
                out.add(replyBean(thread.get(i)));
            }
            return out;
        });
        server.route("/api/job/content/reply/submit", c -> {
            String userId = c.user();
            int type = Kit.num(c, "replyType");
            String content = c.str("replyContent");
            if (type == 3) {
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(content);
                } catch (IllegalArgumentException e) {
                    throw new ApiError(0, "图片格式错误");
                }
                content = server.store("reply-" + (seq + 1) + ".jpg", image);
            } else if (type != 1 || content.isBlank()) {
                throw new ApiError(0, "回复内容不能为空");
            }
            return addReply(userId, c.str("userJobId"), type == 3 ? 33 : 31, content);
        });
        server.route("/upload/job/send/reply/video", c -> {
            String userId = c.query.get("userId");
            if (c.file == null || c.file.length == 0) {
                throw new ApiError(0, "缺少视频文件");
            }
            String url = server.store(c.fileName, c.file);
            JsonObject reply = addReply(userId, c.query.getOrDefault("userJobId", ""), 34, url);
            return Area.obj("url", url, "userScore", reply.get("userScore"));
        });
        server.route("/api/job/collect", c -> {
            String userId = c.user();
            Ref ref = job(userId, c);
            Area.toggle(collects, userId, collectKey(ref), Kit.num(c, "collectStatus") != 0);
            return new Reply(Kit.num(c, "collectStatus") != 0 ? "收藏成功" : "已取消收藏", "");
        });
        server.route("/api/mine/user/collect/job", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (String key : collects.getOrDefault(userId, Set.of())) {
                Ref ref = jobs.get(key.split("\\|")[2]);
                out.add(Area.obj("classId", ref.cls.get("classId"), "finishCount", finishCount(ref), "jobId", ref.job.get("id"),
                        "jobImage", ref.job.get("jobImage"), "jobName", ref.job.get("name"),
                        "jobStatus", jobStatus(userId, ref), "weekNum", ref.weekNum()));
            }
            return out;
        });
        server.route("/api/job/search", c -> {
            String userId = c.user();
            JsonObject cls = cls(userId, c.str("classId"));
            String key = c.str("name").trim().toLowerCase();
            if (key.isEmpty()) {
                throw new ApiError(0, "请输入搜索内容");
            }
            JsonArray out = new JsonArray();
            for (Ref ref : jobs.values()) {
                if (ref.cls == cls && ref.job.get("name").getAsString().toLowerCase().contains(key)) {
                    JsonObject bean = jobBean(userId, ref);
                    bean.add("weekName", ref.week.get("weekName"));
                    bean.addProperty("weekNum", ref.weekNum());
                    bean.remove("jobTypeId");
                    bean.remove("finishCount");
                    out.add(bean);
                }
            }
            return out;
        });
    }

    private JsonArray groups(String userId) {
        JsonArray out = new JsonArray();
        for (var c : classes) {
            if (Area.has(c.getAsJsonObject().getAsJsonArray("users"), userId)) {
                out.add(group(userId, c.getAsJsonObject()));
            }
        }
        return out;
    }

    private JsonObject group(String userId, JsonObject cls) {
        JsonObject g = Area.pick(cls, "classId", "className", "currentWeekNum", "groupName", "questionStatus",
                "questionStatus2", "stageStatus");
        JsonArray weeks = new JsonArray();
        int current = cls.get("currentWeekNum").getAsInt();
        for (var w : cls.getAsJsonArray("weeks")) {
            int n = w.getAsJsonObject().get("weekNum").getAsInt();
            weeks.add(Area.obj("currentStatus", n < current ? 2 : n == current ? 1 : 0,
                    "weekName", w.getAsJsonObject().get("weekName"), "weekNum", String.valueOf(n)));
        }
        g.add("weekNumList", weeks);
        return g;
    }

    private Object jumpWeek(Call c) throws ApiError {
        String userId = c.user();
        JsonObject cls = cls(userId, c.str("classId"));
        int weekNum = Kit.num(c, "weekNum");
        for (var w : cls.getAsJsonArray("weeks")) {
            JsonObject week = w.getAsJsonObject();
            if (week.get("weekNum").getAsInt() == weekNum) {
                JsonArray list = new JsonArray();
                for (var j : week.getAsJsonArray("jobs")) {
                    list.add(jobBean(userId, jobs.get(j.getAsJsonObject().get("id").getAsString())));
                }
                JsonObject out = Area.pick(week, "surveyId", "surveyUrl");
                out.addProperty("weekNum", weekNum);
                out.add("jobList", list);
                return out;
            }
        }
        throw new ApiError(0, "该周不存在");
    }

    /** The class, if the user is in it. */
    private JsonObject cls(String userId, String classId) throws ApiError {
        for (var c : classes) {
            JsonObject cls = c.getAsJsonObject();
            if (cls.get("classId").getAsString().equals(classId)) {
                if (!Area.has(cls.getAsJsonArray("users"), userId)) {
                    throw new ApiError(0, "你不在该班级中");
                }
                return cls;
            }
        }
        throw new ApiError(0, "班级不存在");
    }

    /** The job named by the body's jobId, classId and weekNum. */
    private Ref job(String userId, Call c) throws ApiError {
        JsonObject cls = cls(userId, c.str("classId"));
        Ref ref = jobs.get(c.str("jobId"));
        if (ref == null || ref.cls != cls || ref.weekNum() != Kit.num(c, "weekNum")) {
            throw new ApiError(0, "学习任务不存在");
        }
        return ref;
    }

    private JsonObject addReply(String userId, String userJobId, int type, String content) throws ApiError {
        Ref ref = userJobId.startsWith(userId + "_") ? jobs.get(userJobId.substring(userId.length() + 1)) : null;
        if (ref == null || !Area.has(ref.cls.getAsJsonArray("users"), userId)) {
            throw new ApiError(0, "学习任务不存在");
        }
        if (!open(ref)) {
            throw new ApiError(0, "课程暂未开启呢");
        }
        List<JsonObject> thread = threads.computeIfAbsent(userJobId, k -> new ArrayList<>());
        boolean first = thread.stream().noneMatch(r -> r.get("replyType").getAsInt() > 30);
        JsonObject reply = Area.obj("id", "r" + (++seq), "jobId", userJobId, "replyContent", content,
                "replyTime", Kit.now(), "replyType", type, "sendName", Area.name(server, userId),
                "sendImage", Area.image(server, userId), "msgContent", type == 31 ? null : content);
        thread.add(reply);
        JsonObject out = replyBean(reply);
        out.addProperty("userScore", first ? FIRST_REPLY_SCORE : 0);
        return out;
    }

    private static JsonObject replyBean(JsonObject reply) {
        return Area.pick(reply, "id", "jobId", "msgContent", "replyContent", "replyTime", "replyType", "sendName", "sendImage");
    }

    private JsonObject jobBean(String userId, Ref ref) {
        JsonObject bean = Area.pick(ref.job, "id", "name", "jobImage", "jobTypeId");
        bean.addProperty("jobStatus", jobStatus(userId, ref));
        bean.addProperty("msgCount", unread(threads.getOrDefault(userJobId(userId, ref.job), List.of())));
        bean.addProperty("finishCount", finishCount(ref));
        return bean;
    }

    /** The job's contents, each with the class and week it belongs to. */
    private static JsonArray jobList(Ref ref) {
        JsonArray out = new JsonArray();
        for (var d : ref.job.getAsJsonArray("jobList")) {
            JsonObject data = d.getAsJsonObject().deepCopy();
            data.add("className", ref.cls.get("className"));
            data.add("groupName", ref.cls.get("groupName"));
            data.addProperty("weekNum", String.valueOf(ref.weekNum()));
            data.add("weekName", ref.week.get("weekName"));
            out.add(data);
        }
        return out;
    }

    /** 0 not open yet, 1 in progress, 2 done (replied), 3 not done in a past week. */
    private int jobStatus(String userId, Ref ref) {
        if (!open(ref)) {
            return 0;
        }
        if (replied(userId, ref)) {
            return 2;
        }
        return ref.weekNum() < ref.cls.get("currentWeekNum").getAsInt() ? 3 : 1;
    }

    private boolean replied(String userId, Ref ref) {
        return threads.getOrDefault(userJobId(userId, ref.job), List.of()).stream()
                .anyMatch(r -> r.get("replyType").getAsInt() > 30);
    }

    /** The seed's count of other parents who did the job, plus the class's users who replied. */
    private int finishCount(Ref ref) {
        int n = ref.job.get("finishCount").getAsInt();
        for (var u : ref.cls.getAsJsonArray("users")) {
            n += replied(u.getAsString(), ref) ? 1 : 0;
        }
        return n;
    }

    private static boolean open(Ref ref) {
        return ref.weekNum() <= ref.cls.get("currentWeekNum").getAsInt();
    }

    private static int unread(List<JsonObject> thread) {
        return (int) thread.stream().filter(r -> r.has("unread")).count();
    }

    private static String userJobId(String userId, JsonObject job) {
        return userId + "_" + job.get("id").getAsString();
    }

    private static String collectKey(Ref ref) {
        return ref.cls.get("classId").getAsString() + "|" + ref.weekNum() + "|" + ref.job.get("id").getAsString();
    }
}
