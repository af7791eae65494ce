/*
 * Lists the entries of a WebDAV folder in webdav_item rows, each a SongHolder2. Folders show their
 * display name and the tool_item_default image. For a file, a full URL is built from the server's
 * scheme, host and port plus the resource path and looked up as a cached Song. A match shows song
 * details; otherwise only the display name is shown. resources, serverUrl and context must be set
 * before rows are created or bound.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.fragment.WebDavMenuListener;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.UrlUtil;
import com.dranenex.app.webdavsardine.DavResource;
import com.dranenex.app.webdavsardine.Sardine;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class WebDavAdapter extends RecyclerView.Adapter {



    public Context context;

    public WebDavMenuListener listener;

    public Sardine sardine;
    public MediaServer mediaServer;
    public String serverUrl;
    public List resources;
    public ArrayList<String> pathStack;
    public OnItemClickListener onItemClickListener;

    /** Receives the resource of a tapped row. */
    public interface OnItemClickListener {
        void onItemClick(DavResource resource);
    }
    /**
     * resources is never initialised here, so it must be assigned before the list is drawn.
     */
    public final int getItemCount() {
        return this.resources.size();
    }


    public final void onBindViewHolder(RecyclerView.ViewHolder x1Var, int i) {
        SongHolder2 songHolder = (SongHolder2) x1Var;
        DavResource dr = (DavResource) this.resources.get(i);

        // Each branch sets every detail view's visibility because holders are recycled, and a row
        // that showed song details may next be bound to a folder.
        if (dr.isDirectory()) {
            songHolder.titleView.setText(dr.getDisplayName());
            songHolder.artistView.setVisibility(8);
            songHolder.indexView.setVisibility(8);
            songHolder.durationView.setVisibility(8);
            songHolder.coverView.setImageResource(R.drawable.tool_item_default);
        } else {
            // A malformed serverUrl leaves urlRoot empty, so the lookup uses the resource path
            // alone.
            String urlRoot = "";
            try {
                URL urlObj = new URL(this.serverUrl);
                urlRoot = urlObj.getPort() < 0
                        ? urlObj.getProtocol() + "://" + urlObj.getHost()
                        : urlObj.getProtocol() + "://" + urlObj.getHost() + ":" + urlObj.getPort();
            } catch (MalformedURLException ignored) {
            }
            Song song = SongUtil.getSongMem(UrlUtil.getPathFull(new StringBuilder(urlRoot).append(dr.getPath()).toString(), this.mediaServer));
            if (song != null) {
                songHolder.artistView.setText(song.artist);
                // For the third row, holding a song whose format is flac, indexView reads "NO. 3
                // flac".
                String indexText = "NO. " + (i + 1) + "  " + song.format;
                songHolder.indexView.setText(indexText);
                songHolder.durationView.setText(SongUtil.formatTime(song.duration));
                songHolder.titleView.setText(song.title);
                // 0 and 8 are View.VISIBLE and View.GONE; gone views take no space in the row.
                songHolder.artistView.setVisibility(0);
                songHolder.indexView.setVisibility(0);
                songHolder.durationView.setVisibility(0);
                songHolder.coverView.setImageResource(R.drawable.music_item_default);
            } else {
                songHolder.artistView.setVisibility(8);
                songHolder.indexView.setVisibility(8);
                songHolder.durationView.setVisibility(8);
                songHolder.titleView.setText(dr.getDisplayName());
                songHolder.coverView.setImageResource(R.drawable.music_item_default);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongHolder2(this, LayoutInflater.from(this.context).inflate(R.layout.webdav_item, viewGroup, false));
    }
}
