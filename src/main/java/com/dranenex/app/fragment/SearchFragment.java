/*
 * Searches the songs loaded by MusicUtil.loadAllSong by file name, plays the one chosen and keeps
 * a search history. initViews loads the songs on a CPU thread pool, fills the shared songs list
 * and gives their file names to the MaterialSearchView as suggestions. A submitted query and a
 * tapped history entry both find the first song whose file name equals the text exactly. They then
 * pass the list and that index to PlayUtil.clickSongItem with the playlist id "Id_Single". The
 * history is a JSON array of SearchRecord stored under "searchContentKey" and mirrored in the
 * adapter.
 */
package com.dranenex.app.fragment;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.SearchRecord;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.searchview.DefaultSearchFilter;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.ImageUtils;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.SearchRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import databinding.SearchBinding;

@Page(name = "搜索歌曲")
public class SearchFragment extends BaseBindingFragment<SearchBinding> {

    /**
     * History adapter; record() and the clear button both refresh it with the list they just
     * stored.
     */
    private SearchRecordAdapter adapter;
    /**
     * Filled by the background load; until that finishes, every lookup by name finds nothing.
     */
    private List<Song> songs = new ArrayList<>();

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Adds a title-bar image action that reopens the search view.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.yinliang) {
            @Override
            public void performAction(View view) {
                binding.searchView.showSearch();
            }
        });
        return titleBar;
    }


    /**
     * Appends a timestamped entry to the stored history and writes it back; repeated queries are
     * added again and the list has no size limit.
     */
    private void record(String content) {
        SearchRecord searchRecord = new SearchRecord();
        searchRecord.setTime(DateUtils.getNowMills());
        searchRecord.setContent(content);
        SearchRecord[] input = JsonUtil.fromJson(MMKVUtils.getString("searchContentKey", ""), SearchRecord[].class);
        // When the stored JSON cannot be parsed into an array, the history starts from an empty
        // array instead of null.
        input = input == null ? new SearchRecord[0] : input;
        List<SearchRecord> list = CollectionUtils.newArrayList(input);
        list.add(searchRecord);
        MMKVUtils.put("searchContentKey", JsonUtil.toJson(list));
        adapter.refresh(list);
    }

    @Override
    public void initViews() {
        // The loading dialog stays up until the song names are ready as suggestions.
        LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getContext())
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        loadingDialog.updateMessage("正在生成索引...");
        loadingDialog.show();
        binding.searchView.setSuggestionIcon(ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.drawable.yinyue)));
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<String[]>() {
            @Override
            public String[] doInBackground() throws Throwable {
                List<Song> list = MusicUtil.loadAllSong(false);
                // The array parallels the list: array[i] is the file name of list.get(i).
                String[] array = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    array[i] = list.get(i).getFileName();
                }
                // Written on the worker thread, before onSuccess hands the names to the search
                // view.
                songs.addAll(list);
                return array;
            }

            @Override
            public void onSuccess(String[] array) {
                loadingDialog.dismiss();
                binding.searchView.setVoiceSearch(false);
                binding.searchView.setEllipsize(true);
                binding.searchView.setSuggestions(array);
                //设置搜索过滤器
                binding.searchView.setSearchFilter(new DefaultSearchFilter() {
                    @Override
                    public boolean filter(String item, String constraint) {
                        return item.toLowerCase().contains(constraint.toLowerCase());
                    }
                });
                //搜索结果监听
                binding.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        int i = -1;
                        for (int j = 0; j < songs.size(); j++) {
                            if (songs.get(j).getFileName().equals(query)) {
                                i = j;
                                break;
                            }
                        }
                        if (i < 0) {
                            XToastUtils.toast(R.string.txt_searchnothing);
                            return true;
                        } else {
                            // Only queries that matched a song are added to the history.
                            record(query);
                            String playId = MMKVUtils. getString("playListIdKey", "");
                            // If a different playlist id (compared ignoring case) is stored, a
                            // toast is shown, but playback still switches to the single-song list.
                            if (!StringUtils.isEmpty(playId) && !playId.equalsIgnoreCase("Id_Single")) {
                                XToastUtils.toast(R.string.txt_diffplaylistclear);
                            }
                            // The whole songs list and the matched index are passed, under the
                            // fixed id "Id_Single".
                            PlayUtil.clickSongItem(songs, i, "Id_Single");
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        //正在输入
                        return false;
                    }
                });
                //搜索点击
                binding.searchView.setSubmitOnClick(true);
            }
        });

        // History entries are laid out by the flexbox layout manager from Utils.
        binding.recycler.setLayoutManager(Utils.getFlexboxLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter = new SearchRecordAdapter());
        adapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<SearchRecord>() {
            @Override
            public void onItemClick(View itemView, SearchRecord item, int position) {
                int i = -1;
                for (int j = 0; j < songs.size(); j++) {
                    if (songs.get(j).getFileName().equals(item.getContent())) {
                        i = j;
                        break;
                    }
                }
                if (i < 0) {
                    XToastUtils.toast(R.string.txt_searchnothing);
                } else {
                    String playId = MMKVUtils. getString("playListIdKey", "");
                    if (!StringUtils.isEmpty(playId) && !playId.equalsIgnoreCase("Id_Single")) {
                        XToastUtils.toast(R.string.txt_diffplaylistclear);
                    }
                    PlayUtil.clickSongItem(songs, i, "Id_Single");
                }
            }
        });
        // 数据初始化
        SearchRecord[] searchRecords = JsonUtil.fromJson(MMKVUtils.getString("searchContentKey", ""), SearchRecord[].class);
        // If the stored JSON cannot be parsed, the list starts empty.
        searchRecords = searchRecords == null ? new SearchRecord[0] : searchRecords;
        adapter.refresh(searchRecords);
        binding.empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing stores an empty JSON list rather than deleting the key, so later reads
                // still parse into an array.
                List<SearchRecord> searchRecords = new ArrayList<>();
                MMKVUtils.put("searchContentKey", JsonUtil.toJson(searchRecords));
                adapter.refresh(searchRecords);
            }
        });
        binding.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                //搜索打开
                KeyboardUtils.showSoftInput();
            }

            @Override
            public void onSearchViewClosed() {
                //搜索关闭
            }
        });
        // Posting delays opening the search view until the root view has handled its pending work.
        binding.root.post(new Runnable() {
            @Override
            public void run() {
                binding.searchView.showSearch();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The search view is closed while binding is still usable, before the parent's teardown
        // runs.
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch();
        }
        super.onDestroyView();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public SearchBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Same pattern as the other binding: inflate, optionally attach, then check the required
        // children in order and throw naming the first one missing.
        View view = inflater.inflate(R.layout.fragment_playing_visualization, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // id of the first required view that is not found, reported in the exception below
        int missingId = R.id.nav_speaker;
        XUIAlphaImageView emptyView = (XUIAlphaImageView) com.bumptech.glide.e_2.findChildViewById(R.id.nav_speaker, view);
        if (emptyView != null) {
            missingId = R.id.timer_50_btn;
            RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.e_2.findChildViewById(R.id.timer_50_btn, view);
            if (recyclerView != null) {
                missingId = R.id.search_view2;
                MaterialSearchView searchView = (MaterialSearchView) com.bumptech.glide.e_2.findChildViewById(R.id.search_view2, view);
                if (searchView != null) {
                    // The root view is cast to FrameLayout, so the layout's root must be of that
                    // type.
                    return new SearchBinding((FrameLayout) view, emptyView, recyclerView, searchView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
