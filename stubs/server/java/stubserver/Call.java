// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request the stand-in received: what endpoints read and what tests look at afterwards.
 * Fields are looked up in the JSON body first and then in the query string (the multipart
 * endpoints send theirs as query parameters).
 */
public final class Call {
    private final long time = System.currentTimeMillis();
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final JsonObject json;
    private final boolean badJson;
    private volatile int httpStatus;
    private volatile String answer;

    Call(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body;
        JsonObject parsed = null;
        boolean bad = false;
        String contentType = header("Content-Type");
        String text = bodyText().trim();
        if (!text.isEmpty() && (text.startsWith("{") || (contentType != null && contentType.contains("json")))) {
            try {
                JsonElement element = new JsonParser().parse(text);
                if (element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                } else {
                    bad = true;
                }
            } catch (RuntimeException e) {
                bad = true;
            }
        }
        this.json = parsed;
        this.badJson = bad;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Milliseconds since the epoch when the request arrived. */
    public long time() {
        return time;
    }

    public String method() {
        return method;
    }

    /** The path below the base URL, e.g. "painting/v3/push.do". */
    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return Collections.unmodifiableMap(query);
    }

    /** First value of a request header (case-insensitive name), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public byte[] body() {
        return body.clone();
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body, or null when the body was not a JSON object. */
    public JsonObject json() {
        return json == null ? null : json.deepCopy();
    }

    /** True when the body looked like JSON but did not parse as an object. */
    public boolean badJson() {
        return badJson;
    }

    /** HTTP status the stand-in answered with (0 while the request is still running). */
    public int httpStatus() {
        return httpStatus;
    }

    /** The answer body as text (for JSON answers), or a short note for images. */
    public String answer() {
        return answer;
    }

    void answered(int status, String text) {
        this.httpStatus = status;
        this.answer = text;
    }

    /** True when the field is in the JSON body or the query string. */
    public boolean has(String name) {
        return (json != null && json.has(name) && !json.get(name).isJsonNull()) || query.containsKey(name);
    }

    /** A field as text: JSON body first, then query string; null when absent. */
    public String string(String name) {
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement e = json.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(name);
    }

    /** A field as int, or def when it is absent. A value that is not a number fails with stat 10001. */
    public int integer(String name, int def) {
        String value = string(name);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return (int) Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "field " + name + " is not a number: " + value);
        }
    }

    /** A field the endpoint cannot do without; its absence fails with stat 10001. */
    public int requireInt(String name) {
        if (!has(name)) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing field " + name);
        }
        return integer(name, 0);
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.length == 0 ? "" : " " + bodyText());
    }
}
