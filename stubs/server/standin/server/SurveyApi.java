/* Part of the stand-in backend: camps, questionnaires and tests (jobs E13-E16) - the camp notices and
   the once-only camp popup, the class questionnaire, the stage tests and the personality ("YSFS")
   test, each user's answers kept and shown back, seeded from seed-survey.json. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandinServer.ApiError;
import standin.server.StandinServer.Reply;

final class SurveyApi {

    /** A camp's opening notice (CampListBean; userName is the user's current name). */
    static final class Camp {
        public String classId, serviceDay, stage, stageName, coachName, startDate;
        /** the notice's pictures, shown one under another (imageUrl joins them with ","). */
        public List<String> images;
        /** the popup for this notice was shown already. */
        public boolean notified;
    }

    static final class ClassOption {
        public String id, name, desc;
    }

    /** type 1 a scale (one option id), 2 multiple choice ("id,id,"), 3 free text. */
    static final class ClassQuestion {
        public String name;
        public int type;
        public List<ClassOption> optionList;
    }

    static final class ClassQuestionnaire {
        public String id;
        public List<ClassQuestion> list;
    }

    static final class TestOption {
        public String id, name;
        public int score;
    }

    /** type 1 a choice, 2 free text. */
    static final class TestQuestion {
        public String id, name, smallTitle, orderNo, alertMsg;
        public int type;
        public List<TestOption> optionList;
    }

    static final class StageTest {
        public String id, title, desc;
        public List<TestQuestion> questions;
    }

    static final class Stage {
        public String stageName;
        public List<StageTest> tests;
    }

    static final class YsfsType {
        public String name, desc, affect, minDesc, maxDesc;
    }

    /** An option adds its score to the named type. */
    static final class YsfsOption {
        public String optionId, name, type;
        public int score;
    }

    static final class YsfsQuestion {
        public String questionId, name;
        public List<YsfsOption> optionList;
    }

    static final class Box {
        public List<Camp> camps = new ArrayList<>();
        /** classId -> the answers given to its questionnaire. */
        public Map<String, List<String>> classAnswers = new HashMap<>();
        /** stage test id -> question id -> answer. */
        public Map<String, Map<String, String>> testAnswers = new HashMap<>();
        /** YSFS question id -> option id. */
        public Map<String, String> ysfs = new HashMap<>();
    }

    static final class Seed {
        /** classId -> its questionnaire. */
        public Map<String, ClassQuestionnaire> classQuestionnaires;
        public List<Stage> stages;
        public List<YsfsType> ysfsTypes;
        public List<YsfsQuestion> ysfsQuestions;
        public Map<String, Box> users;
    }

    private final Data d;
    private final Seed seed;

    private SurveyApi(StandinServer server) throws IOException {
        d = server.data;
        seed = StandinServer.GSON.fromJson(Area.seed(server, "survey"), Seed.class);
    }

    static void register(StandinServer server) throws IOException {
        SurveyApi m = new SurveyApi(server);
        server.route("/api/mine/user/notify/list", c -> {
            String userId = c.user();
            List<Object> list = new ArrayList<>();
            for (Camp camp : m.box(userId).camps) {
                list.add(m.camp(userId, camp));
            }
            return list;
        });
        server.route("/api/other/class/notify", c -> {
            String userId = c.user();
            for (Camp camp : m.box(userId).camps) {
                if (!camp.notified) {
                    camp.notified = true;
                    return m.camp(userId, camp);
                }
            }
            return new Reply("暂无开营通知", null);
        });
        server.route("/api/questionnaire/class/show", c -> {
            String userId = c.user();
            String classId = c.str("classId");
            ClassQuestionnaire q = m.questionnaire(classId);
            List<String> answers = m.box(userId).classAnswers.getOrDefault(classId, List.of());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < q.list.size(); i++) {
                ClassQuestion question = q.list.get(i);
                Set<String> picked = new HashSet<>(List.of(i < answers.size() ? answers.get(i).split(",") : new String[0]));
                List<Object> options = new ArrayList<>();
                for (ClassOption o : question.optionList) {
                    options.add(Map.of("id", o.id, "name", o.name, "desc", o.desc == null ? "" : o.desc,
                            "selected", question.type != 3 && picked.contains(o.id)));
                }
                list.add(Map.of("name", question.name, "type", question.type, "optionList", options));
            }
            return Map.of("id", q.id, "list", list);
        });
        server.route("/api/questionnaire/class/result", c -> {
            String userId = c.user();
            String classId = c.str("classId");
            ClassQuestionnaire q = m.questionnaire(classId);
            if (!q.id.equals(c.str("id"))) {
                throw new ApiError(0, "问卷不存在");
            }
            List<String> answers = strings(c.json.get("resultList"));
            if (answers.size() != q.list.size()) {
                throw new ApiError(0, "需要填写完所有信息");
            }
            for (int i = 0; i < answers.size(); i++) {
                ClassQuestion question = q.list.get(i);
                String answer = answers.get(i) == null ? "" : answers.get(i).trim();
                if (answer.isEmpty()) {
                    throw new ApiError(0, "需要填写完所有信息");
                }
                if (question.type != 3) {
                    String[] ids = answer.split(",");
                    if (question.type == 1 && ids.length != 1) {
                        throw new ApiError(0, "第" + (i + 1) + "题只能选一项");
                    }
                    for (String id : ids) {
                        if (question.optionList.stream().noneMatch(o -> o.id.equals(id))) {
                            throw new ApiError(0, "选项不存在 " + id);
                        }
                    }
                }
            }
            m.box(userId).classAnswers.put(classId, answers);
            return new Reply("提交成功", null);
        });
        server.route("/api/stage/test/list", c -> {
            Box b = m.box(c.user());
            List<Object> list = new ArrayList<>();
            for (Stage s : m.seed.stages) {
                List<Object> tests = new ArrayList<>();
                for (StageTest t : s.tests) {
                    tests.add(Map.of("beanType", 1, "id", t.id, "title", t.title, "testStatus", b.testAnswers.containsKey(t.id) ? 1 : 0));
                }
                list.add(Map.of("stageName", s.stageName, "testList", tests));
            }
            return list;
        });
        server.route("/api/stage/test/show", c -> {
            c.user();
            StageTest t = m.stageTest(c.str("stageTestId"));
            List<Object> list = new ArrayList<>();
            for (TestQuestion q : t.questions) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("alertMsg", q.alertMsg == null ? "" : q.alertMsg);
                o.put("beanType", 0);
                o.put("id", q.id);
                o.put("name", q.name);
                o.put("optionList", q.optionList == null ? List.of() : q.optionList);
                o.put("orderNo", q.orderNo);
                o.put("smallTitle", q.smallTitle == null ? "" : q.smallTitle);
                o.put("type", q.type);
                list.add(o);
            }
            return Map.of("title", t.title, "desc", t.desc, "list", list);
        });
        server.route("/api/stage/test/result", c -> {
            Box b = m.box(c.user());
            StageTest t = m.stageTest(c.str("stageTestId"));
            if (b.testAnswers.containsKey(t.id)) {
                throw new ApiError(0, "您已完成填写");
            }
            JsonElement results = c.json.get("resultList");
            if (results == null || !results.isJsonArray()) {
                throw new ApiError(0, "缺少参数 resultList");
            }
            Map<String, String> answers = new HashMap<>();
            for (JsonElement e : results.getAsJsonArray()) {
                answers.put(e.getAsJsonObject().get("stageTestQuestionId").getAsString(), e.getAsJsonObject().get("result").getAsString());
            }
            for (TestQuestion q : t.questions) {
                String a = answers.get(q.id);
                if (a == null || a.isBlank()) {
                    throw new ApiError(0, "请完成第" + q.orderNo + "题");
                }
                if (q.type == 1 && q.optionList.stream().noneMatch(o -> o.id.equals(a))) {
                    throw new ApiError(0, "选项不存在 " + a);
                }
            }
            b.testAnswers.put(t.id, answers);
            return new Reply("提交成功", null);
        });
        server.route("/api/user/test/submit/show", c -> {
            Box b = m.box(c.user());
            List<Object> list = new ArrayList<>();
            for (YsfsQuestion q : m.seed.ysfsQuestions) {
                List<Object> options = new ArrayList<>();
                for (YsfsOption o : q.optionList) {
                    int selected = o.optionId.equals(b.ysfs.get(q.questionId)) ? 1 : 0;
                    options.add(Map.of("name", o.name, "optionId", o.optionId, "selectedStatus", selected));
                }
                list.add(Map.of("questionId", q.questionId, "name", q.name, "optionList", options));
            }
            return list;
        });
        server.route("/api/user/test/submit", c -> {
            Box b = m.box(c.user());
            JsonElement answers = c.json.get("answerList");
            if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().isEmpty()) {
                throw new ApiError(0, "还没有进行评测");
            }
            Map<String, String> picked = new HashMap<>();
            for (JsonElement e : answers.getAsJsonArray()) {
                String questionId = e.getAsJsonObject().get("questionId").getAsString();
                String optionId = e.getAsJsonObject().get("optionId").getAsString();
                YsfsQuestion q = m.seed.ysfsQuestions.stream().filter(x -> x.questionId.equals(questionId)).findFirst()
                        .orElseThrow(() -> new ApiError(0, "题目不存在 " + questionId));
                if (q.optionList.stream().noneMatch(o -> o.optionId.equals(optionId))) {
                    throw new ApiError(0, "选项不存在 " + optionId);
                }
                picked.put(questionId, optionId);
            }
            b.ysfs.putAll(picked);
            return new Reply("提交成功", null);
        });
        server.route("/api/user/test/result", c -> {
            Box b = m.box(c.user());
            return Map.of("finishPercent", m.finishPercent(b), "testStatus", b.ysfs.isEmpty() ? 0 : 1);
        });
        server.route("/api/user/test/show", c -> {
            Box b = m.box(c.user());
            List<Object> types = new ArrayList<>();
            for (YsfsType t : m.seed.ysfsTypes) {
                int max = 0;
                int score = 0;
                for (YsfsQuestion q : m.seed.ysfsQuestions) {
                    max += q.optionList.stream().filter(o -> t.name.equals(o.type)).mapToInt(o -> o.score).max().orElse(0);
                    for (YsfsOption o : q.optionList) {
                        if (o.optionId.equals(b.ysfs.get(q.questionId)) && t.name.equals(o.type)) {
                            score += o.score;
                        }
                    }
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("affect", t.affect);
                o.put("desc", t.desc);
                o.put("maxDesc", t.maxDesc);
                o.put("maxScore", max);
                o.put("minDesc", t.minDesc);
                o.put("minScore", 0);
                o.put("name", t.name);
                o.put("userScore", score);
                types.add(o);
            }
            return Map.of("finishPercent", m.finishPercent(b), "typeList", types);
        });
    }

    private synchronized Box box(String userId) {
        return seed.users.computeIfAbsent(userId, k -> new Box());
    }

    private Map<String, Object> camp(String userId, Camp camp) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("classId", camp.classId);
        o.put("serviceDay", camp.serviceDay);
        o.put("stage", camp.stage);
        o.put("stageName", camp.stageName);
        o.put("coachName", camp.coachName);
        o.put("userName", d.user(userId).name);
        o.put("imageUrl", String.join(",", camp.images));
        o.put("startDate", camp.startDate);
        return o;
    }

    private ClassQuestionnaire questionnaire(String classId) throws ApiError {
        ClassQuestionnaire q = seed.classQuestionnaires.get(classId);
        if (q == null) {
            throw new ApiError(0, "该班级暂无问卷");
        }
        return q;
    }

    private StageTest stageTest(String id) throws ApiError {
        for (Stage s : seed.stages) {
            for (StageTest t : s.tests) {
                if (t.id.equals(id)) {
                    return t;
                }
            }
        }
        throw new ApiError(0, "测试不存在");
    }

    private int finishPercent(Box b) {
        return b.ysfs.size() * 100 / seed.ysfsQuestions.size();
    }

    private static List<String> strings(JsonElement e) throws ApiError {
        if (e == null || !e.isJsonArray()) {
            throw new ApiError(0, "缺少参数 resultList");
        }
        return StandinServer.GSON.fromJson(e, new TypeToken<List<String>>() {
        }.getType());
    }
}
