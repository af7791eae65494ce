/*
 * Hosts a three-page ViewPager of playback views and opens it on the album page. The pages are
 * visualization (0), album (1) and lyrics (2). A page-change listener starts and stops each page's
 * visualizer so that only the one on the visible page runs. It uses lastVisRunning to remember
 * whether the album visualizer was on, so it can resume when page 1 returns. Between initViews and
 * onDestroyView the fragment also listens on the shared MessageBus and reloads the background on
 * messages matching type 3.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.databinding.ViewPagerBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.ui2.FragmentListAdapter;

import com.dranenex.app.R;
import com.dranenex.app.components.VerticalDragLayout;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.eventbus.MessageTypes;

import java.util.ArrayList;

@Page(anim = CoreAnim.none)
public class PlayingFragment extends BaseFragment<ViewPagerBinding> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Records whether the album page's visualizer was running when the pager last left page 1. It
     * is read on return to decide on a restart, and the delayed runnable sets it again if the user
     * has already moved away.
     */
    private boolean lastVisRunning = false;

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        // Registered here and removed in onDestroyView, so messages reach this page only while its
        // view exists.
        MessageBus.getInstance().addListener(eventBusListener);

        // The drag layout is looked up in the host activity, so the activity's layout must contain
        // drag_layout; drag is re-enabled on every page change.
        VerticalDragLayout verticalDragLayout = getActivity().findViewById(
                R.id.drag_layout);

        PlayingAlbumFragment playingAlbumFragment = new PlayingAlbumFragment(binding.viewPager);
        PlayingLyricsFragment lyricsFragment = new PlayingLyricsFragment();
        PlayingVisualizationFragment visualizationFragment = new PlayingVisualizationFragment();

        // List order sets the page indices (0 visualization, 1 album, 2 lyrics), and the numeric
        // checks in onPageSelected depend on that order.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(visualizationFragment);
        fragmentArrayList.add(playingAlbumFragment);
        fragmentArrayList.add(lyricsFragment);

        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(
                getChildFragmentManager(), fragmentArrayList);


        binding.viewPager.setAdapter(fragmentListAdapter);
        // A limit of size - 1, which is 2 here, keeps every page alive from any position, so the
        // listener can stop or start visualizers on pages that are off screen.
        binding.viewPager.setOffscreenPageLimit(fragmentArrayList.size() - 1);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                verticalDragLayout.setEnableDrag(true);

                // The album page's visualizer only runs while that page is shown
                if (position != 1) {
                    // Captured before stopping, because after stopVisualizer the running state
                    // would no longer reflect what the user had on.
                    lastVisRunning = playingAlbumFragment.isVisualizerRunning();
                    playingAlbumFragment.stopVisualizer();
                } else if (lastVisRunning) {
                    // The restart is deferred 200 ms. If another page is selected within that
                    // window, the runnable only keeps the restart for the next return.
                    binding.viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.viewPager.getCurrentItem() == 1) {
                                playingAlbumFragment.startVisualizer();
                            } else {
                                lastVisRunning = true;
                            }
                        }
                    }, 200);
                }

                // The visualization page's visualizer runs only while page 0 is selected and is
                // stopped on any other page.
                if (position == 0) {
                    visualizationFragment.startVisualizer();
                } else {
                    visualizationFragment.stopVisualizer();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the album page, index 1.
        binding.viewPager.setCurrentItem(1);

        loadBackground();
    }

    @Override
    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Only messages matching type 3 act here, by reloading the background; the other listed types
     * are accepted with no action.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message) {
            if (message.what == 5) {
            } else if (MessageTypes.matches(message.what, 10)) {
            } else if (MessageTypes.matches(message.what, 4)) {
            } else if (MessageTypes.matches(message.what, 3)) {
                loadBackground();
            } else if (MessageTypes.matches(message.what, 6)) {
            } else if (MessageTypes.matches(message.what, 2)) {
            } else if (MessageTypes.matches(message.what, 11)) {
            }
        }
    };

    private void loadBackground() {
    }

    @Override
    public ViewPagerBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated with attachToRoot false and added by hand only when asked, so container must be
        // non-null in that case; the binding wraps the inflated root either way.
        View rootView = inflater.inflate(R.layout.view_pager, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        return ViewPagerBinding.bind(rootView);
    }
}
