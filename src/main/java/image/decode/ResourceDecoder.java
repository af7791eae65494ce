package image.decode;

import java.io.IOException;

import v2.f0_2;

public interface ResourceDecoder {

    /**
     * Width and height are the requested output size.
     */
    f0_2 decode(Object data, int width, int height, Options options) throws IOException;

    boolean handles(Object data, Options options) throws IOException;
}
