/* Part of the stand-in backend: the chat contacts (jobs C1-C5, C8) - a user's contact list of teachers and group
   chats by first letter (ContactGroupBean, with the call the user is in), the cards of users, teachers and groups
   (/api/contact/user/info: type 2 = a group), a group's members with their roles and the members one can pick or
   @mention (all but oneself). Only members see a group. Seed: seed-contact.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import standin.server.Data.ClassUser;
import standin.server.StandinServer.ApiError;

final class ContactApi {

    private final StandinServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> teachers;
    private final Map<String, JsonObject> groups;
    private final CallApi calls;

    private ContactApi(StandinServer server, CallApi calls) throws IOException {
        this.server = server;
        this.calls = calls;
        seed = Area.seed(server, "contact");
        teachers = Area.byId(seed.getAsJsonArray("teachers"));
        groups = Area.byId(seed.getAsJsonArray("groups"));
    }

    static void register(StandinServer server, CallApi calls) throws IOException {
        new ContactApi(server, calls).routes();
    }

    private void routes() {
        server.route("/api/contact/list/v39", c -> contactList(c.user()));
        server.route("/api/contact/user/info", c -> {
            String userId = c.user();
            String id = c.str("id");
            if (Kit.num(c, "type") == 2) {
                JsonObject g = group(userId, id);
                return Area.obj("id", id, "name", g.get("name"), "userImage", g.get("userImage"), "type", 0, "adminType", 0);
            }
            return card(id, null);
        });
        server.route("/api/contact/group/info", c -> {
            JsonObject g = group(c.user(), c.str("id"));
            JsonArray out = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("members")) {
                out.add(card(m.getAsString(), g));
            }
            return out;
        });
        server.route("/api/contact/group/member/list", c -> {
            String userId = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement m : group(userId, c.str("id")).getAsJsonArray("members")) {
                if (!m.getAsString().equals(userId)) {
                    out.add(Area.pick(card(m.getAsString(), null), "id", "name", "userImage"));
                }
            }
            return out;
        });
    }

    /** UserInfoModel of a teacher or a parent; in a group, adminType 1 marks its admins. */
    private JsonObject card(String id, JsonObject group) throws ApiError {
        int admin = group != null && Area.has(group.getAsJsonArray("admins"), id) ? 1 : 0;
        JsonObject t = teachers.get(id);
        if (t != null) {
            return Area.obj("id", id, "name", t.get("name"), "userImage", t.get("userImage"), "type", t.get("type"), "adminType", admin);
        }
        ClassUser u = server.data.user(id);
        if (u == null) {
            throw new ApiError(0, "用户不存在");
        }
        return Area.obj("id", u.userId, "name", u.name, "userImage", u.userImage, "type", 0, "adminType", admin);
    }

    private JsonObject group(String userId, String id) throws ApiError {
        JsonObject g = Area.find(groups, id, "群组");
        if (!Area.has(g.getAsJsonArray("members"), userId)) {
            throw new ApiError(0, "你不在该群组中");
        }
        return g;
    }

    /** The contacts by first letter, letters in order; contactType 1 = group, 2 = teacher. */
    private JsonObject contactList(String userId) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        JsonArray ids = seed.getAsJsonObject("contacts").getAsJsonArray(userId);
        for (JsonElement e : ids == null ? new JsonArray() : ids) {
            JsonObject g = groups.get(e.getAsString());
            JsonObject o = g != null ? g : teachers.get(e.getAsString());
            byLetter.computeIfAbsent(o.get("charName").getAsString(), k -> new JsonArray()).add(Area.obj("id", o.get("id"),
                    "contactName", o.get("name"), "contactImage", o.get("userImage"), "contactType", g != null ? 1 : 2));
        }
        JsonArray userList = new JsonArray();
        byLetter.forEach((letter, list) -> userList.add(Area.obj("charName", letter, "contactList", list)));
        JsonObject out = Area.obj("userList", userList);
        out.add("calling", calls.calling(userId));
        return out;
    }
}
