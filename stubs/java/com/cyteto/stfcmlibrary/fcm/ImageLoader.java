// Stands in for the maker's push library (com.cyteto.stfcmlibrary, not served): ImageLoader,
// which FcmMessageService uses for the large icon of a push notification. Written from its
// caller: resolveUrl tidies the "Icon" field of the push into a URL to load, loadImage downloads
// that image (on the caller's thread: FcmMessageService calls it from its worker thread) and
// decodes it. Anything that is not a loadable image URL gives null, and the notification then
// goes without a large icon.
package com.cyteto.stfcmlibrary.fcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private static final String TAG = "ImageLoader";

    private ImageLoader() {
    }

    /** The icon address as a URL: trimmed, a scheme-less "//host/..." given https; null when empty. */
    public static String resolveUrl(String pic) {
        if (pic == null || TextUtils.isEmpty(pic.trim())) {
            return null;
        }
        String url = pic.trim();
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }

    /** Downloads and decodes the image at url; null when it is not an http(s) URL or fails. */
    public static Bitmap loadImage(Context context, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "image " + url + " answered " + conn.getResponseCode());
                return null;
            }
            is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e(TAG, "image " + url + " failed: " + e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
