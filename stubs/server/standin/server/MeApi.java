/* Part of the stand-in backend: the "me" area (jobs E1-E10, E18) - the profile and its edits, avatar
   and image uploads, password change, the family questionnaire and document status, the CRM archive
   (GET on the CRM host, answered {code, data}), points, feedback, log uploads and the anonymous
   questions, seeded from seed-me.json. The profile's name, avatar and sex are the ClassUser's in Data. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Data.Account;
import standin.server.Data.ClassUser;
import standin.server.StandinServer.ApiError;
import standin.server.StandinServer.Reply;

final class MeApi {

    static final class Option {
        public String id, name, color;
    }

    /** The choices of the family questionnaire (FamilySelectBean). */
    static final class Options {
        public List<Option> appellationList, educationList, jobList, familyTypeList, studyQuestionList, growQuestionList,
                familyQuestionList, moneyList, electricList;
    }

    /** The family questionnaire as saved (FamilyInfoRootBean's parts, kept as the app sent them) and the document state. */
    static final class Family {
        public String csid, htmlUrl = "";
        public JsonObject familyParent, familyInfo;
        public JsonArray familyChild;
        public Map<String, List<Option>> familyQuestion;
        /** the family document is complete: /api/family/status/2 answers alertStatus 0. */
        public boolean docDone;
    }

    static final class Score {
        public String content, createdAt;
        public int score;
    }

    /** An anonymous question (AllayShowBean + AllayQuestionBean): answerStatus 0 waiting, 1 answered and unread, 2 read. */
    static final class Allay {
        public String id, question, createdAt, answer, answerTime;
        public int answerStatus, questionStatus;
    }

    static final class Box {
        public String email = "";
        public Family family;
        public List<Score> scores = new ArrayList<>();
        public List<Score> introduceScores = new ArrayList<>();
        /** null: the anonymous question store is not open to this user. */
        public List<Allay> allays;
        public List<Map<String, Object>> feedbacks = new ArrayList<>();
        public List<Map<String, Object>> logs = new ArrayList<>();
    }

    static final class Seed {
        public Options options;
        /** csid -> the CRM archive (CRMArchiveBean). */
        public Map<String, JsonObject> archives;
        public Map<String, Box> users;
    }

    private final StandinServer server;
    private final Data d;
    private final Seed seed;
    private int uploads;
    private int seq;

    private MeApi(StandinServer server) throws IOException {
        this.server = server;
        d = server.data;
        seed = StandinServer.GSON.fromJson(Area.seed(server, "me"), Seed.class);
    }

    static void register(StandinServer server) throws IOException {
        MeApi m = new MeApi(server);
        Data d = server.data;
        server.route("/api/mine/user/info", c -> {
            String userId = c.user();
            ClassUser u = d.user(userId);
            List<Allay> allays = m.box(userId).allays;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("name", u.name);
            o.put("userImage", u.userImage);
            o.put("phone", d.accountOf(userId).phone);
            o.put("sex", u.sex);
            o.put("allayAnswerCount", allays == null ? -1 : allays.stream().filter(a -> a.answerStatus == 1).count());
            return o;
        });
        server.route("/api/mine/user/edit", c -> {
            String userId = c.user();
            ClassUser u = d.user(userId);
            if (c.json.has("name")) {
                String name = c.str("name").trim();
                if (name.isEmpty() || name.length() > 12) {
                    throw new ApiError(0, "昵称应在12个字符以内");
                }
                u.name = name;
            } else if (c.json.has("email")) {
                String email = c.str("email").trim();
                if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                    throw new ApiError(0, "请输入正确的邮箱");
                }
                m.box(userId).email = email;
            } else {
                int sex = Kit.num(c, "sex");
                if (sex != 1 && sex != 2) {
                    throw new ApiError(0, "参数错误 sex");
                }
                u.sex = sex;
            }
            return new Reply("修改成功", null);
        });
        server.route("/api/mine/user/image/upload", c -> {
            String userId = c.user();
            d.user(userId).userImage = m.storeImage("avatar-" + userId, c.str("userImageStr"), c.str("userImageType"));
            return new Reply("上传成功", Map.of("userImage", d.user(userId).userImage));
        });
        server.route("/api/other/image/upload", c -> {
            c.user();
            return Map.of("imageUrl", m.storeImage("image", c.str("imageStr"), c.str("imageType")));
        });
        server.route("/api/mine/user/password/edit", c -> {
            Account a = d.accountOf(c.user());
            if (!a.password.equals(c.str("oldPassword"))) {
                throw new ApiError(0, "原密码错误");
            }
            String password = c.str("password");
            if (password.length() < 6 || password.length() > 20) {
                throw new ApiError(0, "密码格式错误");
            }
            a.password = password;
            return new Reply("密码修改成功", null);
        });
        server.route("/api/family/select/list", c -> {
            c.user();
            return m.seed.options;
        });
        server.route("/api/family/info/crm", c -> m.familyInfo(c.user()));
        server.route("/api/family/save", c -> m.saveFamily(c));
        server.route("/api/family/status/2", c -> {
            String userId = c.user();
            Family f = m.family(userId);
            return Map.of("alertStatus", f.docDone ? 0 : 1, "realname", m.realname(userId, f));
        });
        server.routeGet("/api.php/Common/archive", c -> {
            JsonObject archive = m.seed.archives.get(c.query.getOrDefault("csid", ""));
            return archive == null ? Map.of("code", 1, "msg", "档案不存在") : Map.of("code", 0, "data", archive);
        });
        server.route("/api/mine/user/score/total", c -> Map.of("score", String.valueOf(sum(m.box(c.user()).scores))));
        server.route("/api/mine/user/score/list", c -> {
            List<Score> all = m.box(c.user()).scores;
            int page = Kit.num(c, "pageIndex");
            return Map.of("hasNext", Kit.hasNext(all, page) ? 1 : 0, "pageIndex", page, "list", Kit.page(all, page));
        });
        server.route("/api/mine/user/introduce/score/total", c -> Map.of("score", String.valueOf(sum(m.box(c.user()).introduceScores))));
        server.route("/api/mine/user/introduce/score/his", c -> {
            List<Score> all = m.box(c.user()).introduceScores;
            int page = Kit.num(c, "pageIndex");
            return Map.of("hasNext", Kit.hasNext(all, page) ? 1 : 0, "pageIndex", String.valueOf(page), "list", Kit.page(all, page));
        });
        server.route("/api/mine/feedback/create", c -> {
            String userId = c.user();
            String content = c.str("content").trim();
            if (content.isEmpty()) {
                throw new ApiError(0, "请填写反馈内容");
            }
            JsonElement images = c.json.get("descImageList");
            m.box(userId).feedbacks.add(Map.of("content", content, "descImageList", images == null ? new JsonArray() : images,
                    "createdAt", Kit.now()));
            return new Reply("提交成功", null);
        });
        // The log zip comes as multipart without a sign; the user is named in the query.
        server.route("/client/upload/logs/file", c -> {
            String userId = c.query.get("userId");
            if (userId == null || d.user(userId) == null) {
                throw new ApiError(0, "用户不存在");
            }
            if (c.file == null) {
                throw new ApiError(0, "缺少文件");
            }
            return new Reply("上传成功", Map.of("url", server.store(userId + "-" + c.fileName, c.file), "userScore", 0));
        });
        server.route("/api/client/logs/submit", c -> {
            String userId = c.user();
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("logUrl", c.str("logUrl"));
            for (String k : new String[]{"platform", "deviceBrand", "deviceModel", "osVersion", "appVersion"}) {
                log.put(k, c.json.has(k) ? c.str(k) : "");
            }
            log.put("createdAt", Kit.now());
            m.box(userId).logs.add(log);
            return new Reply("提交成功", null);
        });
        server.route("/api/individual/allay/list", c -> {
            List<Allay> all = m.allays(c.user());
            int page = Kit.num(c, "pageIndex");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Allay a : Kit.page(all, page)) {
                list.add(Map.of("id", a.id, "question", a.question, "answerStatus", a.answerStatus, "questionStatus", a.questionStatus));
            }
            return Map.of("hasNext", Kit.hasNext(all, page) ? 1 : 0, "pageIndex", page, "total", all.size(), "list", list);
        });
        server.route("/api/individual/allay/submit", c -> {
            List<Allay> all = m.allays(c.user());
            String question = c.str("question").trim();
            if (question.isEmpty()) {
                throw new ApiError(0, "请输入问题");
            }
            Allay a = new Allay();
            a.id = "allay" + m.next();
            a.question = question;
            a.createdAt = Kit.now();
            all.add(0, a);
            return new Reply("提交成功", null);
        });
        server.route("/api/individual/allay/show", c -> {
            String id = c.str("id");
            for (Allay a : m.allays(c.user())) {
                if (a.id.equals(id)) {
                    if (a.answerStatus == 1) {
                        a.answerStatus = 2;
                    }
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("question", a.question);
                    o.put("createdAt", a.createdAt);
                    o.put("answer", a.answer == null ? "" : a.answer);
                    o.put("answerTime", a.answerTime == null ? "" : a.answerTime);
                    return o;
                }
            }
            throw new ApiError(0, "问题不存在");
        });
    }

    private synchronized int next() {
        return ++seq;
    }

    private synchronized Box box(String userId) {
        return seed.users.computeIfAbsent(userId, k -> new Box());
    }

    private List<Allay> allays(String userId) throws ApiError {
        List<Allay> all = box(userId).allays;
        if (all == null) {
            throw new ApiError(0, "暂未开通此服务");
        }
        return all;
    }

    private Family family(String userId) {
        Box b = box(userId);
        if (b.family == null) {
            b.family = new Family();
        }
        return b.family;
    }

    private String realname(String userId, Family f) {
        JsonElement name = f.familyParent == null ? null : f.familyParent.get("realname");
        return name == null || name.isJsonNull() ? d.user(userId).name : name.getAsString();
    }

    private Map<String, Object> familyInfo(String userId) {
        Family f = family(userId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("alertStatus", f.docDone ? 0 : 1);
        o.put("csid", f.csid);
        o.put("htmlUrl", f.htmlUrl);
        o.put("realname", realname(userId, f));
        o.put("familyParent", f.familyParent);
        o.put("familyInfo", f.familyInfo);
        o.put("familyQuestion", f.familyQuestion);
        o.put("familyChild", f.familyChild);
        return o;
    }

    /**
     * Body {familyParent, familyInfo, familyChild, familyQuestion{studyQuestionId, studyQuestionOther, ...}}: the ids are
     * comma lists of options, "Other" free texts. Saving completes the family document.
     */
    private Object saveFamily(Call c) throws ApiError {
        String userId = c.user();
        JsonObject parent = object(c.json, "familyParent");
        JsonObject info = object(c.json, "familyInfo");
        JsonObject question = object(c.json, "familyQuestion");
        JsonElement children = c.json.get("familyChild");
        if (!parent.has("realname") || parent.get("realname").getAsString().isBlank()) {
            throw new ApiError(0, "请填写家长姓名");
        }
        if (children == null || !children.isJsonArray() || children.getAsJsonArray().isEmpty()) {
            throw new ApiError(0, "请填写孩子信息");
        }
        Map<String, List<Option>> answers = new LinkedHashMap<>();
        answers.put("studyQuestion", chosen(question, "studyQuestion", seed.options.studyQuestionList));
        answers.put("growQuestion", chosen(question, "growQuestion", seed.options.growQuestionList));
        answers.put("familyQuestion", chosen(question, "familyQuestion", seed.options.familyQuestionList));
        JsonArray kids = children.getAsJsonArray().deepCopy();
        for (int i = 0; i < kids.size(); i++) {
            JsonObject kid = kids.get(i).getAsJsonObject();
            if (!kid.has("name") || kid.get("name").getAsString().isBlank()) {
                throw new ApiError(0, "请填写孩子姓名");
            }
            if (!kid.has("id") || kid.get("id").getAsString().isEmpty()) {
                kid.addProperty("id", userId + "-child" + (i + 1));
            }
        }
        Family f = family(userId);
        f.familyParent = parent;
        f.familyInfo = info;
        f.familyChild = kids;
        f.familyQuestion = answers;
        f.docDone = true;
        return new Reply("保存成功", null);
    }

    private static JsonObject object(JsonObject body, String key) throws ApiError {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonObject()) {
            throw new ApiError(0, "缺少参数 " + key);
        }
        return e.getAsJsonObject();
    }

    /** The options picked by "<key>Id" (comma list) plus the "<key>Other" texts as options with id "-1". */
    private static List<Option> chosen(JsonObject question, String key, List<Option> choices) throws ApiError {
        List<Option> list = new ArrayList<>();
        JsonElement ids = question.get(key + "Id");
        if (ids != null && !ids.isJsonNull() && !ids.getAsString().isEmpty()) {
            for (String id : ids.getAsString().split(",")) {
                Option o = choices.stream().filter(x -> x.id.equals(id)).findFirst()
                        .orElseThrow(() -> new ApiError(0, "选项不存在 " + id));
                list.add(o);
            }
        }
        JsonElement other = question.get(key + "Other");
        if (other != null && !other.isJsonNull() && !other.getAsString().isEmpty()) {
            for (String text : other.getAsString().split(",")) {
                Option o = new Option();
                o.id = "-1";
                o.name = text;
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            throw new ApiError(0, "请选择 " + key);
        }
        return list;
    }

    /** Decodes a Base64 image from the body and serves it; returns its URL. */
    private synchronized String storeImage(String name, String base64, String type) throws ApiError {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiError(0, "图片数据错误");
        }
        if (bytes.length == 0 || !type.matches("[A-Za-z0-9]{1,5}")) {
            throw new ApiError(0, "图片数据错误");
        }
        return server.store(name + "-" + (++uploads) + "." + type.toLowerCase(), bytes);
    }

    private static int sum(List<Score> scores) {
        return scores.stream().mapToInt(s -> s.score).sum();
    }
}
