/*
 * Holds eight XUIAlphaTextView fields, two SwitchIconView views and two XUIAlphaLinearLayout
 * containers under a LinearLayoutCompat root, all set once in the constructor.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.SwitchIconView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentInfoBinding implements z1.a_2 {
    /**
     * Eight fields share XUIAlphaTextView, so a mix-up between, for example, songArtist and
     * songTitle would place text in the wrong view with no compile error.
     */
    public final XUIAlphaTextView songBitrate;
    /**
     * Each SwitchIconView is directly followed by an XUIAlphaLinearLayout in the parameter list,
     * isCustomImageSwitch with btnDiy and isFullscreenSwitch with toFullscreen.
     */
    public final SwitchIconView isCustomImageSwitch;
    public final XUIAlphaLinearLayout btnDiy;
    public final XUIAlphaTextView songTimeMax;
    public final XUIAlphaTextView songFormat;
    public final SwitchIconView isFullscreenSwitch;
    public final XUIAlphaLinearLayout toFullscreen;
    public final XUIAlphaTextView path;
    public final XUIAlphaTextView songSampleRate;
    public final XUIAlphaTextView songArtist;
    public final XUIAlphaTextView songSize;
    public final XUIAlphaTextView songTitle;
    public final LinearLayoutCompat root;

    /**
     * Takes thirteen arguments and stores them without checks; only the parameter order, not the
     * types, separates the eight text views.
     */
    public PlayFragmentInfoBinding(LinearLayoutCompat rootView, XUIAlphaTextView songBitrate,
                                   SwitchIconView isCustomImageSwitch, XUIAlphaLinearLayout btnDiy,
                                   XUIAlphaTextView songTimeMax, XUIAlphaTextView songFormat,
                                   SwitchIconView isFullscreenSwitch,
                                   XUIAlphaLinearLayout toFullscreen, XUIAlphaTextView path,
                                   XUIAlphaTextView songSampleRate, XUIAlphaTextView songArtist,
                                   XUIAlphaTextView songSize, XUIAlphaTextView songTitle) {
        this.root = rootView;
        this.songBitrate = songBitrate;
        this.isCustomImageSwitch = isCustomImageSwitch;
        this.btnDiy = btnDiy;
        this.songTimeMax = songTimeMax;
        this.songFormat = songFormat;
        this.isFullscreenSwitch = isFullscreenSwitch;
        this.toFullscreen = toFullscreen;
        this.path = path;
        this.songSampleRate = songSampleRate;
        this.songArtist = songArtist;
        this.songSize = songSize;
        this.songTitle = songTitle;
    }

    /**
     * Returns root, the LinearLayoutCompat rootView.
     */
    @Override
    public final View getRoot() { return root; }
}
