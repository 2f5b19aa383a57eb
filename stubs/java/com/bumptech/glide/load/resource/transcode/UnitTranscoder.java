// Stand-in for Glide 4's com.bumptech.glide.load.resource.transcode.UnitTranscoder (Glide is not
// served): the transcoder that returns its input unchanged. Used by the app's app.cache.PathCache.
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.load.engine.Resource;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    public UnitTranscoder() {
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode) {
        return toTranscode;
    }
}
