// Stand-in for Glide 4's com.bumptech.glide.load.engine.DecodePath (Glide is not served): the
// decoders that turn DataType into ResourceType plus the transcoder to Transcode. The app's
// app.cache.PathCache only builds one (its "empty path" marker), so the stand-in just holds the
// parts.
package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.List;

public class DecodePath<DataType, ResourceType, Transcode> {

    private final Class<DataType> dataClass;
    private final Class<ResourceType> resourceClass;
    private final Class<Transcode> transcodeClass;
    private final List<? extends ResourceDecoder<DataType, ResourceType>> decoders;
    private final ResourceTranscoder<ResourceType, Transcode> transcoder;

    public DecodePath(Class<DataType> dataClass, Class<ResourceType> resourceClass,
                      Class<Transcode> transcodeClass,
                      List<? extends ResourceDecoder<DataType, ResourceType>> decoders,
                      ResourceTranscoder<ResourceType, Transcode> transcoder,
                      Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
    }

    @Override
    public String toString() {
        return "DecodePath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->"
                + transcodeClass.getSimpleName() + ", decoders=" + decoders + ", transcoder=" + transcoder + '}';
    }
}
