// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): the receiver
// STPushService registers for ACTION_TIME_TICK. Written from its caller: once a minute it asks
// the service whether the app has been away long enough (isDeadTime) and, if so, posts the
// service's reminder and counts the two days afresh from now, so it is posted once, not every
// minute of that hour.
package com.cyteto.stfcmlibrary.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeTickReceiver extends BroadcastReceiver {
    private final STPushService service;

    public TimeTickReceiver(STPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.isDeadTime()) {
            STPushService.lastStartTime = System.currentTimeMillis();
            service.showNotification(service);
        }
    }
}
