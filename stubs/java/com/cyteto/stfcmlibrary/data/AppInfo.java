// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): AppInfo, which
// names the app to the library's push server. Written from its caller (AlarmClockServer puts
// getAppId in the "appId" field of its ping): the app is named by its package name.
package com.cyteto.stfcmlibrary.data;

import android.content.Context;

public class AppInfo {

    private AppInfo() {
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
