/*
 * Shows the current play queue as a list with drag reordering, a multi-select edit mode and a
 * title action that scrolls to the playing song. initViews wires the list, creates the adapter if
 * none exists, wraps it in a drag callback attached through ItemTouchHelper, and calls loadData.
 * loadData shows a loading state, reads the queue from PlayUtil in a background task, then
 * refreshes the adapter and switches to the empty or content state. multiEditMode and
 * exitMultiEditMode swap the title bar for the edit header and bar and turn drag moves on or off.
 * Of these public methods, only exitMultiEditMode is wired here, to the exit button.
 */
package com.dranenex.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import adapter.SongListAdapter;
import databinding.CurrentPlaySongListBinding;
import widget.DragTouchCallback;
import widget.LineItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(name = "当前播放列表")
public class CurrentPlaySongListFragment extends BaseBindingFragment<CurrentPlaySongListBinding> {
    /**
     * Survives view recreation: initViews builds a new adapter only when this is null, so a
     * rebuilt view reuses the old one.
     */
    private SongListAdapter songListAdapter;
    /**
     * Stored so edit mode can hide it and later restore it.
     */
    private TitleBar titleBar;
    /**
     * A new callback is made on each initViews, and the edit-mode methods switch its moves on and
     * off.
     */
    private DragTouchCallback touchMoveCallback;

    @Override
    public TitleBar initTitle() {
        titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.d2) {
            @Override
            public void performAction(View view) {
                List<Song> songs = songListAdapter.getDatas();
                // Skips scrolling on an empty list, so PlayUtil's index is never used against an
                // empty adapter.
                if (songs == null || songs.isEmpty()) {
                    return;
                }
                // PlayUtil's queue index is used as the adapter position, which relies on loadData
                // having filled the adapter with that same queue in the same order.
                int position = PlayUtil.getCurrentSongIndex();
                binding.recyclerView.smoothScrollToPosition(position);
            }
        });
        return titleBar;
    }

    @Override
    public void initViews() {
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that changes to the items do not resize the view itself,
        // so updates avoid relayout of the container.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Draws a 0.5dp divider, converted to pixels, in the line colour.
        binding.recyclerView.addItemDecoration(new LineItemDecoration(getContext(), SizeUtils.dp2px(0.5f), getResources().getColor(R.color.line_color)));
        // The adapter starts on an empty list, and loadData replaces its contents with the queue.
        List<Song> songs = new ArrayList<>();
        if (songListAdapter == null) {
            songListAdapter = new SongListAdapter(getContext(), songs, this);
        }
        // ItemTouchHelper routes drag gestures on this RecyclerView through the callback, which
        // wraps the same adapter the list shows.
        touchMoveCallback = new DragTouchCallback(songListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchMoveCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(songListAdapter);
        loadData();

        binding.exitEditButton.setOnClickListener(view -> exitMultiEditMode());
        binding.selectAllButton.setOnClickListener(view -> songListAdapter.selectAllClick());
        binding.deleteButton.setOnClickListener(view -> songListAdapter.confirmClearList());
        binding.addToSongListButton.setOnClickListener(view -> songListAdapter.showSongListSheet());
    }

    public void loadData() {
        // showLoading is posted to the UI thread so loadData can be started from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.statefulLayout.showLoading();
            }
        });
        // Runs on the CPU pool with zero delay. The 200 ms sleep after reading the queue keeps the
        // loading state on screen for at least that long.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() throws Throwable {
                List<Song> songList = PlayUtil.getCurrentPlaySongList();
                Thread.sleep(200);
                return songList;
            }

            @Override
            public void onSuccess(List<Song> result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the adapter back from the RecyclerView; this is the same instance
                        // initViews set.
                        SongListAdapter songListAdapter = (SongListAdapter) binding.recyclerView.getAdapter();
                        // The adapter is refreshed before the state switch, including when the
                        // result is null or empty.
                        songListAdapter.refresh(result);
                        if (result == null || result.isEmpty()) {
                            binding.statefulLayout.showEmpty(R.string.currentPlaySongNotExist);
                        } else {
                            binding.statefulLayout.showContent();
                            // Unlike the title action, this jump is immediate rather than a smooth
                            // scroll.
                            int position = PlayUtil.getCurrentSongIndex();
                            //滚到指定位置
                            binding.recyclerView.scrollToPosition(position);
                        }
                    }
                });
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    public void multiEditMode() {
        // Swaps the title bar for the edit header and bottom bar and enables drag moves. It does
        // not change the adapter's edit flag.
        titleBar.setVisibility(View.GONE);
        binding.editHeader.setVisibility(View.VISIBLE);
        binding.editBar.setVisibility(View.VISIBLE);
        touchMoveCallback.setMoveEnabled(true);
    }

    public void exitMultiEditMode() {
        titleBar.setVisibility(View.VISIBLE);
        binding.editHeader.setVisibility(View.GONE);
        binding.editBar.setVisibility(View.GONE);
        // Resets the adapter's edit flag and clears every row's selection, then one
        // notifyDataSetChanged redraws all rows.
        songListAdapter.setEditMode(false);
        //全部取消选中
        for (int i = 0; i < songListAdapter.getDatas().size(); i++) {
            songListAdapter.getDatas().get(i).setSelected(false);
        }
        songListAdapter.notifyDataSetChanged();
        touchMoveCallback.setMoveEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showEmpty() {
        // Switches to the empty state without touching the adapter's data.
        binding.statefulLayout.showEmpty(R.string.currentPlaySongNotExist);
    }

    @Override
    public CurrentPlaySongListBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return CurrentPlaySongListBinding.inflate(inflater, container, attachToRoot);
    }
}
