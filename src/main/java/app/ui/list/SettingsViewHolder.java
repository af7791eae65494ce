package app.ui.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Drag callback of the lyrics list: rows move up and down (no swipe), and a move reorders the
 * adapter's lines. Only carries a LyricsAdapter reference; it declares no views of its own.
 */
public final class SettingsViewHolder extends ItemTouchHelper.Callback {
    public LyricsAdapter adapter;

    public SettingsViewHolder(LyricsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAbsoluteAdapterPosition();
        int toPosition = to.getAbsoluteAdapterPosition();
        Collections.swap(adapter.lines, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // drags start from the row's handle (ItemDragCallback), not from any long press
        return false;
    }
}
