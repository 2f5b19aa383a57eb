// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): the
// PushMessage a PushProvider returns for the reminder STPushService posts. Written from its one
// caller (STPushService.showNotification).
package com.cyteto.stfcmlibrary.data;

import android.graphics.Bitmap;

public interface PushMessage {

    Bitmap getLargeIcon();

    String getTitle();

    String getContent();
}
