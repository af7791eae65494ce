/*
 * Backs an editable list of lyric lines, where each row is a SearchItemHolder whose text field
 * shows one string from lines. focusedPosition marks the row that add() inserts after, with -1
 * meaning none, and refresh resets it. toText joins all lines back into one text.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LyricsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList lines;
    /**
     * -1, or any value outside 0 to size-1, makes add() append at the end.
     */
    public int focusedPosition;
    public ScrollListener scrollListener;
    public ItemDragCallback listener;

    /** Asked to bring a row into view. */
    public interface ScrollListener {
        void scrollTo(int position);
    }

    public LyricsAdapter(Context context) {
        this.context = context;
        this.lines = new ArrayList();
        this.focusedPosition = -1;
    }

    public final void setActionListener(ItemDragCallback listener) {
        this.listener = listener;
    }

    public final void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** Shows the given lines in place of the current ones. */
    public final void refresh(List<String> newLines) {
        lines.clear();
        lines.addAll(newLines);
        focusedPosition = -1;
        notifyDataSetChanged();
    }

    /** Inserts an empty line below the focused row (at the end when no row has focus) and scrolls to it. */
    public final void add() {
        // With three lines and focus on row 1, the new line goes to index 2. With focus -1 or 5,
        // it goes to index 3.
        int position = focusedPosition >= 0 && focusedPosition < lines.size() ? focusedPosition + 1 : lines.size();
        lines.add(position, "");
        notifyItemInserted(position);
        if (scrollListener != null) {
            scrollListener.scrollTo(position);
        }
    }

    @Override
    public final int getItemCount() {
        return this.lines.size();
    }

    public final String toText() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            // Every line, the last included, is followed by CRLF, so the lines a and b become a,
            // CRLF, b, CRLF. An empty list yields nothing.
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
        // Every row uses the same layout, and the view type is ignored.
        return new SearchItemHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_edit_song_item_lyrics, viewGroup, false));
    }
}
