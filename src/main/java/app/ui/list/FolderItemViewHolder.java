/*
 * Row holder for ConfigAdapter with a title, a subtitle taken from the num view and a count taken
 * from the description view. The whole row gets one click listener, f_2 with code 5, given this
 * holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class FolderItemViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_FOLDER = 0;

    public final ConfigAdapter owner;

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;

    public FolderItemViewHolder(ConfigAdapter owner, View rootView) {
        super(rootView);
        this.owner = owner;

        this.titleView = rootView.findViewById(R.id.title);
        this.subtitleView = rootView.findViewById(com.dranenex.app.R.id.num);
        this.countView = rootView.findViewById(com.dranenex.app.R.id.description);
        this.rootView = rootView;

        rootView.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 5));
    }
}
