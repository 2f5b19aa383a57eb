// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
// Campaign: one loaded native ad (never created by the stand-in).
package com.mintegral.msdk.out;

public class Campaign {

    private String id;
    private String appName;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
