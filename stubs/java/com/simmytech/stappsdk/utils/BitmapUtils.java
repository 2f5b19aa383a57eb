// Stand-in for the maker's app SDK (com.simmytech.stappsdk, not served), written from the app's
// calls: bitmap helper.
package com.simmytech.stappsdk.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** Frees the bitmap's pixels unless it is null or already recycled. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
