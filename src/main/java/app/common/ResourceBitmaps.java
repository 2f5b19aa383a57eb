package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable and mipmap resources into bitmaps. The caller owns each bitmap it gets and
 * recycles it.
 */
public class ResourceBitmaps {
    private static final ResourceBitmaps INSTANCE = new ResourceBitmaps();

    private ResourceBitmaps() {
    }

    public static ResourceBitmaps getInstance() {
        return INSTANCE;
    }

    /**
     * The resource at full size (no density scaling), so a poster background keeps the pixel
     * coordinates it was drawn for. Null when the resource is not an image.
     */
    public Bitmap decode(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
