/*
 * Shows media servers in media_server_item rows, each a MediaServerHolder with the server alias as
 * title and its URL below. The adapter has no constructor of its own and leaves servers, context
 * and all listener slots unset. servers and context must therefore be assigned before the
 * RecyclerView first asks for the item count or creates a row.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.fragment.ServerMenuListener;
import com.dranenex.app.model.MediaServer;

import java.util.ArrayList;

public final class MediaServerAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList servers;

    public ServerMenuListener editListener;

    public ServerMenuListener deleteListener;

    /** Set by ServerFragment; ActionHandler refreshes the page through it after an edit or delete. */
    public ServerMenuListener fragment;

    public OnItemClickListener onItemClickListener;

    public OnChangeListener onChangeListener;

    /** Receives the server of a tapped row. */
    public interface OnItemClickListener {
        void onItemClick(MediaServer server);
    }

    /** Told after a server was edited or deleted. */
    public interface OnChangeListener {
        void onChange(MediaServer server);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaServerHolder h = (MediaServerHolder) holder;
        MediaServer server = (MediaServer) servers.get(position);
        h.titleView.setText(server.getAlias());
        // The title uses getAlias, while the subtitle shows serverUrl exactly as stored.
        h.urlView.setText(server.serverUrl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.media_server_item, parent, false);
        return new MediaServerHolder(this, view);
    }
}
