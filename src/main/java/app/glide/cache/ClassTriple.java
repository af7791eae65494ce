/*
 * Immutable holder that ties a data class and a resource class to the ResourceDecoder used between
 * them; each field is set once in the constructor.
 */
package app.glide.cache;

import image.decode.ResourceDecoder;

public final class ClassTriple {
    public final Class dataClass;
    public final Class resourceClass;
    public final ResourceDecoder decoder;

    public ClassTriple(
            Class dataClass,
            Class resourceClass,
            ResourceDecoder decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }
}
