// Part of the stand-in for the game's server (the real server is not rebuilt); see StandInServer.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * One picture of the data folder (a template or a community upload): the fields of its header
 * line and its grid of cells. The game's editor reads a picture as one image pixel per cell on a
 * square board, so the grid is made square (the shorter side is padded with white, centred) and
 * image() is exactly size x size pixels.
 */
public final class PixelArt {
    private final int id;
    private final Map<String, String> fields;
    private final int size;
    private final int[] rgb;
    private byte[] png;

    PixelArt(int id, Map<String, String> fields, int size, int[] rgb) {
        this.id = id;
        this.fields = fields;
        this.size = size;
        this.rgb = rgb;
    }

    public int id() {
        return id;
    }

    /** Side of the square board in cells (= the image width and height in pixels). */
    public int size() {
        return size;
    }

    /** All header fields as written, e.g. category, lock, price, tags, title, uid, user. */
    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public String field(String name, String def) {
        String v = fields.get(name);
        return v == null ? def : v;
    }

    public int intField(String name, int def) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** Colour of one cell as 0xRRGGBB. */
    public int cell(int x, int y) {
        return rgb[y * size + x];
    }

    /** The picture as PNG, one pixel per cell. */
    public synchronized byte[] png() {
        if (png == null) {
            png = render(size, size, 0xFFFFFF, false);
        }
        return png.clone();
    }

    /**
     * The picture centred on a width x height image of the background colour, with square cells
     * of the largest whole size that keeps a tenth of the smaller side free on each edge (at least
     * one pixel a cell). With clearWhite, white cells show the background too.
     */
    public byte[] render(int width, int height, int background, boolean clearWhite) {
        int scale = Math.max(1, Math.min(width, height) * 4 / 5 / size);
        int left = (width - size * scale) / 2;
        int top = (height - size * scale) / 2;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int colour = background;
                if (x >= left && y >= top && x < left + size * scale && y < top + size * scale) {
                    int cell = rgb[(y - top) / scale * size + (x - left) / scale];
                    if (!clearWhite || cell != 0xFFFFFF) {
                        colour = cell;
                    }
                }
                image.setRGB(x, y, colour);
            }
        }
        return toPng(image);
    }

    static byte[] toPng(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, "png", out)) {
                throw new IOException("no PNG writer");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
