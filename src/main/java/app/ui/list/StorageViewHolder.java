/*
 * Row holder for StorageAdapter that keeps only the name view (the title id) and the space view
 * (the artist id). The duration, cover and checkbox views are looked up but are neither kept nor
 * given listeners. The whole row gets one click listener, f_2 with code 23, given this holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class StorageViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_STORAGE = 0;

    public final StorageAdapter owner;
    public final View rootView;
    public final TextView nameView;
    public final TextView spaceView;

    public StorageViewHolder(StorageAdapter owner, View rootView) {
        super(rootView);
        this.owner = owner;

        // 初始化视图
        nameView = rootView.findViewById(R.id.title);
        spaceView = rootView.findViewById(com.dranenex.app.R.id.artist);
        TextView albumView = rootView.findViewById(com.dranenex.app.R.id.duration);
        ImageView coverView = rootView.findViewById(com.dranenex.app.R.id.album_art);
        AppCompatCheckBox selectBox = rootView.findViewById(com.dranenex.app.R.id.multi_edit_checkbox);

        this.rootView = rootView;
        rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 23));
    }
}
