package com.qualarel.game.pixel.utils;

import android.graphics.Bitmap;

/**
 * 类说明：实现bitmap的灰色化
 */
public class ColorBimtapUtils {

    /** False where libpixel-native is not packaged (it is not part of this source tree). */
    private static boolean nativeLoaded;

    static {
        try {
            System.loadLibrary("pixel-native");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLoaded = false;
        }
    }

    private static native int[] colorToGray(int[] buffer, int w, int transparentColor);

    /**
     * The native conversion when the library is there, else the same in Java: each visible pixel
     * becomes the gray of its colour (0.3 R + 0.59 G + 0.11 B, as PixelColorProcessor grays the
     * cells) with transparentColor as its alpha; transparent pixels stay transparent.
     */
    private static int[] grayPixels(int[] buffer, int w, int transparentColor) {
        if (nativeLoaded) {
            return colorToGray(buffer, w, transparentColor);
        }
        int[] gray = new int[w];
        for (int i = 0; i < w; i++) {
            int p = buffer[i];
            if ((p >>> 24) == 0) {
                continue;
            }
            int g = (int) (((p >> 16) & 0xFF) * 0.3 + ((p >> 8) & 0xFF) * 0.59 + (p & 0xFF) * 0.11);
            gray[i] = (transparentColor << 24) | (g << 16) | (g << 8) | g;
        }
        return gray;
    }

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
            int[] grayPixels = grayPixels(pixels, size, showShadow ? 0xFF : 200);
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
        grayPixels(initPixel, 4, 0xFF);
    }
}
