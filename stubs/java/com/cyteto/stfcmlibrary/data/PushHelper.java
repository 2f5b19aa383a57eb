// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): PushHelper, the
// library's link to its own push server. Written from its callers: registerToken
// (STFirebaseInstanceIDService, main thread) uploads the FCM token in the background;
// reportPushResult (FcmMessageService's worker thread) reports what became of a push (1001 the
// promoted app is installed and was launched, 1002 a notification was posted);
// reportPush (STPushService, on a thread of its own) reports a tap on such a notification.
// provider is what the app hands the library for its notifications; while it is null the
// library posts none. The push server is reached through the setting stfcm.push.url (a system
// property; default the library's server, http://push-server.example/pushWeb/); the paths below
// it (channel/registerToken.do, channel/pushResult.do, channel/pushClick.do) are the stand-in's.
package com.cyteto.stfcmlibrary.data;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PushHelper {
    private static final String TAG = "PushHelper";

    public static PushProvider provider;

    private PushHelper() {
    }

    /** Uploads the token on a background thread. */
    public static void registerToken(Context context, final String token) {
        final JSONObject params = new JSONObject();
        try {
            params.put("appId", AppInfo.getAppId(context));
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread("PushHelper-registerToken") {
            @Override
            public void run() {
                post("channel/registerToken.do", params);
            }
        }.start();
    }

    /** Reports what became of a push; blocks, so call it off the main thread. */
    public static void reportPushResult(Context context, String pushId, int result, String packageName, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("appId", AppInfo.getAppId(context));
            params.put("pushId", pushId);
            params.put("result", result);
            params.put("packageName", packageName);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("channel/pushResult.do", params);
    }

    /** Reports a tap on a push notification; blocks, so call it off the main thread. */
    public static void reportPush(Context context, String packageName, String pushId, int type, int inAppPushType) {
        JSONObject params = new JSONObject();
        try {
            params.put("appId", AppInfo.getAppId(context));
            params.put("pushId", pushId);
            params.put("packageName", packageName);
            params.put("type", type);
            params.put("inAppPushType", inAppPushType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("channel/pushClick.do", params);
    }

    /** POSTs the JSON to a path below the push server; the answer is logged. */
    private static void post(String path, JSONObject params) {
        String base = System.getProperty("stfcm.push.url", "http://push-server.example/pushWeb/");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (is != null) {
                try (InputStream in = is) {
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        answer.write(buffer, 0, n);
                    }
                }
            }
            Log.i(TAG, path + " " + params + " -> " + code + " " + answer.toString("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, path + " " + params + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
