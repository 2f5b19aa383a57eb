/*
 * Each time its broadcast arrives, logs the current hour, minute and second and writes a fixed
 * entry to AlarmLogger; it starts no other work.
 */
package com.cyteto.stfcmlibrary.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmclockReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar c = Calendar.getInstance();
        Log.e("alarmclick",c.get(Calendar.HOUR_OF_DAY) + "===" + c.get(Calendar.MINUTE) + "===" + c.get(Calendar.SECOND));
        AlarmLogger.logMessage("alarmclick");
    }
}
