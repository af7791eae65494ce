/*
 * Song-list detail page: takes a title, a JSON song array and a list id from its arguments, parses
 * the array into listData and fills a SongListAdapter from it. loadData shows the loading state,
 * hands listData through a background task and then shows empty or content in the StatefulLayout.
 * Event bus messages reload the list after a scan or a delete and open the player page when an
 * item is clicked. The listener is registered in initListeners and removed in onDestroy.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SongListAdapter;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(name = "歌单详情")
public class ManagerSongListDanquFragment extends XPageFragment {

    private RecyclerView listView;
    private SongListAdapter songListAdapter;
    private StatefulLayout statefulLayout;
    private TitleBar titleBar;
    /**
     * Null until the arguments carry "data"; loadData passes it to the adapter unchanged.
     */
    public List<Song> listData;

    @Override
    public TitleBar initTitleBar() {
        // Kept so initViews can set the title from the arguments.
        titleBar = super.initTitleBar();
        return titleBar;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_song_info, null);
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.songList);
        statefulLayout = findViewById(R.id.stateful_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new ListDividerDecoration(getContext(), com.blankj.utilcode.util.SizeUtils.dp2px(1f), getResources().getColor(R.color.base_item_divider_light)));
        List<Song> items = new ArrayList<>();
        // Created once; its items list is the one loadData clears and refills.
        if (songListAdapter == null) {
            songListAdapter = new SongListAdapter(getContext(), items);
        }
        listView.setAdapter(songListAdapter);
        // The page must be opened with an arguments Bundle, since it is used below without a null
        // check.
        Bundle bundle =  getArguments();

        String title = Convert.to(bundle.get("title"), "歌单详情");
        titleBar.setTitle(title);
        Object data = bundle.get("data");
        if (data != null) {
            listData = GsonUtil.jsonToList(Convert.to(data, ""), Song.class);
        }
        // Bundle.getLong returns 0 when "id" is absent, so the adapter then gets list id 0.
        long id = bundle.getLong("id");
        songListAdapter.listId = id;
        // Posted to the main looper so loading starts after initViews has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    public void initListeners() {
        EventBusUtil.getEvent().register(eventBusListener);

    }

    private void loadData() {
        statefulLayout.showLoading();
        // The background step only returns listData; it is parsed beforehand, and the 0 ms delay
        // starts the task at once.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() {
                return listData;
            }

            @Override
            public void onSuccess(List<Song> result) {
                // Both null and an empty list show the empty state rather than an empty list view.
                if (result == null || result.isEmpty()) {
                    statefulLayout.showEmpty(R.string.emptyData);
                } else {
                    //UI线程
                    statefulLayout.showContent();
                    SongListAdapter ad = (SongListAdapter) listView.getAdapter();
                    List<Song> s = ad.items;
                    // The adapter's own list is emptied and refilled in place, so it keeps the
                    // same list object it was built with.
                    s.clear();
                    s.addAll(result);
                    ad.notifyDataSetChanged();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);

    }

    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event message) {
            if (message.getCommand() == Event.Command.ScanSongFinish) {
                // After a scan, listData is parsed again from the argument JSON; after a delete,
                // listData is null, so the reload shows the empty state.
                Object data = getArguments().get("data");
                listData = data == null ? null : GsonUtil.jsonToList(Convert.to(data, ""), Song.class);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            } else if (message.getCommand() == Event.Command.clickItem) {
                openPage(PlayFragmentV1.class);
            } else if (message.getCommand() == Event.Command.deleteSong) {
                listData = null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Scrolls after 100 ms on the UI thread, so it can be called from any thread.
     */
    public void scroll(int pos) {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(pos);
            }
        }, 100);
    }

    /**
     * Redraws the current rows without changing the adapter's data.
     */
    public void updateView() {
        songListAdapter.notifyDataSetChanged();
    }
}
