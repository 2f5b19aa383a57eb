// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 4.x API, not
// served), written from the app's calls. Ads never fill: NativeAd.loadAd() reports
// AdError.NO_FILL through AdListener.onError.
// NativeAd: created with a placement id, loaded with loadAd(); the load always fails with NO_FILL
// (posted to the main thread), so the asset getters return null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NativeAd implements Ad {

    /** An image asset (icon or cover) of a native ad. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
        registeredView = null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    /** Loads the image into the view (nothing for a null image). */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null || image.getUrl() == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(image.getUrl()).into(imageView);
    }
}
