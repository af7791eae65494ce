package app.glide.cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import collection.KeyedMap;

import keys.ClassKey;

import paths.DataDecodePath;
import paths.DataLoadPath;

import transcode.IdentityTranscoder;

/**
 * Registry of load paths keyed by data, resource and transcode class.
 */
public final class LoadPathCache {
  // Stored in place of a missing load path.
  public static final DataLoadPath emptyLoadPath =
          new DataLoadPath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.singletonList(
                          new DataDecodePath(
                                  Object.class,
                                  Object.class,
                                  Object.class,
                                  Collections.emptyList(),
                                  new IdentityTranscoder(),
                                  null)
                  ),
                  null);
  public final KeyedMap entries = new KeyedMap();
  public final AtomicReference pendingKey = new AtomicReference<>();

  public final void register(
          Class dataClass,
          Class resourceClass,
          Class transcodeClass,
          DataLoadPath loadPath) {
    // Writes lock on the map itself; any reader must lock the same object to see a consistent
    // entry.
    synchronized (entries) {
      // A null path is stored as emptyLoadPath, so the map never holds null for a registered
      // triple.
      entries.put(
          new ClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? emptyLoadPath : loadPath);
    }
  }
}
