// Stand-in for Glide 4's com.bumptech.glide.request.target.Target (Glide is not served): what a
// load delivers to. Lifecycle: onLoadStarted(placeholder), then onResourceReady or onLoadFailed.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {

    /** Load at the source's own size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    /** Reports the size to load at (SIZE_ORIGINAL for the source size). */
    void getSize(SizeReadyCallback callback);
}
