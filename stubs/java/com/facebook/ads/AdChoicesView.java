// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 4.x API, not
// served), written from the app's calls. Ads never fill: NativeAd.loadAd() reports
// AdError.NO_FILL through AdListener.onError.
// AdChoicesView: the "AdChoices" badge of a native ad; the stand-in is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
