// Stand-in for the app's servers (its own API, upload, LeTing, the QingTing open API and the log
// upload): one small HTTP server on 127.0.0.1 that answers the paths the code calls from small data
// files (stubs/stubserver/*.json), with real work: paging, filtering, per-user state. Each area
// installs its routes from its own class; the app reaches the server through its settings.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    /** Every request that arrived, oldest first. */
    public final List<Request> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on a free port of 127.0.0.1 with every area's routes installed. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http);
        http.createContext("/", server::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        server.installAreas();
        http.start();
        return server;
    }

    /** One line an area: each area's class adds its routes. */
    private void installAreas() {
        AppRoutes.install(this);
        ContentRoutes.install(this);
        PlayerRoutes.install(this);
        QingTingRoutes.install(this);
        CreateRoutes.install(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a route; a path ending in '*' matches every path that starts with what comes before it. */
    public void route(String method, String path, Route route) {
        routes.add(new Object[]{method, path, route});
    }

    /** Reads one of the data files beside this class. */
    public static JsonElement data(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            requests.add(request);
            Route route = find(request.method, request.path);
            response = route == null ? Response.status(404, "no route " + request.path) : route.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Route find(String method, String path) {
        for (Object[] r : routes) {
            String p = (String) r[1];
            boolean match = p.endsWith("*") ? path.startsWith(p.substring(0, p.length() - 1)) : path.equals(p);
            if (match && (r[0].equals("*") || r[0].equals(method))) {
                return (Route) r[2];
            }
        }
        return null;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = exchange.getRequestBody()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            body = out.toByteArray();
            String type = header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                try {
                    parse(bodyText());
                } catch (IllegalArgumentException notAForm) {
                    // HttpURLConnection labels any POST body a form, binary ones too (the log uploads).
                }
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parse(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return status(200, value);
        }

        public static Response status(int code, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
