// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served), written
// from the app's calls. Ads never fill: every load reports "no fill" through the AdListener.
// The media (image or video) of a native ad; only passed from NativeAd to MediaView.
package com.google.android.gms.ads;

public interface MediaContent {
}
