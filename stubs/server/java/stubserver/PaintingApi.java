// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The painting/*.do endpoints the stand-in serves, and the images under img/. Each endpoint reads
 * the fields ReqParamsJSONUtils puts in the JSON body and answers with the field names of the
 * bean RequestApi parses the reply into (every reply carries "stat" and "mess"). Endpoints that
 * act for a user check uid + token and answer stat 10006 when they do not match. signToken is
 * recorded with the request but not checked: its salt is not part of the app's source.
 */
final class PaintingApi {
    private final StandInServer server;

    private PaintingApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        PaintingApi api = new PaintingApi(s);
        // account
        s.routeJson("painting/v5/login.do", api::login);
        s.routeJson("painting/bindUser.do", api::bindUser);
        s.routeJson("painting/v3/push.do", api::push);
        s.routeJson("painting/v3/logout.do", api::logout);
        s.routeJson("painting/deleteUser.do", api::deleteUser);
        s.routeJson("painting/uploadLimited.do", api::uploadLimited);
        // templates
        s.routeJson("painting/v3/pixelList.do", api::pixelList);
        s.routeJson("painting/v3/unLockPixelByVideo.do", api::unlockByVideo);
        s.routeJson("painting/v3/unLockPixelByDiamond.do", api::unlockByDiamond);
        s.routeJson("painting/click.do", api::click);
        // editor
        s.routeJson("painting/v3/photoProductInfo.do", api::photoProductInfo);
        s.routeJson("painting/useDiamond.do", api::useDiamond);
        s.routeJson("painting/v3/photoWatch.do", api::photoWatch);
        s.routeJson("painting/v5/pixelDone.do", api::pixelDone);
        // topics
        s.routeJson("painting/v3/themeList.do", api::themeList);
        s.routeJson("painting/themeMine.do", api::themeMine);
        s.routeJson("painting/v3/themeIndex.do", api::themeIndex);
        s.routeJson("painting/themeVoteUp.do", api::vote);
        s.routeJson("painting/deleteTheme.do", api::deleteTheme);
        // the remote config number HomeActivity's version check reads (utils.RemoteConfig): the
        // latest version code, setting latestVersionCode
        s.route("config/painting_config.config", c -> new StandInServer.Answer(200, "text/plain; charset=utf-8",
                String.valueOf(api.data().setting("latestVersionCode", 1)).getBytes(StandardCharsets.UTF_8)));
        // images: img/template/<id>.png, img/upload/<id>.png, img/banner/<topic id>.png
        s.routePrefix("img/", api::image);
        PushApi.register(s);
        TaskApi.register(s);
        ShareApi.register(s);
        UploadApi.register(s);
        CommunityApi.register(s);
        AccountApi.register(s);
    }

    // ---- replies ------------------------------------------------------------------------------

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("stat", Stat.OK);
        o.addProperty("mess", "ok");
        return o;
    }

    static JsonObject failure(int stat, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("stat", stat);
        o.addProperty("mess", message);
        return o;
    }

    private DataFolder data() {
        return server.data();
    }

    private int remainingVideos(User u) {
        return Math.max(0, data().setting("videoLimitPerDay", 0) - u.videosToday());
    }

    private int remainingUploads(User u) {
        return Math.max(0, data().setting("uploadLimitPerDay", 0) - u.uploadsToday());
    }

    private PixelArt template(Call c, String field) {
        int id = c.requireInt(field);
        PixelArt t = data().template(id);
        if (t == null) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no template " + id);
        }
        return t;
    }

    private DataFolder.Topic topic(Call c) {
        int id = c.requireInt("themeId");
        DataFolder.Topic t = data().topic(id);
        if (t == null) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no topic " + id);
        }
        return t;
    }

    private String imageUrl(String kind, int id) {
        return server.baseUrl() + "img/" + kind + "/" + id + ".png";
    }

    /** A template as a DbWorkPixelModel; workType 1 in the template lists, 3 in a topic. */
    private JsonObject templateJson(PixelArt t, User u, int workType) {
        JsonObject o = new JsonObject();
        String url = imageUrl("template", t.id());
        o.addProperty("id", t.id());
        o.addProperty("pixelsId", t.id());
        o.addProperty("workType", workType);
        o.addProperty("width", t.size());
        o.addProperty("height", t.size());
        o.addProperty("unLockType", t.intField("lock", 0));
        o.addProperty("isUnlock", u != null && u.hasUnlocked(t.id()) ? 1 : 0);
        o.addProperty("downloadUrl", url);
        o.addProperty("previewMiniUrl", url);
        o.addProperty("picMiniUrl", url);
        o.addProperty("tags", t.field("tags", ""));
        o.addProperty("title", t.field("title", ""));
        o.addProperty("view", server.viewsOf(workType, t.id()));
        return o;
    }

    /** A topic as a TopicDetailsBean; with its works when withList. */
    private JsonObject topicJson(DataFolder.Topic t, User u, boolean withList) {
        JsonObject o = new JsonObject();
        String banner = imageUrl("banner", t.id);
        o.addProperty("id", t.id);
        o.addProperty("title", t.title);
        o.addProperty("desc", t.description);
        o.addProperty("color", t.color);
        o.addProperty("banner", banner);
        o.addProperty("shareDesc", banner);
        o.addProperty("type", t.type);
        o.addProperty("dataType", 0);
        if (withList) {
            // each work says whether this user finished (voted on) it and the votes it got from
            // everyone; a ranking topic (type 2) lists the best first
            List<JsonObject> works = new ArrayList<>();
            for (int id : t.templateIds) {
                JsonObject w = templateJson(data().template(id), u, 3);
                w.addProperty("done", u != null && u.votes(t.id).containsKey(id) ? 1 : 0);
                int score = 0;
                for (User other : server.users()) {
                    score += other.votes(t.id).getOrDefault(id, 0);
                }
                w.addProperty("score", score);
                works.add(w);
            }
            if (t.type == 2) {
                works.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            }
            JsonArray list = new JsonArray();
            works.forEach(list::add);
            o.add("list", list);
        }
        return o;
    }

    private JsonArray categoriesJson() {
        JsonArray a = new JsonArray();
        for (DataFolder.Category c : data().categories()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("title", c.title);
            a.add(o);
        }
        return a;
    }

    /**
     * One page of a list, newest (highest id) first: minId 0 asks for the first page, any other
     * minId for the items below it. The reply's minId is the lowest id sent, to be sent back for
     * the next page (or the asked minId again when nothing is left).
     */
    private <T> JsonObject page(Call c, Map<Integer, T> byId, Function<T, JsonObject> toJson) {
        int minId = c.integer("minId", 0);
        int count = Math.max(1, c.integer("count", 20));
        List<Integer> ids = new ArrayList<>(byId.keySet());
        Collections.sort(ids, Collections.reverseOrder());
        JsonArray list = new JsonArray();
        int lowest = minId;
        for (int id : ids) {
            if (list.size() >= count) {
                break;
            }
            if (minId <= 0 || id < minId) {
                list.add(toJson.apply(byId.get(id)));
                lowest = id;
            }
        }
        JsonObject o = ok();
        o.addProperty("minId", lowest);
        o.add("list", list);
        return o;
    }

    // ---- account ------------------------------------------------------------------------------

    private JsonObject loginReply(User u) {
        JsonObject o = ok();
        o.addProperty("id", u.uid());
        o.addProperty("token", u.token());
        o.addProperty("isVip", 0);
        o.addProperty("limitCount", remainingUploads(u) > 0 ? 0 : 1);
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    /** v5/login.do: the same device (plat 0) or account (plat != 0) keeps its uid; new ones get a new uid. */
    private JsonObject login(Call c) {
        int plat = c.integer("plat", 0);
        String loginId = c.string("pUid");
        if (loginId == null || loginId.isEmpty()) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field pUid");
        }
        Integer uid = server.uidForLogin(plat, loginId);
        User u = uid == null ? server.newUser(plat, loginId) : server.findUser(uid);
        if (u.token() == null) {
            u.setToken(server.newToken());
        }
        u.setProfile(c.string("userName"), c.string("userPic"));
        String pushToken = c.string("gcmKey");
        if (pushToken != null && !pushToken.isEmpty()) {
            u.setPush(pushToken, null);
        }
        return loginReply(u);
    }

    /** bindUser.do: binds an account to the logged-in guest, or switches to the user already bound to it. */
    private JsonObject bindUser(Call c) {
        User guest = server.auth(c);
        int plat = c.integer("plat", 0);
        String loginId = c.string("pUid");
        if (loginId == null || loginId.isEmpty()) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field pUid");
        }
        Integer uid = server.uidForLogin(plat, loginId);
        User u = uid == null ? guest : server.findUser(uid);
        if (uid == null) {
            server.bindLogin(guest, plat, loginId);
        }
        if (u.token() == null) {
            u.setToken(server.newToken());
        }
        u.setProfile(c.string("userName"), c.string("userPic"));
        return loginReply(u);
    }

    /** v3/push.do: stores the push token and what came with it. */
    private JsonObject push(Call c) {
        User u = server.auth(c);
        String pushToken = c.string("pushToken");
        if (pushToken == null) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field pushToken");
        }
        Map<String, String> info = new LinkedHashMap<>();
        for (String key : new String[]{"plat", "language", "offset", "timeZone", "version"}) {
            if (c.has(key)) {
                info.put(key, c.string(key));
            }
        }
        u.setPush(pushToken, info);
        return ok();
    }

    /** v3/logout.do: the token stops working; the next login of the same device gets a new one. */
    private JsonObject logout(Call c) {
        server.auth(c).setToken(null);
        return ok();
    }

    /** deleteUser.do: forgets the user; the device's next login makes a new one. */
    private JsonObject deleteUser(Call c) {
        server.removeUser(server.auth(c));
        return ok();
    }

    /** uploadLimited.do: limitCount 1 once today's free uploads are used, and the diamond balance. */
    private JsonObject uploadLimited(Call c) {
        User u = server.auth(c);
        JsonObject o = ok();
        o.addProperty("limitCount", remainingUploads(u) > 0 ? 0 : 1);
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    // ---- templates ----------------------------------------------------------------------------

    /**
     * v3/pixelList.do: templates with a category, all of them for categoryId 0, paged by minId;
     * with the category list and the topics as banners (topList).
     */
    private JsonObject pixelList(Call c) {
        User u = server.optionalUser(c);
        int categoryId = c.integer("categoryId", 0);
        Map<Integer, PixelArt> shown = new LinkedHashMap<>();
        for (PixelArt t : data().templates().values()) {
            int category = t.intField("category", 0);
            if (category > 0 && (categoryId == 0 || category == categoryId)) {
                shown.put(t.id(), t);
            }
        }
        JsonObject o = page(c, shown, t -> templateJson(t, u, 1));
        o.add("categoryList", categoriesJson());
        JsonArray banners = new JsonArray();
        for (DataFolder.Topic t : data().topics().values()) {
            banners.add(topicJson(t, u, false));
        }
        o.add("topList", banners);
        return o;
    }

    private void checkUnlockable(PixelArt t) {
        if (t.intField("lock", 0) == 2) {
            throw new Stat.Failure(Stat.VIP_ONLY, "template " + t.id() + " is for VIP users");
        }
    }

    /** v3/unLockPixelByVideo.do: unlocks a lock-1 template for one of today's rewarded videos. */
    private JsonObject unlockByVideo(Call c) {
        User u = server.auth(c);
        PixelArt t = template(c, "pixelId");
        if (t.intField("lock", 0) != 0 && !u.hasUnlocked(t.id())) {
            if (AccountApi.of(server).isSubscriber(u.uid())) {
                // a subscriber's free unlock (the app sends it for VIP-only templates)
                u.unlockTemplate(t.id());
            } else {
                checkUnlockable(t);
                if (remainingVideos(u) <= 0) {
                    throw new Stat.Failure(Stat.VIDEO_LIMIT, "no rewarded video left today");
                }
                u.countVideo();
                u.unlockTemplate(t.id());
            }
        }
        JsonObject o = ok();
        o.addProperty("addNumber", 0);
        o.addProperty("allNumber", u.diamonds());
        o.addProperty("watchAdCount", remainingVideos(u));
        return o;
    }

    /** v3/unLockPixelByDiamond.do: unlocks a lock-1 template for its price in diamonds. */
    private JsonObject unlockByDiamond(Call c) {
        User u = server.auth(c);
        PixelArt t = template(c, "pixelId");
        if (t.intField("lock", 0) != 0 && !u.hasUnlocked(t.id())) {
            checkUnlockable(t);
            int price = t.intField("price", 0);
            if (u.diamonds() < price) {
                throw new Stat.Failure(Stat.NOT_ENOUGH_DIAMONDS,
                        "not enough diamonds: " + u.diamonds() + " of " + price);
            }
            u.addDiamonds(-price);
            u.unlockTemplate(t.id());
        }
        JsonObject o = ok();
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    /** click.do: counts a picture opened (id, type = work type). */
    private JsonObject click(Call c) {
        server.countView(c.integer("type", 0), c.requireInt("id"));
        return ok();
    }

    // ---- editor -------------------------------------------------------------------------------

    private int toolPrice(int tool) {
        int price = data().setting("toolPrice." + tool, -1);
        if (price < 0) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "no tool " + tool + " in settings.txt");
        }
        return price;
    }

    /** v3/photoProductInfo.do: tools unlocked for a picture (use), tool prices (buy), videos left. */
    private JsonObject photoProductInfo(Call c) {
        User u = server.auth(c);
        int workType = c.integer("photoType", 0);
        int pictureId = c.requireInt("pId");
        JsonArray use = new JsonArray();
        for (int tool : u.unlockedTools(workType, pictureId)) {
            JsonObject o = new JsonObject();
            o.addProperty("type", tool);
            use.add(o);
        }
        JsonArray buy = new JsonArray();
        for (int tool : new int[]{2, 3, 4, 7}) {
            int price = data().setting("toolPrice." + tool, -1);
            if (price >= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("type", tool);
                o.addProperty("number", price);
                buy.add(o);
            }
        }
        JsonObject o = ok();
        o.addProperty("allNumber", u.diamonds());
        o.addProperty("watchAdCount", remainingVideos(u));
        o.add("use", use);
        o.add("buy", buy);
        return o;
    }

    /** useDiamond.do: unlocks a tool (type) for one picture (pType = work type, pId) for diamonds. */
    private JsonObject useDiamond(Call c) {
        User u = server.auth(c);
        int tool = c.requireInt("type");
        int workType = c.integer("pType", 0);
        int pictureId = c.requireInt("pId");
        int price = toolPrice(tool);
        if (!u.unlockedTools(workType, pictureId).contains(tool)) {
            if (u.diamonds() < price) {
                throw new Stat.Failure(Stat.NOT_ENOUGH_DIAMONDS, "not enough diamonds: " + u.diamonds() + " of " + price);
            }
            u.addDiamonds(-price);
            u.unlockTool(workType, pictureId, tool);
        }
        JsonObject o = ok();
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    /** v3/photoWatch.do: unlocks a tool (toolsType) for one picture for one of today's rewarded videos. */
    private JsonObject photoWatch(Call c) {
        User u = server.auth(c);
        int tool = c.requireInt("toolsType");
        int workType = c.integer("photoType", 0);
        int pictureId = c.requireInt("refId");
        toolPrice(tool);
        if (!u.unlockedTools(workType, pictureId).contains(tool)) {
            if (remainingVideos(u) <= 0) {
                throw new Stat.Failure(Stat.VIDEO_LIMIT, "no rewarded video left today");
            }
            u.countVideo();
            u.unlockTool(workType, pictureId, tool);
        }
        JsonObject o = ok();
        o.addProperty("addNumber", 0);
        o.addProperty("allNumber", u.diamonds());
        o.addProperty("watchAdCount", remainingVideos(u));
        return o;
    }

    /** v5/pixelDone.do: the first time a picture (pType, pId) is finished, adds doneReward diamonds. */
    private JsonObject pixelDone(Call c) {
        User u = server.auth(c);
        int reward = u.finish(c.integer("pType", 0), c.requireInt("pId")) ? data().setting("doneReward", 0) : 0;
        u.addDiamonds(reward);
        JsonObject o = ok();
        o.addProperty("addNumber", reward);
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    // ---- topics -------------------------------------------------------------------------------

    /** v3/themeList.do: every topic, paged by minId. */
    private JsonObject themeList(Call c) {
        User u = server.optionalUser(c);
        return page(c, data().topics(), t -> topicJson(t, u, false));
    }

    /** themeMine.do: the topics the user voted in and has not removed, paged by minId. */
    private JsonObject themeMine(Call c) {
        User u = server.auth(c);
        Map<Integer, DataFolder.Topic> mine = new LinkedHashMap<>();
        for (int id : u.myTopics()) {
            DataFolder.Topic t = data().topic(id);
            if (t != null) {
                mine.put(id, t);
            }
        }
        return page(c, mine, t -> topicJson(t, u, false));
    }

    /** v3/themeIndex.do: one topic with its works (templates, work type 3). */
    private JsonObject themeIndex(Call c) {
        User u = server.optionalUser(c);
        JsonObject o = topicJson(topic(c), u, true);
        JsonObject reply = ok();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** themeVoteUp.do: the user's stars (number) for one work (id) of a topic (themeId). */
    private JsonObject vote(Call c) {
        User u = server.auth(c);
        DataFolder.Topic t = topic(c);
        int pictureId = c.requireInt("id");
        if (!t.templateIds.contains(pictureId)) {
            throw new Stat.Failure(Stat.NOT_FOUND, "topic " + t.id + " has no work " + pictureId);
        }
        u.vote(t.id, pictureId, c.integer("number", 0));
        return ok();
    }

    /** deleteTheme.do: removes a topic from the user's topics. */
    private JsonObject deleteTheme(Call c) {
        User u = server.auth(c);
        int id = c.requireInt("themeId");
        if (!u.removeTopic(id)) {
            throw new Stat.Failure(Stat.NOT_FOUND, "topic " + id + " is not among the user's topics");
        }
        return ok();
    }

    // ---- images -------------------------------------------------------------------------------

    /** img/template/&lt;id&gt;.png and img/upload/&lt;id&gt;.png: one pixel per cell; img/banner/&lt;topic&gt;.png: 600x300. */
    private StandInServer.Answer image(Call c) {
        String[] parts = c.path().split("/");
        if (parts.length != 3 || !parts[2].matches("\\d+\\.png")) {
            return StandInServer.Answer.notFound(c.path());
        }
        int id = Integer.parseInt(parts[2].substring(0, parts[2].length() - 4));
        switch (parts[1]) {
            case "template": {
                PixelArt t = data().template(id);
                return t == null ? StandInServer.Answer.notFound(c.path()) : StandInServer.Answer.png(t.png());
            }
            case "upload": {
                PixelArt p = data().upload(id);
                return p == null ? StandInServer.Answer.notFound(c.path()) : StandInServer.Answer.png(p.png());
            }
            case "banner": {
                DataFolder.Topic t = data().topic(id);
                if (t == null) {
                    return StandInServer.Answer.notFound(c.path());
                }
                int background = Integer.parseInt(t.color.substring(1), 16);
                return StandInServer.Answer.png(data().template(t.bannerTemplate).render(600, 300, background, true));
            }
            default:
                return StandInServer.Answer.notFound(c.path());
        }
    }
}
