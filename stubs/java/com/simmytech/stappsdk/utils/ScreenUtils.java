// Stand-in for the maker's app SDK (com.simmytech.stappsdk, not served), written from the app's
// calls: screen size helper.
package com.simmytech.stappsdk.utils;

import android.content.Context;

public class ScreenUtils {

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
