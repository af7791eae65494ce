/*
 * Sets up the recent-plays page: a RecyclerView with a divider and a SongListAdapter3 over an
 * empty list, a loading state, and a background task. When that task completes, the StatefulLayout
 * switches to its empty view with a fixed message. onSuccess does not hand the returned list to
 * the adapter, so the list stays empty.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SongListAdapter3;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Song;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import decoration.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Page(name = "最近播放")
public class LocalZuijinFragment extends XPageFragment {

    private RecyclerView listView;
    private StatefulLayout statefulLayout;


    @Override
    public TitleBar initTitleBar() {
        return null;
    }

    @Override
    public void initViews() {

        listView = findViewById(R.id.list_view);
        statefulLayout = findViewById(R.id.stateful);

        // Shown until the background task finishes, which takes at least 500 ms because of the
        // sleep in doInBackground.
        statefulLayout.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        // The divider is 1 dp high, converted to pixels, in the black_20 colour.
        listView.addItemDecoration(new ListDividerDecoration(getContext(), SizeUtils.dp2px(1), getResources().getColor(R.color.black_20)));
        ArrayList<Song> songs = new ArrayList<>();
        // A new adapter is made on every initViews call, unlike the other list pages, which reuse
        // theirs.
        SongListAdapter3 songListAdapter3 = new SongListAdapter3(getContext(),songs);
        listView.setAdapter(songListAdapter3);


        // With zero delay, the task runs on a CPU pool thread at once, and onSuccess runs on the
        // main thread.
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() throws InterruptedException {

                ArrayList<Song> songs = new ArrayList<>();
                for(int i=0;i<10000;i++){
                    Song song = new Song();
                    song.setTitle("最美的太阳"+i);
                    song.setArtist("张三");
                    songs.add(song);
                }

                Thread.sleep(500L);
                return songs;
            }

            @Override
            public void onSuccess(List<Song> result) {

                statefulLayout.showEmpty("尚未完善");

            }

        },0,TimeUnit.MILLISECONDS);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local_zuijin, null);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }


}
