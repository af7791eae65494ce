package callback;

import adapter.SongListAdapter3;
import widget.DragTouchCallback;

/** Drag to reorder the play-queue sheet of the older player; the new order is stored as the queue. */
public class ItemTouchHelperCallback extends DragTouchCallback {

    public ItemTouchHelperCallback(SongListAdapter3 adapter) {
        super(adapter);
        setMoveEnabled(true);
    }
}
