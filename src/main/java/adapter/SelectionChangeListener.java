package adapter;

import android.view.View;

import com.dranenex.app.model.ManagerSonglist;

import java.util.Map;

/**
 * Keeps the song lists ticked in the U-disk page's song-list picker (by id) and enables its
 * confirm button while at least one is ticked.
 */
public class SelectionChangeListener {
    public final View confirmButton;
    @SuppressWarnings("rawtypes")
    public final Map selectedMap;

    @SuppressWarnings("rawtypes")
    public SelectionChangeListener(View confirmButton, Map selectedMap) {
        this.confirmButton = confirmButton;
        this.selectedMap = selectedMap;
    }

    @SuppressWarnings("unchecked")
    public void onSelectionChanged(ManagerSonglist songlist, boolean selected) {
        if (selected) {
            selectedMap.put(songlist.getId(), songlist);
        } else {
            selectedMap.remove(songlist.getId());
        }
        confirmButton.setEnabled(!selectedMap.isEmpty());
    }
}
