/*
 * Loads a bold and a regular typeface from the app's font assets and hands out the same two
 * Typeface objects through getters.
 */
package app.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontManager {
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public static FontManager instance;

    public FontManager(Context context) {
        AssetManager assets = context.getAssets();
        boldTypeface = Typeface.createFromAsset(assets, "fonts/Ubuntu-M.ttf");
        regularTypeface = Typeface.createFromAsset(assets, "fonts/Ubuntu-R.ttf");
    }

    /**
     * Only the first call's context is used; later calls return the stored instance and ignore
     * their argument.
     */
    public static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }
}
