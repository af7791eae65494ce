package document;

import android.net.Uri;

/**
 * One document behind a content Uri, as the app needs it: its Uri, display name, size in bytes
 * and last change time (0 and null when the provider does not tell).
 */
public final class DocumentFileInfo {
    public final Uri uri;
    public final String fileName;
    public final long size;
    public final long lastModified;

    public DocumentFileInfo(Uri uri, String fileName, long size, long lastModified) {
        this.uri = uri;
        this.fileName = fileName;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }
}
