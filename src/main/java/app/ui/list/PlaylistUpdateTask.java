/*
 * Runnable that applies a loaded list to the FileBrowserAdapter3 reached through owner, chosen by
 * mode. Mode 0 swaps the adapter's files for the list and passes the visible range to selectRange.
 * Any other mode only sets the loader state from whether the list is empty.
 */
package app.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistUpdateTask implements Runnable
{
	public final int mode;
	public final List items;
	public final androidx.appcompat.widget.j_2 owner;

	public PlaylistUpdateTask(androidx.appcompat.widget.j_2 owner, ArrayList items, int mode)
	{
		this.mode = mode;
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void run (){
		int mode = this.mode;
		List items = this.items;
		androidx.appcompat.widget.j_2 owner = this.owner;
		switch(mode){
			case 0:
				((FileBrowserAdapter3)owner.c).recyclerView.stopScroll();
				FileBrowserAdapter3 adapter_ = ((FileBrowserAdapter3)owner.c);
				// Removal is announced with the old size before clearing, and insertion with the
				// new size after adding. For example, 12 old rows and 30 new ones give remove(0,
				// 12) and then insert(0, 30).
				adapter_.notifyItemRangeRemoved(0, adapter_.files.size());
				adapter_.files.clear();
				adapter_.files.addAll(items);
				adapter_.notifyItemRangeInserted(0, adapter_.files.size());
				// The layout manager must be a LinearLayoutManager. The first visible position is
				// kept in lastPosition and passed with the last visible one to selectRange.
				LinearLayoutManager _lyMgr = (LinearLayoutManager)adapter_.recyclerView.getLayoutManager();
				adapter_.lastPosition = _lyMgr.findFirstVisibleItemPosition();
				int _lastPosition = _lyMgr.findLastVisibleItemPosition();
				adapter_.getClass();
				FileBrowserAdapter3.selectRange(adapter_, adapter_.lastPosition, _lastPosition);
				return;
			default:
				// A null or empty list gives state 5; otherwise state 2.
				if(items != null && items.size() != 0)
					((FileBrowserAdapter3)owner.c).loader.showState(2);
				else
					((FileBrowserAdapter3)owner.c).loader.showState(5);
				return;
		}
	}
}
