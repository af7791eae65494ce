/*
 * Lists the play queue in a RecyclerView, shows its size in a header, and scrolls to the current
 * queue position on open and when the header is tapped. The list is a copy of PlayQueue's queue
 * taken at setup. A PlaybackEventListener built with the adapter is registered on the MessageBus
 * between initViews and onDestroyView. A drag-state handler mirrors its open flag onto the host's
 * vertical drag layout after skipping its first call.
 */
package com.dranenex.app.fragment;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AdapterScrollListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.databinding.PlayingQueueFragmentBinding;
import app.eventbus.MessageBus;
import app.listener.PlaybackEventListener;
import app.media.PlayQueue;
import app.ui.list.SelectableSongAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.VerticalDragLayout;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import tasks.GuideRunnable;

import java.util.ArrayList;

@Page(anim = CoreAnim.none)
public class PlayingQueueFragment extends BaseFragment<PlayingQueueFragmentBinding> implements View.OnClickListener {
    /**
     * No-argument constructor for re-creation by the framework; it leaves viewPager null.
     */
    public PlayingQueueFragment() {
        this(null);
    }

    public PlayingQueueFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private ViewPager viewPager;

    /**
     * True until the first drag-state call, which onDragStateChanged then skips.
     */
    private boolean isStart = true;
    // Added to MessageBus in initViews and removed in onDestroyView.
    private PlaybackEventListener playbackEventListener;

    @Override
    public void onClick(View v) {
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    /**
     * Animated scroll to PlayQueue's current position, read at tap time so it follows later queue
     * moves.
     */
    private void scrollToCurrent(View view) {
        int position = PlayQueue.getInstance().position;
        binding.recyclerView.smoothScrollToPosition(position);
    }

    private void onDragStateChanged(VerticalDragLayout dragLayout, boolean open) {
        // The first call is ignored
        if (isStart) {
            isStart = false;
            return;
        }
        // Later calls mirror the open flag onto the drag layout, so drag is enabled only while
        // open is true.
        dragLayout.setEnableDrag(open);
    }

    @Override
    public void initViews() {
        VerticalDragLayout verticalDragLayout = getActivity().findViewById(R.id.drag_layout);

        ArrayList playQueue = PlayQueue.getInstance().playQueue;
        // The size is passed as a String, so the qblr format's placeholder must accept a string
        // argument.
        binding.textQueueSize.setText(String.format(getString(R.string.qblr), "" + playQueue.size()));

        FragmentActivity context = getActivity();
        RecyclerView recyclerView = binding.recyclerView;

        // Set up the adapter's state and hook it to the list and the message bus
        SelectableSongAdapter adapter = new SelectableSongAdapter();
        adapter.selectedPosition = 0;
        adapter.selectedItems = new SparseBooleanArray();
        adapter.checkedItems = new SparseBooleanArray();
        // The listener receives the adapter and the value 3. It is built before the null check, so
        // onDestroyView has an object to remove once initViews has run.
        playbackEventListener = new PlaybackEventListener(adapter, 3);
        adapter.context = context;
        // The adapter holds this list by reference, so filling it below and calling
        // notifyDataSetChanged changes what is shown.
        ArrayList songs = new ArrayList<>();
        adapter.songs = songs;
        if (recyclerView == null) {
            LogUtils.d("recyclerView is null");
        } else {
            // GuideRunnable is posted to run later on the list's UI queue. The bus listener and
            // the scroll listener are attached only when the list exists.
            recyclerView.post(new GuideRunnable(adapter, 15, context, recyclerView));
            MessageBus.getInstance().addListener(playbackEventListener);
            recyclerView.addOnScrollListener(new AdapterScrollListener(adapter, 3));
        }

        recyclerView.setAdapter(adapter);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Clearing and then copying makes songs a snapshot of the queue at this moment, separate
        // from PlayQueue's own list.
        songs.clear();
        songs.addAll(playQueue);
        adapter.notifyDataSetChanged();

        binding.headerLayout.setOnClickListener(this::scrollToCurrent);

        int position = PlayQueue.getInstance().position;
        // Jumps without animation on open, unlike the animated scroll on a header tap.
        binding.recyclerView.scrollToPosition(position);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews, so the bus stops calling into the adapter once
        // the view is gone.
        MessageBus.getInstance().removeListener(playbackEventListener);
        super.onDestroyView();
    }

    @Override
    public PlayingQueueFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.playing_queue_fragment, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        return PlayingQueueFragmentBinding.bind(rootView);
    }

    /** Click of MultiClickListener's case for this page. */
    public static void onViewClick(PlayingQueueFragment fragment, View view) {
        // Forwards to scrollToCurrent, so the result matches a tap on the header.
        fragment.scrollToCurrent(view);
    }
}
