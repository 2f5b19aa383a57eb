// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 4.x API, not
// served), written from the app's calls. Ads never fill: NativeAd.loadAd() reports
// AdError.NO_FILL through AdListener.onError.
// Video autoplay settings: off.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static boolean isVideoAutoplay() {
        return false;
    }

    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
