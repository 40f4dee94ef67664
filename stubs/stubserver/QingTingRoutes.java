// Stand-in for the QingTing open API (auth/v7, media/v7, user/v7, pay/v7 as QtApi names them) and
// for the log and beacon upload hosts: answers from qingting.json, issues and checks access tokens
// with their expiry, pages and searches, keeps each user's favourites and listening history, and
// stores the logs and beacons that arrive. The state is the process's, cleared when a server starts.
// A test can make the token and log hosts unreachable (503, as a gateway answers for a host it
// cannot reach).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public final class QingTingRoutes {

    /** Open API error codes: the token has expired / is not known (revoked or never issued). */
    public static final int TOKEN_EXPIRED = 10003;
    public static final int TOKEN_INVALID = 10024;
    public static final int NOT_FOUND = 10004;

    /** One log as the committer posted it: its headers and raw body. */
    public static final class Upload {
        public final Map<String, String> headers;
        public final byte[] body;

        Upload(Map<String, String> headers, byte[] body) {
            this.headers = headers;
            this.body = body;
        }
    }

    private static final class Token {
        final String userId;
        final String refreshToken;
        volatile long expiresAt;

        Token(String userId, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    private static final JsonObject DATA = StubServer.data("qingting.json").getAsJsonObject();
    private static final Map<String, Token> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    private static final Map<String, List<Integer>> FAVOURITES = new ConcurrentHashMap<>();
    private static final Map<String, Map<Integer, JsonObject>> HISTORY = new ConcurrentHashMap<>();
    /** Logs posted to the committer's URL and beacon lines ("type:c1;c2;") posted to logApiUrl. */
    public static final List<Upload> LOGS = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> BEACONS = Collections.synchronizedList(new ArrayList<>());
    /** While set, tokens, logs and beacons are refused as by a host that cannot be reached. */
    public static volatile boolean unreachable;

    private QingTingRoutes() {
    }

    public static void install(StubServer server) {
        TOKENS.clear();
        REFRESH.clear();
        FAVOURITES.clear();
        HISTORY.clear();
        LOGS.clear();
        BEACONS.clear();
        server.route("POST", "/auth/v7/access", r -> unreachable ? Response.status(503, "") : access(r));
        server.route("GET", "/auth/v7/check", r -> authed(r, user -> ok(userInfo(user))));
        server.route("GET", "/media/v7/categories", r -> authed(r, user -> ok(DATA.get("categories"))));
        server.route("GET", "/media/v7/channellive_categories", r -> authed(r, user -> {
            JsonObject page = new JsonObject();
            page.add("categories", DATA.get("categories"));
            return ok(page);
        }));
        server.route("GET", "/media/v7/attributes", r -> authed(r, user ->
                paged(r, filter(DATA.getAsJsonArray("attributes"), "category_id", r.param("category_id")))));
        server.route("GET", "/media/v7/search", r -> authed(r, user -> search(r)));
        server.route("GET", "/media/v7/batch_channelondemands", r -> authed(r, user -> {
            JsonObject albums = new JsonObject();
            for (String id : r.param("channel_ids").split(",")) {
                JsonObject album = id.isEmpty() ? null : find("albums", "id", Integer.parseInt(id));
                if (album != null) {
                    albums.add(id, withoutPrograms(album));
                }
            }
            return ok(albums);
        }));
        server.route("GET", "/media/v7/channelondemand_access/*", r -> authed(r, user -> {
            JsonObject album = find("albums", "id", lastId(r.path));
            if (album == null) {
                return error(NOT_FOUND, "channel not found");
            }
            // Nothing can be bought here: only free albums can be played.
            JsonObject validity = new JsonObject();
            validity.addProperty("valid", album.get("is_free").getAsBoolean());
            validity.add("program_ids", new JsonArray());
            return ok(validity);
        }));
        server.route("GET", "/media/v7/channelondemands/*", r -> authed(r, user -> onDemand(r)));
        server.route("GET", "/media/v7/channelondemands", r -> authed(r, user -> paged(r,
                withoutPrograms(filter(DATA.getAsJsonArray("albums"), "category_id", r.param("category_id"))))));
        server.route("GET", "/media/v7/channellives/*", r -> authed(r, user -> live(r)));
        server.route("GET", "/media/v7/channellives", r -> authed(r, user -> paged(r,
                withoutPrograms(filter(DATA.getAsJsonArray("lives"), "category_id", r.param("category_id"))))));
        server.route("GET", "/media/v7/podcasters/*", r -> authed(r, user -> {
            JsonObject podcaster = find("podcasters", "podcaster_id", lastId(r.path));
            return podcaster == null ? error(NOT_FOUND, "podcaster not found") : ok(podcaster);
        }));
        server.route("GET", "/media/v7/podcasters", r -> authed(r, user -> paged(r, list(DATA.getAsJsonArray("podcasters")))));
        server.route("GET", "/media/v7/audiostream/*", r -> authed(r, user -> audioStream(r)));
        // Launch reports are dropped: the body is neither read nor stored and no access token is
        // asked for, unlike playback reports, logs and beacons.
        server.route("POST", "/media/v7/logger/launch", r -> Response.json(ok(null)));
        server.route("POST", "/media/v7/logger", r -> authed(r, user -> played(user, r)));
        server.route("GET", "/user/v7/userinfo", r -> authed(r, user -> ok(userInfo(user))));
        server.route("GET", "/user/v7/fav_channel", r -> authed(r, user -> ok(favourites(user))));
        server.route("POST", "/user/v7/fav_channel/sync", r -> authed(r, user -> syncFavourites(user, r)));
        server.route("GET", "/user/v7/listen_history", r -> authed(r, user ->
                ok(StubServer.GSON.toJsonTree(new ArrayList<>(history(user).values())))));
        server.route("POST", "/user/v7/listen_history/sync", r -> authed(r, user -> {
            for (int id : ids(body(r), "del_list")) {
                history(user).remove(id);
            }
            return ok(null);
        }));
        // The answer is a fixed empty array for every user, so no user ever holds a subscription
        // here.
        server.route("GET", "/pay/v7/subscriptions", r -> authed(r, user -> ok(new JsonArray())));
        server.route("POST", "/logger.php", r -> unreachable ? Response.status(503, "") : beacons(r));
        server.route("POST", "/log/commit*", r -> {
            if (unreachable) {
                return Response.status(503, "");
            }
            LOGS.add(new Upload(r.headers, r.body));
            return Response.json(ok(null));
        });
    }

    /** Makes every token issued so far expired (as after its lifetime), keeping its refresh token. */
    public static void expireTokens() {
        for (Token token : TOKENS.values()) {
            token.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    /** Forgets every access and refresh token issued so far, as a revocation does. */
    public static void revokeTokens() {
        TOKENS.clear();
        REFRESH.clear();
    }

    public static int issuedTokens() {
        return TOKENS.size();
    }

    private interface UserRoute {
        JsonObject handle(String user) throws Exception;
    }

    /** Errors come with an HTTP error status and the envelope: 401 for the token, 404 for what is not there. */
    private static Response authed(Request r, UserRoute route) throws Exception {
        Token token = r.header("QT-Access-Token") == null ? null : TOKENS.get(r.header("QT-Access-Token"));
        if (token == null) {
            return Response.status(401, error(TOKEN_INVALID, "invalid access token"));
        }
        if (System.currentTimeMillis() >= token.expiresAt) {
            return Response.status(401, error(TOKEN_EXPIRED, "access token expired"));
        }
        JsonObject answer = (JsonObject) route.handle(token.userId);
        int code = answer.get("errcode").getAsInt();
        return Response.status(code == 0 ? 200 : code == NOT_FOUND ? 404 : 400, answer);
    }

    private static Response access(Request r) {
        JsonObject body = body(r);
        if (string(body, "client_id").isEmpty()) {
            return Response.json(error(20001, "client_id required"));
        }
        String grant = string(body, "grant_type");
        String user;
        if ("refresh_token".equals(grant)) {
            String old = REFRESH.remove(string(body, "refresh_token"));
            Token previous = old == null ? null : TOKENS.remove(old);
            if (previous == null) {
                return Response.json(error(TOKEN_INVALID, "invalid refresh token"));
            }
            user = previous.userId;
        } else if ("app_identity".equals(grant)) {
            user = string(body, "coop_user_id");
        } else {
            return Response.json(error(20001, "unsupported grant_type"));
        }
        int expiresIn = DATA.get("expires_in").getAsInt();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        TOKENS.put(access, new Token(user, refresh, System.currentTimeMillis() + expiresIn * 1000L));
        REFRESH.put(refresh, access);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", expiresIn);
        token.addProperty("user_id", user);
        return Response.json(ok(token));
    }

    private static JsonObject onDemand(Request r) {
        String[] parts = r.path.split("/");
        JsonObject album = find("albums", "id", Integer.parseInt(parts[4]));
        if (album == null) {
            return error(NOT_FOUND, "channel not found");
        }
        if (parts.length == 5) {
            return ok(withoutPrograms(album));
        }
        List<JsonElement> programs = list(album.getAsJsonArray("programs"));
        if ("desc".equals(r.param("order"))) {
            Collections.reverse(programs);
        }
        return paged(r, programs);
    }

    private static JsonObject live(Request r) {
        String[] parts = r.path.split("/");
        JsonObject channel = find("lives", "id", Integer.parseInt(parts[4]));
        if (channel == null) {
            return error(NOT_FOUND, "channel not found");
        }
        return ok(parts.length == 5 ? withoutPrograms(channel) : channel.get("schedule"));
    }

    /** audiostream/channellives/{id} or audiostream/channelondemands/{cid}/programs/{pid}: the stream URLs. */
    private static JsonObject audioStream(Request r) {
        String[] parts = r.path.split("/");
        boolean onDemand = "channelondemands".equals(parts[4]);
        JsonObject channel = find(onDemand ? "albums" : "lives", "id", Integer.parseInt(parts[5]));
        JsonObject program = channel == null || !onDemand ? null
                : findIn(channel.getAsJsonArray("programs"), "id", Integer.parseInt(parts[7]));
        if (channel == null || onDemand && program == null) {
            return error(NOT_FOUND, "program not found");
        }
        if (onDemand && !channel.get("is_free").getAsBoolean()) {
            return error(20004, "Not Purchased");
        }
        JsonArray urls = new JsonArray();
        // The URL names an .mp3 file, but /audio/ serves WAV bytes. When the request has no Host
        // header, the only URL given is an empty string.
        urls.add(r.header("host") == null ? "" : "http://" + r.header("host") + "/audio/" + parts[parts.length - 1] + ".mp3");
        JsonObject edition = new JsonObject();
        // Each stream has a single edition with a fixed bitrate of 64, whatever the channel or
        // program. Its expiry is always one hour after the request.
        edition.addProperty("bitrate", 64);
        edition.add("urls", urls);
        JsonArray editions = new JsonArray();
        editions.add(edition);
        JsonObject stream = new JsonObject();
        stream.add("editions", editions);
        stream.addProperty("expire", System.currentTimeMillis() / 1000 + 3600);
        return ok(stream);
    }

    private static JsonObject search(Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase();
        String kind = "channel_live".equals(r.param("type")) ? "lives" : "albums";
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : filter(DATA.getAsJsonArray(kind), "category_id", r.param("category_id"))) {
            if (item.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                found.add(withoutPrograms(item.getAsJsonObject()));
            }
        }
        return paged(r, found);
    }

    /** A playback report: the channel and program go to the front of the user's history. */
    private static JsonObject played(String user, Request r) {
        JsonObject report = body(r);
        int channelId = report.get("channel_id").getAsInt();
        JsonObject album = find("albums", "id", channelId);
        if (album == null) {
            return error(NOT_FOUND, "channel not found");
        }
        JsonObject record = new JsonObject();
        record.addProperty("channel_id", channelId);
        record.addProperty("channel_name", album.get("title").getAsString());
        record.addProperty("type", "channel_ondemand");
        if (report.has("program_id")) {
            int programId = report.get("program_id").getAsInt();
            JsonObject program = findIn(album.getAsJsonArray("programs"), "id", programId);
            record.addProperty("program_id", programId);
            record.addProperty("program_name", program == null ? "" : program.get("title").getAsString());
        }
        record.add("position", report.get("position"));
        record.addProperty("play_time", System.currentTimeMillis() / 1000);
        Map<Integer, JsonObject> history = history(user);
        synchronized (history) {
            history.remove(channelId);
            Map<Integer, JsonObject> rest = new LinkedHashMap<>(history);
            history.clear();
            history.put(channelId, record);
            history.putAll(rest);
        }
        return ok(null);
    }

    private static JsonObject syncFavourites(String user, Request r) {
        JsonObject body = body(r);
        List<Integer> favourites = FAVOURITES.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()));
        for (int id : ids(body, "add_list")) {
            if (find("albums", "id", id) == null && find("lives", "id", id) == null) {
                return error(NOT_FOUND, "channel not found");
            }
            if (!favourites.contains(id)) {
                favourites.add(0, id);
            }
        }
        for (Integer id : ids(body, "del_list")) {
            favourites.remove(id);
        }
        return ok(favourites(user));
    }

    private static JsonArray favourites(String user) {
        JsonArray list = new JsonArray();
        for (int id : FAVOURITES.getOrDefault(user, Collections.emptyList())) {
            JsonObject channel = find("albums", "id", id);
            list.add(withoutPrograms(channel != null ? channel : find("lives", "id", id)));
        }
        return list;
    }

    private static Map<Integer, JsonObject> history(String user) {
        return HISTORY.computeIfAbsent(user, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static JsonObject userInfo(String user) {
        JsonObject info = DATA.getAsJsonObject("user").deepCopy();
        info.addProperty("user_id", user);
        return info;
    }

    /** Beacons arrive gzipped as "type:c1;c2;@type2:...@"; each group is kept as "type:c1;c2;". */
    private static Response beacons(Request r) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(r.body));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        for (String group : out.toString("UTF-8").split("@")) {
            if (!group.isEmpty()) {
                BEACONS.add(group);
            }
        }
        return Response.json(ok(null));
    }

    private static JsonObject paged(Request r, List<JsonElement> items) {
        int page = Math.max(1, r.intParam("page", 1));
        int pageSize = Math.max(1, r.intParam("pagesize", 30));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) {
            data.add(items.get(i));
        }
        JsonObject result = ok(data);
        result.addProperty("total", items.size());
        result.addProperty("page", page);
        result.addProperty("pagesize", pageSize);
        return result;
    }

    private static List<JsonElement> filter(JsonArray items, String field, String value) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement item : items) {
            if (value == null || value.isEmpty() || item.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    private static List<JsonElement> withoutPrograms(List<JsonElement> items) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement item : items) {
            result.add(withoutPrograms(item.getAsJsonObject()));
        }
        return result;
    }

    private static JsonObject withoutPrograms(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("programs");
        copy.remove("schedule");
        return copy;
    }

    private static JsonObject find(String kind, String field, int id) {
        return findIn(DATA.getAsJsonArray(kind), field, id);
    }

    private static JsonObject findIn(JsonArray items, String field, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> result = new ArrayList<>();
        array.forEach(result::add);
        return result;
    }

    /** A comma-separated id list in a body field, e.g. "1001,1003". */
    private static List<Integer> ids(JsonObject body, String field) {
        List<Integer> ids = new ArrayList<>();
        for (String id : string(body, field).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private static int lastId(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
    }

    private static JsonObject body(Request r) {
        return r.body.length == 0 ? new JsonObject() : new JsonParser().parse(r.bodyText()).getAsJsonObject();
    }

    private static String string(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private static JsonObject ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errcode", 0);
        envelope.addProperty("errmsg", "");
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return envelope;
    }

    private static JsonObject error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errcode", code);
        envelope.addProperty("errmsg", message);
        return envelope;
    }
}
