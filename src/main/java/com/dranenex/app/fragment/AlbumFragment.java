/*
 * Shows the albums in a two-column grid, with a loader holder around the RecyclerView that
 * switches between states. Loading shows one state, fetches the album list, then posts either the
 * empty state or the filled adapter to the UI thread. Message-bus types 15 and 23 trigger a
 * reload, while 1, 5 and 6 are ignored. Tapping an album opens SongFragment with its id and name,
 * and the loader's click opens ScanFragment. searchSong swaps the adapter's content for a filtered
 * list.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Album;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.AlbumAdapter;
import app.databinding.RecyclerBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.song.LoaderBuilder;
import app.dialog.ActionListener;

import java.util.List;

import app.eventbus.MessageTypes;
import loader.Loader;
import androidx.lifecycle.viewmodel.CreationExtras;

@Page(anim = CoreAnim.slide)
public class AlbumFragment extends BaseFragment<RecyclerBinding> {

    private AlbumAdapter albumAdapter;
    /**
     * Types 1, 5 and 6 are excluded first, then only 15 and 23 reload; any other type is dropped.
     */
    private MessageListener eventBusListener = new MessageListener() {
        public void registerMessage(Message2 message) {
            if (!MessageTypes.matches(1, message.what) && !MessageTypes.matches(5, message.what) && !MessageTypes.matches(6, message.what)) {
                if (MessageTypes.matches(15, message.what)) {
                    loadData();
                } else if (MessageTypes.matches(23, message.what)) {
                    loadData();
                }
            }
        }
    };
    private Loader loader;

    private void onScanClick(View view) {
        openNewPage(ScanFragment.class);
    }

    /**
     * SongFragment receives the album under the keys "id" and "name".
     */
    private void onAlbumClick(Album album) {
        Bundle args = new Bundle();
        args.putLong("id", album.id);
        args.putString("name", album.name);
        openNewPage(SongFragment.class, args);
    }

    /**
     * Creates the adapter lazily if needed, because message-triggered reloads can arrive at any
     * time after initViews.
     */
    private void loadData() {
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter(getActivity());
            binding.recyclerView.setAdapter(albumAdapter);
        }

        // Sets the loader to state 1 before the fetch, using a post because loadData may run on a
        // bus thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.showState(1);
            }
        });
        // The fetch runs on whatever thread called loadData, between two UI-thread posts. A null
        // argument is passed here, while searchSong passes its text.
        List<Album> albums = androidx.media3.session.k_2.A(null);
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                // An empty result shows state 5 and leaves the adapter's old items in place;
                // otherwise the items are replaced and state 2 is shown.
                if (albums.isEmpty()) {
                    loader.showState(5);
                }
                else {
                    albumAdapter.replaceAlbums(albums);
                    loader.showState(2);
                }
            }
        });
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The "layout" child is only checked for presence and is not kept in the binding.
     */
    public RecyclerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.recycler, container, false);
        if (attachToParent) {
            container.addView(inflate);
        }
        int id = R.id.layout;
        if (((LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.layout, inflate)) != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recyclerView, inflate);
            if (recyclerView != null) {
                return new RecyclerBinding((LinearLayout) inflate, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public TitleBar initTitle() {
        return null;
    }

    /**
     * The loader holder wraps the RecyclerView, and its click listener opens the scan page.
     */
    public void initViews() {
        Loader loader2 = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
        loader = loader2;
        loader2.clickListener = this::onScanClick;
        MessageBus.getInstance();
        MessageBus.addListener(eventBusListener);
        albumAdapter = new AlbumAdapter(getActivity());
        binding.recyclerView.setAdapter(albumAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // onItemClickListener is assigned right after loadData, before the posted UI-thread
        // runnable hands the albums to the adapter.
        loadData();
        albumAdapter.onItemClickListener = this::onAlbumClick;
    }

    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Needs initViews to have run, since albumAdapter is used directly. It replaces the items on
     * the calling thread and does not change the loader state, even for an empty result.
     */
    public void searchSong(String text) {
        List<Album> albums = androidx.media3.session.k_2.A(text);
        albumAdapter.replaceAlbums(albums);
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(AlbumFragment fragment, View view) {
        fragment.onScanClick(view);
    }
}
