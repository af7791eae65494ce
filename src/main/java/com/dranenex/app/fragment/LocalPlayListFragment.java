/*
 * Shows the saved play list, which is read as JSON from SharedPreferences under playListKey and
 * parsed into Song objects. initViews sets up the RecyclerView, loads the list on a CPU pool
 * thread, fills SongListAdapter2's own songs list in place and scrolls to the current song index.
 * A ScanSongFinish event repeats the load on the listener's thread. The listener is registered in
 * initListeners and removed in onDestroy.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SongListAdapter2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.SongUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(anim = CoreAnim.present, name = "播放列表")
public class LocalPlayListFragment extends XPageFragment {

    private RecyclerView listView;
    private StatefulLayout statefulLayout;
    private SongListAdapter2 songListAdapter;

    /**
     * Reloads synchronously and replaces the contents of the adapter's list rather than the list
     * object, so the adapter keeps the reference it was built with.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener(){
        @Override
        public void registerMessage(Event e) {
            if(e.getCommand() == Event.Command.ScanSongFinish) {
                List<Song> song = GsonUtil.jsonToList(SPStaticUtils.getString("playListKey"),Song.class);
                SongListAdapter2 songListAdapter = (SongListAdapter2) listView.getAdapter();
                List<Song> songs = songListAdapter.songs;
                songs.clear();
                songs.addAll(song);
                songListAdapter.notifyDataSetChanged();

                if(!song.isEmpty()){
                    statefulLayout.showContent();
                }else {
                    statefulLayout.showEmpty(R.string.tip_list_empty);
                }
            }
        }
    };




    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    @Override
    public void initViews() {

        listView = findViewById(R.id.list_view);
        statefulLayout = findViewById(R.id.stateful);

        // The loading state stays until onSuccess chooses either the content or the empty view.
        statefulLayout.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new ListDividerDecoration(getContext(), SizeUtils.dp2px(1), getResources().getColor(R.color.black_20)));
        final ArrayList<Song> songs = new ArrayList<>();
        // An existing adapter is reused with its current songs; the new empty list is used only
        // when the adapter is first created.
        if(songListAdapter == null){
            songListAdapter = new SongListAdapter2(getContext(),songs);
        }

        listView.setAdapter(songListAdapter);

        // With zero delay, the parse runs on a pool thread at once and onSuccess is delivered on
        // the main thread.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() {

                List<Song> songList = GsonUtil.jsonToList(SPStaticUtils.getString("playListKey"),Song.class);

                return songList;
            }

            @Override
            public void onSuccess(List<Song> result) {


                // Both a null parse result and an empty list show the empty tip.
                if(result == null || result.isEmpty()){
                    statefulLayout.showEmpty(R.string.tip_list_empty);
                }else {
                    statefulLayout.showContent();
                    SongListAdapter2 songListAdapter = (SongListAdapter2) listView.getAdapter();
                    List<Song> songs = songListAdapter.songs;
                    songs.clear();
                    songs.addAll(result);
                    songListAdapter.notifyDataSetChanged();

                    // After the data change is notified, the scroll is posted to the UI thread 100
                    // ms later and goes to the index SongUtil reports as current.
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.smoothScrollToPosition(SongUtil.getSongIndex());
                        }
                    },100L);

                }




            }

        },0,TimeUnit.MILLISECONDS);
    }

    @Override
    public void initListeners() {
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local_play_list, null);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }
}
