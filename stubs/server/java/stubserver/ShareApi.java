// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * painting/v3/shareSuccess.do, sent by the share screen after a work was shared:
 * {"appId", "uid", "token", "pixelId", "photoType" (the work type), "time" (seconds),
 * "signToken"}. The user must be logged in (stat 10006 otherwise); a template (work type 1 or 3)
 * or an upload (work type 2, of the data folder or made through the app, not deleted) must exist
 * (stat 10004). The share is kept, and the reply (a
 * BasePixelDotData) tells how many shares that work has.
 */
public final class ShareApi {
    private final StandInServer server;
    private final List<JsonObject> shares = new ArrayList<>();

    private ShareApi(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer s) {
        ShareApi api = new ShareApi(s);
        s.routeJson("painting/v3/shareSuccess.do", api::shareSuccess);
    }

    private JsonObject shareSuccess(Call c) {
        User u = server.auth(c);
        int pixelId = c.requireInt("pixelId");
        int photoType = c.requireInt("photoType");
        boolean known = photoType == 2 ? CommunityApi.of(server).uploadExists(pixelId)
                : photoType != 1 && photoType != 3 || server.data().template(pixelId) != null;
        if (!known) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no work " + pixelId + " of type " + photoType);
        }
        JsonObject share = new JsonObject();
        share.addProperty("uid", u.uid());
        share.addProperty("pixelId", pixelId);
        share.addProperty("photoType", photoType);
        share.addProperty("time", c.integer("time", 0));
        shares.add(share);
        int count = 0;
        for (JsonObject s : shares) {
            if (s.get("pixelId").getAsInt() == pixelId && s.get("photoType").getAsInt() == photoType) {
                count++;
            }
        }
        JsonObject o = PaintingApi.ok();
        o.addProperty("shares", count);
        return o;
    }
}
