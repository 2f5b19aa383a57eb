package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random identity for this installation, made once and kept in the app's preferences. */
public class DeviceIdentity {

    private static final String PREFS = "device_identity";
    private static final String KEY = "device_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored identity, or "" when none has been made yet. */
    public static String read(Context context) {
        return prefs(context).getString(KEY, "");
    }

    public static String generate(Context context) {
        String id = UUID.randomUUID().toString();
        prefs(context).edit().putString(KEY, id).apply();
        return id;
    }
}
