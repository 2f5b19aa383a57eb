// Stand-in for the maker's app SDK (com.simmytech.stappsdk, not served), written from the app's
// calls: the same screen size helper as com.simmytech.stappsdk.utils.ScreenUtils, which the app
// also imports under this package.
package com.simmytech.stappsdk.util;

import android.content.Context;

public class ScreenUtils {

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return com.simmytech.stappsdk.utils.ScreenUtils.getScreenWidth(context);
    }
}
