/*
 * Shows the data list as check boxes but keeps no tick state of its own: isChecked asks the
 * SelectionChangeListener's selectedMap by id and ticks are forwarded to it. The listener must
 * therefore be set before rows bind, or every box shows unticked and changes are dropped.
 */
package adapter;

import android.content.Context;

import com.dranenex.app.model.ManagerSonglist;

import java.util.List;

/** The user's song lists as check boxes (U-disk page: add the ticked songs to them). */
public class PlaylistPickerAdapter extends CheckBoxListAdapter<ManagerSonglist> {
    public final Context context;
    public final List<ManagerSonglist> data;
    public SelectionChangeListener selectionChangeListener;

    public PlaylistPickerAdapter(Context context, List<ManagerSonglist> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    protected List<ManagerSonglist> rows() {
        return data;
    }

    @Override
    protected CharSequence name(ManagerSonglist songlist) {
        return songlist.getName();
    }

    @Override
    protected boolean isChecked(ManagerSonglist songlist) {
        return selectionChangeListener != null && selectionChangeListener.selectedMap.containsKey(songlist.getId());
    }

    @Override
    protected void onCheckedChanged(ManagerSonglist songlist, boolean checked) {
        // Without a listener a tick changes only the box on screen.
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(songlist, checked);
        }
    }
}
