// Stand-in for Glide 4's com.bumptech.glide.load.resource.transcode.ResourceTranscoder (Glide is
// not served): converts a Resource<Z> into a Resource<R>. The stand-in drops Glide's Options
// argument.
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {

    Resource<R> transcode(Resource<Z> toTranscode);
}
