/*
 * Contract for a decoder that reports whether it can handle some data, given a file and decode
 * Options.
 */
package image.decode;

import java.io.File;

public interface FileDecoder {

    boolean handles(Object data, File sequence, Options options);
}
