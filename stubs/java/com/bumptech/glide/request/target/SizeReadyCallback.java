// Stand-in for Glide 4's com.bumptech.glide.request.target.SizeReadyCallback (Glide is not
// served): how a Target tells the request the size to load at.
package com.bumptech.glide.request.target;

public interface SizeReadyCallback {

    void onSizeReady(int width, int height);
}
