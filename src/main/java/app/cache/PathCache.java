/*
 * Caches the LoadPath found for each data, resource and transcode class triple, with every map
 * access locked on the map itself. get looks entries up with a pooled key and returns null for a
 * triple never stored. put records a null path as the shared EMPTY_PATH, so callers can tell a
 * known miss, checked with isEmptyPath, from an unknown triple.
 */
package app.cache;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

public class PathCache {
  /**
   * Sentinel stored for triples known to have no path; isEmptyPath compares against it.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH;

  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>
      cache =
      new ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>();
  private final AtomicReference<MultiClassKey> keyReference =
      new AtomicReference<MultiClassKey>();

  static {
    EMPTY_PATH =
      new LoadPath(
          Object.class, Object.class, Object.class,
          Collections.singletonList(
              new DecodePath(
                  Object.class, Object.class, Object.class, Collections.emptyList(),
                  new UnitTranscoder(), null)),
          null);
  }

  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) hands the pooled key to one thread only; a concurrent caller sees null and
    // builds its own, so no key is mutated by two threads at once.
    MultiClassKey key = keyReference.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> loadPath;
    synchronized (cache) {
      loadPath = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back to the pool only after the locked read, so it is not changed while the map
    // still compares against it.
    keyReference.set(key);
    return loadPath;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is stored because the pooled key is mutated by the next get and would change
      // an entry already in the map.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }
}
