package manager;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What the colouring editor hears from its {@link PixelColorManager}: the work loaded (or not),
 * the palette badges it builds, and colour changes of those badges.
 */
public interface PixelCallback {

    /**
     * The work's cells and colour order are on the manager's work model; bitmap is the gray
     * picture to colour (one pixel per cell, mutable). Called on the manager's loading thread.
     */
    void onPixelDataLoaded(int bgId, int colorType, Bitmap bitmap);

    /** The work's picture could not be read. Called on the manager's loading thread. */
    void onPixelDataFailed();

    /** One palette badge, tagged with its zero-based index, to be added to the palette row. */
    void addBottomColorView(View view);

    /** The badge at index now shows color. */
    void onBottomColorChanged(int index, int color);

    /**
     * The right count of one colour type (1-based) changed or was restored; compImage true means
     * the whole-picture completion is not to be checked for this call.
     */
    void onColorCountChanged(boolean compImage, int indexPixelLength, int getCountPixel);
}
