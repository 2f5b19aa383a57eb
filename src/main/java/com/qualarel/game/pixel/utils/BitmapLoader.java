package com.qualarel.game.pixel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualarel.game.pixel.MyApplication;

/**
 * Decodes the app's bitmap resources at their full size, as mutable ARGB_8888 bitmaps the caller
 * owns (and may recycle).
 */
public class BitmapLoader {

    private static BitmapLoader instance;

    private BitmapLoader() {
    }

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /** Null when the application is not up yet or the resource is not a bitmap. */
    public Bitmap loadBitmap(int resId) {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
