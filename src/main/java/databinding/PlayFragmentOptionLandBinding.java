/*
 * Gathers the views of a landscape playback options panel into typed final fields: replay and stop
 * texts, skip buttons, a skip-interval text, a name label and volume controls. Each field is set
 * once in the constructor and never reassigned. getRoot exposes the LinearLayoutCompat passed as
 * rootView. Nothing here checks arguments for null, so a missing view shows up only when its field
 * is used.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentOptionLandBinding implements z1.a_2 {
    /**
     * replay, replayA, replayB and stop share one type and are bound as four independent fields;
     * none is derived from another.
     */
    public final XUIAlphaTextView replay;
    public final XUIAlphaTextView replayA;
    public final XUIAlphaTextView replayB;
    public final XUIAlphaTextView stop;
    public final XUIAlphaImageButton skipBack;
    public final XUIAlphaImageButton skipForward;
    public final XUIAlphaTextView skipIntervals;
    public final TextView bookNameSong;
    public final XUIAlphaImageButton volumeReduction;
    public final XUIAlphaImageButton volumeIncrease;
    /**
     * volumeBar is the only seek bar here; volumeReduction and volumeIncrease are separate
     * image-button fields.
     */
    public final AppCompatSeekBar volumeBar;
    public final LinearLayoutCompat root;

    /**
     * The parameter order matches the field order, with rootView first. Adjacent same-typed
     * parameters, such as replayA and replayB, compile when swapped but then bind the wrong view.
     */
    public PlayFragmentOptionLandBinding(LinearLayoutCompat rootView, XUIAlphaTextView replay,
                                         XUIAlphaTextView replayA, XUIAlphaTextView replayB,
                                         XUIAlphaTextView stop, XUIAlphaImageButton skipBack,
                                         XUIAlphaImageButton skipForward,
                                         XUIAlphaTextView skipIntervals, TextView bookNameSong,
                                         XUIAlphaImageButton volumeReduction,
                                         XUIAlphaImageButton volumeIncrease,
                                         AppCompatSeekBar volumeBar) {
        // This field is the value getRoot returns.
        this.root = rootView;
        this.replay = replay;
        this.replayA = replayA;
        this.replayB = replayB;
        this.stop = stop;
        this.skipBack = skipBack;
        this.skipForward = skipForward;
        this.skipIntervals = skipIntervals;
        this.bookNameSong = bookNameSong;
        this.volumeReduction = volumeReduction;
        this.volumeIncrease = volumeIncrease;
        this.volumeBar = volumeBar;
    }

    /**
     * Returns the same instance on every call, because root is final and set only in the
     * constructor.
     */
    @Override
    public final View getRoot() { return root; }
}
