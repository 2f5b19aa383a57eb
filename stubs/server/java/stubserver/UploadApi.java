// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The photo uploads of UploadActivity (RtRequestHepler.uploadPhoto): multipart POSTs with the
 * fields in the query string (appId, uid, token, open, width, height, version, colorNum, tags,
 * categoryId, language) and the picture in the part named "file":
 * <ul>
 * <li>v3/upload.do: a free upload, refused (10009) once the user's uploads today
 * (User.uploadsToday) reach uploadLimitPerDay (settings.txt);</li>
 * <li>v3/buyUploadDiamond.do: an upload past the free ones, paid with uploadPrice diamonds
 * (settings.txt, 0 when absent; stat 10005 when the balance is short).</li>
 * </ul>
 * The stand-in makes the work itself: the picture is cut into width x height cells (each the
 * average of its pixels), padded to a square board with white, and its colours are reduced to at
 * most colorNum (median cut). The work is added to the community state (CommunityApi.addUpload)
 * under the user and the category sent, so it shows in the user's uploads and the upload lists;
 * its fields keep open (1 public, 2 private) and colors. Replies are WealthBean: stat, limitCount
 * (free uploads left today) and allNumber (diamonds). uid + token must match (10006); a missing
 * field, a body without a readable picture or a category that does not exist answers 10001 or
 * 10004.
 */
public final class UploadApi {
    /** The stat of a free upload when none is left today (the app treats it as a plain failure). */
    static final int UPLOAD_LIMIT = 10009;

    private final StandInServer server;

    private UploadApi(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer s) {
        UploadApi api = new UploadApi(s);
        s.routeJson("painting/v3/upload.do", c -> api.upload(c, false));
        s.routeJson("painting/v3/buyUploadDiamond.do", c -> api.upload(c, true));
    }

    private JsonObject upload(Call c, boolean charge) {
        User u = server.auth(c);
        int width = c.requireInt("width");
        int height = c.requireInt("height");
        int colours = c.requireInt("colorNum");
        if (width < 1 || height < 1 || colours < 1) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "width, height and colorNum must be positive");
        }
        int open = c.integer("open", 1);
        int category = c.integer("categoryId", 0);
        if (category != 0 && !categoryExists(category)) {
            throw new Stat.Failure(Stat.NOT_FOUND, "no category " + category);
        }
        BufferedImage photo = picture(c);

        int price = charge ? server.data().setting("uploadPrice", 0) : 0;
        if (charge) {
            if (u.diamonds() < price) {
                throw new Stat.Failure(Stat.NOT_ENOUGH_DIAMONDS, "not enough diamonds: " + u.diamonds() + " of " + price);
            }
        } else if (freeUploadsLeft(u) <= 0) {
            throw new Stat.Failure(UPLOAD_LIMIT, "no free upload left today");
        }

        int size = Math.max(width, height);
        int[] rgb = new int[size * size];
        Arrays.fill(rgb, 0xFFFFFF);
        int[] cells = reduceColours(cells(photo, width, height), colours);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        for (int y = 0; y < height; y++) {
            System.arraycopy(cells, y * width, rgb, (y + top) * size + left, width);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("uid", String.valueOf(u.uid()));
        fields.put("user", u.userName() == null ? "" : u.userName());
        fields.put("category", String.valueOf(category));
        fields.put("open", String.valueOf(open));
        fields.put("colors", String.valueOf(colours));
        fields.put("tags", c.string("tags") == null ? "" : c.string("tags"));
        // The picture's own id is not used: CommunityApi hands out the upload's id.
        CommunityApi.of(server).addUpload(u.uid(), category, new PixelArt(0, fields, size, rgb));
        if (!charge) {
            u.countUpload();
        }
        u.addDiamonds(-price);

        JsonObject o = PaintingApi.ok();
        o.addProperty("limitCount", freeUploadsLeft(u));
        o.addProperty("allNumber", u.diamonds());
        return o;
    }

    private int freeUploadsLeft(User u) {
        return Math.max(0, server.data().setting("uploadLimitPerDay", 0) - u.uploadsToday());
    }

    private boolean categoryExists(int id) {
        for (DataFolder.Category cat : server.data().categories()) {
            if (cat.id == id) {
                return true;
            }
        }
        return false;
    }

    // ---- the picture --------------------------------------------------------------------------

    /** The image in the part named "file" of the multipart body. */
    private static BufferedImage picture(Call c) {
        String boundary = AccountApi.boundary(c.header("Content-Type"));
        if (boundary == null) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "not a multipart body");
        }
        byte[] file = null;
        for (AccountApi.Part part : AccountApi.parts(c.body(), boundary)) {
            if (part.name.equals("file")) {
                file = part.data;
            }
        }
        if (file == null) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "missing part file");
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            image = null;
        }
        if (image == null || image.getWidth() == 0 || image.getHeight() == 0) {
            throw new Stat.Failure(Stat.BAD_REQUEST, "part file is not an image");
        }
        return image;
    }

    /**
     * The picture as width x height cells, row by row, each the average 0xRRGGBB of the pixels
     * it covers (at least one); transparent pixels count as white.
     */
    static int[] cells(BufferedImage image, int width, int height) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] out = new int[width * height];
        for (int cy = 0; cy < height; cy++) {
            int y0 = cy * h / height;
            int y1 = Math.max(y0 + 1, (cy + 1) * h / height);
            for (int cx = 0; cx < width; cx++) {
                int x0 = cx * w / width;
                int x1 = Math.max(x0 + 1, (cx + 1) * w / width);
                long r = 0;
                long g = 0;
                long b = 0;
                int n = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int argb = image.getRGB(x, y);
                        int a = argb >>> 24;
                        // Over white, as the game shows a picture.
                        r += (((argb >> 16) & 0xFF) * a + 255 * (255 - a)) / 255;
                        g += (((argb >> 8) & 0xFF) * a + 255 * (255 - a)) / 255;
                        b += ((argb & 0xFF) * a + 255 * (255 - a)) / 255;
                        n++;
                    }
                }
                out[cy * width + cx] = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return out;
    }

    /**
     * Median cut: the cells are split into at most max groups, each time cutting the group with
     * the widest channel at the median of that channel, until there are max groups or no group
     * has two colours; every cell then takes the average colour of its group.
     */
    static int[] reduceColours(int[] rgb, int max) {
        List<int[]> groups = new ArrayList<>();
        int[] all = new int[rgb.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        groups.add(all);
        while (groups.size() < max) {
            int best = -1;
            int bestChannel = 0;
            int bestRange = 0;
            for (int g = 0; g < groups.size(); g++) {
                for (int channel = 0; channel < 3; channel++) {
                    int range = range(rgb, groups.get(g), channel);
                    if (range > bestRange) {
                        best = g;
                        bestChannel = channel;
                        bestRange = range;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            int shift = 16 - 8 * bestChannel;
            Integer[] sorted = Arrays.stream(groups.get(best)).boxed().toArray(Integer[]::new);
            Arrays.sort(sorted, Comparator.comparingInt(i -> (rgb[i] >> shift) & 0xFF));
            // Cut where the channel changes, nearest the middle, so both halves are non-empty
            // and no colour is split between them.
            int cut = cutIndex(rgb, sorted, shift);
            groups.set(best, Arrays.stream(sorted, 0, cut).mapToInt(Integer::intValue).toArray());
            groups.add(Arrays.stream(sorted, cut, sorted.length).mapToInt(Integer::intValue).toArray());
        }
        int[] out = new int[rgb.length];
        for (int[] group : groups) {
            long r = 0;
            long g = 0;
            long b = 0;
            for (int i : group) {
                r += (rgb[i] >> 16) & 0xFF;
                g += (rgb[i] >> 8) & 0xFF;
                b += rgb[i] & 0xFF;
            }
            int n = Math.max(1, group.length);
            int colour = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            for (int i : group) {
                out[i] = colour;
            }
        }
        return out;
    }

    private static int range(int[] rgb, int[] group, int channel) {
        int shift = 16 - 8 * channel;
        int lo = 255;
        int hi = 0;
        for (int i : group) {
            int v = (rgb[i] >> shift) & 0xFF;
            lo = Math.min(lo, v);
            hi = Math.max(hi, v);
        }
        return group.length == 0 ? 0 : hi - lo;
    }

    private static int cutIndex(int[] rgb, Integer[] sorted, int shift) {
        int mid = sorted.length / 2;
        for (int d = 0; d < sorted.length; d++) {
            for (int at : new int[]{mid + d, mid - d}) {
                if (at > 0 && at < sorted.length
                        && ((rgb[sorted[at - 1]] >> shift) & 0xFF) != ((rgb[sorted[at]] >> shift) & 0xFF)) {
                    return at;
                }
            }
        }
        return mid;
    }
}
