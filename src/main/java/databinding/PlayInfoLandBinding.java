/*
 * Binds a landscape info panel: eight XUIAlphaTextView fields for file details, plus two pairs
 * that each join a SwitchIconView with an XUIAlphaLinearLayout (diy and fullscreen). All fields
 * are final and filled only by the constructor. getRoot returns the LinearLayoutCompat root.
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
public final class PlayInfoLandBinding implements z1.a_2 {
    public final XUIAlphaTextView bitRate;
    /**
     * diyIcon and diyLayout are passed and stored as separate fields, as are fullscreenIcon and
     * fullscreenLayout; code that toggles one member of a pair must reach the other through its
     * own field.
     */
    public final SwitchIconView diyIcon;
    public final XUIAlphaLinearLayout diyLayout;
    public final XUIAlphaTextView duration;
    public final XUIAlphaTextView format;
    public final SwitchIconView fullscreenIcon;
    public final XUIAlphaLinearLayout fullscreenLayout;
    public final XUIAlphaTextView path;
    public final XUIAlphaTextView sampleRate;
    public final XUIAlphaTextView artist;
    public final XUIAlphaTextView size;
    public final XUIAlphaTextView fileName;
    public final LinearLayoutCompat root;

    /**
     * Eight of the twelve views share the type XUIAlphaTextView (bitRate, duration, format, path,
     * sampleRate, artist, size, fileName). The compiler cannot catch two of them swapped, so call
     * sites must follow this exact order.
     */
    public PlayInfoLandBinding(LinearLayoutCompat rootView, XUIAlphaTextView bitRate,
                               SwitchIconView diyIcon, XUIAlphaLinearLayout diyLayout,
                               XUIAlphaTextView duration, XUIAlphaTextView format,
                               SwitchIconView fullscreenIcon,
                               XUIAlphaLinearLayout fullscreenLayout, XUIAlphaTextView path,
                               XUIAlphaTextView sampleRate, XUIAlphaTextView artist,
                               XUIAlphaTextView size, XUIAlphaTextView fileName) {
        // getRoot returns this field.
        this.root = rootView;
        this.bitRate = bitRate;
        this.diyIcon = diyIcon;
        this.diyLayout = diyLayout;
        this.duration = duration;
        this.format = format;
        this.fullscreenIcon = fullscreenIcon;
        this.fullscreenLayout = fullscreenLayout;
        this.path = path;
        this.sampleRate = sampleRate;
        this.artist = artist;
        this.size = size;
        this.fileName = fileName;
    }

    /**
     * Always returns the constructor's rootView.
     */
    @Override
    public final View getRoot() { return root; }
}
