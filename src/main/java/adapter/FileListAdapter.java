package adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.FileModel;

import java.util.ArrayList;
import java.util.List;

import store.FolderStore;

/**
 * Folders offered for scanning by file (FileFragment): each row is a check box with the folder
 * name; checking adds the folder to FolderStore, unchecking takes it out.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    public final Activity activity;
    public final Fragment fragment;
    public final List<FileModel> items = new ArrayList<>();

    public FileListAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void update(List<FileModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FileModel model = items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(model.getName());
        box.setChecked(model.isChecked());
        box.setOnCheckedChangeListener((button, checked) -> {
            model.setChecked(checked);
            FolderStore store = FolderStore.getInstance();
            if (checked && !store.isExists(model.getPath())) {
                store.folders.add(model);
                store.pathList.add(model.getPath());
            } else if (!checked) {
                store.folders.remove(model);
                store.pathList.remove(model.getPath());
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull CheckBox itemView) {
            super(itemView);
        }
    }
}
