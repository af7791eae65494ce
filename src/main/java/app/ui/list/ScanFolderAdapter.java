/*
 * Shows ScanFolder entries by name in FolderViewHolder rows. The list is created empty in the
 * constructor and replaced in place by updateHistory, which clears it, copies the given entries
 * and redraws everything. fragment is set separately through setFragment.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.CustomFolderFragment2;
import com.dranenex.app.model.ScanFolder;

import java.util.ArrayList;

/**
 * Lists folders for scanning.
 */
public final class ScanFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CustomFolderFragment2 fragment;
    public Context context;
    public ArrayList<ScanFolder> folders;
    public RecyclerView recyclerView;

    /**
     * Rows are inflated from this context, not from the parent view's context.
     */
    public ScanFolderAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.folders = new ArrayList<>();
    }

    public void setFragment(CustomFolderFragment2 fragment) {
        this.fragment = fragment;
    }

    /** Shows the given folders (the persisted folder grants) in place of the current list. */
    public void updateHistory(java.util.List<ScanFolder> list) {
        // Clearing first means that passing folders itself as the argument leaves the list empty.
        folders.clear();
        folders.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.adapter_custom_folder_item2, parent, false);
        return new FolderViewHolder(this, rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取视图控制器和文件夹信息
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        ScanFolder folder = folders.get(position);

        viewHolder.nameView.setText(folder.getName());
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

}
