/*
 * Holds a lazily created shared instance with the scanned folders' entries and their path strings
 * as two separate lists that callers fill. isExists checks only pathList.
 */
package store;

import com.dranenex.app.model.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders chosen for scanning by file: their entries and their paths.
 */
public final class FolderStore {
    private static FolderStore instance;

    public final List<FileModel> folders = new ArrayList<>();
    public final List<String> pathList = new ArrayList<>();

    private FolderStore() {
    }

    /**
     * The instance is created on first use; synchronized keeps two threads from creating two
     * instances.
     */
    public static synchronized FolderStore getInstance() {
        if (instance == null) {
            instance = new FolderStore();
        }
        return instance;
    }

    public boolean isExists(String path) {
        // The match is exact string equality, so paths differing only in a trailing slash or case
        // count as different.
        return pathList.contains(path);
    }
}
