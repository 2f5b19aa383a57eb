// Stand-in for Glide 4's com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide is
// not served): base of the Bitmap transformations passed to RequestBuilder.transform(..).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0) {
            return resource;
        }
        return transform(resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
