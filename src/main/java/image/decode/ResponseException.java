/*
 * IOException for a failed response; the status code is appended to the message, e.g. "Not found"
 * with code 404 becomes "Not found, status code: 404".
 */
package image.decode;

import java.io.IOException;

public final class ResponseException extends IOException {
    private static final long serialVersionUID = 1L;

    public ResponseException(int responseStatusCode, String message, IOException cause) {
        super(message + ", status code: " + responseStatusCode, cause);
    }
}
