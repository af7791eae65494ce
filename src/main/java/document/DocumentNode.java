package document;

import android.content.Context;
import android.net.Uri;

/**
 * Reads a single document (or a granted tree's top folder) of the storage access framework through
 * its content provider.
 */
public final class DocumentNode {
    private DocumentNode() {
    }

    public static DocumentFileInfo fromUri(Context context, Uri uri) {
        // a folder granted through the tree picker is read as the tree's top document
        androidx.documentfile.provider.DocumentFile file = android.provider.DocumentsContract.isTreeUri(uri)
                ? androidx.documentfile.provider.DocumentFile.fromTreeUri(context, uri)
                : androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri);
        if (file == null) {
            return new DocumentFileInfo(uri, null, 0L, 0L);
        }
        return new DocumentFileInfo(uri, file.getName(), file.length(), file.lastModified());
    }
}
