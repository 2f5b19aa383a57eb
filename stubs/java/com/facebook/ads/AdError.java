// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 4.x API, not
// served), written from the app's calls. Ads never fill: NativeAd.loadAd() reports
// AdError.NO_FILL through AdListener.onError.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMessage + "}";
    }
}
