/*
 * Immutable pairing of a data class with the SizeDecoder that handles it.
 */
package app.glide.cache;

import image.decode.SizeDecoder;

public final class ClassDecoderPair {
  public final Class dataClass;
  public final SizeDecoder decoder;

  public ClassDecoderPair(Class dataClass, SizeDecoder decoder) {
    this.dataClass = dataClass;
    this.decoder = decoder;
  }
}
