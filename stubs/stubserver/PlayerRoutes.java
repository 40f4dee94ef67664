// Stand-in for the player's servers: the app API's play URL (E6, code -12 for what the user has not
// bought), audio detail (E7) and recommendations (E8, paged, by category) from player.json; the
// LeTing API (L1) under /lt/ (auth hands out tokens, a request with an unknown or expired token gets
// the token-invalid code, play URLs by sid, catalogs, news, feedback kept); and the audio bytes at
// the URLs it and the QingTing stand-in hand out: a short generated WAV under /files/audio/ and /audio/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerRoutes {
    /** The code the app reads as "not bought". */
    public static final int NOT_BOUGHT = -12;
    /** LeTing's codes: success and an invalid token. */
    public static final int LT_OK = 0;
    public static final int LT_TOKEN_INVALID = 401;
    private static final int PAGE_SIZE = 2;

    private static final JsonObject DATA = StubServer.data("player.json").getAsJsonObject();
    private static final Set<String> LT_TOKENS = Collections.synchronizedSet(new HashSet<>());
    private static final AtomicInteger LT_TOKEN_SEQ = new AtomicInteger();
    /** LeTing feedback bodies, oldest first. */
    public static final List<JsonElement> LT_FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    private PlayerRoutes() {
    }

    static void install(StubServer server) {
        server.route("GET", "/v1/play/audio", PlayerRoutes::playUrl);
        server.route("GET", "/v1/audio/detail", PlayerRoutes::detail);
        server.route("GET", "/v1/play/recommend", PlayerRoutes::recommend);
        server.route("GET", "/files/audio/*", PlayerRoutes::media);
        // Every path under /audio/ gets the same generated tone, even for an id that is not in
        // player.json or the LeTing news, unlike /files/audio/, which answers 404 for those; a
        // real audio host would serve each item's own recording.
        server.route("GET", "/audio/*", r -> new StubServer.Response(200, "audio/wav", wav()));
        server.route("POST", "/lt/auth", PlayerRoutes::ltAuth);
        server.route("GET", "/lt/url", r -> ltAuthorized(r, () -> ltUrl(r)));
        server.route("GET", "/lt/catalogs", r -> ltAuthorized(r, () -> ltOk(DATA.getAsJsonObject("leting").get("catalogs"))));
        server.route("GET", "/lt/news/rec", r -> ltAuthorized(r, () -> ltNews(null)));
        server.route("GET", "/lt/channel", r -> ltAuthorized(r, () -> ltNews(r.param("catalog_id"))));
        server.route("POST", "/lt/play/feedback", r -> {
            LT_FEEDBACK.add(new JsonParser().parse(r.bodyText()));
            return ltOk(null);
        });
    }

    /** Every LeTing token handed out so far stops being valid, as when the server expires them. */
    public static void expireLeTingTokens() {
        LT_TOKENS.clear();
    }

    static JsonObject audio(String id) {
        for (JsonElement a : DATA.getAsJsonArray("audios")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static String base(StubServer.Request r) {
        return "http://" + r.header("host");
    }

    private static JsonObject envelope(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        return o;
    }

    private static StubServer.Response playUrl(StubServer.Request r) {
        JsonObject audio = audio(r.param("id"));
        if (audio == null) {
            return StubServer.Response.json(envelope(-1, null));
        }
        if (audio.has("paid") && audio.get("paid").getAsBoolean()) {
            return StubServer.Response.json(envelope(NOT_BOUGHT, null));
        }
        JsonObject url = new JsonObject();
        url.addProperty("url", base(r) + "/files/audio/" + audio.get("id").getAsString() + ".wav");
        return StubServer.Response.json(envelope(1, url));
    }

    private static StubServer.Response detail(StubServer.Request r) {
        JsonObject audio = audio(r.param("adid"));
        return StubServer.Response.json(audio == null ? envelope(-1, null) : envelope(1, audio));
    }

    private static StubServer.Response recommend(StubServer.Request r) {
        int cat = r.intParam("c", 0);
        int page = Math.max(1, r.intParam("page", 1));
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement a : DATA.getAsJsonArray("audios")) {
            if (cat == 0 || a.getAsJsonObject().get("cat_id").getAsInt() == cat) {
                all.add(a);
            }
        }
        JsonArray contents = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            contents.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("has_next", from + PAGE_SIZE < all.size());
        data.add("contents", contents);
        return StubServer.Response.json(envelope(1, data));
    }

    /** One second of a 440 Hz tone, 8 kHz mono 16-bit PCM in a WAV file. */
    static byte[] wav() {
        int rate = 8000;
        int samples = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return b.array();
    }

    private static StubServer.Response media(StubServer.Request r) {
        String name = r.path.substring("/files/audio/".length());
        String id = name.endsWith(".wav") ? name.substring(0, name.length() - 4) : name;
        boolean known = audio(id) != null || ltNewsItem(id) != null;
        return known ? new StubServer.Response(200, "audio/wav", wav()) : StubServer.Response.status(404, "no media " + name);
    }

    private static StubServer.Response ltAuth(StubServer.Request r) {
        String token = "lt-token-" + LT_TOKEN_SEQ.incrementAndGet();
        LT_TOKENS.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ltOk(data);
    }

    private interface Body {
        StubServer.Response get();
    }

    private static StubServer.Response ltAuthorized(StubServer.Request r, Body body) {
        String token = r.header("token");
        if (token == null || !LT_TOKENS.contains(token)) {
            JsonObject o = envelope(LT_TOKEN_INVALID, null);
            o.addProperty("msg", "token invalid");
            return StubServer.Response.json(o);
        }
        return body.get();
    }

    private static StubServer.Response ltOk(JsonElement data) {
        return StubServer.Response.json(envelope(LT_OK, data));
    }

    private static JsonObject ltNewsItem(String sid) {
        for (JsonElement n : DATA.getAsJsonObject("leting").getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubServer.Response ltUrl(StubServer.Request r) {
        String sid = r.param("sid");
        if (ltNewsItem(sid) == null) {
            return StubServer.Response.json(envelope(-1, null));
        }
        JsonObject url = new JsonObject();
        url.addProperty("url", base(r) + "/files/audio/" + sid + ".wav");
        return ltOk(url);
    }

    private static StubServer.Response ltNews(String catalogId) {
        JsonArray list = new JsonArray();
        for (JsonElement n : DATA.getAsJsonObject("leting").getAsJsonArray("news")) {
            if (catalogId == null || n.getAsJsonObject().get("catalog_id").getAsString().equals(catalogId)) {
                list.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ltOk(data);
    }
}
