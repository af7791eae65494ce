/*
 * Holds one lyric row of LyricsAdapter: an edit field for the line, a drag handle and a delete
 * button. A long press on the handle goes to LongClickHandler case 4, which starts a drag through
 * the adapter's listener. Focus changes go to AdapterFocusListener, and text edits go to
 * InputWatcher mode 1.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchItemHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final LyricsAdapter adapter;
    public final AppCompatEditText editText;
    public final View itemView;

    public SearchItemHolder(LyricsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(R.id.mt_value);
        this.editText = appCompatEditText;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.drag_btn);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.delete_btn);
        this.itemView = view;
        linearLayout.setOnLongClickListener(new LongClickHandler(this, 4));
        linearLayout2.setOnClickListener(new com.google.android.material.datepicker.f_2(this, 10));
        // Long presses on the field itself are turned off, so only the handle reacts to one.
        appCompatEditText.setLongClickable(false);
        appCompatEditText.setOnFocusChangeListener(new AdapterFocusListener(this));
        appCompatEditText.addTextChangedListener(new InputWatcher(this, 1));
    }
}
