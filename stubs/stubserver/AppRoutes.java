// Stand-in for the app's own API server (update, feedback, report, login check, follows, push
// switch, statistics, providers and author pages), answering from app.json. Requests carrying a
// service-token cookie the server does not know get 401; statistics bodies arrive AES-encrypted as
// hex, are decrypted and kept, as are feedback, reports and push switches. Also XMLY's play-record
// collector: a signed batch whose signature checks out is kept per device.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AppRoutes {
    /** The key the app's AesCipher encrypts with. */
    static final String AES_KEY = "PLACEHOLDER_AES1";
    /** The app key and the signing secret and salt the app's XMLYEvent holds. */
    private static final String XMLY_APP_KEY = "YOUR_XMLY_APP_KEY";
    private static final String XMLY_SIGN_KEY = "YOUR_XMLY_APP_SECRET" + "YOUR_XMLY_SALT";
    private static final String TOKEN_COOKIE = "ear-fm_serviceToken=";
    private static final int PAGE_SIZE = 2;

    /** What arrived, by path: decrypted statistics, feedback, reports, push switches. */
    public static final Map<String, List<JsonElement>> RECEIVED = Collections.synchronizedMap(new LinkedHashMap<>());

    /** XMLY play records that arrived with a good signature, by device id. */
    public static final Map<String, List<JsonElement>> XMLY_RECORDS = Collections.synchronizedMap(new LinkedHashMap<>());

    private static final JsonObject DATA = StubServer.data("app.json").getAsJsonObject();

    private AppRoutes() {
    }

    static void install(StubServer server) {
        server.route("GET", "/v1/update", AppRoutes::update);
        server.route("POST", "/v1/feedback", r -> keep(r.path, new JsonParser().parse(r.bodyText())));
        server.route("POST", "/v1/report", r -> keep(r.path, new JsonParser().parse(r.bodyText())));
        server.route("GET", "/v1/login", AppRoutes::login);
        server.route("GET", "/v1/ugc/check/follow", AppRoutes::followStatus);
        server.route("POST", "/v1/users/push", AppRoutes::pushSwitch);
        server.route("POST", "/v1/stat/*", AppRoutes::stat);
        server.route("GET", "/v1/audio/provider", AppRoutes::provider);
        server.route("GET", "/v1/aggregation/*", AppRoutes::aggregation);
        server.route("POST", "/openapi-collector-app/track_batch_records", AppRoutes::xmlyRecords);
    }

    /** The user a request's token cookie names; null without a cookie. */
    static JsonObject user(StubServer.Request request) {
        String token = token(request);
        if (token == null) {
            return null;
        }
        for (JsonElement user : DATA.getAsJsonArray("users")) {
            if (token.equals(user.getAsJsonObject().get("token").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** 401 when the request carries a token that belongs to nobody, else null. */
    static StubServer.Response refuseUnknownToken(StubServer.Request request) {
        return token(request) != null && user(request) == null
                ? StubServer.Response.status(401, envelope(401, "unknown token")) : null;
    }

    private static String token(StubServer.Request request) {
        String cookie = request.header("cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            if (part.trim().startsWith(TOKEN_COOKIE)) {
                return part.trim().substring(TOKEN_COOKIE.length());
            }
        }
        return null;
    }

    private static StubServer.Response update(StubServer.Request r) {
        JsonObject latest = DATA.getAsJsonObject("latest");
        boolean newer = latest.get("version_code").getAsInt() > r.intParam("vc", 0);
        return StubServer.Response.json(envelope(1, newer ? latest : null));
    }

    private static StubServer.Response login(StubServer.Request r) {
        JsonObject user = user(r);
        return user == null ? StubServer.Response.status(401, envelope(401, "unknown token"))
                : StubServer.Response.json(envelope(1, user.get("uid")));
    }

    /** E18, the player's follow button: the signed-in user's follow state toward tid (0 when signed out). */
    private static StubServer.Response followStatus(StubServer.Request r) {
        StubServer.Response refused = refuseUnknownToken(r);
        if (refused != null) {
            return refused;
        }
        JsonObject me = user(r);
        return StubServer.Response.json(envelope(1, me == null ? 0 : ContentRoutes.followStatus(me.get("uid").getAsString(), r.param("tid"))));
    }

    private static StubServer.Response pushSwitch(StubServer.Request r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("guid", r.param("guid"));
        entry.addProperty("push_switch", r.param("push_switch"));
        keep(r.path, entry);
        return StubServer.Response.json(envelope(1, "success"));
    }

    private static StubServer.Response stat(StubServer.Request r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // the body is the hex text, sent as a JSON string by the app's Gson converter
        String body = r.bodyText().trim();
        String hex = body.startsWith("\"") ? new JsonParser().parse(body).getAsString() : body;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        JsonElement report = new JsonParser().parse(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
        keep(r.path, report);
        if (!r.path.endsWith("/di")) {
            return StubServer.Response.json(envelope(1, null));
        }
        JsonElement guid = report.getAsJsonObject().get("guid");
        JsonObject data = new JsonObject();
        data.addProperty("guid", guid == null || guid.getAsString().isEmpty() ? UUID.randomUUID().toString() : guid.getAsString());
        return StubServer.Response.json(envelope(1, data));
    }

    /**
     * The signature: the parameters but sig, sorted by name, joined as k=v with '&', in Base64,
     * HMAC-SHA1 with the secret and salt, as lower-case hex MD5.
     */
    private static StubServer.Response xmlyRecords(StubServer.Request r) throws Exception {
        Map<String, String> params = new TreeMap<>(r.params);
        String sig = params.remove("sig");
        StringBuilder signed = new StringBuilder();
        params.forEach((k, v) -> signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(v));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(XMLY_SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] hmac = mac.doFinal(Base64.getEncoder().encode(signed.toString().getBytes(StandardCharsets.UTF_8)));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(hmac)) {
            md5.append(String.format("%02x", b));
        }
        JsonObject answer = new JsonObject();
        if (!XMLY_APP_KEY.equals(params.get("app_key")) || !md5.toString().equals(sig)) {
            answer.addProperty("ret", 1001);
            answer.addProperty("msg", "signature mismatch");
            return StubServer.Response.json(answer);
        }
        for (JsonElement record : new JsonParser().parse(params.get("track_records")).getAsJsonArray()) {
            XMLY_RECORDS.computeIfAbsent(params.get("device_id"), k -> Collections.synchronizedList(new ArrayList<>())).add(record);
        }
        answer.addProperty("ret", 0);
        answer.addProperty("msg", "success");
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response provider(StubServer.Request r) {
        JsonObject uploader = uploader(r.param("uploader_id"));
        return StubServer.Response.json(envelope(uploader == null ? 0 : 1, uploader));
    }

    /** An uploader's items a page at a time; `next` is the page, from 1. */
    private static StubServer.Response aggregation(StubServer.Request r) {
        String id = r.param(r.path.endsWith("/author") ? "author" : "podcaster");
        JsonArray all = DATA.getAsJsonObject("authors").has(id) ? DATA.getAsJsonObject("authors").getAsJsonArray(id) : new JsonArray();
        int page = Math.max(1, r.intParam("next", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject body = envelope(1, items);
        body.addProperty("has_next", page * PAGE_SIZE < all.size());
        return StubServer.Response.json(body);
    }

    private static JsonObject uploader(String id) {
        for (JsonElement uploader : DATA.getAsJsonArray("uploaders")) {
            if (uploader.getAsJsonObject().get("uploader_id").getAsString().equals(id)) {
                return uploader.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubServer.Response keep(String path, JsonElement entry) {
        RECEIVED.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(entry);
        return StubServer.Response.json(envelope(1, null));
    }

    static JsonObject envelope(int code, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return body;
    }
}
