/*
 * Holds one group row of MixedAdapter: the nested adapter listing the group's items and the object
 * added as that row's item decoration.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DspGroupViewHolder extends RecyclerView.ViewHolder {
    public DspItemAdapter itemAdapter;
    public c5.n_2 decoration;

    public DspGroupViewHolder(View itemView) {
        super(itemView);
    }
}
