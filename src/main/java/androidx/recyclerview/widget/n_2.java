package androidx.recyclerview.widget;

import androidx.annotation.NonNull;

import app.ui.list.FileBrowserAdapter3;
import app.ui.list.SelectableSongAdapter;

/**
 * Scroll listener of the folder browser (kind 1, FileBrowserAdapter3), the WebDAV browser (kind 2)
 * and the play queue (kind 3, SelectableSongAdapter): when the list comes to rest, the rows now
 * visible are handed to the adapter's selectRange, which queues their songs for parsing once.
 * The WebDAV list has no such step.
 */
public class n_2 extends RecyclerView.OnScrollListener {
    public final Object adapter;
    public final int kind;

    public n_2(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        switch (kind) {
            case 1:
                FileBrowserAdapter3 fileAdapter = (FileBrowserAdapter3) adapter;
                fileAdapter.lastPosition = first;
                FileBrowserAdapter3.selectRange(fileAdapter, first, last);
                return;
            case 3:
                SelectableSongAdapter.selectRange((SelectableSongAdapter) adapter, first, last);
                return;
            default:
                return;
        }
    }
}
