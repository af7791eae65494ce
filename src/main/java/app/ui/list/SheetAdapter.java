/*
 * Adapter listing Sheet entries. Each row shows a one-based number, the sheet name and a count
 * taken from the size of the list fetched for the sheet id, followed by a string resource. sheets
 * starts empty and callers fill it. listener is a public slot for an OnItemClickListener.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.model.Sheet;

import java.util.ArrayList;

public final class SheetAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Sheet> sheets;
    public OnItemClickListener listener;

    /** Receives the tapped row and its sheet. */
    public interface OnItemClickListener {
        void onItemClick(int position, Sheet sheet);
    }

    public SheetAdapter(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
        this.sheets = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.sheets.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        SheetHolder holder = (SheetHolder) viewHolder;
        Sheet sheet = (Sheet) this.sheets.get(i2);
        // Positions are zero-based, so row 0 shows "1" and row 9 shows "10".
        holder.index.setText((i2 + 1) + "");
        holder.name.setText(sheet.getName());
        // The count is fetched again on every bind, using the sheet id and an empty string; a
        // returned list of 12 shows "12 " followed by the resource text.
        holder.count.setText(com.bumptech.glide.e_2.getSongs(sheet.id, "").size() + " " + context.getString(2131886772));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new SheetHolder(this, LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_sheet_item, viewGroup, false));
    }
}
