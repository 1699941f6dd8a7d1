/* Stand-in for the app's backend (not available): a small working server on 127.0.0.1 that speaks the app's
   wire format (POST of the request's JSON to base + commonApi|constructUserApi|inheritUserApi + path,
   ?sign= on signed calls, answer {"status","message","data"}), keeps its state in memory (Data, seeded
   from seed.json) and serves the files uploaded to it. Each area registers its paths with route(). */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandinServer {

    /** Answers with the envelope's data (or a Reply to set the message too); throws ApiError for a failure. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    public record Reply(String message, Object data) {
    }

    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new Gson();
    private static final Pattern API_PATH = Pattern.compile("/(commonApi|constructUserApi|inheritUserApi)(/.*)");

    public final Data data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> getRoutes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;

    /** Binds 127.0.0.1:port (0 = a free port) with the seed data in stubs/server/seed.json. */
    public StandinServer(int port) throws IOException {
        this(port, Path.of("stubs/server/seed.json"));
    }

    public StandinServer(int port, Path seed) throws IOException {
        data = Data.load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        AccountApi.register(this);
        StudyApi.register(this);
        CourseApi.register(this);
        LiveApi.register(this);
        CallApi calls = CallApi.register(this);
        TopicApi.register(this);
        AskApi.register(this);
        WorkshopApi.register(this);
        SaleApi.register(this);
        MeApi.register(this);
        ContactApi.register(this, calls);
        SurveyApi.register(this);
        HomeApi.register(this, MessageApi.register(this));
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL for OKHttpUtil.baseUrl, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A plain GET of another host's API (the CRM's): the handler's result is the whole JSON answer, no envelope. */
    public void routeGet(String path, Handler handler) {
        getRoutes.put(path, handler);
    }

    /** The last SMS code sent to this phone (what the user would read on the phone), null if none is pending. */
    public synchronized String sentCode(String phone) {
        return data.codes.get(phone);
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    public String store(String name, byte[] bytes) {
        String path = "/files/" + (files.size() + 1) + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        files.put(path, bytes);
        return url() + path.substring(1);
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
                String type = URLConnection.guessContentTypeFromName(URLDecoder.decode(path, StandardCharsets.UTF_8));
                ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                send(ex, 200, files.get(path));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && getRoutes.containsKey(path)) {
                try {
                    sendJson(ex, 200, GSON.toJsonTree(getRoutes.get(path).handle(new Call(this, path, ex))).getAsJsonObject());
                } catch (ApiError e) {
                    sendJson(ex, 200, envelope(e.status, e.getMessage(), null));
                }
                return;
            }
            Matcher m = API_PATH.matcher(path);
            Handler handler = m.matches() && "POST".equals(ex.getRequestMethod()) ? routes.get(m.group(2)) : null;
            if (handler == null) {
                System.out.println("[standin] no such path: " + ex.getRequestMethod() + " " + ex.getRequestURI());
                sendJson(ex, 404, envelope(404, "no such path: " + path, null));
                return;
            }
            JsonObject answer;
            try {
                Call call = new Call(this, m.group(2), ex);
                Object result = handler.handle(call);
                answer = result instanceof Reply r ? envelope(1, r.message(), r.data()) : envelope(1, "成功", result);
            } catch (ApiError e) {
                answer = envelope(e.status, e.getMessage(), null);
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The app's request sign: lowercase hex MD5 of the UTF-8 text (body JSON + ",key=" + userKey). */
    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs alone: java standin.server.StandinServer PORT [SEED_JSON]; prints its URL. */
    public static void main(String[] args) throws IOException {
        StandinServer server = args.length > 1 ? new StandinServer(Integer.parseInt(args[0]), Path.of(args[1]))
                : new StandinServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println(server.url());
    }
}
