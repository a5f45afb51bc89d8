/*
 * Stand-in for the app's server (the real one cannot be had): a small HTTP server on this machine
 * that answers the endpoints the app calls (Contants.APIURL) from an in-memory store seeded from
 * stubs/server/data/seed.json, in the envelope the app's ResponseEntity reads:
 * {"IsOK":bool,"ErrorCode":int,"ErrorMsg":str,"RstMsg":str,"RstData":any}.
 * Each area registers its endpoints in its own *Api class.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer running;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    public final Store store;

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); the seed comes from the class path. */
    public StubServer(int port) throws IOException {
        store = Store.load();
        AccountApi.register(this);
        ContactApi.register(this);
        MeApi.register(this);
        AppointmentApi.register(this);
        FollowupApi.register(this);
        RecordApi.register(this);
        SignApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /**
     * One server per JVM, for tests: the app reads its address once, through server.host (set by
     * the test run, see pom.xml); without it a free port is taken and the property set.
     */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (running == null) {
            String host = System.getProperty("server.host", "");
            int port = host.isEmpty() ? 0 : java.net.URI.create(host).getPort();
            running = new StubServer(port);
            System.setProperty("server.host", running.baseUrl());
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String method, String pathTemplate, Handler handler) {
        routes.add(new Route(method, pathTemplate, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Request request = read(exchange);
            Handler handler = null;
            for (Route route : routes) {
                if (route.matches(request)) {
                    handler = route.handler;
                    break;
                }
            }
            if (handler == null) {
                status = 404;
                envelope.addProperty("IsOK", false);
                envelope.addProperty("ErrorMsg", "接口不存在");
            } else {
                Object data = handler.handle(request);
                if (data instanceof Page) {
                    byte[] html = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, html.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(html);
                    }
                    return;
                }
                envelope.addProperty("IsOK", true);
                envelope.addProperty("ErrorCode", 0);
                envelope.addProperty("ErrorMsg", "");
                Message message = data instanceof Message ? (Message) data : new Message(data, "");
                envelope.addProperty("RstMsg", message.text);
                envelope.add("RstData", GSON.toJsonTree(message.data));
            }
        } catch (ApiException e) {
            envelope.addProperty("IsOK", false);
            envelope.addProperty("ErrorCode", e.code);
            envelope.addProperty("ErrorMsg", e.getMessage());
            envelope.addProperty("RstMsg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope.addProperty("IsOK", false);
            envelope.addProperty("ErrorMsg", "服务器错误");
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), query,
                exchange.getRequestHeaders().getFirst("Bear"), body.toString("UTF-8"));
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    /** An answer sent as an HTML page instead of the envelope (pages the app shows in a WebView). */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** An answer that also carries a success message (RstMsg). */
    public static final class Message {
        final Object data;
        final String text;

        public Message(Object data, String text) {
            this.data = data;
            this.text = text;
        }
    }

    /** Answers one endpoint; what it returns becomes RstData (a Message also sets RstMsg). */
    public interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            int q = template.indexOf('?');
            this.parts = (q < 0 ? template : template.substring(0, q)).split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equalsIgnoreCase(request.method)) {
                return false;
            }
            String[] actual = request.path.split("/");
            if (actual.length != parts.length) {
                return false;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), decode(actual[i]));
                } else if (!parts[i].equalsIgnoreCase(actual[i])) {
                    return false;
                }
            }
            request.query.putAll(params);
            return true;
        }
    }
}
