// Stand-in for Glide 4's com.bumptech.glide.load.engine.Resource (Glide is not served): a decoded
// object with its class and size in bytes. Implemented by the app's app.bytes.ByteArrayResource.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {

    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
