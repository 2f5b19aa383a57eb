// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served), written
// from the app's calls. Ads never fill: every load reports "no fill" through the AdListener.
// The size of a banner AdView.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
