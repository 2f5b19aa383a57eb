// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The endpoints of the older diamond screens (TaskActivity, LotteryActivity, StoreActivity), from
 * the stand-in's own state:
 * <ul>
 * <li>v3/taskState.do {uid, token}: today's four tasks (taskList of {taskNum, taskState,
 * doneCount}; taskNum 1 done, 2 upload, 3 tools, 4 share; taskState 0 to do, 1 claimable, 2
 * claimed, 3 claimed twice), lotteryState (1 first draw open, 2 second draw open, 3 none left),
 * lotteryResult (the prize the next draw lands on, picked in advance) and allNumber;</li>
 * <li>v3/taskAdd.do {uid, token, type, taskNum, time, signToken}: type 2 claims task taskNum
 * (claimable: +taskReward diamonds, state 2; claimed once: the doubling claim, +taskReward again,
 * state 3), type 1 draws the lottery (+the prize picked before, lotteryState one up, a new prize
 * picked); the reply is the taskState.do reply plus addNumber and the task's taskState;</li>
 * <li>buyDiamond.do {uid, token, productId, orderId, purchaseTime, purchaseToken, ...}: credits the
 * pack of a purchase (diamond_1..diamond_4: 60, 180, 360, 600) once per orderId; the orderId must
 * be registered for that product ({@link StandInServer#registerPurchase}), else 10001;
 * buyNumber, allNumber;</li>
 * <li>buyShopProduct.do {uid, token, type, purchaseToken, ...}: credits the upload tokens of a
 * registered purchase (picstoken_..._3pics_default, _12pics, _24pics) once per purchase token;
 * buyCount, the user's upload tokens;</li>
 * <li>v3/shopVideoLimit.do {uid, token}: watchAdCount, the rewarded videos left today;</li>
 * <li>v3/shopVideoWatch.do {uid, token, time, signToken}: a store video watched: counts it against
 * the day's videos (10007 when none is left) and credits shopVideoReward diamonds; addNumber,
 * allNumber, watchAdCount.</li>
 * </ul>
 * Task progress is counted by the real server from what the user does; the stand-in keeps a daily
 * counter per task, which {@link #addProgress} moves. Every task needs one unit of progress
 * (setting taskGoal), and rewards taskReward diamonds (default 20). signToken is not checked.
 */
public final class TaskApi {
    /** The prizes of the lottery wheel (LotteryActivity's cells). */
    static final int[] PRIZES = {5, 10, 15, 20};
    private static final int TASKS = 4;
    private static final Map<String, Integer> PACKS = new LinkedHashMap<>();
    private static final Map<String, Integer> TOKEN_PACKS = new LinkedHashMap<>();
    private static final Map<StandInServer, TaskApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    static {
        PACKS.put("diamond_1", 60);
        PACKS.put("diamond_2", 180);
        PACKS.put("diamond_3", 360);
        PACKS.put("diamond_4", 600);
        TOKEN_PACKS.put("picstoken_0.99_3pics_default", 3);
        TOKEN_PACKS.put("picstoken_2.99_12pics", 12);
        TOKEN_PACKS.put("picstoken_4.99_24pics", 24);
    }

    /** One user's tasks and lottery on one day. */
    private static final class Day {
        final LocalDate date = LocalDate.now();
        final int[] done = new int[TASKS + 1];
        final int[] claims = new int[TASKS + 1];
        int draws;
        int nextPrize;
    }

    private final StandInServer server;
    private final Map<Integer, Day> days = new HashMap<>();
    private final Set<String> creditedPurchases = new HashSet<>();
    private final Map<Integer, Integer> uploadTokens = new HashMap<>();
    private final Random random = new Random();

    private TaskApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        TaskApi api = new TaskApi(s);
        s.routeJson("painting/v3/taskState.do", api::taskState);
        s.routeJson("painting/v3/taskAdd.do", api::taskAdd);
        s.routeJson("painting/buyDiamond.do", api::buyDiamond);
        s.routeJson("painting/buyShopProduct.do", api::buyShopProduct);
        s.routeJson("painting/v3/shopVideoLimit.do", api::shopVideoLimit);
        s.routeJson("painting/v3/shopVideoWatch.do", api::shopVideoWatch);
        APIS.put(s, api);
    }

    /** The task endpoints of a running stand-in. */
    public static TaskApi of(StandInServer s) {
        TaskApi api = APIS.get(s);
        if (api == null) {
            throw new IllegalStateException("TaskApi is not registered on this stand-in");
        }
        return api;
    }

    // ---- state, for tests ---------------------------------------------------------------------

    /** Counts progress on a task today, as the real server does when the user finishes, uploads, uses a tool or shares. */
    public synchronized void addProgress(int uid, int taskNum, int count) {
        day(uid).done[checkTask(taskNum)] += count;
    }

    /** taskState of a task today, as taskState.do reports it. */
    public synchronized int taskState(int uid, int taskNum) {
        return state(day(uid), checkTask(taskNum));
    }

    /** 1 + the draws made today. */
    public synchronized int lotteryState(int uid) {
        return day(uid).draws + 1;
    }

    /** The prize the user's next draw lands on. */
    public synchronized int nextPrize(int uid) {
        return day(uid).nextPrize;
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private synchronized JsonObject taskState(Call c) {
        User u = server.auth(c);
        return reply(u, day(u.uid()));
    }

    private synchronized JsonObject taskAdd(Call c) {
        User u = server.auth(c);
        Day d = day(u.uid());
        int type = c.requireInt("type");
        int added;
        int taskState = 0;
        if (type == 2) {
            int taskNum = c.requireInt("taskNum");
            if (taskNum < 1 || taskNum > TASKS) {
                throw new Stat.Failure(Stat.NOT_FOUND, "no task " + taskNum);
            }
            int state = state(d, taskNum);
            if (state != 1 && state != 2) {
                throw new Stat.Failure(Stat.BAD_REQUEST, "task " + taskNum + " cannot be claimed in state " + state);
            }
            d.claims[taskNum]++;
            added = server.data().setting("taskReward", 20);
            taskState = state(d, taskNum);
        } else if (type == 1) {
            if (d.draws >= 2) {
                throw new Stat.Failure(Stat.BAD_REQUEST, "no lottery draw left today");
            }
            added = d.nextPrize;
            d.draws++;
            d.nextPrize = pickPrize();
        } else {
            throw new Stat.Failure(Stat.BAD_REQUEST, "unknown type " + type);
        }
        u.addDiamonds(added);
        JsonObject o = reply(u, d);
        o.addProperty("addNumber", added);
        o.addProperty("taskState", taskState);
        return o;
    }

    private synchronized JsonObject buyDiamond(Call c) {
        User u = server.auth(c);
        String productId = c.string("productId");
        Integer pack = productId == null ? null : PACKS.get(productId);
        if (pack == null) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no product " + productId);
        }
        String orderId = c.string("orderId");
        if (orderId == null || orderId.isEmpty()) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field orderId");
        }
        if (!productId.equals(server.purchasedProduct(orderId))) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "purchase " + orderId + " is not of " + productId);
        }
        if (!creditedPurchases.add(orderId)) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "purchase already credited");
        }
        u.addDiamonds(pack);
        JsonObject o = PaintingApi.ok();
        o.addProperty("buyNumber", pack);
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    private synchronized JsonObject buyShopProduct(Call c) {
        User u = server.auth(c);
        String purchaseToken = c.string("purchaseToken");
        Integer pack = TOKEN_PACKS.get(server.purchasedProduct(purchaseToken));
        if (pack == null) {
            throw new Stat.Failure(Stat.NOT_FOUND, "purchase " + purchaseToken + " is no token pack");
        }
        if (!creditedPurchases.add(purchaseToken)) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "purchase already credited");
        }
        JsonObject o = PaintingApi.ok();
        o.addProperty("buyCount", uploadTokens.merge(u.uid(), pack, Integer::sum));
        return o;
    }

    private synchronized JsonObject shopVideoWatch(Call c) {
        User u = server.auth(c);
        if (u.videosToday() >= server.data().setting("videoLimitPerDay", 0)) {
            throw new Stat.Failure(Stat.VIDEO_LIMIT, "no video left today");
        }
        u.countVideo();
        int reward = server.data().setting("shopVideoReward", 10);
        u.addDiamonds(reward);
        JsonObject o = shopVideoLimit(c);
        o.addProperty("addNumber", reward);
        return o;
    }

    private synchronized JsonObject shopVideoLimit(Call c) {
        User u = server.auth(c);
        JsonObject o = PaintingApi.ok();
        o.addProperty("watchAdCount", Math.max(0, server.data().setting("videoLimitPerDay", 0) - u.videosToday()));
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Day day(int uid) {
        Day d = days.get(uid);
        if (d == null || !d.date.equals(LocalDate.now())) {
            d = new Day();
            d.nextPrize = pickPrize();
            days.put(uid, d);
        }
        return d;
    }

    private int pickPrize() {
        return PRIZES[random.nextInt(PRIZES.length)];
    }

    private static int checkTask(int taskNum) {
        if (taskNum < 1 || taskNum > TASKS) {
            throw new IllegalArgumentException("no task " + taskNum);
        }
        return taskNum;
    }

    private int state(Day d, int taskNum) {
        if (d.claims[taskNum] > 0) {
            return 1 + Math.min(d.claims[taskNum], 2);
        }
        return d.done[taskNum] >= server.data().setting("taskGoal", 1) ? 1 : 0;
    }

    private JsonObject reply(User u, Day d) {
        JsonObject o = PaintingApi.ok();
        JsonArray list = new JsonArray();
        for (int n = 1; n <= TASKS; n++) {
            JsonObject t = new JsonObject();
            t.addProperty("taskNum", n);
            t.addProperty("taskState", state(d, n));
            t.addProperty("doneCount", d.done[n]);
            list.add(t);
        }
        o.add("taskList", list);
        o.addProperty("lotteryState", d.draws + 1);
        o.addProperty("lotteryResult", d.nextPrize);
        o.addProperty("allNumber", u.diamonds());
        return o;
    }
}
