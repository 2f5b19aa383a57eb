// Stand-in for Glide 4's com.bumptech.glide.load.engine.DiskCacheStrategy (Glide is not served).
// Only the two strategies this app uses: AUTOMATIC (downloaded data is kept in the stand-in's disk
// cache) and NONE (nothing is read from or written to it).
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {

    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {
    };

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
    };

    private DiskCacheStrategy() {
    }
}
