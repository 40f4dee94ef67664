// Stand-in for the app's content API and its upload host: home tabs and feeds, interest tags, hot
// searches and search, ranks, topics, background sounds (play URLs, audio details and play
// recommendations are PlayerRoutes'), the user pages (works, likes, follows, fans) with follow and
// profile changes, collects, and the three-step audio upload. Answers from content.json a page at a time with
// has_next; collects, follows, profile names and avatars and uploads are kept per user (the user comes from the
// token cookie) and later calls return them; uploaded files are kept and become the user's works.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ContentRoutes {
    static final int PAGE_SIZE = 3;
    /** The upload host's path prefix, as the app's upload API names it. */
    private static final String UPLOAD = "/mifm/upload/audio/";

    private static final JsonObject DATA = StubServer.data("content.json").getAsJsonObject();

    /** Per user id: collected audio ids, followed user ids, a changed nick name and avatar. */
    private static final Map<String, Set<String>> COLLECTS = new HashMap<>();
    private static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();
    private static final Map<String, String> AVATARS = new HashMap<>();
    /** Uploaded works (audio objects like the data file's, with their file), and checks waiting for their file. */
    private static final List<JsonObject> WORKS = new ArrayList<>();
    private static final Map<String, JsonObject> PENDING = new HashMap<>();
    private static final AtomicInteger NEXT_WORK_ID = new AtomicInteger(1000);

    private ContentRoutes() {
    }

    static void install(StubServer server) {
        server.route("GET", "/v1/home/tops", r -> ok(DATA.get("tabs")));
        server.route("GET", "/v1/home/select", r -> ok(DATA.get("interest_tags")));
        server.route("GET", "/v1/hotsearch", r -> ok(DATA.get("hot_search")));
        server.route("GET", "/v1/back/sounds", r -> ok(CreateRoutes.absolute(r, DATA.get("back_sounds"))));
        server.route("GET", "/v1/rank/tabs", r -> ok(DATA.get("rank_tabs")));
        server.route("GET", "/v1/home", ContentRoutes::home);
        server.route("GET", "/search", ContentRoutes::search);
        server.route("GET", "/v1/rank/audios", ContentRoutes::rankAudios);
        server.route("GET", "/v1/rank/uploaders", ContentRoutes::rankUploaders);
        server.route("GET", "/v1/topic", ContentRoutes::topic);
        server.route("GET", "/v1/mine/getFollowList", ContentRoutes::followList);
        server.route("GET", "/v1/mine/getWork", r -> userPage(r, audios(a -> a.get("uploader_id").getAsString().equals(tid(r))), ContentRoutes::work));
        server.route("GET", "/v1/mine/getLike", r -> userPage(r, collected(tid(r)), ContentRoutes::work));
        server.route("GET", "/v1/mine/getFavorList", r -> userPage(r, collected(tid(r)), ContentRoutes::work));
        server.route("GET", "/v1/mine/getMineHome", ContentRoutes::mineHome);
        server.route("POST", "/v1/mine/postFocus", r -> focus(r, true));
        server.route("POST", "/v1/mine/deleteFocus", r -> focus(r, false));
        server.route("POST", "/v1/mine/postListener", r -> signedIn(r, user -> ok("ok")));
        server.route("POST", "/v1/mine/postUser", ContentRoutes::postUser);
        server.route("POST", "/v1/mine/deleteItem", ContentRoutes::deleteItem);
        server.route("GET", "/v1/collection/collectList", r -> signedIn(r, user -> ok(projectAll(collected(uid(user)), a -> homeBean(a, user)))));
        server.route("POST", "/v1/collection/collect", r -> collect(r, new JsonParser().parse(r.bodyText()).getAsJsonObject().get("id").getAsString(), true));
        server.route("POST", "/v1/collection/unCollect", r -> collect(r, r.param("id"), false));
        server.route("GET", "/v1/collection/getCollectStatus", r -> signedIn(r, user -> ok(collectStatus(r.param("id"), user))));
        server.route("POST", UPLOAD + "check", ContentRoutes::uploadCheck);
        server.route("POST", UPLOAD + "upload", ContentRoutes::uploadFile);
        server.route("POST", UPLOAD + "update", ContentRoutes::uploadUpdate);
    }

    private interface UserRoute {
        StubServer.Response handle(JsonObject user) throws Exception;
    }

    private interface Projection {
        JsonObject project(JsonObject audio);
    }

    // ---- feeds, search, play --------------------------------------------------------------

    /** The home feed: a tag's audios, a category's, or (c 0) all, the liked tags' first. */
    private static StubServer.Response home(StubServer.Request r) {
        JsonObject user = AppRoutes.user(r);
        String tag = r.param("t");
        int c = r.intParam("c", 0);
        List<JsonObject> list;
        if (tag != null && !tag.isEmpty()) {
            list = audios(a -> tag.equals(a.get("tag_id").getAsString()));
        } else if (c != 0) {
            list = audios(a -> a.get("cat_id").getAsInt() == c);
        } else {
            list = audios(a -> true);
            String likes = r.param("likes");
            if (likes != null && !likes.isEmpty()) {
                List<String> liked = Arrays.asList(likes.split(","));
                list.sort(Comparator.comparing(a -> !liked.contains(a.get("tag_id").getAsString())));
            }
        }
        return ok(contents(r, list, a -> homeBean(a, user)));
    }

    private static StubServer.Response search(StubServer.Request r) {
        String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> list = audios(a -> a.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)
                || a.get("desc").getAsString().toLowerCase(Locale.ROOT).contains(query));
        int page = Math.max(1, r.intParam("page", 1));
        JsonObject data = new JsonObject();
        data.add("audios", projectAll(page(list, page), ContentRoutes::audioItem));
        JsonObject body = AppRoutes.envelope(1, data);
        body.addProperty("has_next", hasNext(list, page));
        return StubServer.Response.json(body);
    }

    // ---- ranks and topics -----------------------------------------------------------------

    /** hot_audios by listen count, new_audios by date, newest first. */
    private static StubServer.Response rankAudios(StubServer.Request r) {
        String key = "new_audios".equals(r.param("rtype")) ? "release_time" : "listen_counts";
        List<JsonObject> list = audios(a -> true);
        list.sort(Comparator.comparing((JsonObject a) -> a.get(key).getAsString(),
                key.equals("listen_counts") ? Comparator.comparingInt(Integer::parseInt) : Comparator.naturalOrder()).reversed());
        return ok(contents(r, list, a -> {
            JsonObject bean = homeBean(a, null);
            bean.add("listen_count", a.get("listen_counts"));
            bean.add("create_at", a.get("release_time"));
            return bean;
        }));
    }

    /** hot_uploaders by fans, new_uploaders by the day they joined, newest first. */
    private static StubServer.Response rankUploaders(StubServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : DATA.getAsJsonArray("uploaders")) {
            list.add(u.getAsJsonObject());
        }
        Comparator<JsonObject> order = "new_uploaders".equals(r.param("rtype"))
                ? Comparator.comparing(u -> u.get("joined").getAsString()) : Comparator.comparingInt(u -> fans(u.get("uid").getAsString()));
        list.sort(order.reversed());
        return ok(contents(r, list, u -> {
            JsonObject info = new JsonObject();
            info.add("uid", u.get("uid"));
            info.addProperty("name", name(u.get("uid").getAsString()));
            info.add("avatar", u.get("avatar"));
            info.addProperty("fans_count", fans(u.get("uid").getAsString()));
            return info;
        }));
    }

    /** A topic and a page of its audios: those it names, then the works uploaded to it. */
    private static StubServer.Response topic(StubServer.Request r) {
        JsonObject topic = null;
        for (JsonElement t : DATA.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(r.param("tid"))) {
                topic = t.getAsJsonObject();
            }
        }
        if (topic == null) {
            return StubServer.Response.json(AppRoutes.envelope(0, "no such topic"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("audios")) {
            list.add(audio(id.getAsString()));
        }
        int tid = topic.get("id").getAsInt();
        list.addAll(audios(a -> WORKS.contains(a) && a.has("topic_id") && a.get("topic_id").getAsInt() == tid));
        JsonObject info = topic.deepCopy();
        info.remove("audios");
        int page = Math.max(1, r.intParam("page", 1));
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("has_next", hasNext(list, page));
        data.add("topic_info", info);
        data.add("topic_audios", projectAll(page(list, page), a -> homeBean(a, null)));
        return ok(data);
    }

    // ---- user pages and follows -----------------------------------------------------------

    /** t "follows": whom tid follows; t "fans": who follows tid. status is the caller's: 0, 1, or 3 both ways. */
    private static StubServer.Response followList(StubServer.Request r) {
        JsonObject me = AppRoutes.user(r);
        String tid = tid(r);
        List<String> uids = new ArrayList<>();
        if ("fans".equals(r.param("t"))) {
            synchronized (FOLLOWS) {
                FOLLOWS.forEach((uid, followed) -> {
                    if (followed.contains(tid)) {
                        uids.add(uid);
                    }
                });
            }
        } else {
            uids.addAll(follows(tid));
        }
        List<JsonObject> list = new ArrayList<>();
        for (String uid : uids) {
            JsonObject detail = new JsonObject();
            detail.addProperty("uid", uid);
            detail.addProperty("name", name(uid));
            detail.addProperty("avatar", "/img/" + uid + ".png");
            detail.addProperty("fans", fans(uid));
            detail.addProperty("audios", audios(a -> a.get("uploader_id").getAsString().equals(uid)).size());
            boolean iFollow = me != null && follows(uid(me)).contains(uid);
            boolean followsMe = me != null && follows(uid).contains(uid(me));
            detail.addProperty("status", iFollow ? (followsMe ? 3 : 1) : 0);
            list.add(detail);
        }
        return userPage(r, list, d -> d);
    }

    private static StubServer.Response mineHome(StubServer.Request r) {
        String uid = tid(r);
        if (uid.isEmpty()) {
            return StubServer.Response.json(AppRoutes.envelope(0, "no user"));
        }
        List<JsonObject> works = audios(a -> a.get("uploader_id").getAsString().equals(uid));
        int listens = 0;
        int seconds = 0;
        for (JsonObject a : works) {
            listens += a.get("listen_counts").getAsInt();
            seconds += a.get("seconds").getAsInt();
        }
        JsonObject home = new JsonObject();
        home.addProperty("uid", uid);
        home.addProperty("name", name(uid));
        synchronized (NAMES) {
            home.addProperty("avatar", AVATARS.getOrDefault(uid, "/img/" + uid + ".png"));
        }
        home.addProperty("fans", fans(uid));
        home.addProperty("follows", follows(uid).size());
        home.addProperty("audios", works.size());
        home.addProperty("listen_counts", listens);
        home.addProperty("seconds", seconds);
        home.addProperty("duration", duration(seconds));
        JsonObject viewer = AppRoutes.user(r);
        home.addProperty("follow_status", viewer != null && follows(uid(viewer)).contains(uid) ? "1" : "0");
        return ok(home);
    }

    /** Follows or unfollows the uid of the encrypted FocusIdInfo body; data.status is the new state. */
    private static StubServer.Response focus(StubServer.Request r, boolean follow) throws Exception {
        return signedIn(r, user -> {
            String uid = decrypt(r.bodyText()).getAsJsonObject().get("uid").getAsString();
            synchronized (FOLLOWS) {
                Set<String> mine = FOLLOWS.computeIfAbsent(uid(user), k -> new LinkedHashSet<>());
                if (follow) {
                    mine.add(uid);
                } else {
                    mine.remove(uid);
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", follow ? 1 : 0);
            status.addProperty("result", follow ? "1" : "0");
            return ok(status);
        });
    }

    /** type "info": the encrypted MineInfo body's nickName becomes the user's name, a non-empty avatar the user's avatar. */
    private static StubServer.Response postUser(StubServer.Request r) throws Exception {
        return signedIn(r, user -> {
            JsonObject info = decrypt(r.bodyText()).getAsJsonObject();
            if ("info".equals(r.param("type")) && info.has("nickName")) {
                synchronized (NAMES) {
                    NAMES.put(uid(user), info.get("nickName").getAsString());
                    if (info.has("avatar") && !info.get("avatar").getAsString().isEmpty()) {
                        AVATARS.put(uid(user), info.get("avatar").getAsString());
                    }
                }
            }
            return ok("ok");
        });
    }

    /** One of the user's uploaded works (adid) goes; a refused delete is answered as a done call with other data. */
    private static StubServer.Response deleteItem(StubServer.Request r) throws Exception {
        return signedIn(r, user -> {
            synchronized (WORKS) {
                boolean removed = WORKS.removeIf(w -> w.get("id").getAsString().equals(r.param("adid"))
                        && w.get("uploader_id").getAsString().equals(uid(user)));
                return ok(removed ? "Delete succ" : "not yours");
            }
        });
    }

    // ---- collects -------------------------------------------------------------------------

    private static StubServer.Response collect(StubServer.Request r, String id, boolean mark) throws Exception {
        return signedIn(r, user -> {
            if (audio(id) == null) {
                return StubServer.Response.json(AppRoutes.envelope(0, "no such audio"));
            }
            synchronized (COLLECTS) {
                Set<String> mine = COLLECTS.computeIfAbsent(uid(user), k -> new LinkedHashSet<>());
                if (mark) {
                    mine.add(id);
                } else {
                    mine.remove(id);
                }
            }
            return ok(collectStatus(id, user));
        });
    }

    private static JsonObject collectStatus(String id, JsonObject user) {
        JsonObject status = new JsonObject();
        status.addProperty("status", "success");
        status.addProperty("is_marked", collected(uid(user)).contains(audio(id)));
        status.addProperty("favor_count", favorCount(id));
        return status;
    }

    // ---- upload ---------------------------------------------------------------------------

    /** Step 1: the audio_info (with the file's md5 as check). A check this user uploaded before is "uploaded" and "repeted". */
    private static StubServer.Response uploadCheck(StubServer.Request r) throws Exception {
        return signedIn(r, user -> {
            Map<String, byte[]> parts = multipart(r);
            JsonObject info = new JsonParser().parse(text(parts.get("audio_info"))).getAsJsonObject();
            String check = info.get("check").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("check", check);
            boolean repeated = !audios(a -> WORKS.contains(a) && check.equals(a.get("md5").getAsString())
                    && uid(user).equals(a.get("uploader_id").getAsString())).isEmpty();
            if (repeated) {
                data.addProperty("status", "uploaded");
                data.addProperty("repete_status", "repeted");
            } else {
                info.addProperty("uploader_id", uid(user));
                synchronized (PENDING) {
                    PENDING.put(check, info);
                }
                data.addProperty("status", "uploading");
                data.addProperty("repete_status", "");
            }
            return ok(data);
        });
    }

    /** Step 2: the file for a check; it is kept and becomes one of the user's works. */
    private static StubServer.Response uploadFile(StubServer.Request r) throws Exception {
        return signedIn(r, user -> {
            Map<String, byte[]> parts = multipart(r);
            String check = text(parts.get("check"));
            JsonObject info;
            synchronized (PENDING) {
                info = PENDING.get(check);
                if (info == null || !uid(user).equals(info.get("uploader_id").getAsString()) || parts.get("audio") == null) {
                    return StubServer.Response.json(AppRoutes.envelope(0, "check first"));
                }
                PENDING.remove(check);
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", String.valueOf(NEXT_WORK_ID.incrementAndGet()));
            work.add("name", info.get("name"));
            work.addProperty("desc", info.has("desc") ? info.get("desc").getAsString() : "");
            work.addProperty("cat_id", info.has("c_id") ? info.get("c_id").getAsInt() : 0);
            work.addProperty("topic_id", info.has("t_id") ? info.get("t_id").getAsInt() : 0);
            work.addProperty("tag_id", "");
            work.addProperty("seconds", info.has("seconds") ? info.get("seconds").getAsInt() : 0);
            work.addProperty("listen_counts", 0);
            work.addProperty("favor_count", 0);
            work.addProperty("release_time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            work.addProperty("uploader_id", uid(user));
            work.addProperty("md5", check);
            work.addProperty("file", keep(parts.get("audio")).getPath());
            synchronized (WORKS) {
                WORKS.add(work);
            }
            return ok(null);
        });
    }

    /** Step 3: new name, text or category for one of the user's works, and its new file when one comes. */
    private static StubServer.Response uploadUpdate(StubServer.Request r) throws Exception {
        return signedIn(r, user -> {
            Map<String, byte[]> parts = multipart(r);
            JsonObject info = new JsonParser().parse(text(parts.get("audio_info"))).getAsJsonObject();
            synchronized (WORKS) {
                for (JsonObject work : WORKS) {
                    if (work.get("id").getAsString().equals(info.get("id").getAsString())
                            && work.get("uploader_id").getAsString().equals(uid(user))) {
                        work.add("name", info.get("name"));
                        if (info.has("desc")) {
                            work.add("desc", info.get("desc"));
                        }
                        if (info.has("c_id")) {
                            work.add("cat_id", info.get("c_id"));
                        }
                        if (parts.get("audio") != null) {
                            work.addProperty("file", keep(parts.get("audio")).getPath());
                        }
                        return ok(null);
                    }
                }
            }
            return StubServer.Response.json(AppRoutes.envelope(0, "no such work"));
        });
    }

    // ---- helpers --------------------------------------------------------------------------

    private static StubServer.Response signedIn(StubServer.Request r, UserRoute route) throws Exception {
        StubServer.Response refused = AppRoutes.refuseUnknownToken(r);
        if (refused != null) {
            return refused;
        }
        JsonObject user = AppRoutes.user(r);
        return user == null ? StubServer.Response.json(AppRoutes.envelope(0, "sign in first")) : route.handle(user);
    }

    private static StubServer.Response ok(Object data) {
        return StubServer.Response.json(AppRoutes.envelope(1, data));
    }

    /** A page of a list as the user pages want it: the list as data, has_next beside it. */
    private static StubServer.Response userPage(StubServer.Request r, List<JsonObject> list, Projection projection) {
        StubServer.Response refused = AppRoutes.refuseUnknownToken(r);
        return refused != null ? refused : list(r, list, projection);
    }

    private static StubServer.Response list(StubServer.Request r, List<JsonObject> list, Projection projection) {
        int page = Math.max(1, r.intParam("page", 1));
        JsonObject body = AppRoutes.envelope(1, projectAll(page(list, page), projection));
        body.addProperty("has_next", hasNext(list, page));
        return StubServer.Response.json(body);
    }

    /** A page of a feed as HomePlayData: page, has_next, contents. */
    private static JsonObject contents(StubServer.Request r, List<JsonObject> list, Projection projection) {
        int page = Math.max(1, r.intParam("page", 1));
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("has_next", hasNext(list, page));
        data.add("contents", projectAll(page(list, page), projection));
        return data;
    }

    private static List<JsonObject> page(List<JsonObject> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), page * PAGE_SIZE));
    }

    private static boolean hasNext(List<JsonObject> list, int page) {
        return page * PAGE_SIZE < list.size();
    }

    private static JsonArray projectAll(List<JsonObject> list, Projection projection) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(projection.project(item));
        }
        return array;
    }

    /** The data file's audios, then the uploaded works, that pass the filter. */
    private static List<JsonObject> audios(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : DATA.getAsJsonArray("audios")) {
            if (filter.test(a.getAsJsonObject())) {
                list.add(a.getAsJsonObject());
            }
        }
        synchronized (WORKS) {
            for (JsonObject w : WORKS) {
                if (filter.test(w)) {
                    list.add(w);
                }
            }
        }
        return list;
    }

    private static JsonObject audio(String id) {
        List<JsonObject> found = audios(a -> a.get("id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> collected(String uid) {
        Set<String> ids;
        synchronized (COLLECTS) {
            ids = new LinkedHashSet<>(COLLECTS.getOrDefault(uid, Collections.emptySet()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject a = audio(id);
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    private static int favorCount(String id) {
        int count = audio(id).get("favor_count").getAsInt();
        synchronized (COLLECTS) {
            for (Set<String> ids : COLLECTS.values()) {
                count += ids.contains(id) ? 1 : 0;
            }
        }
        return count;
    }

    private static Set<String> follows(String uid) {
        synchronized (FOLLOWS) {
            return new LinkedHashSet<>(FOLLOWS.getOrDefault(uid, Collections.emptySet()));
        }
    }

    /** The follow button's state of uid toward tid: 1 following, 2 followed by tid only (follow back), else 0. */
    static int followStatus(String uid, String tid) {
        return follows(uid).contains(tid) ? 1 : follows(tid).contains(uid) ? 2 : 0;
    }

    /** An uploader's fans: those in the data file and the users following now. */
    private static int fans(String uid) {
        int count = 0;
        for (JsonElement u : DATA.getAsJsonArray("uploaders")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                count = u.getAsJsonObject().get("fans").getAsInt();
            }
        }
        synchronized (FOLLOWS) {
            for (Set<String> followed : FOLLOWS.values()) {
                count += followed.contains(uid) ? 1 : 0;
            }
        }
        return count;
    }

    private static String name(String uid) {
        synchronized (NAMES) {
            if (NAMES.containsKey(uid)) {
                return NAMES.get(uid);
            }
        }
        for (JsonElement u : DATA.getAsJsonArray("uploaders")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return u.getAsJsonObject().get("name").getAsString();
            }
        }
        return "user " + uid;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** The user a user page is about: tid, else the signed-in user. */
    private static String tid(StubServer.Request r) {
        String tid = r.param("tid");
        if (tid != null && !tid.isEmpty()) {
            return tid;
        }
        JsonObject user = AppRoutes.user(r);
        return user == null ? "" : uid(user);
    }

    private static JsonObject homeBean(JsonObject a, JsonObject user) {
        String id = a.get("id").getAsString();
        String uploader = a.get("uploader_id").getAsString();
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.add("name", a.get("name"));
        bean.add("desc", a.get("desc"));
        bean.addProperty("cover", "/img/" + id + ".png");
        bean.addProperty("cover_size", a.get("listen_counts").getAsInt() >= 1000 ? 2 : 1);
        bean.add("seconds", a.get("seconds"));
        bean.add("listen_counts", a.get("listen_counts"));
        if (user != null) {
            bean.addProperty("is_liked", collected(uid(user)).contains(a));
        }
        bean.add("release_time", a.get("release_time"));
        bean.addProperty("uploader_id", uploader);
        bean.addProperty("uploader_name", name(uploader));
        bean.addProperty("uploader_avatar", "/img/" + uploader + ".png");
        bean.add("cat_id", a.get("cat_id"));
        // an item from another provider (cp_name "qt": QingTing) with its album and program there
        for (String cp : new String[]{"cp_name", "cp_org_album_id", "cp_org_audio_id"}) {
            if (a.has(cp)) {
                bean.add(cp, a.get(cp));
            }
        }
        return bean;
    }

    private static JsonObject audioItem(JsonObject a) {
        JsonObject item = homeBean(a, null);
        item.remove("desc");
        return item;
    }

    /** A MineWorkDetail / MineLikeDetail: numeric id, review status "pass", duration as m:ss, the file's url. */
    private static JsonObject work(JsonObject a) {
        JsonObject work = homeBean(a, null);
        work.addProperty("id", Integer.parseInt(a.get("id").getAsString()));
        work.addProperty("status", "pass");
        work.addProperty("duration", duration(a.get("seconds").getAsInt()));
        work.addProperty("url", "/media/" + a.get("id").getAsString() + ".mp3");
        work.add("favor_count", a.get("favor_count"));
        work.addProperty("md5", a.has("md5") ? a.get("md5").getAsString() : "");
        work.addProperty("topic_id", a.has("topic_id") ? a.get("topic_id").getAsInt() : 0);
        return work;
    }

    private static String duration(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The JSON of an EncryptBody: lowercase hex of AES over the app's key. */
    private static JsonElement decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppRoutes.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String trimmed = hex.trim();
        // the app's Gson converter sends the hex text as a JSON string
        if (trimmed.startsWith("\"")) {
            trimmed = new JsonParser().parse(trimmed).getAsString();
        }
        byte[] bytes = new byte[trimmed.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(trimmed.substring(2 * i, 2 * i + 2), 16);
        }
        return new JsonParser().parse(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8));
    }

    private static File keep(byte[] bytes) throws Exception {
        File file = File.createTempFile("upload-", ".mp3");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(StubServer.Request r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                parts.put(key, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
