/* Part of the stand-in backend: small helpers the areas share - files under stubs/server/media served by
   URL, numeric body fields, paging and the time format of the beans. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.server.StandinServer.ApiError;

final class Kit {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<StandinServer, Map<String, String>> MEDIA = new WeakHashMap<>();

    private Kit() {
    }

    /** The URL of stubs/server/media/NAME, stored on the server the first time it is asked for; "" for an empty name. */
    static synchronized String media(StandinServer server, String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return MEDIA.computeIfAbsent(server, s -> new HashMap<>()).computeIfAbsent(name, n -> {
            try {
                return server.store(n, Files.readAllBytes(server.data.seedFile("media/" + n)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A body field that must be a whole number. */
    static int num(Call c, String key) throws ApiError {
        try {
            return Integer.parseInt(c.str(key));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "参数错误 " + key);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Page pageIndex (from 1) of PAGE_SIZE items. */
    static <T> List<T> page(List<T> all, int pageIndex) throws ApiError {
        if (pageIndex < 1) {
            throw new ApiError(0, "参数错误 pageIndex");
        }
        int from = Math.min(all.size(), (pageIndex - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static boolean hasNext(List<?> all, int pageIndex) {
        return all.size() > pageIndex * PAGE_SIZE;
    }

    /** The bean as JSON without the server's own bookkeeping fields. */
    static JsonElement without(Object bean, String... keys) {
        JsonObject o = StandinServer.GSON.toJsonTree(bean).getAsJsonObject();
        for (String k : keys) {
            o.remove(k);
        }
        return o;
    }
}
