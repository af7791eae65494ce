/*
 * Lets a user reorder a RecyclerView list by long-pressing a row and dragging it up or down, but
 * only after setMoveEnabled(true); swiping is switched off. Each move swaps the two entries in the
 * adapter's data list, tells the adapter which row moved, and passes the whole reordered list to
 * SongListUtil.updateCurrentPlaySongList, so the stored queue is updated at every step of a drag,
 * not only when the row is dropped.
 */
package widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.utils.SongListUtil;

import java.util.Collections;

import adapter.SongListAdapter3;

/**
 * Drag to reorder the older play-queue page: while moving is enabled, a long press drags a row
 * and the new order is stored as the play queue.
 */
public class DragTouchCallback extends ItemTouchHelper.Callback {
    public final SongListAdapter3 adapter;
    /**
     * Starts false, so long-press dragging stays off until setMoveEnabled(true) is called.
     */
    private boolean moveEnabled;

    public DragTouchCallback(SongListAdapter3 adapter) {
        this.adapter = adapter;
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return moveEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // A swap of two neighbours is enough here because ItemTouchHelper reports a long drag one
        // crossed row at a time, e.g. row 2 to row 4 arrives as 2↔3, then 3↔4.
        int fromPos = from.getBindingAdapterPosition();
        int toPos = to.getBindingAdapterPosition();
        Collections.swap(adapter.data, fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        SongListUtil.updateCurrentPlaySongList(adapter.data);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
