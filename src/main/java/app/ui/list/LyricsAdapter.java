package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.EditSongMenuResultHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each entry in lines is one row shown in an editable SearchItemHolder.
 */
public final class LyricsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList lines;
    public int mode;
    public EditSongMenuResultHandler dataSource;
    public ItemDragCallback listener;

    @Override
    public final int getItemCount() {
        // lines has no initial value here. It must be assigned before the RecyclerView asks for
        // the count.
        return this.lines.size();
    }

    /**
     * Appends CRLF after every line, including the last. For example, ["a", "b"] becomes
     * "a\r\nb\r\n", and no lines gives an empty result.
     */
    public final String toText() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            sb.append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SearchItemHolder) viewHolder).editText.setText((String) this.lines.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchItemHolder(this, LayoutInflater.from(this.context).inflate(2131492907, viewGroup, false));
    }
}
