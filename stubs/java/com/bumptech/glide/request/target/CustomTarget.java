// Stand-in for Glide 4's com.bumptech.glide.request.target.CustomTarget (Glide is not served): a
// Target with a fixed size (or the source size for the no-argument constructor). Subclasses
// implement onResourceReady and onLoadCleared.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<T> implements Target<T> {

    private final int width;
    private final int height;

    public CustomTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public CustomTarget(int width, int height) {
        if (!valid(width) || !valid(height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        callback.onSizeReady(width, height);
    }

    private static boolean valid(int size) {
        return size > 0 || size == SIZE_ORIGINAL;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
