// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 4.x API, not
// served), written from the app's calls. Ads never fill: NativeAd.loadAd() reports
// AdError.NO_FILL through AdListener.onError.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
