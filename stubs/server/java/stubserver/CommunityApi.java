// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * The community endpoints: the uploads of the community (the data folder's uploads/ plus those
 * added for users, less those deleted), a user's profile with uploads, following users, follow
 * lists, reports, and a user's own uploads with their deletion. Each reads the fields
 * ReqParamsJSONUtils puts in the body and answers with the field names of the bean RequestApi
 * parses it into:
 * <ul>
 * <li>v3/uploadList.do {categoryId, minId, count}: the community uploads of a category (all for
 * 0), paged by minId, with the categories (UploadBean);</li>
 * <li>v2/uploadList.do {uid, token, minId, count}: the user's own uploads (UploadBean);</li>
 * <li>v2/deleteUpload.do {uid, token, id}: deletes one of the user's own uploads;</li>
 * <li>v3/otherUploadList.do {uid, token, tuid, minId, count}: the uploads of user tuid with the
 * name, follower and following counts and whether the asking user follows tuid
 * (OtherUploadBean);</li>
 * <li>v3/followAndUnFollow.do {uid, token, type, fuid}: type 1 follows fuid, 2 unfollows;</li>
 * <li>v3/followList.do {uid, token, type, minId, count}: type 1 the users followed, 2 the
 * followers, most recent first (FollowListBean; a follower's state is 2 when followed back, else
 * 1);</li>
 * <li>v3/postReport.do {uid, token, type, pType, pId}: keeps the report (reason type) of the
 * work pId (pType 2 = an upload).</li>
 * </ul>
 * The images of added uploads are served at img/userupload/&lt;id&gt;.png. Tests and other
 * endpoints reach this state through {@link #of(StandInServer)}.
 */
public final class CommunityApi {
    /** Added uploads get ids from here on, above the data folder's. */
    private static final int FIRST_ADDED_ID = 100001;
    private static final Map<StandInServer, CommunityApi> INSTANCES = new WeakHashMap<>();

    private final StandInServer server;
    private final Map<Integer, Upload> added = new LinkedHashMap<>();
    private final Set<Integer> deleted = new LinkedHashSet<>();
    /** Follower uid to (followed uid to the follow's sequence number). */
    private final Map<Integer, Map<Integer, Integer>> follows = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextId = FIRST_ADDED_ID;
    private int followSeq;

    /** An upload added for a user: its picture, author and category. */
    private static final class Upload {
        final int id;
        final int uid;
        final int category;
        final PixelArt picture;

        Upload(int id, int uid, int category, PixelArt picture) {
            this.id = id;
            this.uid = uid;
            this.category = category;
            this.picture = picture;
        }
    }

    private CommunityApi(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer s) {
        CommunityApi api = new CommunityApi(s);
        synchronized (INSTANCES) {
            INSTANCES.put(s, api);
        }
        s.routeJson("painting/v3/uploadList.do", api::uploadList);
        s.routeJson("painting/v2/uploadList.do", api::myUploadList);
        s.routeJson("painting/v2/deleteUpload.do", api::deleteUpload);
        s.routeJson("painting/v3/otherUploadList.do", api::otherUploadList);
        s.routeJson("painting/v3/followAndUnFollow.do", api::follow);
        s.routeJson("painting/v3/followList.do", api::followList);
        s.routeJson("painting/v3/postReport.do", api::report);
        s.routePrefix("img/userupload/", api::image);
    }

    /** The community state of a running stand-in (registered by PaintingApi). */
    public static CommunityApi of(StandInServer s) {
        synchronized (INSTANCES) {
            CommunityApi api = INSTANCES.get(s);
            if (api == null) {
                throw new IllegalStateException("CommunityApi is not registered on this server");
            }
            return api;
        }
    }

    // ---- state, for tests and other endpoints ---------------------------------------------------

    /** Adds an upload by user uid in a category, showing the picture given; returns its id. */
    public synchronized int addUpload(int uid, int category, PixelArt picture) {
        int id = nextId++;
        added.put(id, new Upload(id, uid, category, picture));
        return id;
    }

    /** True while the upload (of the data folder or added) exists and is not deleted. */
    public synchronized boolean uploadExists(int id) {
        return !deleted.contains(id) && (added.containsKey(id) || server.data().upload(id) != null);
    }

    /** The uids user uid follows, most recent first. */
    public synchronized List<Integer> following(int uid) {
        return byRecent(follows.getOrDefault(uid, Collections.emptyMap()));
    }

    /** How many users follow user uid. */
    public synchronized int followersOf(int uid) {
        int followers = 0;
        for (Map<Integer, Integer> followed : follows.values()) {
            if (followed.containsKey(uid)) {
                followers++;
            }
        }
        return followers;
    }

    public synchronized boolean isFollowing(int uid, int followedUid) {
        return follows.getOrDefault(uid, Collections.emptyMap()).containsKey(followedUid);
    }

    /** The reports received, oldest first: {uid, type, pType, pId}. */
    public synchronized List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports) {
            out.add(r.deepCopy());
        }
        return out;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static List<Integer> byRecent(Map<Integer, Integer> bySeq) {
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(bySeq.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : entries) {
            out.add(e.getKey());
        }
        return out;
    }

    /** Every upload not deleted, by id: the data folder's as [uid, category], then the added. */
    private Map<Integer, JsonObject> uploads() {
        Map<Integer, JsonObject> all = new TreeMap<>();
        for (PixelArt p : server.data().uploads().values()) {
            if (!deleted.contains(p.id())) {
                all.put(p.id(), uploadJson(p.id(), p.intField("uid", 0), p.intField("category", 0), p,
                        imageUrl("upload", p.id()), p.field("user", ""), p.intField("likes", 0)));
            }
        }
        for (Upload u : added.values()) {
            if (!deleted.contains(u.id)) {
                all.put(u.id, uploadJson(u.id, u.uid, u.category, u.picture, imageUrl("userupload", u.id),
                        userName(u.uid), 0));
            }
        }
        return all;
    }

    private String imageUrl(String kind, int id) {
        return server.baseUrl() + "img/" + kind + "/" + id + ".png";
    }

    /** A community upload as a DbWorkPixelModel (workType 2), as PaintingApi sends one. */
    private JsonObject uploadJson(int id, int uid, int category, PixelArt p, String url, String userName, int likes) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uploadId", id);
        o.addProperty("pixelsId", id);
        o.addProperty("workType", 2);
        o.addProperty("uid", uid);
        o.addProperty("categoryId", category);
        o.addProperty("userName", userName);
        o.addProperty("userPic", "");
        o.addProperty("width", p.size());
        o.addProperty("height", p.size());
        o.addProperty("state", 0);
        o.addProperty("uploadPicUrl", url);
        o.addProperty("previewMiniUrl", url);
        o.addProperty("picMiniUrl", url);
        o.addProperty("downloadUrl", url);
        o.addProperty("tags", p.field("tags", ""));
        o.addProperty("likeNum", likes);
        o.addProperty("isLike", 0);
        o.addProperty("isFollow", 0);
        o.addProperty("view", server.viewsOf(2, id));
        return o;
    }

    /** The name of a user of the stand-in, else of the data folder's uploads by that uid, else null. */
    private String userName(int uid) {
        User u = server.findUser(uid);
        if (u != null) {
            return u.userName() == null ? "" : u.userName();
        }
        for (PixelArt p : server.data().uploads().values()) {
            if (p.intField("uid", 0) == uid) {
                return p.field("user", "");
            }
        }
        return null;
    }

    private boolean knownUser(int uid) {
        return userName(uid) != null;
    }

    /**
     * One page, highest key first: minId 0 asks for the first page, any other minId for the keys
     * below it. The reply's minId is the lowest key sent (or the asked minId when none is left).
     */
    private static JsonObject page(Call c, TreeMap<Integer, JsonObject> byKey) {
        int minId = c.integer("minId", 0);
        int count = Math.max(1, c.integer("count", 20));
        JsonArray list = new JsonArray();
        int lowest = minId;
        for (Map.Entry<Integer, JsonObject> e : byKey.descendingMap().entrySet()) {
            if (list.size() >= count) {
                break;
            }
            if (minId <= 0 || e.getKey() < minId) {
                list.add(e.getValue());
                lowest = e.getKey();
            }
        }
        JsonObject o = PaintingApi.ok();
        o.addProperty("minId", lowest);
        o.add("list", list);
        return o;
    }

    private TreeMap<Integer, JsonObject> uploadsWhere(java.util.function.Predicate<JsonObject> keep) {
        TreeMap<Integer, JsonObject> out = new TreeMap<>();
        for (Map.Entry<Integer, JsonObject> e : uploads().entrySet()) {
            if (keep.test(e.getValue())) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    // ---- endpoints ------------------------------------------------------------------------------

    /** v3/uploadList.do: the community uploads, all for categoryId 0, paged; with the categories. */
    private synchronized JsonObject uploadList(Call c) {
        int categoryId = c.integer("categoryId", 0);
        JsonObject o = page(c, uploadsWhere(u -> categoryId == 0 || u.get("categoryId").getAsInt() == categoryId));
        JsonArray categories = new JsonArray();
        for (DataFolder.Category cat : server.data().categories()) {
            JsonObject co = new JsonObject();
            co.addProperty("id", cat.id);
            co.addProperty("title", cat.title);
            categories.add(co);
        }
        o.add("categoryList", categories);
        return o;
    }

    /** v2/uploadList.do: the asking user's own uploads, paged. */
    private synchronized JsonObject myUploadList(Call c) {
        User u = server.auth(c);
        return page(c, uploadsWhere(j -> j.get("uid").getAsInt() == u.uid()));
    }

    /** v2/deleteUpload.do: deletes one of the asking user's uploads (id). */
    private synchronized JsonObject deleteUpload(Call c) {
        User u = server.auth(c);
        int id = c.requireInt("id");
        JsonObject upload = uploads().get(id);
        if (upload == null || upload.get("uid").getAsInt() != u.uid()) {
            throw new Stat.Failure(Stat.NOT_FOUND, "user " + u.uid() + " has no upload " + id);
        }
        deleted.add(id);
        return PaintingApi.ok();
    }

    /** v3/otherUploadList.do: a user's uploads (tuid), paged, with the profile. */
    private synchronized JsonObject otherUploadList(Call c) {
        User asking = server.optionalUser(c);
        int tuid = c.requireInt("tuid");
        String name = userName(tuid);
        if (name == null) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no user " + tuid);
        }
        JsonObject o = page(c, uploadsWhere(j -> j.get("uid").getAsInt() == tuid));
        o.addProperty("userName", name);
        o.addProperty("userPic", "");
        o.addProperty("followers", followersOf(tuid));
        o.addProperty("following", follows.getOrDefault(tuid, Collections.emptyMap()).size());
        o.addProperty("isFollow", asking != null && isFollowing(asking.uid(), tuid) ? 1 : 0);
        o.addProperty("isVip", 0);
        return o;
    }

    /** v3/followAndUnFollow.do: type 1 follows fuid, 2 unfollows. */
    private synchronized JsonObject follow(Call c) {
        User u = server.auth(c);
        int type = c.requireInt("type");
        int fuid = c.requireInt("fuid");
        if (fuid == u.uid()) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "a user cannot follow themselves");
        }
        if (!knownUser(fuid)) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no user " + fuid);
        }
        Map<Integer, Integer> followed = follows.computeIfAbsent(u.uid(), k -> new LinkedHashMap<>());
        if (type == 1) {
            if (!followed.containsKey(fuid)) {
                followed.put(fuid, ++followSeq);
            }
        } else if (type == 2) {
            followed.remove(fuid);
        } else {
            throw new Stat.Failure(Stat.BAD_REQUEST, "type must be 1 (follow) or 2 (unfollow)");
        }
        return PaintingApi.ok();
    }

    /** v3/followList.do: type 1 the users followed, 2 the followers; most recent first, paged. */
    private synchronized JsonObject followList(Call c) {
        User u = server.auth(c);
        int type = c.requireInt("type");
        TreeMap<Integer, JsonObject> bySeq = new TreeMap<>();
        if (type == 1) {
            for (Map.Entry<Integer, Integer> e : follows.getOrDefault(u.uid(), Collections.emptyMap()).entrySet()) {
                bySeq.put(e.getValue(), followJson(e.getKey(), 1));
            }
        } else if (type == 2) {
            for (Map.Entry<Integer, Map<Integer, Integer>> e : follows.entrySet()) {
                Integer seq = e.getValue().get(u.uid());
                if (seq != null) {
                    bySeq.put(seq, followJson(e.getKey(), isFollowing(u.uid(), e.getKey()) ? 2 : 1));
                }
            }
        } else {
            throw new Stat.Failure(Stat.BAD_REQUEST, "type must be 1 (following) or 2 (followers)");
        }
        return page(c, bySeq);
    }

    private JsonObject followJson(int uid, int state) {
        JsonObject o = new JsonObject();
        String name = userName(uid);
        o.addProperty("uid", uid);
        o.addProperty("userName", name == null ? "" : name);
        o.addProperty("userPic", "");
        o.addProperty("isVip", 0);
        o.addProperty("state", state);
        return o;
    }

    /** v3/postReport.do: keeps a report (reason type) of a work (pType 2 = upload, pId). */
    private synchronized JsonObject report(Call c) {
        User u = server.auth(c);
        int type = c.requireInt("type");
        int pType = c.requireInt("pType");
        int pId = c.requireInt("pId");
        if (pType == 2 && !uploadExists(pId)) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no upload " + pId);
        }
        JsonObject r = new JsonObject();
        r.addProperty("uid", u.uid());
        r.addProperty("type", type);
        r.addProperty("pType", pType);
        r.addProperty("pId", pId);
        reports.add(r);
        return PaintingApi.ok();
    }

    /** img/userupload/&lt;id&gt;.png: an added upload, one pixel per cell. */
    private synchronized StandInServer.Answer image(Call c) {
        String[] parts = c.path().split("/");
        if (parts.length != 3 || !parts[2].matches("\\d+\\.png")) {
            return StandInServer.Answer.notFound(c.path());
        }
        Upload u = added.get(Integer.parseInt(parts[2].substring(0, parts[2].length() - 4)));
        return u == null ? StandInServer.Answer.notFound(c.path()) : StandInServer.Answer.png(u.picture.png());
    }
}
