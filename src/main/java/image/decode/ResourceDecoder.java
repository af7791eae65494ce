package image.decode;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {

    /**
     * Width and height are the requested output size.
     */
    Resource decode(Object data, int width, int height, Options options) throws IOException;

    boolean handles(Object data, Options options) throws IOException;
}
