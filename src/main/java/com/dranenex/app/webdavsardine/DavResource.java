/*
 * Immutable record of one listing entry as OkHttpSardine parses it. The path and name are derived
 * on each call from the stored href, and contentLength is -1 when the server sent no usable
 * length.
 */
package com.dranenex.app.webdavsardine;

import java.net.URI;
import java.net.URLDecoder;

/**
 * One entry of a WebDAV listing.
 */
public class DavResource {

    private final String href;
    private final String displayName;
    private final boolean directory;
    private final long contentLength;
    private final String contentType;
    private final String lastModified;

    public DavResource(String href, String displayName, boolean directory, long contentLength, String contentType, String lastModified) {
        this.href = href;
        this.displayName = displayName;
        this.directory = directory;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.lastModified = lastModified;
    }

    /** The path of the entry on the server, as the server sent it (percent-encoded), e.g. /music/a%20b.mp3 */
    public String getPath() {
        try {
            // URI.create rejects hrefs that are not valid URI syntax, for example ones with a raw
            // space, and the href is then returned as it is.
            URI uri = URI.create(href);
            String raw = uri.getRawPath();
            return raw == null ? href : raw;
        } catch (IllegalArgumentException e) {
            return href;
        }
    }

    /** The displayname property, else the last segment of the path, decoded. */
    public String getDisplayName() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        }
        String path = getPath();
        // The trailing slash of a folder is removed first, so "/music/rock/" gives "rock" rather
        // than an empty name.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            // URLDecoder would turn '+' into a space, so it is escaped first: "a+b.mp3" stays
            // "a+b.mp3", while "a%20b.mp3" becomes "a b.mp3". A bad escape such as "%zz" throws,
            // and the raw segment is returned.
            return URLDecoder.decode(name.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public String getModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
