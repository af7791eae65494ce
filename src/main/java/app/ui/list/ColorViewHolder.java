/*
 * Row holder that caches the row's three TextViews and root view, keeps the BandAdapter2 it was
 * given, and registers a click handler on the whole row when constructed.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.f_2;
import com.dranenex.app.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final BandAdapter2 clickListener;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final View rootView;

    public ColorViewHolder(BandAdapter2 listener, View rootView) {
        super(rootView);
        this.clickListener = listener;
        this.titleView = rootView.findViewById(R.id.tv1);
        this.subtitleView = rootView.findViewById(R.id.tv2);
        // findViewById yields null if the inflated layout lacks this id.
        this.detailView = rootView.findViewById(R.id.detailView);
        this.rootView = rootView;

        rootView.setOnClickListener(new f_2(this, 8));
    }
}
