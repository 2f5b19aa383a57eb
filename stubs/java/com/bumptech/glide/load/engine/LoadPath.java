// Stand-in for Glide 4's com.bumptech.glide.load.engine.LoadPath (Glide is not served): the
// DecodePaths that can load one data class into one transcode class. The app's
// app.cache.PathCache only builds one (its "empty path" marker) and compares paths by identity,
// so the stand-in just holds the parts.
package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {

    private final Class<Data> dataClass;
    private final Class<ResourceType> resourceClass;
    private final Class<Transcode> transcodeClass;
    private final List<DecodePath<Data, ResourceType, Transcode>> decodePaths;

    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
                    List<DecodePath<Data, ResourceType, Transcode>> decodePaths,
                    Pools.Pool<List<Throwable>> listPool) {
        if (decodePaths == null || decodePaths.isEmpty()) {
            throw new IllegalArgumentException("A LoadPath needs at least one DecodePath");
        }
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
    }

    @Override
    public String toString() {
        return "LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->"
                + transcodeClass.getSimpleName() + ", decodePaths=" + decodePaths + '}';
    }
}
