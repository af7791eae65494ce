/*
 * Lists RocoFile items in file_item rows, each a FolderHolder showing the item's name. The list
 * starts empty and can be replaced through the public files field. The adapter calls no notify
 * method itself, so whoever changes files must notify it for the rows to refresh.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.model.RocoFile;

import java.util.ArrayList;
import java.util.List;

public final class RocoFileAdapter extends RecyclerView.Adapter {

    public final Context context;
    public androidx.media3.session.t_2 controller;
    /**
     * Reassignable, and read by getItemCount on every call, so it must never be set to null.
     */
    public List files;

    public RocoFileAdapter(FragmentActivity activity) {
        this.context = activity;
        this.files = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderHolder h = (FolderHolder) holder;
        RocoFile item = (RocoFile) files.get(position);
        h.title.setText(item.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_item, parent, false);
        return new FolderHolder(this, view);
    }
}
