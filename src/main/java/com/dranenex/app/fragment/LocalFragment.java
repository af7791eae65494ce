/*
 * Hosts the local music page: a ViewPager with two tabs whose fragments come from the shared
 * LocalTabHolder, plus a title bar with a download action that opens ScanSongByDocumentFragment
 * and a search action. The search view stays hidden until the search action is tapped, and its
 * suggestions and listeners are set up on first use. Submitting a title finds the matching song in
 * the single-song tab's list, plays it through MainActivity's music service and posts a clickItem
 * event. The search action is shown only while the first tab is selected.
 */
package com.dranenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.SongUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.searchview.DefaultSearchFilter;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import holder.LocalTabHolder;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.slide, name = "本地音乐")
public class LocalFragment extends XPageFragment {
    private ViewPager viewPager;
    private EasyIndicator easyIndicator;
    private TitleBar.ImageAction imageAction;
    private TitleBar titleBar;

    private MaterialSearchView mSearchView;

    /**
     * Guards initSearch, so suggestions and listeners are installed once per fragment instance;
     * the suggestions therefore reflect the song list as it was at the first search tap.
     */
    private boolean isInitSearch = false;

    /**
     * 初始化搜索
     */
    private void initSearch() {
        if (isInitSearch) {
            return;
        }
        isInitSearch = true;

        List<Song> allSong = SongUtil.getAllSong();
        // One suggestion per song, in the order SongUtil returns them; duplicate titles give
        // duplicate suggestions.
        String[] suggestions = new String[allSong.size()];
        for (int i = 0; i < allSong.size(); i++) {
            suggestions[i] = allSong.get(i).getTitle();
        }

        mSearchView.setVoiceSearch(false);
        mSearchView.setEllipsize(true);
        mSearchView.setSuggestions(suggestions);
        mSearchView.setSearchFilter(new DefaultSearchFilter() {
            // Case-insensitive substring match: item "Blue Sky" with constraint "sky" passes,
            // while constraint "skies" does not.
            @Override
            public boolean filter(String item, String constraint) {
                // 搜索过滤器，可自定义过滤规则
                return item.toLowerCase().contains(constraint.toLowerCase());
            }
        });
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Fills the shared tab list the same way onViewCreated does, so index 0 is the
                // single-song fragment even if the pager was never set up.
                LocalTabHolder localTabHolder = LocalTabHolder.getInstance();
                ArrayList<XPageFragment> fragments = localTabHolder.fragments;
                if(fragments.isEmpty()){
                    fragments.add(localTabHolder.singleFragment);
                    fragments.add(localTabHolder.folderFragment);
                }

                XPageFragment firstFragment = fragments.get(0);
                if(firstFragment instanceof LocalDanquFragment){
                    LocalDanquFragment danquFragment = (LocalDanquFragment) firstFragment;
                    int position = -1;
                    Song selectSong = null;
                    // Linear search for the first song whose title equals the query exactly,
                    // including case. The suggestion filter above is looser, so a typed partial
                    // title matches nothing here, and the method returns true without playing
                    // anything.
                    for(int i = 0;i< danquFragment.listData.size();i++){
                        selectSong = danquFragment.listData.get(i);
                        if (selectSong.getTitle().equals(query)){
                            position = i;
                            break;
                        }
                    }
                    if(position<0){
                        return true;
                    }
                    // Reached only after a match, so selectSong is the song at position and not
                    // just the last song the loop visited.
                    SongUtil.clickSingleFile(position,danquFragment.listData);

                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.musicService.play(selectSong);

                    // Tells other listeners that an item was chosen; this is posted after playback
                    // has started.
                    Event event = new Event();
                    event.setCommand(Event.Command.clickItem);
                    EventBusUtil.getEvent().postMessage(event);

                    return false;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setSubmitOnClick(true);
    }

    @Override
    public TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.flow_xiazai) {
            @Override
            public void performAction(View view) {
                openPage(ScanSongByDocumentFragment.class);
            }
        });

        // Kept in a field so that onPageSelected can add and remove this same action instance.
        imageAction = new TitleBar.ImageAction(R.drawable.flow_search) {
            @Override
            public void performAction(View view) {
                mSearchView.setVisibility(View.VISIBLE);
                mSearchView.showSearch();
                initSearch();
            }
        };
        titleBar.addAction(imageAction);
        return titleBar;
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.view_pager);
        easyIndicator = findViewById(R.id.tab_indicator);
        mSearchView = findViewById(R.id.search_view);
        mSearchView.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 is the single-song list, the only tab the search acts on, so the action is
                // shown only while that tab is selected.
                if (position == 0) {
                    titleBar.addAction(imageAction);
                } else {
                    titleBar.removeAction(imageAction);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local, null);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Closes an open search before the view is torn down.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        }
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Titles are paired with fragments by index, so this order must match the order of the
        // adds below.
        String[] tabs = new String[]{"单曲", "文件夹"};
        LocalTabHolder localTabHolder = LocalTabHolder.getInstance();
        ArrayList<XPageFragment> fragments = localTabHolder.fragments;
        if(fragments.isEmpty()){
            fragments.add(localTabHolder.singleFragment);
            fragments.add(localTabHolder.folderFragment);
        }
        easyIndicator.setTabTitles(tabs);
        easyIndicator.setViewPager(viewPager,
                new FragmentAdapter(getChildFragmentManager(), fragments));
        // A limit of 1 keeps the neighbouring page alive; with two tabs, both fragments stay alive
        // when switching.
        viewPager.setOffscreenPageLimit(1);
    }


}
