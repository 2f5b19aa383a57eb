// Part of the stand-in for the servers the app talks to (they are not rebuilt); see StandInServer.
// This part stands in for the push server of the maker's push library (com.cyteto.stfcmlibrary),
// which the app reaches through the settings stfcm.push.url (PushHelper) and stfcm.alarm.url
// (AlarmClockServer).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pushWeb/channel/*.do endpoints, below the stand-in's base URL (so stfcm.push.url is
 * baseUrl() + "pushWeb/" and stfcm.alarm.url is baseUrl() + "pushWeb/channel/pushMessage.do"):
 * <ul>
 * <li>pushMessage.do, the alarm ping of AlarmClockServer {"appId"}: answers how many push tokens
 * the app has registered (the stand-in sends no pushes itself);</li>
 * <li>registerToken.do {"appId", "token"} from PushHelper.registerToken: keeps the token;</li>
 * <li>pushResult.do {"appId", "pushId", "result", "packageName", "type"} and pushClick.do
 * {"appId", "pushId", "packageName", "type", "inAppPushType"}: the library's reports, kept in
 * the order received.</li>
 * </ul>
 * Every reply carries "stat" and "mess"; a missing field answers stat 10001.
 */
public final class PushApi {
    private final Map<String, Set<String>> tokens = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    private PushApi() {
    }

    public static void register(StandInServer s) {
        PushApi api = new PushApi();
        s.routeJson("pushWeb/channel/pushMessage.do", api::pushMessage);
        s.routeJson("pushWeb/channel/registerToken.do", api::registerToken);
        s.routeJson("pushWeb/channel/pushResult.do", c -> api.report(c, "result"));
        s.routeJson("pushWeb/channel/pushClick.do", c -> api.report(c, "click"));
    }

    private static String required(Call c, String field) {
        String v = c.string(field);
        if (v == null || v.isEmpty()) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field " + field);
        }
        return v;
    }

    private JsonObject pushMessage(Call c) {
        String appId = required(c, "appId");
        JsonObject o = PaintingApi.ok();
        o.addProperty("appId", appId);
        o.addProperty("tokens", tokens.getOrDefault(appId, new LinkedHashSet<>()).size());
        return o;
    }

    private JsonObject registerToken(Call c) {
        String appId = required(c, "appId");
        String token = required(c, "token");
        tokens.computeIfAbsent(appId, k -> new LinkedHashSet<>()).add(token);
        return PaintingApi.ok();
    }

    private JsonObject report(Call c, String kind) {
        required(c, "appId");
        required(c, "pushId");
        JsonObject r = c.json();
        r.addProperty("kind", kind);
        reports.add(r);
        JsonObject o = PaintingApi.ok();
        o.addProperty("reports", reports.size());
        return o;
    }
}
