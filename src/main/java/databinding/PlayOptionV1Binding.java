/*
 * Holds the views of a playback options panel in final fields: five XUIAlphaTextView controls,
 * four XUIAlphaImageButton controls, a name TextView and a volume seek bar, all under the
 * LinearLayoutCompat root. The object only stores references and adds no behaviour, and getRoot
 * exposes the root.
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
public final class PlayOptionV1Binding implements z1.a_2 {
    /**
     * replay, replayA, replayB, replayStop and longClickto are five fields of one type, each bound
     * to its own view.
     */
    public final XUIAlphaTextView replay;
    public final XUIAlphaTextView replayA;
    public final XUIAlphaTextView replayB;
    public final XUIAlphaTextView replayStop;
    public final XUIAlphaImageButton previous;
    public final XUIAlphaImageButton next;
    public final XUIAlphaTextView longClickto;
    public final TextView name;
    public final XUIAlphaImageButton volumePlus;
    public final XUIAlphaImageButton volumeSub;
    /**
     * volume is the only AppCompatSeekBar; volumePlus and volumeSub are held apart from it as
     * image buttons.
     */
    public final AppCompatSeekBar volume;
    public final LinearLayoutCompat root;

    /**
     * Adjacent parameters of equal type (previous and next, or volumePlus and volumeSub) can be
     * swapped at a call site without a compile error, so argument order matters.
     */
    public PlayOptionV1Binding(LinearLayoutCompat rootView, XUIAlphaTextView replay,
                               XUIAlphaTextView replayA, XUIAlphaTextView replayB,
                               XUIAlphaTextView replayStop, XUIAlphaImageButton previous,
                               XUIAlphaImageButton next, XUIAlphaTextView longClickto,
                               TextView name, XUIAlphaImageButton volumePlus,
                               XUIAlphaImageButton volumeSub, AppCompatSeekBar volume) {
        // This is the value getRoot returns.
        this.root = rootView;
        this.replay = replay;
        this.replayA = replayA;
        this.replayB = replayB;
        this.replayStop = replayStop;
        this.previous = previous;
        this.next = next;
        this.longClickto = longClickto;
        this.name = name;
        this.volumePlus = volumePlus;
        this.volumeSub = volumeSub;
        this.volume = volume;
    }

    /**
     * Returns the same root on every call.
     */
    @Override
    public final View getRoot() { return root; }
}
