package app.cache;

import b2.ActionListener;
import b2.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import n2.ResourceDecoders;

import q.ArrayMap;

import u2.YesNoListener;

public class PathCache {
  private static final LoadPath<?, ?, ?> EMPTY_PATH;

  private final ArrayMap<YesNoListener, LoadPath<?, ?, ?>>
      cache =
      new ArrayMap<YesNoListener, LoadPath<?, ?, ?>>();
  private final AtomicReference<YesNoListener> keyReference =
      new AtomicReference<YesNoListener>();

  static {
    EMPTY_PATH =
      new LoadPath(
          Object.class, Object.class, Object.class,
          Collections.singletonList(
              new ActionListener(
                  Object.class, Object.class, Object.class, Collections.emptyList(),
                  new ResourceDecoders(), null)),
          null);
  }

  private YesNoListener obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    YesNoListener key = keyReference.getAndSet(null);
    if (key == null) {
      key = new YesNoListener();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    YesNoListener key = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> loadPath;
    synchronized (cache) {
      loadPath = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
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
      cache.put(new YesNoListener(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }
}
