// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's plain-text data folder, read once at start (StandInServer.reloadData reads it
 * again). Layout:
 * <pre>
 *   settings.txt        key=value lines (start diamonds, daily limits, prices)
 *   palette.txt         "&lt;char&gt; &lt;RRGGBB&gt; [name]" lines: the colours grids may use
 *   categories.txt      "&lt;id&gt; &lt;title&gt;" lines
 *   topics.txt          "id | title | #colour | banner template | template ids | type | description"
 *   templates/&lt;id&gt;.txt  a header line of key=value fields, then the grid, one character a cell
 *   uploads/&lt;id&gt;.txt    the same, for community uploads
 * </pre>
 * In every file a line starting with '#' is a comment and blank lines are skipped.
 */
public final class DataFolder {
    private final Path dir;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<Character, Integer> palette = new LinkedHashMap<>();
    private final List<Category> categories = new ArrayList<>();
    private final TreeMap<Integer, PixelArt> templates = new TreeMap<>();
    private final TreeMap<Integer, PixelArt> uploads = new TreeMap<>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<>();

    /** A template category. */
    public static final class Category {
        public final int id;
        public final String title;

        Category(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** A topic (also shown as a banner). */
    public static final class Topic {
        public final int id;
        public final String title;
        public final String color;
        public final int bannerTemplate;
        public final List<Integer> templateIds;
        public final int type;
        public final String description;

        Topic(int id, String title, String color, int bannerTemplate, List<Integer> templateIds, int type, String description) {
            this.id = id;
            this.title = title;
            this.color = color;
            this.bannerTemplate = bannerTemplate;
            this.templateIds = templateIds;
            this.type = type;
            this.description = description;
        }
    }

    private DataFolder(Path dir) {
        this.dir = dir;
    }

    /** Reads the folder; a malformed line fails with its file and line number. */
    public static DataFolder read(Path dir) {
        DataFolder d = new DataFolder(dir);
        d.readSettings();
        d.readPalette();
        d.readCategories();
        d.readPictures("templates", d.templates);
        d.readPictures("uploads", d.uploads);
        d.readTopics();
        return d;
    }

    public Path dir() {
        return dir;
    }

    public int setting(String key, int def) {
        String v = settings.get(key);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    public List<Category> categories() {
        return Collections.unmodifiableList(categories);
    }

    /** Templates by id, lowest first. */
    public Map<Integer, PixelArt> templates() {
        return Collections.unmodifiableMap(templates);
    }

    public PixelArt template(int id) {
        return templates.get(id);
    }

    /** Community uploads by id, lowest first. */
    public Map<Integer, PixelArt> uploads() {
        return Collections.unmodifiableMap(uploads);
    }

    public PixelArt upload(int id) {
        return uploads.get(id);
    }

    public Map<Integer, Topic> topics() {
        return Collections.unmodifiableMap(topics);
    }

    public Topic topic(int id) {
        return topics.get(id);
    }

    // ---- reading -------------------------------------------------------------------------

    private static final class Line {
        final int number;
        final String text;

        Line(int number, String text) {
            this.number = number;
            this.text = text;
        }
    }

    /** Lines that are neither blank nor comments, trailing blanks removed. */
    private static List<Line> lines(Path file) {
        List<Line> out = new ArrayList<>();
        List<String> raw;
        try {
            raw = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
        for (int i = 0; i < raw.size(); i++) {
            String text = raw.get(i).replaceAll("\\s+$", "");
            if (!text.isEmpty() && !text.startsWith("#")) {
                out.add(new Line(i + 1, text));
            }
        }
        return out;
    }

    private static IllegalArgumentException bad(Path file, int line, String what) {
        return new IllegalArgumentException(file + ":" + line + ": " + what);
    }

    private void readSettings() {
        Path file = dir.resolve("settings.txt");
        if (!Files.exists(file)) {
            return;
        }
        for (Line l : lines(file)) {
            int eq = l.text.indexOf('=');
            if (eq <= 0) {
                throw bad(file, l.number, "expected key=value");
            }
            settings.put(l.text.substring(0, eq).trim(), l.text.substring(eq + 1).trim());
        }
    }

    private void readPalette() {
        Path file = dir.resolve("palette.txt");
        palette.put('.', 0xFFFFFF);
        palette.put(' ', 0xFFFFFF);
        for (Line l : lines(file)) {
            String[] parts = l.text.trim().split("\\s+");
            if (parts.length < 2 || parts[0].length() != 1 || !parts[1].matches("[0-9A-Fa-f]{6}")) {
                throw bad(file, l.number, "expected <character> <RRGGBB> [name]");
            }
            palette.put(parts[0].charAt(0), Integer.parseInt(parts[1], 16));
        }
    }

    private void readCategories() {
        Path file = dir.resolve("categories.txt");
        for (Line l : lines(file)) {
            String[] parts = l.text.trim().split("\\s+", 2);
            if (parts.length < 2 || !parts[0].matches("\\d+")) {
                throw bad(file, l.number, "expected <id> <title>");
            }
            categories.add(new Category(Integer.parseInt(parts[0]), parts[1].trim()));
        }
    }

    private void readPictures(String folder, Map<Integer, PixelArt> into) {
        Path sub = dir.resolve(folder);
        if (!Files.isDirectory(sub)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(sub, "*.txt")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                String stem = name.substring(0, name.length() - 4);
                if (!stem.matches("\\d+")) {
                    throw bad(file, 0, "file name must be <number>.txt");
                }
                int id = Integer.parseInt(stem);
                into.put(id, readPicture(file, id));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot list " + sub, e);
        }
    }

    /**
     * Header lines hold key=value fields split by blanks (an underscore in a value reads as a
     * blank); every other line is a grid row. Short rows are padded with white on the right, and
     * the grid is padded to a square, centred.
     */
    private PixelArt readPicture(Path file, int id) {
        Map<String, String> fields = new LinkedHashMap<>();
        List<Line> rows = new ArrayList<>();
        for (Line l : lines(file)) {
            if (rows.isEmpty() && l.text.contains("=")) {
                for (String token : l.text.trim().split("\\s+")) {
                    int eq = token.indexOf('=');
                    if (eq <= 0) {
                        throw bad(file, l.number, "expected key=value, found " + token);
                    }
                    fields.put(token.substring(0, eq), token.substring(eq + 1).replace('_', ' '));
                }
            } else {
                rows.add(l);
            }
        }
        if (rows.isEmpty()) {
            throw bad(file, 0, "no grid");
        }
        int width = 0;
        for (Line r : rows) {
            width = Math.max(width, r.text.length());
        }
        int height = rows.size();
        int size = Math.max(width, height);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        int[] rgb = new int[size * size];
        java.util.Arrays.fill(rgb, 0xFFFFFF);
        for (int y = 0; y < height; y++) {
            Line r = rows.get(y);
            for (int x = 0; x < r.text.length(); x++) {
                Integer colour = palette.get(r.text.charAt(x));
                if (colour == null) {
                    throw bad(file, r.number, "character '" + r.text.charAt(x) + "' is not in palette.txt");
                }
                rgb[(y + top) * size + x + left] = colour;
            }
        }
        for (String numeric : new String[]{"category", "lock", "price", "uid", "likes"}) {
            String v = fields.get(numeric);
            if (v != null && !v.matches("-?\\d+")) {
                throw bad(file, 0, numeric + " must be a number");
            }
        }
        return new PixelArt(id, fields, size, rgb);
    }

    private void readTopics() {
        Path file = dir.resolve("topics.txt");
        if (!Files.exists(file)) {
            return;
        }
        for (Line l : lines(file)) {
            String[] f = l.text.split("\\|", 7);
            if (f.length < 7) {
                throw bad(file, l.number, "expected 7 fields split by '|'");
            }
            try {
                int id = Integer.parseInt(f[0].trim());
                String colour = f[2].trim();
                if (!colour.matches("#[0-9A-Fa-f]{6}")) {
                    throw bad(file, l.number, "colour must be #RRGGBB");
                }
                int banner = Integer.parseInt(f[3].trim());
                if (!templates.containsKey(banner)) {
                    throw bad(file, l.number, "banner template " + banner + " is not in templates/");
                }
                List<Integer> ids = new ArrayList<>();
                for (String s : f[4].split(",")) {
                    if (!s.trim().isEmpty()) {
                        int tid = Integer.parseInt(s.trim());
                        if (!templates.containsKey(tid)) {
                            throw bad(file, l.number, "template " + tid + " is not in templates/");
                        }
                        ids.add(tid);
                    }
                }
                topics.put(id, new Topic(id, f[1].trim(), colour, banner, Collections.unmodifiableList(ids),
                        Integer.parseInt(f[5].trim()), f[6].trim()));
            } catch (NumberFormatException e) {
                throw bad(file, l.number, "not a number: " + e.getMessage());
            }
        }
    }
}
