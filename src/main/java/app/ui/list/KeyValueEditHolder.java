/*
 * Holds one row of a KeyValueAdapter: a label for the key and an editable field for the value,
 * both found by id in the row view. Long-press is disabled on the field, and an InputWatcher with
 * code 0 is attached to it once per holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;

public final class KeyValueEditHolder extends RecyclerView.ViewHolder {

    public final TextView keyLabel;
    public final AppCompatEditText valueEdit;
    public final View rootView;
    public final KeyValueAdapter adapter;

    public KeyValueEditHolder(KeyValueAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.keyLabel = itemView.findViewById(R.id.key);
        this.valueEdit = itemView.findViewById(R.id.value);
        this.rootView = itemView;

        valueEdit.setLongClickable(false);

        // Watches edits made to the value field
        valueEdit.addTextChangedListener(new InputWatcher(this, 0));
    }
}
