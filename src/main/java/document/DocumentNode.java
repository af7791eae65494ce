package document;

import android.content.Context;
import android.net.Uri;

/**
 * Reads a single document of the storage access framework through its content provider.
 */
public final class DocumentNode {
    private DocumentNode() {
    }

    public static DocumentFileInfo fromUri(Context context, Uri uri) {
        androidx.documentfile.provider.DocumentFile file = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri);
        if (file == null) {
            return new DocumentFileInfo(uri, null, 0L, 0L);
        }
        return new DocumentFileInfo(uri, file.getName(), file.length(), file.lastModified());
    }
}
