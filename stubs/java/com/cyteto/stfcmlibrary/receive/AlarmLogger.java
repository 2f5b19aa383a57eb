// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): AlarmLogger,
// which AlarmclockReceive and AlarmClockServer hand what they want on record (the alarm going
// off, the push server's answer to the ping). It writes them to the Android log.
package com.cyteto.stfcmlibrary.receive;

import android.util.Log;

public class AlarmLogger {
    private static final String TAG = "AlarmLogger";

    private AlarmLogger() {
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
