/*
 * Lists single songs that are stored as a JSON array in shared preferences under singleSongKey,
 * sorted by their pinyin field. Loading runs on a CPU background task while the stateful layout
 * shows loading, then shows either the list or an empty state. The parsed, sorted list is cached
 * in listData under listLock, so repeat loads reuse it. Scan-finished and song-deleted events
 * clear the cache and reload. Item clicks received from the event bus open the player page.
 */
package com.dranenex.app.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SongListAdapter3;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(name = "单曲")
public class LocalDanquFragment extends XPageFragment {

    private RecyclerView listView;
    private SongListAdapter3 songListAdapter;
    public List<Song> listData;
    /**
     * Guards listData, which the background loader reads and fills while event callbacks set it to
     * null.
     */
    private final Object listLock = new Object();
    private StatefulLayout statefulLayout;

    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local_songlist, null);
    }


    @Override
    public void initViews() {
        listView = findViewById(R.id.lv_songlist);
        statefulLayout = findViewById(R.id.stateful_layout);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new ListDividerDecoration(getContext(), SizeUtils.dp2px(1),
                getResources().getColor(R.color.common_list_divider)));
        List<Song> list_songs = new ArrayList<Song>();
        // Reuses an existing adapter if this fragment instance has built its views before, instead
        // of building a new one.
        if(songListAdapter==null){
            songListAdapter = new SongListAdapter3(getContext(),list_songs);
        }


        listView.setAdapter(songListAdapter);
        // Posts the first load to the main looper, so it starts after initViews returns rather
        // than inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });


    }

    private void loadData(){
        statefulLayout.showLoading();
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {

            @Override
            public List<Song> doInBackground() throws InterruptedException {
                List<Song> loaded;
                // Returning the cached list directly also skips the 500 ms sleep below; only a
                // fresh parse pays that delay. The sorted copy is stored as the cache, so later
                // loads return that same list.
                synchronized (listLock) {
                    if(listData!=null){
                        //已获取
                        return listData;
                    }else{
                        String json = SPStaticUtils.getString("singleSongKey");
                        List<Song> list_songs =  GsonUtil.jsonToList(json,Song.class);
                        Collections.sort(list_songs, new Comparator<Song>() {
                            @Override
                            public int compare(Song o1, Song o2) {
                                return o1.getPinyin().compareTo(o2.getPinyin());
                            }
                        });
                        List<Song> sorted = new ArrayList<Song>();
                        sorted.addAll(list_songs);
                        listData = sorted;
                        loaded = sorted;
                    }
                }
                // A fixed half-second pause after a fresh parse, taken outside the lock so event
                // callbacks can still clear the cache meanwhile.
                Thread.sleep(500);
                return loaded;
            }

            @Override
            public void onSuccess(List<Song> result) {
                // A null or empty result switches to the empty state and leaves the adapter's
                // current list untouched.
                if(result==null || result.isEmpty()){
                    statefulLayout.showEmpty(R.string.lab_no_more_data);
                }else{
                    statefulLayout.showContent();
                    SongListAdapter3 myListAdapter = (SongListAdapter3) listView.getAdapter();
                    myListAdapter.updateList(result);
                }
            }
        }, 0,TimeUnit.MILLISECONDS);
    }

    @Override
    public void initListeners() {
        EventBusUtil.getEvent().register(eventBusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            // Clearing the cache under the lock forces the next loadData to re-read and re-sort
            // from preferences. The reload itself is posted to the main thread because it touches
            // the stateful layout.
            if(event.getCommand()== Event.Command.ScanSongFinish){
                synchronized (listLock) {
                    listData = null; //清空列表
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }else if(event.getCommand()== Event.Command.clickItem){
                openPage(PlayFragmentV1.class);
            }else if(event.getCommand()== Event.Command.deleteSong){
                synchronized (listLock) {
                    listData = null; //清空列表
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
        }
    };



    /**
     * Waits 100 ms on the UI thread before scrolling, then scrolls smoothly to the given adapter
     * position.
     */
    public void scroll(final int pos){
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(pos);
            }
        },100);
    }

    /**
     * Redraws rows from the adapter's current data without reloading from preferences.
     */
    public void updateView(){
        songListAdapter.notifyDataSetChanged();
    }

}
