// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The account endpoints that PaintingApi does not serve, and what they received:
 * <ul>
 * <li>report.do, the feedback form: multipart, with appId, uid, type and plat in the query and the
 * parts versionCode, email, content and pic1..picN (files). The sender must be a known uid
 * (10006 otherwise); email and content must not be empty (10001). Each report is kept
 * ({@link #feedback()}).</li>
 * <li>v4/androidSub.do, the receipt of a Play subscription {"uid", "token", "userToken" (the
 * purchase token), "packageName", "subId" (the product)}: checks uid + token (10006), keeps the
 * receipt ({@link #receipts()}) and counts the user as a subscriber from then on
 * ({@link #isSubscriber(int)}). The purchase token must be one registered for that product
 * ({@link StandInServer#registerPurchase}); any other is refused (10001).</li>
 * </ul>
 */
public final class AccountApi {

    /** One report.do request, as the stand-in understood it. */
    public static final class Feedback {
        public final Map<String, String> query;
        /** The text parts (versionCode, email, content), their values unquoted. */
        public final Map<String, String> fields;
        /** The file parts by part name (pic1, pic2, ...). */
        public final Map<String, byte[]> files;
        /** The file name each file part was sent with. */
        public final Map<String, String> fileNames;

        Feedback(Map<String, String> query, Map<String, String> fields, Map<String, byte[]> files,
                 Map<String, String> fileNames) {
            this.query = Collections.unmodifiableMap(query);
            this.fields = Collections.unmodifiableMap(fields);
            this.files = Collections.unmodifiableMap(files);
            this.fileNames = Collections.unmodifiableMap(fileNames);
        }
    }

    /** One v4/androidSub.do receipt. */
    public static final class Receipt {
        public final int uid;
        public final String purchaseToken;
        public final String packageName;
        public final String product;

        Receipt(int uid, String purchaseToken, String packageName, String product) {
            this.uid = uid;
            this.purchaseToken = purchaseToken;
            this.packageName = packageName;
            this.product = product;
        }
    }

    private static final Map<StandInServer, AccountApi> INSTANCES = new WeakHashMap<>();

    private final StandInServer server;
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Receipt> receipts = new ArrayList<>();
    private final Set<Integer> subscribers = new LinkedHashSet<>();

    private AccountApi(StandInServer server) {
        this.server = server;
    }

    /** Routes the endpoints on the server (once; a second call changes nothing). */
    public static void register(StandInServer s) {
        of(s);
    }

    /** The endpoints' state on this server; routes them first if that was not done yet. */
    public static AccountApi of(StandInServer s) {
        synchronized (INSTANCES) {
            AccountApi api = INSTANCES.get(s);
            if (api == null) {
                api = new AccountApi(s);
                INSTANCES.put(s, api);
                s.routeJson("painting/report.do", api::report);
                s.routeJson("painting/v4/androidSub.do", api::androidSub);
            }
            return api;
        }
    }

    /** The feedback reports received, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The subscription receipts received, oldest first. */
    public synchronized List<Receipt> receipts() {
        return new ArrayList<>(receipts);
    }

    /** True once a receipt was accepted for this uid. */
    public synchronized boolean isSubscriber(int uid) {
        return subscribers.contains(uid);
    }

    // ---- report.do ----------------------------------------------------------------------------

    private JsonObject report(Call c) {
        String contentType = c.header("Content-Type");
        String boundary = boundary(contentType);
        if (boundary == null) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "not a multipart body");
        }
        if (server.findUser(c.integer("uid", 0)) == null) {
            throw new Stat.Failure(Stat.TOKEN_INVALID, "unknown uid");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        for (Part p : parts(c.body(), boundary)) {
            if (p.fileName != null) {
                files.put(p.name, p.data);
                fileNames.put(p.name, p.fileName);
            } else {
                fields.put(p.name, textValue(p));
            }
        }
        for (String required : new String[]{"email", "content"}) {
            String v = fields.get(required);
            if (v == null || v.trim().isEmpty()) {
                throw new Stat.Failure(Stat.BAD_REQUEST, "missing field " + required);
            }
        }
        synchronized (this) {
            feedback.add(new Feedback(new LinkedHashMap<>(c.query()), fields, files, fileNames));
        }
        return PaintingApi.ok();
    }

    /** A text part; the app's JSON converter sends strings as JSON string literals. */
    private static String textValue(Part p) {
        String text = new String(p.data, StandardCharsets.UTF_8);
        if (p.contentType != null && p.contentType.contains("json")) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonPrimitive()) {
                    return e.getAsString();
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the text
            }
        }
        return text;
    }

    /** The boundary of a multipart Content-Type, or null for any other type. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String t = param.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /** One part of a multipart body: its name, file name (null for a text part), type and bytes. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(body, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            Part p = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    p.name = dispositionParam(value, "name");
                    p.fileName = dispositionParam(value, "filename");
                } else if (key.equals("content-type")) {
                    p.contentType = value;
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            if (p.name != null) {
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String dispositionParam(String disposition, String param) {
        String key = param + "=\"";
        int at = 0;
        while ((at = disposition.indexOf(key, at)) >= 0) {
            // "name=" must not match the tail of "filename="
            if (at == 0 || disposition.charAt(at - 1) == ' ' || disposition.charAt(at - 1) == ';') {
                int end = disposition.indexOf('"', at + key.length());
                return end < 0 ? null : disposition.substring(at + key.length(), end);
            }
            at += key.length();
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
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

    // ---- v4/androidSub.do ---------------------------------------------------------------------

    private JsonObject androidSub(Call c) {
        User u = server.auth(c);
        String purchaseToken = c.string("userToken");
        String packageName = c.string("packageName");
        String product = c.string("subId");
        for (String[] f : new String[][]{{"userToken", purchaseToken}, {"packageName", packageName}, {"subId", product}}) {
            if (f[1] == null || f[1].isEmpty()) {
                throw new Stat.Failure(Stat.BAD_REQUEST, "missing field " + f[0]);
            }
        }
        if (!product.equals(server.purchasedProduct(purchaseToken))) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "purchase " + purchaseToken + " is not of " + product);
        }
        synchronized (this) {
            receipts.add(new Receipt(u.uid(), purchaseToken, packageName, product));
            subscribers.add(u.uid());
        }
        return PaintingApi.ok();
    }
}
