package oastub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the office app's OA server (the real one cannot be had): a small HTTP server on 127.0.0.1
 * that answers the app's Common/* endpoints from its state in memory, seeded from oa-data.json, and
 * serves the files that its answers point to under /files/. Run it alone with
 * {@code java oastub.OaServer <port>}; tests and the start run it in their own JVM.
 */
public class OaServer {

    /** One endpoint: computes the answer (a JsonElement, or a String sent as it is) from the request. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    public final State state;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private HttpServer http;

    public OaServer(State state) {
        this.state = state;
        LoginEndpoints.register(this);
        DocEndpoints.register(this);
        FormEndpoints.register(this);
        LeaveEndpoints.register(this);
    }

    /** Starts a server with fresh state from the data file; port 0 takes a free port. */
    public static OaServer start(int port) throws IOException {
        OaServer server = new OaServer(State.load());
        server.listen(port);
        return server;
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.toLowerCase(), endpoint);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        state.host = "127.0.0.1:" + port();
        log("listening on http://" + state.host + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = state.file(URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
                return;
            }
            String name = path.replaceFirst("^/+", "");
            name = name.startsWith("Common/") ? name.substring("Common/".length()) : name;
            Endpoint endpoint = endpoints.get(name.toLowerCase());
            if (endpoint == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(state, readBody(ex.getRequestBody()), ex.getRequestURI().getRawQuery());
            Object answer;
            synchronized (state) {
                answer = endpoint.handle(req);
            }
            String text = answer instanceof JsonElement ? answer.toString() : String.valueOf(answer);
            log(ex.getRequestMethod() + " " + path + " " + req.masked() + " -> " + abbreviate(text));
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log(path + " failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            return new JsonParser().parse(text).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String abbreviate(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "…" : text;
    }

    static void log(String message) {
        System.out.println("[oa-stub] " + message);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    }
}
