/*
 * Loads the holiday overlay bitmap, either from a file ImageCache holds for item -101 with flag 1
 * or from one of two bundled assets chosen by grayFlag. The method is synchronized on the class,
 * so callers load one at a time.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ChristmasBitmapProvider {
    public synchronized static Bitmap loadChristmasBitmap(Context context, boolean grayFlag) {
        Bitmap bitmap = null;
        if (!ImageCache.getInstance().hasColorImage(-101, 1)) {
            InputStream is = null;
            try {
                if (grayFlag) {
                    is = context.getAssets().open("christmas/christmas_gray.png");
                } else {
                    is = context.getAssets().open("christmas/christmas_effect.png");
                }
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                // Any failure opening or decoding the asset returns null, and the finally block
                // still closes the stream.
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else {
            // This decodes the file at getImagePath for the same keys, and gives null if that file
            // cannot be decoded.
            bitmap = BitmapFactory.decodeFile(ImageCache.getInstance().getImagePath(-101, 1));
        }
        return bitmap;
    }
}
