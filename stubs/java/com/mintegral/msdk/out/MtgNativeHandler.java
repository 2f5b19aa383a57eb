// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
// MtgNativeHandler: loads native ads for a unit id. load() posts onAdLoadError to the listener on
// the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {

    private final Map<String, Object> properties;
    private final Context context;
    private NativeListener.NativeAdListener adListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    /** The load properties for a native unit. */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        final NativeListener.NativeAdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadError("EXCEPTION_RETURN_EMPTY: no fill");
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void release() {
        adListener = null;
    }
}
