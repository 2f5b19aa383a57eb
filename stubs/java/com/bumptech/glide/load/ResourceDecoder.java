// Stand-in for Glide 4's com.bumptech.glide.load.ResourceDecoder (Glide is not served): decodes
// data of type T into a Resource<Z>. Only used as the element type of a DecodePath's decoder list
// in the app's app.cache.PathCache (which passes an empty list); the stand-in drops Glide's
// Options argument.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean handles(T source) throws IOException;

    Resource<Z> decode(T source, int width, int height) throws IOException;
}
