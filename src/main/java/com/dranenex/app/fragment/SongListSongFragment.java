/*
 * Shows the songs of one playlist in a RecyclerView, with a title bar, a multi-select edit panel
 * and a stateful layout for the loading, empty and content states. initViews sets up the list with
 * an empty adapter and reads the "title", "data" (a JSON array of songs) and "id" arguments into
 * the title bar, listData and the adapter's list ID. It then posts loadData, which shows the
 * loading state and hands listData to the adapter, or shows the empty state when there are no
 * songs. An event-bus listener, registered in initListeners and unregistered in onDestroy,
 * rebuilds listData from SongListUtil and reloads it after a ScanSongFinish event. The adapter is
 * given this fragment, whose public methods switch edit mode, refresh rows or scroll.
 */
package com.dranenex.app.fragment;


import com.dranenex.app.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.SongListUtil;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.SongListAdapter;
import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import databinding.SongListSongBinding;

/**
 * 歌单的歌曲列表视图
 */
@Page(name = "歌单详情")
public class SongListSongFragment extends BaseBindingFragment<SongListSongBinding> {

    /**
     * Switched between the loading, empty and content states by loadData and showEmpty.
     */
    private StatefulLayout statefulLayout;
    private RecyclerView listView;
    private TitleBar titleBar;
    private SongListAdapter songListAdapter;
    /**
     * Read by the background task in loadData; if no "data" argument and no scan event has set it,
     * it stays null and loadData shows the empty state.
     */
    public List<Song> listData;

    @Override
    public SongListSongBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated detached so that the view is added to the container only when attachToRoot asks
        // for it.
        View view = inflater.inflate(R.layout.fragment_dsp_compressor, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // 逐个检查布局中必需的子视图，缺失时抛出异常
        int id = R.id.list_view;
        // id always holds the last ID checked, so the exception names the first missing view; for
        // example, if list_view is found but root_layout is not, the message names root_layout.
        if ((RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.list_view, view) != null) {
            id = R.id.root_layout;
            LinearLayout layoutModeEdit = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.root_layout, view);
            if (layoutModeEdit != null) {
                id = R.id.btn_select_all;
                Button btnSelectAll = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.btn_select_all, view);
                if (btnSelectAll != null) {
                    id = R.id.samplerate;
                    Button btnExitEdit = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.samplerate, view);
                    if (btnExitEdit != null) {
                        id = R.id.samplerate_view;
                        RelativeLayout panelListAction = (RelativeLayout) com.bumptech.glide.e_2.findChildViewById(R.id.samplerate_view, view);
                        if (panelListAction != null) {
                            id = R.id.vertical_drag_layout;
                            Button btnDelete = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.vertical_drag_layout, view);
                            if (btnDelete != null) {
                                id = R.id.state_layout;
                                if ((StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.state_layout, view) != null) {
                                    // The layout root must be a LinearLayout for this cast;
                                    // list_view and state_layout are checked but not kept, so
                                    // initViews looks them up again.
                                    return new SongListSongBinding((LinearLayout) view, layoutModeEdit, btnSelectAll, btnExitEdit, panelListAction, btnDelete);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives the default ViewModel factory no extras, so it receives neither arguments nor
        // saved state through this path.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initViews() {

        listView = (RecyclerView) findViewById(R.id.list_view);
        statefulLayout = (StatefulLayout) findViewById(R.id.state_layout);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), SizeUtils.dp2px(0.5f), getResources().getColor(2131099686));
        listView.addItemDecoration(itemDecoration);

        // The adapter starts with an empty list; the real songs arrive later through setSongs in
        // loadData.
        List<Song> songs = new ArrayList<>();

        // Keeps an existing adapter, with its list ID, if initViews runs again on the same
        // fragment instance.
        if (songListAdapter == null) {
            songListAdapter = new SongListAdapter(getContext(), songs,this);
        }

        listView.setAdapter(songListAdapter);

        // The arguments are used without a null check, so opening this page without arguments
        // throws at the next line.
        Bundle arguments = getArguments();
        String title = Convert.to(arguments.get("title"), "歌单详情");
        // titleBar is only assigned in initTitle, so that call must have come before this one.
        titleBar.setTitle(title);
        Object data = arguments.get("data");
        if (data != null) {
            // An unparsable "data" string gives an empty list; an absent "data" key leaves
            // listData as it was.
            Song[] songs1 = JsonUtil.fromJson(Convert.to(data, ""), Song[].class);
            if (songs1 == null) listData = new ArrayList<>();
            else listData = CollectionUtils.newArrayList(songs1);
        }
        // getLong returns 0 when there is no "id" key.
        long id = arguments.getLong("id");
        songListAdapter.setListId(id);

        // Posted so that loadData runs on a later main-thread pass, after initViews has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        this.binding.btnExitEdit.setOnClickListener(this::onCancelEditClick);
        this.binding.btnSelectAll.setOnClickListener(this::onSelectAllClick);
        this.binding.btnDelete.setOnClickListener(this::onDeleteClick);
    }

    private void onCancelEditClick(View view) {
        exitMultiEditMode();
    }

    private void onSelectAllClick(View view) {
        songListAdapter.setAllSelected();
    }

    private void onDeleteClick(View view) {
        songListAdapter.delClick();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 显示加载中
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statefulLayout.showLoading();

            }
        });
        // The task runs with zero delay and only returns the field, so the result is whatever
        // listData holds when it runs.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() throws Throwable {
                return listData;
            }

            @Override
            public void onSuccess(List<Song> result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null and empty are treated alike; the adapter is not updated, so any
                        // earlier songs remain in it behind the empty view.
                        if (result == null || result.isEmpty()) {
                            statefulLayout.showEmpty(2131951713);
                            return;
                        }
                        statefulLayout.showContent();
                        // This is the same adapter object set in initViews.
                        SongListAdapter adapter = (SongListAdapter) listView.getAdapter();
                        adapter.setSongs(result);
                    }
                });
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Reverses multiEditMode and also tells the adapter to leave edit mode, which multiEditMode
     * itself does not do.
     */
    public void exitMultiEditMode() {
        titleBar.setVisibility(View.VISIBLE);
        this.binding.panelListAction.setVisibility(View.GONE);
        this.binding.layoutModeEdit.setVisibility(View.GONE);
        songListAdapter.exitMultiEditMode();
    }

    public void showEmpty() {
        statefulLayout.showEmpty(2131951713);
    }

    @Override
    public void initListeners() {
        EventBusUtil.getEvent().register(this.eventBusListener);
    }
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            Event.Command action = event.getCommand();
            // Other commands are ignored.
            if (action == Event.Command.ScanSongFinish) {
                // 扫描完成后，更新列表
                listData = SongListUtil.getSong(SongListUtil.getSongList(Convert.to(songListAdapter.listId, "")));
                loadData();
            }
        }
    };

    public void multiEditMode() {
        titleBar.setVisibility(View.GONE);
        this.binding.panelListAction.setVisibility(View.VISIBLE);
        this.binding.layoutModeEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws every row without changing the adapter's data.
     */
    public void updateView() {
        this.songListAdapter.notifyDataSetChanged();
    }

    public void scroll(int pos) {
        // Scrolls 100 ms later on the main thread rather than at once.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(pos);
            }
        }, 100);
    }

    @Override
    public TitleBar initTitle() {
        titleBar = super.initTitle();
        return titleBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so that scan events no longer reach this destroyed fragment.
        EventBusUtil.getEvent().unregister(this.eventBusListener);
    }
}
