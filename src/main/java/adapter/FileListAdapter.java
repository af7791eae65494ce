/*
 * Keeps its own copy of the folder rows and mirrors each tick into the FolderStore singleton's two
 * parallel collections, folders and pathList, so the two are always changed together.
 */
package adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dranenex.app.model.FileModel;

import java.util.ArrayList;
import java.util.List;

import store.FolderStore;

/**
 * Folders offered for scanning by file (FileFragment): each row is a check box with the folder
 * name; checking adds the folder to FolderStore, unchecking takes it out.
 */
public class FileListAdapter extends CheckBoxListAdapter<FileModel> {
    public final Activity activity;
    public final Fragment fragment;
    public final List<FileModel> items = new ArrayList<>();

    public FileListAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Copies list into items; a null list throws, because addAll needs a collection.
     */
    public void update(List<FileModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected List<FileModel> rows() {
        return items;
    }

    @Override
    protected CharSequence name(FileModel model) {
        return model.getName();
    }

    @Override
    protected boolean isChecked(FileModel model) {
        return model.isChecked();
    }

    @Override
    protected void onCheckedChanged(FileModel model, boolean checked) {
        // The model's own flag is set first so that a rebind after recycling shows the new state.
        // The isExists check stops a path from being added twice when the box is ticked again.
        model.setChecked(checked);
        FolderStore store = FolderStore.getInstance();
        if (checked && !store.isExists(model.getPath())) {
            store.folders.add(model);
            store.pathList.add(model.getPath());
        } else if (!checked) {
            store.folders.remove(model);
            store.pathList.remove(model.getPath());
        }
    }
}
