// Stands in for the native library "pixel-native" (its colorToGray), which is not part of the
// source: System.loadLibrary is skipped and colorToGray is done in Java, the way the callers use
// its result (PixelColorProcessor gives cells the same default colours).
package com.qualarel.game.pixel.editor;

import android.graphics.Color;

import com.qualarel.game.pixel.utils.ColorBimtapUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.common.PixelColorProcessor;

/**
 * White (and fully transparent) pixels stay white; every other pixel becomes its gray value
 * (0.3 R + 0.59 G + 0.11 B) with transparentColor as alpha.
 */
@Implements(ColorBimtapUtils.class)
public class ShadowColorBimtapUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int[] colorToGray(int[] buffer, int w, int transparentColor) {
        int[] gray = new int[w];
        for (int i = 0; i < w; i++) {
            int c = buffer[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            if (Color.alpha(c) == 0 || PixelColorProcessor.isWhiteColor(r, g, b)) {
                gray[i] = 0xFFFFFFFF;
            } else {
                int v = (int) (r * 0.3f + g * 0.59f + b * 0.11f);
                gray[i] = (transparentColor << 24) | (v << 16) | (v << 8) | v;
            }
        }
        return gray;
    }
}
