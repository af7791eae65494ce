/*
 * Lists artists in artist_item rows, each an ArtistHolder showing a one-based index, the name and
 * a song count followed by a string resource. updateArtists replaces the contents and redraws all
 * rows, and setOnArtistClickListener stores the click receiver.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.model.Artist;

import java.util.ArrayList;
import java.util.List;

public final class ArtistAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList artists;
    public OnArtistClickListener listener;

    /** Receives the tapped artist. */
    public interface OnArtistClickListener {
        void onArtistClick(Artist artist);
    }

    public ArtistAdapter(FragmentActivity activity) {
        this.context = activity;
        this.artists = new ArrayList();
    }

    public void setOnArtistClickListener(OnArtistClickListener listener) {
        this.listener = listener;
    }

    /** Shows the given artists in place of the current ones. */
    public void updateArtists(List<Artist> newArtists) {
        // newArtists must not be null: the old artists are cleared first, then addAll throws on
        // null, leaving the list empty.
        artists.clear();
        artists.addAll(newArtists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistHolder h = (ArtistHolder) holder;
        Artist artist = (Artist) artists.get(position);
        // Position 0 shows "1", so the index is one-based.
        h.indexView.setText("" + (position + 1));
        String name = artist.getName();
        h.nameView.setText(name);
        // The count is recomputed on every bind, from the size of what e_2.getSongs returns for
        // the artist id and an empty string.
        int songCount = com.bumptech.glide.e_2.getSongs(artist.id, "").size();
        String label = songCount + " " + context.getString(2131886772);
        h.countView.setText(label);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.artist_item, parent, false);
        return new ArtistHolder(this, view);
    }
}
