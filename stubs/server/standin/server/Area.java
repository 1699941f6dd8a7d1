/* Part of the stand-in backend: what the areas share - their seed files (a "media:FILE" value becomes the URL
   under which the server serves stubs/server/media/FILE, see Kit.media), the beans built from seed objects, body
   fields and the users' names and avatars. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import standin.server.Data.ClassUser;
import standin.server.StandinServer.ApiError;

final class Area {

    private Area() {
    }

    /** Reads seed-NAME.json from beside seed.json, its media values turned into served URLs. */
    static JsonObject seed(StandinServer server, String name) throws IOException {
        try {
            return withMedia(server, server.data.seed("seed-" + name + ".json", JsonObject.class)).getAsJsonObject();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    private static JsonElement withMedia(StandinServer server, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media:")) {
            return new JsonPrimitive(Kit.media(server, e.getAsString().substring(6)));
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(withMedia(server, x)));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getKey(), withMedia(server, x.getValue())));
            return out;
        }
        return e;
    }

    /** A new object with the given keys of src (the fields of the bean the app reads), those src has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                out.add(k, src.get(k).deepCopy());
            }
        }
        return out;
    }

    /** An object from key, value pairs; null values are left out, as Gson leaves out null fields. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement j) {
                o.add((String) kv[i], j);
            } else if (v instanceof Number n) {
                o.addProperty((String) kv[i], n);
            } else if (v instanceof Boolean b) {
                o.addProperty((String) kv[i], b);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    /** The objects of a seed array, by their "id". */
    static Map<String, JsonObject> byId(JsonArray items) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        items.forEach(x -> map.put(x.getAsJsonObject().get("id").getAsString(), x.getAsJsonObject()));
        return map;
    }

    static JsonObject find(Map<String, JsonObject> items, String id, String what) throws ApiError {
        JsonObject o = items.get(id);
        if (o == null) {
            throw new ApiError(0, what + "不存在");
        }
        return o;
    }

    /** An optional body field; null when absent, JSON null or empty. */
    static String opt(Call c, String key) {
        JsonElement e = c.json.get(key);
        return e == null || e instanceof JsonNull || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    /** A body field that must be a list. */
    static JsonArray list(Call c, String key) throws ApiError {
        JsonElement e = c.json.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new ApiError(0, "缺少参数 " + key);
        }
        return e.getAsJsonArray();
    }

    static String name(StandinServer server, String userId) {
        ClassUser u = server.data.user(userId);
        return u != null ? u.name : "";
    }

    static String image(StandinServer server, String userId) {
        ClassUser u = server.data.user(userId);
        return u != null ? u.userImage : "";
    }

    static boolean has(JsonArray ids, String id) {
        return ids.contains(new JsonPrimitive(id));
    }

    /** Adds or removes id in the set held by map under key. */
    static void toggle(Map<String, Set<String>> map, String key, String id, boolean on) {
        Set<String> set = map.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
    }
}
