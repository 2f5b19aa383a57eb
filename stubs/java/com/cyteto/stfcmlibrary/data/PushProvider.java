// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): the
// PushProvider the app hands to PushHelper.provider. Written from its callers (FcmMessageService,
// STPushService): the small icon of the library's notifications, the message of the library's
// reminder and where a tap on that reminder goes.
package com.cyteto.stfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;

public interface PushProvider {

    /** Drawable id of the small (status bar) icon of every notification the library posts. */
    int getSmallIcon();

    /** The reminder STPushService posts when the app was not started for two days; null for none. */
    PushMessage getPushMessage(Context context);

    /** What a tap on that reminder opens. */
    PendingIntent getContentIntent(Context context);
}
