/*
 * Receives the processed pixel model and its grayscale bitmap when processing ends.
 */
package app.common;

import android.graphics.Bitmap;

import com.qualarel.game.pixel.bean.DbWorkPixelModel;

public interface PixelBitmapCallback {
    void onPixelBitmapReady(DbWorkPixelModel workPixelModel, Bitmap grayBitmap);
}
