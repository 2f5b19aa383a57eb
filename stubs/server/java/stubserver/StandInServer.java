// Stand-in for the game's server: the real server is not rebuilt. This small HTTP server answers
// the app's painting/*.do endpoints on 127.0.0.1 from its own in-memory state (users, tokens,
// diamonds, unlocks) and a plain-text data folder (templates drawn as character grids, categories,
// topics), and serves the template images it draws from that folder as PNG.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(Path)}; point the app at {@link #baseUrl()} (it ends in "/api/", so the
 * relative paths of RequestApi resolve below it); {@link #stop()} when done.
 * <p>
 * Endpoints are a map from path (below the base URL) to a {@link Handler}: {@link #route} and
 * {@link #routeJson} add or replace one, {@link #routePrefix} serves a whole folder (the images).
 * Paths nobody routes answer 404. Every request is recorded ({@link #requests()}), and the per-user state is readable through
 * {@link #user(int)}.
 */
public final class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Answer handle(Call call) throws Exception;
    }

    /** Answers one request with a JSON object (sent as application/json, HTTP 200). */
    public interface JsonHandler {
        JsonObject handle(Call call) throws Exception;
    }

    /** An HTTP answer: status, content type and bytes. */
    public static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(JsonObject json) {
            return new Answer(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Answer png(byte[] png) {
            return new Answer(200, "image/png", png);
        }

        public static Answer notFound(String path) {
            return new Answer(404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String PREFIX = "/api/";

    private final Object lock = new Object();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final List<Call> received = new CopyOnWriteArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> logins = new LinkedHashMap<>();
    private final Map<String, Integer> views = new LinkedHashMap<>();
    private final Map<String, String> purchases = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path dataDir;
    private volatile DataFolder data;
    private volatile boolean verbose;
    private int nextUid;

    private StandInServer(Path dataDir, int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.dataDir = dataDir;
        this.data = DataFolder.read(dataDir);
        this.nextUid = data.setting("firstUid", 10001);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        PaintingApi.register(this);
    }

    /** Starts on a free port of 127.0.0.1, with the data folder given. */
    public static StandInServer start(Path dataDir) throws IOException {
        return start(dataDir, 0);
    }

    /** Starts on the port given (0 = any free port) of 127.0.0.1. */
    public static StandInServer start(Path dataDir, int port) throws IOException {
        StandInServer s = new StandInServer(dataDir, port);
        // The dispatcher thread inherits the daemon flag of the thread that starts it, so a
        // stand-in left running never keeps a test JVM alive.
        Thread starter = new Thread(s.http::start, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        return s;
    }

    /** "http://127.0.0.1:PORT/api/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Prints one line per request to standard error. */
    public StandInServer verbose(boolean on) {
        verbose = on;
        return this;
    }

    // ---- routing ------------------------------------------------------------------------------

    /** Adds or replaces the endpoint at a path below the base URL, e.g. "painting/v3/push.do". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds or replaces a JSON endpoint. A {@link Stat.Failure} thrown by it becomes {"stat", "mess"}. */
    public void routeJson(String path, JsonHandler handler) {
        routes.put(path, call -> Answer.json(handler.handle(call)));
    }

    /** Serves every path starting with the prefix (when no exact route matches). */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /** The paths routed so far. */
    public Collection<String> routes() {
        return new ArrayList<>(routes.keySet());
    }

    private void exchange(HttpExchange ex) throws IOException {
        String fullPath = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = fullPath.startsWith(PREFIX) ? fullPath.substring(PREFIX.length()) : fullPath;
        Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
        received.add(call);
        Answer answer;
        try {
            answer = dispatch(fullPath, call);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        call.answered(answer.status, answer.contentType.startsWith("image/")
                ? answer.contentType + ", " + answer.body.length + " bytes"
                : new String(answer.body, StandardCharsets.UTF_8));
        if (verbose) {
            System.err.println("[stand-in] " + call + " -> " + answer.status + " " + call.answer());
        }
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(answer.status, head || answer.body.length == 0 ? -1 : answer.body.length);
        if (!head && answer.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer.body);
            }
        }
        ex.close();
    }

    private Answer dispatch(String fullPath, Call call) throws Exception {
        if (!fullPath.startsWith(PREFIX)) {
            return Answer.notFound(fullPath);
        }
        Handler h = routes.get(call.path());
        if (h == null) {
            String best = null;
            for (String prefix : prefixRoutes.keySet()) {
                if (call.path().startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            if (best == null) {
                return Answer.notFound(call.path());
            }
            h = prefixRoutes.get(best);
        }
        if (call.badJson()) {
            return Answer.json(PaintingApi.failure(Stat.BAD_REQUEST, "body is not a JSON object"));
        }
        synchronized (lock) {
            try {
                return h.handle(call);
            } catch (Stat.Failure f) {
                return Answer.json(PaintingApi.failure(f.stat, f.getMessage()));
            }
        }
    }

    // ---- state --------------------------------------------------------------------------------

    /** The data folder as read at start (or at the last reloadData). */
    public DataFolder data() {
        return data;
    }

    /** Reads the data folder again; users and their state stay. */
    public void reloadData() {
        DataFolder fresh = DataFolder.read(dataDir);
        synchronized (lock) {
            data = fresh;
        }
    }

    /** Every request received so far, oldest first. */
    public List<Call> requests() {
        return new ArrayList<>(received);
    }

    /** The requests received at one path, oldest first. */
    public List<Call> requests(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : received) {
            if (c.path().equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    public void clearRequests() {
        received.clear();
    }

    /** The user with this uid, or null. */
    public User user(int uid) {
        synchronized (lock) {
            return users.get(uid);
        }
    }

    /** The user who logged in with this device id (plat 0) or account id, or null. */
    public User userByLogin(int plat, String loginId) {
        synchronized (lock) {
            Integer uid = logins.get(plat + ":" + loginId);
            return uid == null ? null : users.get(uid);
        }
    }

    public List<User> users() {
        synchronized (lock) {
            return new ArrayList<>(users.values());
        }
    }

    /** How many times click.do reported a picture opened, by "workType:id" (workType 0 when not sent). */
    public int views(int workType, int id) {
        synchronized (lock) {
            return views.getOrDefault(workType + ":" + id, 0);
        }
    }

    /**
     * Registers a store purchase (its purchase token or order id) of a product, as the store
     * would report it; the receipt endpoints (androidSub.do, buyDiamond.do, buyShopProduct.do)
     * accept only purchases registered here. Only a test calls this.
     */
    public void registerPurchase(String tokenOrOrderId, String productId) {
        purchases.put(tokenOrOrderId, productId);
    }

    // The methods below are for endpoints, which run holding the lock.

    /** The product of a registered purchase; a purchase the store never reported is refused. */
    String purchasedProduct(String tokenOrOrderId) {
        String product = tokenOrOrderId == null ? null : purchases.get(tokenOrOrderId);
        if (product == null) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "no such purchase: " + tokenOrOrderId);
        }
        return product;
    }

    User newUser(int plat, String loginId) {
        User u = new User(lock, nextUid++, plat, loginId, data.setting("startDiamonds", 0));
        users.put(u.uid(), u);
        logins.put(plat + ":" + loginId, u.uid());
        return u;
    }

    Integer uidForLogin(int plat, String loginId) {
        return logins.get(plat + ":" + loginId);
    }

    void bindLogin(User u, int plat, String loginId) {
        logins.put(plat + ":" + loginId, u.uid());
        u.bind(plat, loginId);
    }

    void removeUser(User u) {
        users.remove(u.uid());
        logins.values().removeIf(uid -> uid == u.uid());
    }

    User findUser(int uid) {
        return users.get(uid);
    }

    /** The user named by the call's uid + token, or null (lists answer anyone). */
    User optionalUser(Call c) {
        User u = findUser(c.integer("uid", 0));
        String token = c.string("token");
        return u == null || u.token() == null || !u.token().equals(token) ? null : u;
    }

    /** The user named by the call's uid + token, or a 10006 failure. */
    User auth(Call c) {
        User u = optionalUser(c);
        if (u == null) {
            throw new Stat.Failure(Stat.TOKEN_INVALID, "token invalid or expired");
        }
        return u;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    void countView(int workType, int id) {
        views.merge(workType + ":" + id, 1, Integer::sum);
    }

    int viewsOf(int workType, int id) {
        return views.getOrDefault(workType + ":" + id, 0);
    }

    /**
     * Starts the stand-in and prints its base URL. Arguments: [port] [data folder]; the port
     * defaults to 0 (any free one), the folder to stubs/server/data.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer s = start(dir, port).verbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
