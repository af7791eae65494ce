/*
 * Binds albums to RecyclerView rows inflated from album_item, each a ThumbnailHolder showing the
 * album name and cover. replaceAlbums swaps the list contents and redraws every row, then hands
 * the new list to a j_2 job on the CPU thread pool. Covers load through Glide from the art of the
 * album's song, with music_item_default as placeholder and error image, and an AlbumArtListener
 * attached to each request.
 */
package app.ui.list;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.GenericTransitionOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The adapter's own list: replaceAlbums copies the caller's items into it instead of keeping
     * the caller's list.
     */
    public final ArrayList albums;
    public OnItemClickListener onItemClickListener;

    /** Receives the tapped album. */
    public interface OnItemClickListener {
        void onItemClick(Album album);
    }

    public AlbumAdapter(FragmentActivity activity) {
        this.context = activity;
        this.albums = new ArrayList<>();
    }

    public void replaceAlbums(List newAlbums) {
        // A null list is ignored and the current albums stay on screen, while an empty list clears
        // them.
        if (newAlbums == null) {
            return;
        }
        albums.clear();
        albums.addAll(newAlbums);
        notifyDataSetChanged();
        ThreadUtils.getCpuPool().execute(new androidx.appcompat.widget.j_2(21, this, newAlbums));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailHolder h = (ThumbnailHolder) holder;
        Album album = (Album) albums.get(position);
        h.title.setText(album.getName());

        ImageView artView = h.icon;
        RequestManager requestManager = Glide.with(artView.getContext());
        // An album without a song requests an empty string in place of an art path.
        String artUrl = album.song != null ? album.song.albumArt : "";
        requestManager.load(artUrl)
                .placeholder(R.drawable.music_item_default)
                .error(R.drawable.music_item_default)
                .listener(new AlbumArtListener(album, h))
                .transition(GenericTransitionOptions.withNoTransition())
                .into(artView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_item, parent, false);
        return new ThumbnailHolder(this, view);
    }
}
