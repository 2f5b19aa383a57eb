// Stand-in for Glide 4's com.bumptech.glide.load.Transformation (Glide is not served): turns a
// decoded resource into one of the target size. The stand-in passes the decoded object itself
// instead of Glide's Resource wrapper.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {

    T transform(Context context, T resource, int outWidth, int outHeight);
}
