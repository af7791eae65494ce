/*
 * Keeps a map from (data, resource, transcode) class triples to Glide load paths, filled by
 * register while holding a lock on the map itself.
 */
package app.glide.cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public final class LoadPathCache {
  // Stored in place of a missing load path.
  public static final LoadPath emptyLoadPath =
          new LoadPath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.singletonList(
                          new DecodePath(
                                  Object.class,
                                  Object.class,
                                  Object.class,
                                  Collections.emptyList(),
                                  new UnitTranscoder(),
                                  null)
                  ),
                  null);
  /**
   * Keys are MultiClassKey instances and values are never null, because register swaps a null path
   * for emptyLoadPath; with a plain Map, a stored null would look the same as a missing key from
   * get().
   */
  public final ArrayMap entries = new ArrayMap();
  public final AtomicReference pendingKey = new AtomicReference<>();

  public final void register(
          Class dataClass,
          Class resourceClass,
          Class transcodeClass,
          LoadPath loadPath) {
    // ArrayMap is not thread-safe, so each write here holds the map's own monitor; readers
    // elsewhere need to lock the same object to see a consistent map.
    synchronized (entries) {
      entries.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? emptyLoadPath : loadPath);
    }
  }
}
