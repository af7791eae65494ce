/*
 * Shows the artist list in a RecyclerView, opens a song page for a tapped artist and opens a scan
 * page from the loader's scan button. initViews builds the loader holder over the list, registers
 * an event-bus listener, sets up the adapter and calls loadData. loadData posts loader state
 * changes to the UI thread around fetching the artists, then hands the list to the adapter. Bus
 * message types 16 and 23 trigger a reload, and onDestroyView removes the listener again.
 * searchSong replaces the adapter's rows with the result for a query.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Artist;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.ui.list.ArtistAdapter;
import app.databinding.RecyclerContainerBinding;
import app.dialog.ActionListener;
import app.eventbus.MessageTypes;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import loader.Loader;
import app.song.LoaderBuilder;

import java.util.List;

@Page(anim = CoreAnim.slide)
public class ArtistFragment extends BaseFragment<RecyclerContainerBinding> {

    /**
     * Created in initViews; loadData creates it only if it is still null, so every path that fills
     * the list has an adapter to fill.
     */
    private ArtistAdapter artistAdapter;

    /**
     * Holder wrapped around the recycler view: loadData sets it to state 1 before the fetch, then
     * to 5 for an empty result or 2 once artists are shown.
     */
    private Loader loader;

    @Override
    public TitleBar initTitle() {
        return null;
    }

    /**
     * The id and name travel under the keys "id" and "name" in the Bundle given to the
     * SongFragment page.
     */
    private void onArtistSelected(final Artist artist) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", artist.id);
        bundle.putString("name",artist.name);
        openNewPage(SongFragment.class,bundle);
    }

    /**
     * The fetch runs on the calling thread between the two UI posts, so the state-1 post is queued
     * before the list is read.
     */
    private void loadData() {

        if(artistAdapter == null){
            artistAdapter =  new ArtistAdapter(getActivity());
            binding.recyclerView.setAdapter(artistAdapter);
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.setState(1);
            }
        });

        // Passes null as the query, where searchSong passes the user's text.
        final List<Artist> artists = com.bumptech.glide.e_2.getArtists(null);

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty result leaves the adapter's previous rows in place and only moves the
                // loader to state 5.
                if(artists.isEmpty()) {
                    loader.setState(5);
                } else {
                    artistAdapter.updateArtists(artists);
                    loader.setState(2);
                }
            }
        });
    }


    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 msg) {

            // Types 1, 5 and 6 are matched but lead to no action; only 16 and 23 reload the list.
            if(MessageTypes.matches(1,msg.what)
                    || MessageTypes.matches(5,msg.what)
                    || MessageTypes.matches(6,msg.what)){

            }else if(MessageTypes.matches(16,msg.what)) {
                loadData();
            }else if(MessageTypes.matches(23,msg.what)) {
                loadData();
            }
        }
    };

    @Override
    public void initViews() {
        // The loader must exist before loadData runs, since loadData sets its state.
        loader = ActionListener.of(new LoaderBuilder()).createHolder(binding.recyclerView);
        loader.setOnScanClickListener(this::onScanButtonClick);

        // Paired with the removal in onDestroyView, so the bus stops calling loadData once the
        // view is gone.
        MessageBus.getInstance().addListener(eventBusListener);
        // Adapter and layout manager are set before the first loadData so the fetch has a list to
        // fill; the click listener is attached after that load.
        artistAdapter =  new ArtistAdapter(getActivity());
        binding.recyclerView.setAdapter(artistAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadData();
        artistAdapter.setOnArtistClickListener(this::onArtistSelected);
    }

    @Override
    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Unlike loadData, it sets no loader state; artistAdapter is used without a null check, so
     * initViews must have run first.
     */
    public void searchSong(String query) {
        List<Artist> newData = com.bumptech.glide.e_2.getArtists(query);
        artistAdapter.updateArtists(newData);
    }

    private void onScanButtonClick(View view) {
        openNewPage(ScanFragment.class);
    }

    @Override
    public RecyclerContainerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching; the view is added to the container by hand only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_artist, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // id of the first required view that is missing
        int missingId = R.id.album_view;
        // missingId advances as each view is found, so the exception names the first absent one:
        // if album_view exists but recycler_view does not, the message names recycler_view.
        // album_view is only checked, and the binding keeps only the root and the recycler view.
        if ((LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.album_view, root) != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.recycler_view, root);
            if (recyclerView != null) {
                return new RecyclerContainerBinding((LinearLayout) root, recyclerView);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(ArtistFragment fragment, View view) {
        // Static route into the private scan handler, so outside code can open the scan page for
        // this fragment.
        fragment.onScanButtonClick(view);
    }
}
