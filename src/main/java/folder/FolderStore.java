package folder;

import com.dranenex.app.model.FileModel;

import java.util.List;

/**
 * The folders chosen for scanning by file, as the folder chooser sees them: the same lists as
 * store.FolderStore.
 */
public final class FolderStore {
    private static FolderStore instance;

    public final List<FileModel> folders = store.FolderStore.getInstance().folders;
    public final List<String> pathList = store.FolderStore.getInstance().pathList;

    private FolderStore() {
    }

    public static synchronized FolderStore getInstance() {
        if (instance == null) {
            instance = new FolderStore();
        }
        return instance;
    }

    public boolean isExists(String path) {
        return store.FolderStore.getInstance().isExists(path);
    }
}
