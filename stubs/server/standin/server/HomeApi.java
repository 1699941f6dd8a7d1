/* Part of the stand-in backend: the main shell and the home pages (jobs M1-M6, E11, E17) - the IM token,
   the update check with the APK it serves, the wake-up report, the two home indexes (built from the
   classes, lives, courses, cases and topics of seed-study/live/course/topic.json, the banners, meditations, coach
   cards and reports of seed-home.json, the open questionnaires and the mailbox's unread count), the
   news banners, the meditation list and the reports (a report shown counts as received). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.Data.ClassUser;
import standin.server.StandinServer.ApiError;
import standin.server.StandinServer.Reply;

final class HomeApi {

    static final class Banner {
        public String dataId, dataType, name, imageUrl, jumpUrl;
        public int orderNum;
    }

    static final class Muse {
        public String id, name, imageUrl, mideaUrl;
    }

    static final class MuseType {
        public String id, name;
        public List<Muse> museList;
    }

    /** reportType 1 a growth plan (reportContent), 2 a camp evaluation (resultReport); with a reportUrl it is a web page. */
    static final class Report {
        public String id, reportName, reportSubtitle, reportUrl, reportTime;
        public int isCompleted, reportType, stage;
        public JsonObject resultReport, reportContent;
        /** the parents of the class it is for; null: all of them. */
        public List<String> users;

        boolean isFor(String userId) {
            return users == null || users.contains(userId);
        }
    }

    /** What the CC home shows of a class besides its weeks and jobs (seed-study.json). */
    static final class ClassHome {
        public String stageName, groupId, serviceCoachId, coachCardUrl, surveyId;
        public int coachChangeStatus;
        public List<String> coachGoodAtField;
        public List<Report> reports = new ArrayList<>();
    }

    /** Which home entries the user's classes open: 1 open. */
    static final class UserHome {
        public int atelierStatus, wisdomStatus, bannerStatus, contStatus;
    }

    static final class Version {
        public String version, content, apk;
        public int versionInt;
        /** installs below this versionInt must update (status 3). */
        public int forceBelow;
    }

    static final class Seed {
        public List<Banner> banners;
        public List<MuseType> museTypes;
        public Map<String, ClassHome> classes;
        public Map<String, UserHome> users;
        public Version version;
    }

    private final StandinServer server;
    private final Data d;
    private final MessageApi mail;
    private final Seed seed;
    private final JsonObject study;
    private final JsonObject live;
    private final JsonObject course;
    private final JsonObject topic;
    private final String apkUrl;
    /** userId -> ids of the reports shown to the user. */
    private final Map<String, Set<String>> received = new HashMap<>();
    /** userId -> the wake-up reports of the user (device and version as sent). */
    private final Map<String, List<JsonObject>> awakens = new HashMap<>();

    private HomeApi(StandinServer server, MessageApi mail) throws IOException {
        this.server = server;
        d = server.data;
        this.mail = mail;
        seed = StandinServer.GSON.fromJson(Area.seed(server, "home"), Seed.class);
        study = Area.seed(server, "study");
        live = LiveApi.seed(server);
        course = Area.seed(server, "course");
        topic = Area.seed(server, "topic");
        apkUrl = server.store(seed.version.apk, apk(seed.version));
    }

    static void register(StandinServer server, MessageApi mail) throws IOException {
        HomeApi h = new HomeApi(server, mail);
        Data d = server.data;
        // The token is the userId with a fixed suffix. A real RongCloud token is issued by
        // RongCloud's server API, so a RongCloud IM client connecting with this one would be
        // refused rather than given a session.
        server.route("/api/contact/token", c -> Map.of("token", c.user() + "@standin.rongcloud"));
        // Sent to commonApi without a sign: {appType, version, versionInt}.
        server.route("/api/other/version/info", c -> {
            int versionInt = Kit.num(c, "versionInt");
            Version v = h.seed.version;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("version", v.version);
            o.put("content", v.content);
            o.put("appUrl", h.apkUrl);
            o.put("status", versionInt >= v.versionInt ? 0 : versionInt < v.forceBelow ? 3 : 1);
            return o;
        });
        server.route("/api/action/user/awaken", c -> {
            String userId = c.user();
            JsonObject report = c.json.deepCopy();
            report.addProperty("time", Kit.now());
            h.awakens.computeIfAbsent(userId, k -> new ArrayList<>()).add(report);
            return new Reply("上报成功", null);
        });
        server.route("/api/202104/index", c -> {
            String userId = c.user();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("bannerList", h.banners());
            o.put("continueList", h.list(h.course, "courses", "id", "name", "type", "imageUrl"));
            o.put("curriculumList", h.list(h.course, "curricula", "id", "name", "introduce", "smallImage", "feeStatus", "type"));
            o.put("liveList", h.lives());
            o.put("museTypeList", h.seed.museTypes);
            o.put("mailNum", String.valueOf(mail.unread(userId)));
            o.put("topicList", h.list(h.topic, "topics", "id", "name"));
            o.put("liveGoodList", h.list(h.course, "cases", "id", "name", "image", "backUrl"));
            return o;
        });
        server.route("/api/202312/index", c -> {
            String userId = c.user();
            UserHome u = h.seed.users.getOrDefault(userId, new UserHome());
            JsonArray classes = new JsonArray();
            for (JsonElement cls : h.study.getAsJsonArray("classes")) {
                if (Area.has(cls.getAsJsonObject().getAsJsonArray("users"), userId)) {
                    classes.add(h.classBean(userId, cls.getAsJsonObject()));
                }
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("bannerList", u.bannerStatus == 1 ? h.banners() : List.of());
            o.put("classList", classes);
            o.put("liveList", h.lives());
            o.put("atelierStatus", u.atelierStatus);
            o.put("wisdomStatus", u.wisdomStatus);
            o.put("bannerStatus", u.bannerStatus);
            o.put("contStatus", u.contStatus);
            o.put("mailNum", String.valueOf(mail.unread(userId)));
            return o;
        });
        server.route("/api/202312/banner/list", c -> {
            c.user();
            List<Banner> list = new ArrayList<>(h.seed.banners);
            list.sort(Comparator.comparingInt(b -> b.orderNum));
            List<Object> out = new ArrayList<>();
            for (Banner b : list) {
                out.add(Map.of("dataId", b.dataId, "dataType", b.dataType, "imageUrl", b.imageUrl, "jumpUrl", b.jumpUrl,
                        "orderNum", b.orderNum));
            }
            return out;
        });
        server.route("/api/202312/muse/list", c -> {
            c.user();
            return h.seed.museTypes;
        });
        server.route("/api/mine/evaluation/report/show", c -> {
            String userId = c.user();
            Report r = h.report(userId, c.str("id"));
            h.received.computeIfAbsent(userId, k -> new HashSet<>()).add(r.id);
            ClassUser u = d.user(userId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("createdAt", r.reportTime);
            o.put("id", r.id);
            o.put("isCompleted", r.isCompleted);
            o.put("isReceived", 1);
            o.put("mobile", d.accountOf(userId).phone);
            o.put("originId", r.id);
            o.put("reportTime", r.reportTime);
            o.put("resultReport", r.resultReport == null ? "" : StandinServer.GSON.toJson(r.resultReport));
            o.put("stage", r.stage);
            o.put("status", 1);
            o.put("updatedAt", Kit.now());
            o.put("userId", userId);
            o.put("username", u.name);
            return o;
        });
        server.route("/api/mine/growth/report/show", c -> {
            String userId = c.user();
            Report r = h.report(userId, c.str("id"));
            if (r.reportContent == null) {
                throw new ApiError(0, "成长计划不存在");
            }
            h.received.computeIfAbsent(userId, k -> new HashSet<>()).add(r.id);
            return Map.of("id", r.id, "reportContent", r.reportContent);
        });
    }

    private List<Object> banners() {
        List<Object> out = new ArrayList<>();
        for (Banner b : seed.banners) {
            out.add(Map.of("imageUrl", b.imageUrl, "jumpUrl", b.jumpUrl, "name", b.name));
        }
        return out;
    }

    /** NLiveBean of each live of seed-live.json. */
    private JsonArray lives() {
        JsonArray out = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("lives")) {
            JsonObject bean = Area.pick(e.getAsJsonObject(), "id", "liveTimeStr", "liveStatus", "name");
            bean.addProperty("userCount", e.getAsJsonObject().get("userCount").getAsString());
            out.add(bean);
        }
        return out;
    }

    /** The given fields of each object of another area's seed array. */
    private static JsonArray list(JsonObject seed, String key, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(Area.pick(e.getAsJsonObject(), fields));
        }
        return out;
    }

    /** MainIndex202312ClassBean: the class's current week and its jobs, its coach, open questionnaire and reports. */
    private JsonObject classBean(String userId, JsonObject cls) {
        String classId = cls.get("classId").getAsString();
        ClassHome home = seed.classes.getOrDefault(classId, new ClassHome());
        int current = cls.get("currentWeekNum").getAsInt();
        JsonArray weeks = cls.getAsJsonArray("weeks");
        JsonArray jobs = new JsonArray();
        String jobTime = "";
        for (JsonElement w : weeks) {
            if (w.getAsJsonObject().get("weekNum").getAsInt() != current) {
                continue;
            }
            for (JsonElement j : w.getAsJsonObject().getAsJsonArray("jobs")) {
                JsonObject job = j.getAsJsonObject();
                JsonObject bean = Area.pick(job, "id", "name", "jobImage", "jobTypeId", "finishCount");
                bean.addProperty("jobStatus", 1);
                int unread = 0;
                for (JsonElement r : job.getAsJsonArray("replies")) {
                    JsonObject reply = r.getAsJsonObject();
                    if (reply.get("userId").getAsString().equals(userId) && reply.has("unread")) {
                        unread++;
                    }
                }
                bean.addProperty("msgCount", unread);
                jobs.add(bean);
                if (jobTime.isEmpty()) {
                    jobTime = job.get("jobTime").getAsString();
                }
            }
        }
        JsonObject coach = study.getAsJsonObject("coach");
        MessageApi.Survey survey = home.surveyId == null ? null : mail.survey(userId, home.surveyId);
        boolean surveyOpen = survey != null && !"COMPLETED".equals(survey.surveyStatus) && !Boolean.TRUE.equals(survey.isExpired);
        JsonArray reports = new JsonArray();
        for (Report r : home.reports) {
            if (!r.isFor(userId)) {
                continue;
            }
            reports.add(Area.obj("id", r.id, "reportName", r.reportName, "reportSubtitle", r.reportSubtitle, "reportUrl", r.reportUrl,
                    "isCompleted", r.isCompleted, "isReceived", received.getOrDefault(userId, Set.of()).contains(r.id) ? 1 : 0,
                    "reportType", r.reportType, "stage", r.stage));
        }
        return Area.obj("classId", classId, "coachCardUrl", home.coachCardUrl, "coachChangeStatus", home.coachChangeStatus,
                "coachGoodAtField", StandinServer.GSON.toJsonTree(home.coachGoodAtField == null ? List.of() : home.coachGoodAtField),
                "currentWeekNum", current, "groupId", home.groupId, "jobList", jobs, "jobTime", jobTime, "reportList", reports,
                "serviceCoachId", home.serviceCoachId, "serviceCoachImage", coach.get("image"), "serviceCoachName", coach.get("name"),
                "stageName", home.stageName != null ? home.stageName : cls.get("className").getAsString(),
                "stageStatus", cls.get("stageStatus"), "surveyId", surveyOpen ? survey.surveyId : "",
                "surveyUrl", surveyOpen ? survey.surveyUrl : "", "weekNum", weeks.size());
    }

    /** A report of a class the user is in. */
    private Report report(String userId, String id) throws ApiError {
        for (JsonElement cls : study.getAsJsonArray("classes")) {
            JsonObject c = cls.getAsJsonObject();
            ClassHome home = seed.classes.get(c.get("classId").getAsString());
            if (home == null || !Area.has(c.getAsJsonArray("users"), userId)) {
                continue;
            }
            for (Report r : home.reports) {
                if (r.id.equals(id) && r.isFor(userId)) {
                    return r;
                }
            }
        }
        throw new ApiError(0, "报告不存在");
    }

    /** The update package: a zip (as an APK is) naming the version. */
    private static byte[] apk(Version v) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            String manifest = "Manifest-Version: 1.0\nVersion-Name: " + v.version + "\nVersion-Code: " + v.versionInt + "\n";
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
