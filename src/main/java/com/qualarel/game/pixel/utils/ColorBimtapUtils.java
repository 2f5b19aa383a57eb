package com.qualarel.game.pixel.utils;

import android.graphics.Bitmap;

/**
 * 类说明：实现bitmap的灰色化
 */
public class ColorBimtapUtils {

    static {
        System.loadLibrary("pixel-native");
    }

    private static native int[] colorToGray(int[] buffer, int w, int transparentColor);

    /**
     * @param showShadow 是否有阴影
     */
    public static Bitmap toGrayBitmap(Bitmap src, boolean showShadow) {

        if (src == null
                || src.getWidth() == 0 || src.getHeight() == 0
                || src.isRecycled()) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        if (width == 0 || height == 0) {
            return null;
        }

        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);

        int size = width * height;
        if (size > 0) {

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            int[] grayPixels = colorToGray(pixels, size, showShadow ? 0xFF : 200);
            bitmap.setPixels(grayPixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
        return null;
    }

    /**
     * 提前加载jni
     */
    public static void warmUp() {
        int[] initPixel = new int[4];
        colorToGray(initPixel, 4, 0xFF);
    }
}
