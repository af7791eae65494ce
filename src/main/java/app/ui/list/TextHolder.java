/*
 * Minimal row holder: the constructor leaves titleView null, so the code creating it must assign
 * the view.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextHolder(View itemView) {
        super(itemView);
    }
}
