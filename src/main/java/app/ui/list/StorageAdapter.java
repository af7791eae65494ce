/*
 * Each row shows a storage's name and its free and total space. Both values are read from the file
 * system at bind time through the storage path, so they refresh whenever a row is rebound. The
 * adapter copies the list it is given in the constructor and in setStorages, so later changes to
 * the caller's list are not shown until setStorages runs again. The click listener is only stored
 * here.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.model.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists storage volumes with their free and total space.
 */
public final class StorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Storage> storages;
    public OnItemClickListener listener;

    /** Receives the tapped row and its storage volume. */
    public interface OnItemClickListener {
        void onItemClick(int position, Storage storage);
    }

    public StorageAdapter(Context context, RecyclerView recyclerView, List<Storage> storages) {
        this.context = context;
        this.storages = new ArrayList<>(storages);
    }

    /**
     * Replaces the list object rather than clearing it, so a list passed earlier is never changed
     * by this adapter.
     */
    public void setStorages(List<Storage> storages) {
        this.storages = new ArrayList<>(storages);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.adapter_folder_item, parent, false);

        // 创建容器
        return new StorageViewHolder(this, rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取视图控制器和存储信息
        StorageViewHolder viewHolder = (StorageViewHolder) holder;
        Storage storage = storages.get(position);

        // 填充控件
        viewHolder.nameView.setText(storage.getName());
        File file = new File(storage.getPath());
        // Sizes are in decimal gigabytes, divided by 1000 three times rather than 1024, and
        // formatted to two fraction digits: 64,000,000,000 bytes gives 64. The division is done in
        // float, so digits beyond about seven significant places are lost.
        String total = NumberUtils.format(file.getTotalSpace() / 1000.0F / 1000.0F / 1000.0F, 2);
        String space = NumberUtils.format(file.getFreeSpace() / 1000.0F / 1000.0F / 1000.0F, 2)
                + " GB \u53ef\u7528/" + total + " GB";
        viewHolder.spaceView.setText(space);

    }

    @Override
    public int getItemCount() {
        // 返回列表长度
        return storages.size();
    }
}
