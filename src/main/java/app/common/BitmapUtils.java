/*
 * Static bitmap helpers for an Android app: fitting a bitmap into a view through a Matrix,
 * decoding assets and files, downsampling large images, and recycling. The methods share no state
 * between calls. Callers own the bitmaps they get back and release them with recycle.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String[] extensions = new String[]{"jpg", "png", "gif", "bmp", "jpeg", "jfif", "tif", "tiff", "ico"};
    private static float[] matrixValues = new float[9];

    /**
     * Scales the bitmap uniformly so it covers the whole view, centres the overflow on both sides,
     * and returns the scale. Example: a 200x100 bitmap in a 100x100 view takes the first branch
     * (20000 > 10000), so scale is 1 and x is (100 - 200) * 0.5 = -50.
     */
    public static float centerBitmapInMatrix(Matrix matrix, Bitmap bitmap, int viewWidth, int viewHeight) {
        float x = 0.0f;
        float y = 0.0f;
        float scale;
        // This cross-multiplied comparison of aspect ratios avoids division, and is true when the
        // bitmap is relatively wider than the view.
        if (bitmap.getWidth() * viewWidth > viewHeight * bitmap.getHeight()) {
            scale = ((float) viewHeight) / bitmap.getHeight();
            x = ((float) viewWidth) - (bitmap.getWidth() * scale);
            x *= 0.5f;
        } else {
            scale = ((float) viewWidth) / bitmap.getWidth();
            y = ((float) viewHeight) - (bitmap.getHeight() * scale);
            y *= 0.5f;
        }
        // setScale replaces any earlier transform on the matrix, and the translation then adds
        // half a pixel to both offsets.
        matrix.setScale(scale, scale);
        matrix.postTranslate(0.5f + x, 0.5f + y);
        return scale;
    }

    /**
     * Returns null for an empty path or when the asset cannot be opened. The stream is closed on
     * each exit, and throwables other than IOException are rethrown after closing. BitmapFactory
     * also yields null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(filePath);
            Bitmap decodeStream = BitmapFactory.decodeStream(is);
            if (is == null) {
                return decodeStream;
            }
            try {
                is.close();
                return decodeStream;
            } catch (IOException e) {
                e.printStackTrace();
                return decodeStream;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options;
        // Without two positive target sizes the options stay null, and the file is decoded at full
        // size.
        if (reqWidth <= 0 || reqHeight <= 0) {
            options = null;
        } else {
            options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int min = Math.min(reqWidth, reqHeight);
            // The sample size is the largest power of two that keeps both sides at or above the
            // requested size.
            int sampleSize = 1;
            // Example: a 4000x3000 image requested at 1000x700 doubles to 2 and then 4 (1000x750
            // still fits), and stops before 8.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
        }
        try {
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Recycles the bitmap unless it is null or already recycled. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
