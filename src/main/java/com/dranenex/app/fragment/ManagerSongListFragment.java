/*
 * Lists the user's saved playlists, lets the user create a new one through a dialog, and opens a
 * detail page with the songs of a tapped playlist. Playlists are kept as a JSON list in shared
 * preferences under "songListKey", and each playlist's songs sit in a JSON map under
 * "songListMapKey", keyed by the playlist id as a string. initViews wires the views and calls
 * initView, which parses the stored list on a worker thread and posts the list and empty-state
 * changes to the UI thread. After a playlist is created, initView runs again to refresh the list.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.viewmodel.CreationExtras;

import adapter.ManagerSonglistAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.GsonUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;

import generator.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "我的歌单")
public class ManagerSongListFragment extends XPageFragment implements android.view.View.OnClickListener {

    private ListView listView;
    private StatefulLayout statefulLayout;

    /**
     * Built by the first initView call and reused by later calls, which replace its contents. Its
     * songlists list drives item clicks, so a click position indexes the stored order directly.
     */
    private ManagerSonglistAdapter managerSongListAdapter;

    /**
     * Handles the create button by asking for a playlist name.
     */
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // With autoDismiss off, the dialog closes only through the explicit dismiss calls
            // below. An invalid name therefore keeps it open after the warning, and
            // cancelable(false) blocks closing it by tapping outside.
            new MaterialDialog.Builder(getContext())
                    .customView(R.layout.dialog_songlist, true)
                    .title("创建歌单")
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(false)
                    .autoDismiss(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Trimming makes a whitespace-only name such as "   " become empty, so
                            // it is rejected like a blank one.
                            String val = ((MaterialEditText) dialog.findViewById(R.id.sl_et_name)).getEditValue().trim();
                            if (StringUtils.isEmpty(val)) {
                                XToastUtils.warning("请填写名称");
                                return;
                            }
                            ManagerSonglist songlist = new ManagerSonglist();
                            songlist.setName(val);
                            // lazily create the shared id generator
                            if (IdGenerator.instance == null) {
                                // The second null check inside the lock stops two threads that
                                // both saw null from each creating a generator.
                                synchronized (IdGenerator.class) {
                                    if (IdGenerator.instance == null) {
                                        IdGenerator.instance = new IdGenerator();
                                    }
                                }
                            }
                            songlist.setId(IdGenerator.instance.nextId());

                            // Read-modify-write of the whole stored list: an empty stored string
                            // starts a new list, the new playlist is appended and everything is
                            // written back. Duplicate names are accepted, so only the id tells
                            // playlists apart.
                            String songlists = SPStaticUtils.getString("songListKey", "");
                            List<ManagerSonglist> songlistList = StringUtils.isEmpty(songlists) ? new ArrayList<>() : GsonUtil.jsonToList(songlists, ManagerSonglist.class);
                            songlistList.add(songlist);
                            SPStaticUtils.put("songListKey", GsonUtil.toJsonString(songlistList));
                            // The adapter already exists at this point, so this reload replaces
                            // its contents and the new playlist appears.
                            initView();
                            dialog.dismiss();
                        }
                    }).show();
        }
    };


    /**
     * Reads and parses preferences off the main thread. All view changes are posted back to the UI
     * thread.
     */
    private void initView() {

        new Thread(new Runnable() {
            @Override
            public void run() {


                String songlists = SPStaticUtils.getString("songListKey", "");
                final List<ManagerSonglist> songlistList = StringUtils.isEmpty(songlists) ? new ArrayList<>() : GsonUtil.jsonToList(songlists, ManagerSonglist.class);
                // An empty stored list shows the layout's empty state, and otherwise its content.
                // Both switches are posted with a 100 ms delay.
                if (songlistList.isEmpty()) {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statefulLayout.showEmpty(2131820602);
                        }
                    }, 100);
                } else {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statefulLayout.showContent();
                        }
                    }, 100);
                }


                // Later calls refresh in place: the adapter's list is cleared and refilled on the
                // UI thread, and the return skips building a second adapter.
                if (managerSongListAdapter != null) {
                    final List<ManagerSonglist> finalSonglistList = songlistList;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ManagerSonglistAdapter adapter = managerSongListAdapter;
                            adapter.songlists.clear();
                            adapter.songlists.addAll(finalSonglistList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }

                // First call only: the adapter is built with the parsed list, then attached to the
                // list view on the UI thread.
                managerSongListAdapter = new ManagerSonglistAdapter(getContext(), songlistList);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(managerSongListAdapter);
                        managerSongListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_managersonglist, null);
    }

    @Override
    public void initViews() {
        View button = findViewById(R.id.sl_btn_create);
        button.setOnClickListener(clickListener);

        // Both views must be found before initView, because its posted tasks use listView and
        // statefulLayout.
        listView = findViewById(R.id.sl_list);
        statefulLayout = findViewById(R.id.stateful_layout);

        initView();

        listView.setOnItemClickListener((parent, view, position, id) -> {


            Long id1 = managerSongListAdapter.songlists.get(position).getId();
            String songlists = SPStaticUtils.getString("songListMapKey", "");
            // A playlist with no entry in the map gets an empty song list, and so does an empty
            // stored string.
            Map<String, List<Object>> map = StringUtils.isEmpty(songlists) ? new HashMap<>() : GsonUtil.gsonToBean(songlists, Map.class);
            List<Object> maps = map.get(Convert.to(id1, ""));

            List<Object> malls = maps == null ? new ArrayList<>() : maps;

            List<Song> collect = new ArrayList<>();
            // The map is parsed as a raw Map, so its elements are not Song objects. Each one is
            // written back to JSON and parsed again as Song.
            for (Object m : malls) {
                String sL1 = GsonUtil.toJsonString(m);
                Song song = (Song) GsonUtil.gsonToBean(sL1, Song.class);
                collect.add(song);
            }

            // The detail page receives the songs as a JSON string, plus the playlist's name and
            // id.
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtil.toJsonString(collect));
            bundle.putString("title", managerSongListAdapter.songlists.get(position).getName());
            bundle.putLong("id", managerSongListAdapter.songlists.get(position).getId());
            openPage(ManagerSongListDanquFragment.class, bundle);
        });

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
