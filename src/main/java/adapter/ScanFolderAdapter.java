package adapter;

import android.content.Context;

import com.dranenex.app.model.FileModel;
import com.dranenex.app.model.ScanFolder;

import java.util.List;

/**
 * ListView rows of the folders chosen for scanning: a ScanFolder (picked through the document
 * tree) shows its name and uri, a FileModel (picked by file path) its name and path.
 */
public class ScanFolderAdapter extends TwoLineListAdapter<Object> {
    @SuppressWarnings("rawtypes")
    public final List items;

    @SuppressWarnings("rawtypes")
    public ScanFolderAdapter(Context context, List items) {
        super(context);
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<Object> rows() {
        return items;
    }

    @Override
    protected CharSequence title(Object item) {
        if (item instanceof ScanFolder) {
            return ((ScanFolder) item).getName();
        }
        return item instanceof FileModel ? ((FileModel) item).getName() : "";
    }

    @Override
    protected CharSequence subtitle(Object item) {
        if (item instanceof ScanFolder) {
            return ((ScanFolder) item).getUri();
        }
        return item instanceof FileModel ? ((FileModel) item).getPath() : "";
    }
}
