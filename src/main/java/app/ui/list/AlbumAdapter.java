package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.fragment.SongIndexCallback;
import com.dranenex.app.model.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList albums;
    public SongIndexCallback listener;

    public AlbumAdapter(FragmentActivity activity) {
        this.context = activity;
        this.albums = new ArrayList<>();
    }

    /**
     * Replaces all albums and redraws every row. A null list is ignored and keeps the current
     * albums, while an empty list clears them.
     */
    public void replaceAlbums(List newAlbums) {
        if (newAlbums == null) {
            return;
        }
        albums.clear();
        albums.addAll(newAlbums);
        notifyDataSetChanged();
        // After the redraw, the new list is also handed to a task on the CPU pool.
        ThreadUtils.getCpuPool().execute(new androidx.appcompat.widget.j_2(21, this, newAlbums));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast relies on onCreateViewHolder always creating a ThumbnailHolder.
        ThumbnailHolder h = (ThumbnailHolder) holder;
        Album album = (Album) albums.get(position);
        h.title.setText(album.getName());

        ImageView artView = h.icon;
        com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.g(artView.getContext());
        // An album with no song passes an empty art URL rather than null.
        String artUrl = album.song != null ? album.song.albumArt : "";
        requestManager.k(artUrl)
                .i(R.drawable.music_item_default)
                .e(R.drawable.music_item_default)
                .z(new AlbumArtListener(album, h))
                .D(com.bumptech.glide.a_2.b())
                .x(artView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_item, parent, false);
        return new ThumbnailHolder(this, view);
    }
}
