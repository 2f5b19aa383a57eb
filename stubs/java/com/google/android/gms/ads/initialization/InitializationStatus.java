// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served), written
// from the app's calls. Ads never fill: every load reports "no fill" through the AdListener.
// The result passed to OnInitializationCompleteListener; the app only logs it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
