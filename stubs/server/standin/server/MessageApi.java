/* Part of the stand-in backend: the mailbox area (jobs G1-G7) - unread counts, task-reply, topic-reply,
   like, push-news, system and questionnaire messages, each user's own with its read state, seeded from
   seed-message.json; the task replies are the coach's replies to the user's jobs in seed-study.json.
   A list page marks the messages on it read; a push or system message is read once its detail is shown;
   a questionnaire is completed by /api/mine/survey/submit. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

final class MessageApi {

    /** A row of a mailbox list that counts as read once the user has listed it. */
    static class Mail {
        public boolean read;
    }

    /** A teacher's reply to one of the user's task replies (MsgJobBean). */
    static final class JobMsg extends Mail {
        public String classId, className, createdAt, jobId, jobImage, jobName, userImage, userName, weekNum;
    }

    /** A comment on the user's topic post or on one of its comments (MsgTopicReplyBean). */
    static final class TopicReply extends Mail {
        public String commentContent, commentId, contentId, contentString, createdAt, parentCommentContent, topicName, userImage, userName;
        public int imageCount;
    }

    /** A like of the user's topic post (MsgGoodBean has no fields in the checkout: these are the post's). */
    static final class Good extends Mail {
        public String id, contentId, contentString, createdAt, topicName, userImage, userName;
        public int imageCount;
    }

    /** A news push, sent to everyone (NewPushShowBean; the list shows pushTitle as text, pushTime as createdAt). */
    static final class Push {
        public String id, pushTitle, pushContent, pushHtml, pushImage, pushTime, pushUser;
    }

    /** A system push to the user (NewPushSystemBean): pushType 1 removed from a group, 2 a violation, 3 an after-sales notice (HTML). */
    static final class SysPush {
        public String id, content, createdAt, groupName, msgTime, removeReason, violationMsg;
        public int pushType, status;
    }

    /**
     * A row of the mailbox's own list (MailItemBean): type 5 a live (dataId its id), 6 calls, 7 a system notice, 8 a Q&A reply,
     * 9 a like, 10 a comfort; status 1 = read.
     */
    static final class Item {
        public Integer type, num, status;
        public String dataId, text, content, createdAt, userImage;
    }

    /** A satisfaction questionnaire (ClassOverItemBean2): surveyStatus PENDING, IN_PROGRESS or COMPLETED. */
    static final class Survey {
        public String surveyId, surveyTitle, surveySubtitle, surveyUrl, surveyStatus, createdAt;
        public Boolean isExpired;
        public int stage;
    }

    static final class Notice {
        public String title, content;
    }

    static final class Box {
        /** newest first. */
        public List<JobMsg> jobs = new ArrayList<>();
        public List<TopicReply> topicReplies = new ArrayList<>();
        public List<Good> goods = new ArrayList<>();
        public List<SysPush> sysPushes = new ArrayList<>();
        public List<Item> others = new ArrayList<>();
        /** dataId of a type-7 row -> the notice it opens. */
        public Map<String, Notice> notices = new HashMap<>();
        public List<Survey> surveys = new ArrayList<>();
        /** ids of the pushes this user has opened. */
        public Set<String> readPushes = new HashSet<>();
    }

    static final class Seed {
        public List<Push> pushes;
        public Map<String, Box> users;
    }

    private final StandinServer server;
    private final Seed seed;

    private MessageApi(StandinServer server) throws IOException {
        this.server = server;
        seed = StandinServer.GSON.fromJson(Area.seed(server, "message"), Seed.class);
        JsonObject study = Area.seed(server, "study");
        JsonObject coach = study.getAsJsonObject("coach");
        for (JsonElement cls : study.getAsJsonArray("classes")) {
            for (JsonElement week : cls.getAsJsonObject().getAsJsonArray("weeks")) {
                for (JsonElement j : week.getAsJsonObject().getAsJsonArray("jobs")) {
                    JsonObject job = j.getAsJsonObject();
                    for (JsonElement r : job.getAsJsonArray("replies")) {
                        JsonObject reply = r.getAsJsonObject();
                        if (reply.get("replyType").getAsInt() < 30) {
                            JobMsg m = new JobMsg();
                            m.classId = cls.getAsJsonObject().get("classId").getAsString();
                            m.className = cls.getAsJsonObject().get("className").getAsString();
                            m.weekNum = week.getAsJsonObject().get("weekNum").getAsString();
                            m.jobId = job.get("id").getAsString();
                            m.jobName = job.get("name").getAsString();
                            m.jobImage = job.get("jobImage").getAsString();
                            m.createdAt = reply.get("replyTime").getAsString();
                            m.userName = coach.get("name").getAsString();
                            m.userImage = coach.get("image").getAsString();
                            m.read = !reply.has("unread");
                            box(reply.get("userId").getAsString()).jobs.add(m);
                        }
                    }
                }
            }
        }
        for (Box b : seed.users.values()) {
            b.jobs.sort((x, y) -> y.createdAt.compareTo(x.createdAt));
        }
    }

    static MessageApi register(StandinServer server) throws IOException {
        MessageApi m = new MessageApi(server);
        server.route("/api/202104/mail/index", c -> m.index(c.user()));
        server.route("/api/202104/mail/job/list", c -> readPage(m.box(c.user()).jobs, Kit.num(c, "pageIndex")));
        server.route("/api/202104/mail/content/comment/list", c -> readPage(m.box(c.user()).topicReplies, Kit.num(c, "pageIndex")));
        server.route("/api/202104/mail/content/good/list", c -> readPage(m.box(c.user()).goods, Kit.num(c, "pageIndex")));
        server.route("/api/mail/push/list", c -> {
            Box b = m.box(c.user());
            int page = Kit.num(c, "pageIndex");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Push p : Kit.page(m.seed.pushes, page)) {
                list.add(Map.of("id", p.id, "text", p.pushTitle, "createdAt", p.pushTime, "status", b.readPushes.contains(p.id) ? 1 : 0));
            }
            return comPage(list, Kit.hasNext(m.seed.pushes, page), page);
        });
        server.route("/api/mail/push/show", c -> {
            Box b = m.box(c.user());
            String id = c.str("id");
            for (Push p : m.seed.pushes) {
                if (p.id.equals(id)) {
                    b.readPushes.add(id);
                    return p;
                }
            }
            throw new ApiError(0, "推送不存在");
        });
        server.route("/api/mail/sys/push/list", c -> {
            Box b = m.box(c.user());
            int page = Kit.num(c, "pageIndex");
            List<SysPush> list = Kit.page(b.sysPushes, page);
            Object answer = comPage(StandinServer.GSON.toJsonTree(list), Kit.hasNext(b.sysPushes, page), page);
            list.forEach(x -> x.status = 1);
            return answer;
        });
        server.route("/api/202104/mail/sys/show", c -> {
            Box b = m.box(c.user());
            String id = c.str("id");
            Notice n = b.notices.get(id);
            if (n == null) {
                throw new ApiError(0, "消息不存在");
            }
            for (Item i : b.others) {
                if (Integer.valueOf(7).equals(i.type) && id.equals(i.dataId)) {
                    i.status = 1;
                }
            }
            return n;
        });
        server.route("/api/mine/survey/list", c -> Map.of("list", m.box(c.user()).surveys));
        server.route("/api/mine/survey/submit", c -> {
            Survey s = m.survey(c.user(), c.str("surveyId"));
            if (s == null) {
                throw new ApiError(0, "问卷不存在");
            }
            if (Boolean.TRUE.equals(s.isExpired)) {
                throw new ApiError(0, "问卷已过期");
            }
            s.surveyStatus = "COMPLETED";
            return new Reply("提交成功", null);
        });
        return m;
    }

    private synchronized Box box(String userId) {
        return seed.users.computeIfAbsent(userId, k -> new Box());
    }

    /** This user's questionnaire, or null. */
    Survey survey(String userId, String surveyId) {
        for (Survey s : box(userId).surveys) {
            if (s.surveyId.equals(surveyId)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> index(String userId) {
        Box b = box(userId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("classNum", b.surveys.stream().filter(s -> "PENDING".equals(s.surveyStatus) && !Boolean.TRUE.equals(s.isExpired)).count());
        o.put("goodNum", b.goods.stream().filter(x -> !x.read).count());
        o.put("jobNum", b.jobs.stream().filter(x -> !x.read).count());
        o.put("pushNum", seed.pushes.stream().filter(p -> !b.readPushes.contains(p.id)).count());
        o.put("topictNum", b.topicReplies.stream().filter(x -> !x.read).count());
        o.put("sysPushNum", b.sysPushes.stream().filter(x -> x.status == 0).count());
        o.put("otherList", b.others);
        return o;
    }

    /** The home pages' mail badge: the unread counts of the rows the mailbox shows this user (topic replies and likes only for CC). */
    int unread(String userId) {
        Map<String, Object> o = index(userId);
        long n = (long) o.get("jobNum") + (long) o.get("pushNum") + (long) o.get("sysPushNum");
        if (server.data.user(userId).userType == 1) {
            n += (long) o.get("topictNum") + (long) o.get("goodNum");
        }
        return (int) n + (int) box(userId).others.stream().filter(i -> !Integer.valueOf(1).equals(i.status)).count();
    }

    /**
     * One page of a mailbox list as MsgJobRootBean / MsgTopicReplyRootBean / MsgGoodRootBean (hasNext and pageIndex
     * are strings there); its rows are read from then on.
     */
    private static Object readPage(List<? extends Mail> all, int page) throws ApiError {
        List<? extends Mail> list = Kit.page(all, page);
        JsonArray items = new JsonArray();
        for (Mail x : list) {
            items.add(Kit.without(x, "read"));
            x.read = true;
        }
        return Map.of("hasNext", Kit.hasNext(all, page) ? "1" : "0", "list", items, "pageIndex", String.valueOf(page));
    }

    /** ComPageBean: hasNext 1 = more pages. */
    private static Object comPage(Object list, boolean hasNext, int page) {
        return Map.of("hasNext", hasNext ? 1 : 0, "list", list, "pageIndex", String.valueOf(page));
    }
}
