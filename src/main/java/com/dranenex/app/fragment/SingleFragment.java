/*
 * Shows every song that MusicUtil.loadAllSong returns, in a vertical RecyclerView wrapped in a
 * stateful layout. initViews sets up the list with an empty adapter, registers the event-bus
 * listener, then calls loadData. loadData shows the loading state, loads songs on a CPU worker
 * after a 50 ms delay, and on the UI thread either fills the adapter or shows a custom empty
 * state. The listener reloads after a finished scan or one of several delete commands, and
 * onDestroy unregisters it.
 */
package com.dranenex.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;

import adapter.SongAdapter;
import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import databinding.SingleFragmentBinding;

@Page(anim = CoreAnim.none)
public class SingleFragment extends BaseBindingFragment<SingleFragmentBinding> {
    @Override
    public TitleBar initTitle() {
        return null;
    }

    private SongAdapter songListAdapter;

    /**
     * The empty-state button runs this, which opens the scan page rather than calling loadData
     * again.
     */
    private View.OnClickListener clickListener=(View v)-> navigateToScanPage(v);

    private void navigateToScanPage(View v) {
         openNewPage(ScanSongByFileFragment.class) ;
    }


    @Override
    public void initViews() {
        final Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Adapter changes are declared not to change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is half a dp converted to pixels, so on a density-2 screen it comes out as 1
        // px.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), SizeUtils.dp2px(.5f), getResources().getColor(R.color.app_divider)));

        final List<Song> songs = new ArrayList<>();
        // The adapter is built only once per fragment instance, so if the view is recreated the
        // old adapter and its songs are reattached.
        if (songListAdapter == null) {
            songListAdapter = new SongAdapter(getContext(),songs );
        }
        binding.recyclerView.setAdapter(songListAdapter);
        // Paired with the unregister call in onDestroy.
        EventBusUtil.getEvent().register(eventBusListener);
        loadData();
    }
    public void loadData() {
        // Posted to the UI thread so that loadData can be called from event-bus callbacks on any
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            binding.statefulLayout.showLoading();
        });
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<List<Song>>() {
            @Override
            public List<Song> doInBackground() throws Throwable {
                List<Song> songs = MusicUtil.loadAllSong();
                // Adds 200 ms to the 50 ms start delay, so the loading state stays up for at least
                // about a quarter of a second.
                Thread.sleep(200);
                return songs;
            }

            @Override
            public void onSuccess(final List<Song> songs) {
                ThreadUtils.runOnUiThread(() -> {
                    // A null result and an empty list both lead to the custom empty state.
                    if (songs != null && !songs.isEmpty()) {
                        // The adapter is read back from the RecyclerView; it is the same object
                        // that initViews attached.
                        binding.statefulLayout.showContent();

                        ((SongAdapter) binding.recyclerView.getAdapter()).setSongs(songs);
                    } else {
                        binding.statefulLayout.showCustom(new CustomStateOptions()
                                .message(getString(R.string.lab_no_song))
                                .buttonText(getString(R.string.lab_load_retry))
                                .buttonClickListener(clickListener));
                    }
                });
            }
        }, 50, TimeUnit.MILLISECONDS);
    }
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {

        @Override
        public void registerMessage(Event event) {
            if (event.getCommand().equals(Event.Command.ScanSongFinish)) {
                ThreadUtils.runOnUiThread(() -> {
                    // Only a finished scan shows a toast; every delete command reloads silently.
                    XToastUtils.toast(R.string.lab_scan_finish);
                });
                loadData();
            } else if (event.getCommand().equals(Event.Command.deleteLocalSongFromSingle)) {
                loadData();
            } else if (event.getCommand().equals(Event.Command.deleteLocalSongFromSongList)) {
                loadData();
            } else if (event.getCommand().equals(Event.Command.deleteLocalSongFromFolder)) {
                loadData();
            }else if (event.getCommand().equals(Event.Command.deleteSongFromFolder)) {
                loadData();
            }
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the listener from calling loadData after the fragment is destroyed.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    @Override
    public SingleFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return SingleFragmentBinding.inflate(inflater, container, attachToRoot);
    }

}
