package com.dranenex.app.webdavsardine;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * WebDAV client of the media-server pages: lists a folder (PROPFIND, Depth 1) and reads a file (GET).
 */
public interface Sardine {

    /** Basic credentials sent with every request; an empty user name sends none. */
    void setCredentials(String username, String password);

    /** The folder itself first, then its direct children. */
    List<DavResource> list(String url) throws IOException;

    /** The body of the file at url; the caller closes it. */
    InputStream get(String url) throws IOException;
}
