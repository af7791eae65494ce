/*
 * Shows the songs found under one external storage folder, whose path comes from the fragment
 * arguments, in a list that can switch into a multi-select edit mode. loadData reads the song list
 * cached in MMKV under "diskKey_" plus that path. When there is no usable cache it scans the
 * folder and stores the result. Either way it then fills the adapter's own data list on the UI
 * thread. The songs field holds the loaded list and is also read by scan-progress events to show a
 * running count. Finished-scan and delete events call loadData again, and the title bar action
 * clears the cache before reloading.
 */
package com.dranenex.app.fragment;


import adapter.DelayReverbToggleListener;
import adapter.DeleteSongsListener;
import adapter.PlaylistConfirmListener;
import adapter.PlaylistPickerAdapter;
import adapter.PlaylistPickerClickListener;
import adapter.SelectionChangeListener;
import adapter.SongListAdapter3;

import android.content.Context;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import databinding.UDiskFragmentBinding;

import g3.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 外部存储中的歌曲列表
 */
@Page(name = "其他外部存储", anim = CoreAnim.slide)
public class UDiskFragment extends BaseBindingFragment<UDiskFragmentBinding> {
    /**
     * Created once in initViews; the edit buttons and dialogs read its data, context and flags,
     * and the list shown on screen is its data list, not the songs field.
     */
    private SongListAdapter3 songListAdapter;
    private TitleBar titleBar;
    /**
     * A synchronized list, because loadData fills it from a background task while bus events read
     * its size.
     */
    private List<Song> songs = Collections.synchronizedList(new ArrayList<>());
    /**
     * 事件监听
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {

        @Override
        public void registerMessage(Event event) {

            // Finished-scan and all delete commands reload the whole list; ScanSong only updates
            // the loading text, and other commands are ignored.
            switch (event.getCommand()) {
                case ScanSongFinish:
                    // The toast is posted to the UI thread, and loadData posts its own UI work, so
                    // this case works whatever thread delivers the event.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.toast(R.string.rescan_success);
                        }
                    });
                    loadData();
                    break;
                case deleteLocalSongFromSingle:
                    loadData();
                    break;
                case deleteLocalSongFromSongList:
                    loadData();
                    break;
                case deleteLocalSongFromFolder:
                    loadData();
                    break;
                case deleteSongFromFolder:
                    loadData();
                    break;
                case ScanSong:
                    // The event data is expected to be a map with a "path" entry and a "count"
                    // entry; Convert.to falls back to "" and 0 when an entry is missing.
                    Map<String, Object> data = (Map<String, Object> ) event.getData();
                    String currentPath = Convert.to(data.get("path"),"");
                    int size = Convert.to(data.get("count"), 0);
                    // The displayed total adds the songs already held, e.g. a count of 30 with 120
                    // songs loaded shows 150.
                    size = size+songs.size();
                    final int finalCount = size;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may already be gone when this runs, so the update is
                            // skipped without a binding.
                            if (binding == null) return;
                            binding.statefulLayout.showLoading(String.format("已经扫描到%s首歌曲", finalCount));
                        }
                    });

                    // 主动触发gc以便尽快回收内存
                    System.gc();
                    break;
            }
        }

    };
    /**
     * Set from the "path" argument in initTitle, defaulting to ""; it is both the folder to scan
     * and the suffix of the MMKV cache key.
     */
    private String udiskPath;

    private void onExitEditModeClick(View view) {
        exitMultiEditMode();
    }

    private void onSelectAllClick(View view) {

        // 每次点击在全选与全不选之间切换
        List<Song> data = songListAdapter.data;
        for (int i = 0; i < data.size(); i++) {
            // Every item takes the adapter's current flag, then the flag is flipped, e.g. flag
            // true selects all and leaves false, so the next click clears all.
            data.get(i).setSelected(songListAdapter.selectAllOnClick);
        }
        songListAdapter.selectAllOnClick ^= true;
        songListAdapter.notifyDataSetChanged();
    }

    private void onDeleteClick(View view) {

        Context context = songListAdapter.context;
        // Asks for confirmation; the positive action hands the adapter to DeleteSongsListener,
        // which works on its songs.
        e_2.k(new MaterialDialog.Builder(context),
                R.string.prompt,
                2131951993,
                R.string.confirm,
                R.string.cancel)
                .checkBoxPrompt(context.getString(2131951994), false, new DelayReverbToggleListener(1))
                .onPositive(new DeleteSongsListener(1, songListAdapter))
                .show();
    }

    private void onSongListClick(View view) {

        // Playlists are stored as a JSON array under "songListKey"; an empty string or one that
        // does not parse gives an empty picker list.
        String songListStr = MMKVUtils.getString("songListKey", "");
        ManagerSonglist[] songlists = JsonUtil.fromJson(songListStr, ManagerSonglist[].class);
        ArrayList<ManagerSonglist> songListData = !StringUtils.isEmpty(songListStr) && songlists != null
                ? CollectionUtils.newArrayList(songlists)
                : new ArrayList<>();
        Context context = songListAdapter.context;
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_dsp_exciter, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenHeight() / 1.6f)));
        TextView title = (TextView) contentView.findViewById(R.id.effect_name);
        StatefulLayout statefulLayout = (StatefulLayout) contentView.findViewById(R.id.state_layout);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.list_view);
        View addButton = (XUIAlphaImageButton) contentView.findViewById(R.id.add_button);
        XUIAlphaImageButton confirmButton = (XUIAlphaImageButton) contentView.findViewById(R.id.confirm_button2);
        // Starts disabled; the same button and selectedMap go to both the selection listener and
        // the confirm listener, so picks made in the list reach the confirm action.
        confirmButton.setEnabled(false);
        statefulLayout.showContent();
        title.setText("我的歌单");
        // 已选中的歌单
        HashMap selectedMap = new HashMap<>();
        confirmButton.setOnClickListener(new PlaylistConfirmListener(songListAdapter, selectedMap, dialog, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        PlaylistPickerAdapter pickerAdapter = new PlaylistPickerAdapter(context, songListData);
        recyclerView.setAdapter(pickerAdapter);
        // The add button is bound to the picker adapter, so what it does acts on the list shown in
        // this sheet.
        addButton.setOnClickListener(new PlaylistPickerClickListener(pickerAdapter, 1));
        pickerAdapter.selectionChangeListener = new SelectionChangeListener(confirmButton, selectedMap);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WidgetUtils.transparentBottomSheetDialogBackground(dialog);
    }

    /**
     * Clearing the memory list and removing the cache entry first makes loadData find no cache and
     * rescan the folder.
     */
    private void onReloadConfirmed(MaterialDialog dialog, DialogAction which) {
        songs.clear();
        MMKVUtils.remove("diskKey_" + udiskPath);
        loadData();
    }


    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras rather than ones built from the fragment's arguments.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }


    @Override
    public TitleBar initTitle() {
        // Adds an action that asks before reloading, and reads the title and the folder path from
        // the arguments.
        titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_diskdelete) {
            @Override
            public void performAction(View view) {
                reLoadSong();
            }
        });
        // Requires the fragment to have arguments; a missing name falls back to the default title.
        String extra = Convert.to(getArguments().getString("name"), "其他外部存储");
        udiskPath = Convert.to(getArguments().getString("path"), "");
        titleBar.setTitle(extra);
        return titleBar;
    }

    private void reLoadSong() {
        MaterialDialog.Builder builder = e_2.k(new MaterialDialog.Builder(getContext()),
                R.string.prompt,
                R.string.reload_song,
                R.string.confirm,
                R.string.cancel);
        // Only the positive button triggers the reload; cancelling leaves cache and list
        // untouched.
        builder.onPositive(this::onReloadConfirmed);
        builder.show();
    }

    @Override
    public void initViews() {

        Context context = getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Item count changes do not resize the RecyclerView itself, so data refreshes do not
        // trigger a new layout pass of its parent.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addItemDecoration(new j_2(getContext(), SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.xui_config_color_separator_light)));

        // Local list, separate from the songs field; the adapter starts empty and is filled by
        // loadData.
        List<Song> songs = new ArrayList<>();
        // The adapter is created only when none exists, so a recreated view reuses it and its
        // sourcePath keeps the path from its first creation.
        if (songListAdapter == null) {
            songListAdapter = new SongListAdapter3(getContext(), songs, UDiskFragment.this);
            songListAdapter.sourcePath = udiskPath;
        }
        binding.recyclerView.setAdapter(songListAdapter);

        // 注册事件监听
        EventBusUtil.getEvent().register(eventBusListener);

        // loadData is started before the button listeners are set; its UI work is posted, so the
        // order does not delay them.
        loadData();
        binding.btnExitEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onExitEditModeClick(v);
            }
        });
        binding.btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSelectAllClick(v);
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDeleteClick(v);
            }
        });
        binding.btnAddToSongList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSongListClick(v);
            }
        });
    }

    /**
     * Shows the loading state, then loads in the background and updates the adapter on the UI
     * thread in onSuccess.
     */
    public void loadData() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.statefulLayout.showLoading();
            }
        });

        // The task runs on the CPU thread pool after a 500 ms delay.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() throws Throwable {

                // Without a path nothing is loaded, and onSuccess then shows the empty state.
                if (StringUtils.isEmpty(udiskPath)) return new ArrayList<>();

                String songsStr = MMKVUtils.getString("diskKey_" + udiskPath, "");
                Song[] fromJson = JsonUtil.fromJson(songsStr, Song[].class);
                // The cache is used only when the stored string is non-empty and parses into an
                // array.
                if (!StringUtils.isEmpty(songsStr) && fromJson != null) {
                    ArrayList<Song> songs = CollectionUtils.newArrayList(fromJson);
                    // Replaces the contents of the fragment's songs field with the cached songs
                    // and returns the cached songs.
                    synchronized (UDiskFragment.this.songs) {
                        UDiskFragment.this.songs.clear();
                        UDiskFragment.this.songs.addAll(songs);
                    }
                    return songs;
                } else {
                    // Scans the folder, appends the found songs to the songs field, and stores
                    // them as JSON so later loads hit the cache.
                    List<Song> songss = MusicUtil.loadAllSongByFile(getContext(), new File(udiskPath));
                    UDiskFragment.this.songs.addAll(songss);
                    MMKVUtils.put("diskKey_" + udiskPath, JsonUtil.toJson(songss));
                    Thread.sleep(200);
                    return songss;
                }
            }

            @Override
            public void onSuccess(List<Song> result) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result shows the empty-song message; otherwise the
                        // adapter's list is replaced with the result and the item format is read
                        // from MMKV with 0 as its default.
                        if (result == null || result.isEmpty()) {
                            binding.statefulLayout.showEmpty(R.string.empty_local_song);
                        } else {
                            binding.statefulLayout.showContent();
                            SongListAdapter3 songListAdapter3 = (SongListAdapter3) binding.recyclerView.getAdapter();
                            songListAdapter3.itemFormat = MMKVUtils.getInt("itemFormatKey", 0);
                            List<Song> data = songListAdapter3.data;
                            data.clear();
                            data.addAll(result);
                            songListAdapter3.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, 500, TimeUnit.MILLISECONDS);
    }


    /**
     * Hides the title bar and shows the edit header and bottom bar; the adapter's editMode flag is
     * not touched here.
     */
    public void multiEditMode() {

        titleBar.setVisibility(View.GONE);
        binding.editTitleLayout.setVisibility(View.VISIBLE);
        binding.editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses multiEditMode and also clears the adapter's edit flag and every item's selection.
     */
    public void exitMultiEditMode() {

        titleBar.setVisibility(View.VISIBLE);
        binding.editTitleLayout.setVisibility(View.GONE);
        binding.editLayout.setVisibility(View.GONE);
        songListAdapter.editMode = false;
        List<Song> data = songListAdapter.data;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(false);
        }
        songListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initViews.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Shows a prompt to scan the storage in place of the list.
     */
    public void showEmpty() {

        binding.statefulLayout.showEmpty(R.string.please_scan_udisk_song);
    }

    /**
     * Inflates the layout and looks up each required child view by id in turn; id always holds the
     * id being looked up, so the exception names the first missing view.
     */
    @Override
    public UDiskFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_sheet, group, false);
        // The view is added to the parent only when asked, since inflation itself never attaches
        // it.
        if (attachToParent) {
            group.addView(view);
        }
        // 记录缺失控件的id，用于报错
        int id = R.id.circle_buffer_submenu;
        Button btnAddToSongList = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.circle_buffer_submenu, view);
        if (btnAddToSongList != null) {
            id = R.id.list_view;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.list_view, view);
            if (recyclerView != null) {
                id = R.id.root_layout;
                LinearLayout editLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.root_layout, view);
                if (editLayout != null) {
                    id = R.id.btn_select_all;
                    Button btnSelectAll = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.btn_select_all, view);
                    if (btnSelectAll != null) {
                        id = R.id.samplerate;
                        Button btnExitEdit = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.samplerate, view);
                        if (btnExitEdit != null) {
                            id = R.id.samplerate_view;
                            RelativeLayout editTitleLayout = (RelativeLayout) com.bumptech.glide.e_2.findChildViewById(R.id.samplerate_view, view);
                            if (editTitleLayout != null) {
                                id = R.id.vertical_drag_layout;
                                Button btnDelete = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.vertical_drag_layout, view);
                                if (btnDelete != null) {
                                    id = R.id.state_layout;
                                    StatefulLayout statefulLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.state_layout, view);
                                    if (statefulLayout != null) {
                                        // The root view is cast to LinearLayout, so the layout's
                                        // root must be one.
                                        return new UDiskFragmentBinding((LinearLayout) view, btnAddToSongList,
                                                recyclerView, editLayout, btnSelectAll, btnExitEdit,
                                                editTitleLayout, btnDelete, statefulLayout);
                                    }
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

}
