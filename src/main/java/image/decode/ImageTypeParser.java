package image.decode;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {

    /**
     * Two overloads let callers read the type from a stream or an in-memory buffer.
     */
    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, w2.h_2 byteArrayPool) throws IOException;
}
