/* Part of the stand-in backend: one request as a handler sees it (path after the prefix, query, JSON body or
   the multipart part "file") and who signed it. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandinServer.ApiError;

public final class Call {
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    /** The body text as sent; for a multipart upload the JSON below stays empty. */
    public final String body;
    public final JsonObject json;
    public String fileName;
    public byte[] file;
    /** The logged-in user whose userKey the sign was made with; null for unsigned calls and for calls signed with the empty key. */
    private String signer;

    Call(StandinServer server, String path, HttpExchange ex) throws IOException, ApiError {
        this.path = path;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            body = "";
            json = new JsonObject();
            readFilePart(new String(bytes, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else {
            body = new String(bytes, StandardCharsets.UTF_8);
            JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
            json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        String sign = query.get("sign");
        if (sign != null) {
            // The app signs MD5(body + ",key=" + its stored userKey); before login that key is "".
            for (Map.Entry<String, String> session : server.data.sessions.entrySet()) {
                if (sign.equals(StandinServer.md5(body + ",key=" + session.getValue()))) {
                    signer = session.getKey();
                }
            }
            if (signer == null && !sign.equals(StandinServer.md5(body + ",key="))) {
                throw new ApiError(4001, "登录已失效，请重新登录");
            }
        }
    }

    /** Finds the part named "file" (bytes kept as ISO-8859-1 text, which maps each byte to one char). */
    private void readFilePart(String text, String boundary) {
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int fn = headers.indexOf("filename=\"");
            String name = fn < 0 ? "file" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
            fileName = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            file = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    /** The logged-in user who signed this call; a call without a valid login answers 4001 (lost login). */
    public String user() throws ApiError {
        if (signer == null) {
            throw new ApiError(4001, "登录已失效，请重新登录");
        }
        return signer;
    }

    /** A body field that must be present. */
    public String str(String key) throws ApiError {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) {
            throw new ApiError(0, "缺少参数 " + key);
        }
        return e.getAsString();
    }
}
