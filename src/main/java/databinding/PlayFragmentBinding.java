/*
 * Holds fourteen views under a LinearLayoutCompat root: seven XUIAlphaImageButton views, two
 * XUIAlphaTextView views, an AppCompatSeekBar, a ViewPager, a second LinearLayoutCompat and a
 * plain View. The root field is typed LinearLayoutCompat rather than LinearLayout, so callers that
 * expect a LinearLayout root cannot use it as one.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentBinding implements z1.a_2 {
    public final XUIAlphaTextView lbtnPositionOrdinal;
    public final XUIAlphaImageButton playNext;
    public final LinearLayoutCompat imageViewFull;
    public final XUIAlphaImageButton ivPlay;
    public final XUIAlphaImageButton btnMode;
    public final XUIAlphaImageButton playlist;
    public final XUIAlphaTextView position;
    public final XUIAlphaImageButton playPre;
    public final AppCompatSeekBar seekbar;
    /**
     * vClickInterval is typed as plain View, so only View methods are reachable through it without
     * a cast.
     */
    public final View vClickInterval;
    public final XUIAlphaImageButton btnDsp;
    public final XUIAlphaImageButton ivSoundEffect;
    public final ViewPager vp;
    public final LinearLayoutCompat root;

    /**
     * Fourteen arguments, seven of them XUIAlphaImageButton and two LinearLayoutCompat; rootView
     * and imageViewFull share a type, so swapping them compiles and makes getRoot return the other
     * layout.
     */
    public PlayFragmentBinding(LinearLayoutCompat rootView, XUIAlphaTextView lbtnPositionOrdinal,
                               XUIAlphaImageButton playNext, LinearLayoutCompat imageViewFull,
                               XUIAlphaImageButton ivPlay, XUIAlphaImageButton btnMode,
                               XUIAlphaImageButton playlist, XUIAlphaTextView position,
                               XUIAlphaImageButton playPre, AppCompatSeekBar seekbar,
                               View vClickInterval, XUIAlphaImageButton btnDsp,
                               XUIAlphaImageButton ivSoundEffect, ViewPager vp) {
        this.root = rootView;
        this.lbtnPositionOrdinal = lbtnPositionOrdinal;
        this.playNext = playNext;
        this.imageViewFull = imageViewFull;
        this.ivPlay = ivPlay;
        this.btnMode = btnMode;
        this.playlist = playlist;
        this.position = position;
        this.playPre = playPre;
        this.seekbar = seekbar;
        this.vClickInterval = vClickInterval;
        this.btnDsp = btnDsp;
        this.ivSoundEffect = ivSoundEffect;
        this.vp = vp;
    }

    /**
     * Returns root as a View.
     */
    @Override
    public final View getRoot() { return root; }
}
