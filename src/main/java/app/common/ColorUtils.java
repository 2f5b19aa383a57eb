/*
 * Integer ARGB colour arithmetic: swapping a colour's alpha, and blending two colours channel by
 * channel.
 */
package app.common;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Keeps the RGB bytes of color and puts alpha, expected in 0 to 255, in the top byte.
     */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(alpha, (color >> 16) & 255, (color >> 8) & 255, color & 255);
    }

    // Linearly interpolates each ARGB channel between the two colors.
    public static int blendColors(float progress, int old_color, int new_color) {
        int a = (old_color >> 24) & 255;
        int r = (old_color >> 16) & 255;
        int g = (old_color >> 8) & 255;
        int b = old_color & 255;
        int a2 = (new_color >> 24) & 255;
        int r2 = (new_color >> 16) & 255;
        int g2 = (new_color >> 8) & 255;
        // Each channel moves by its difference times progress, truncated toward zero. Blending
        // opaque black to opaque white at 0.5 gives 0 + (int)(255 * 0.5) = 127 per colour channel,
        // which is 0xFF7F7F7F.
        return ((((a + ((int) (((float) (a2 - a)) * progress))) << 24) | ((r + ((int) (((float) (r2 - r)) * progress))) << 16)) | ((g + ((int) (((float) (g2 - g)) * progress))) << 8)) | (b + ((int) (((float) ((new_color & 255) - b)) * progress)));
    }
}
