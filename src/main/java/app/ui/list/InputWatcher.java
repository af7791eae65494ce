/*
 * Text watcher that writes each edit straight back into an adapter's data. Mode 0 stores the text
 * under "value" in the map for the KeyValueEditHolder row. Any other mode replaces the
 * SearchItemHolder row's entry in lines. Only onTextChanged acts; the other two callbacks do
 * nothing.
 */
package app.ui.list;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public final class InputWatcher implements TextWatcher {
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public InputWatcher(RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String text;
        switch (mode) {
            case 0: {
                text = charSequence.toString();
                KeyValueEditHolder holder = (KeyValueEditHolder) this.holder;
                // The position is read when the text changes rather than stored, so the write goes
                // to the row the holder is bound to at that moment.
                int position = holder.getAbsoluteAdapterPosition();
                ((Map) holder.adapter.items.get(position)).put("value", text);
                break;
            }
            default: {
                text = charSequence.toString();
                SearchItemHolder searchHolder = (SearchItemHolder) this.holder;
                int position = searchHolder.getAbsoluteAdapterPosition();
                // List.set replaces an entry in place, so lines must already have an entry at this
                // position.
                searchHolder.adapter.lines.set(position, text);
                break;
            }
        }
    }
}
