/*
 * Adapts a caller-owned list of ManagerSonglist for a ListView, showing each name in the
 * platform's simple_list_item_1 row and using each list's id as the row id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranenex.app.model.ManagerSonglist;

import java.util.List;

/** ListView rows of the user's song lists (name), on the song-list management page. */
public class ManagerSonglistAdapter extends BaseAdapter {
    public final Context context;
    public final List<ManagerSonglist> songlists;

    public ManagerSonglistAdapter(Context context, List<ManagerSonglist> songlists) {
        this.context = context;
        this.songlists = songlists;
    }

    @Override
    public int getCount() {
        return songlists.size();
    }

    @Override
    public ManagerSonglist getItem(int position) {
        return songlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the song lists' own ids, so ListView item callbacks report that id rather
        // than the position.
        return songlists.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is and only its text1 is reset, since every row has
        // the same one-line layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(songlists.get(position).getName());
        return view;
    }
}
