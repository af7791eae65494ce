/*
 * Holds sixteen views under a LinearLayoutCompat root: seven XUIAlphaImageButton views, three
 * TextView and two XUIAlphaTextView views, an AppCompatSeekBar, a ViewPager, a second
 * LinearLayoutCompat and a plain View. Its field types run in the same relative order as
 * PlayFragmentBinding's, plus three TextView fields: lyricText after durationText, and
 * songNameText and songInfoText before statusBarView.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentLandBinding implements z1.a_2 {
    public final XUIAlphaTextView durationText;
    public final TextView lyricText;
    /**
     * nextButton, playButton, playModeButton, playListButton, previousButton, dspButton and
     * effectButton share one type, so only argument position ties each to its view.
     */
    public final XUIAlphaImageButton nextButton;
    public final LinearLayoutCompat playLayout;
    public final XUIAlphaImageButton playButton;
    public final XUIAlphaImageButton playModeButton;
    public final XUIAlphaImageButton playListButton;
    public final XUIAlphaTextView positionText;
    public final XUIAlphaImageButton previousButton;
    public final AppCompatSeekBar seekBar;
    public final TextView songNameText;
    public final TextView songInfoText;
    /**
     * statusBarView is typed as plain View, so only View methods are reachable through it without
     * a cast.
     */
    public final View statusBarView;
    public final XUIAlphaImageButton dspButton;
    public final XUIAlphaImageButton effectButton;
    public final ViewPager viewPager;
    public final LinearLayoutCompat root;

    /**
     * Seventeen arguments, stored without checks; rootView and playLayout are both
     * LinearLayoutCompat, and swapping them would change what getRoot returns.
     */
    public PlayFragmentLandBinding(LinearLayoutCompat rootView, XUIAlphaTextView durationText,
                                   TextView lyricText, XUIAlphaImageButton nextButton,
                                   LinearLayoutCompat playLayout, XUIAlphaImageButton playButton,
                                   XUIAlphaImageButton playModeButton,
                                   XUIAlphaImageButton playListButton,
                                   XUIAlphaTextView positionText,
                                   XUIAlphaImageButton previousButton, AppCompatSeekBar seekBar,
                                   TextView songNameText, TextView songInfoText,
                                   View statusBarView, XUIAlphaImageButton dspButton,
                                   XUIAlphaImageButton effectButton, ViewPager viewPager) {
        this.root = rootView;
        this.durationText = durationText;
        this.lyricText = lyricText;
        this.nextButton = nextButton;
        this.playLayout = playLayout;
        this.playButton = playButton;
        this.playModeButton = playModeButton;
        this.playListButton = playListButton;
        this.positionText = positionText;
        this.previousButton = previousButton;
        this.seekBar = seekBar;
        this.songNameText = songNameText;
        this.songInfoText = songInfoText;
        this.statusBarView = statusBarView;
        this.dspButton = dspButton;
        this.effectButton = effectButton;
        this.viewPager = viewPager;
    }

    /**
     * Returns root, the rootView argument, as a View.
     */
    @Override
    public final View getRoot() { return root; }
}
