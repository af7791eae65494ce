/*
 * FileDecoder that also reports a size worked out from the decode Options.
 */
package image.decode;

public interface SizeDecoder extends FileDecoder {
    int getSize(Options options);
}
