/*
 * Inflates R.layout.settings and binds twelve of its child views plus the root: a toolbar, two
 * item rows with their texts, and seven switches. inflate walks the ids one at a time inside a
 * labeled block, recording each id before looking it up. The first view not found breaks out to a
 * single throw that names it. It returns only when all twelve are found, and the constructor takes
 * the same views in the same order for callers that find them another way.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dranenex.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSettingsBinding implements z1.a_2 {
    public final MaterialToolbar toolbar;
    public final LinearLayout languageItem;
    public final TextView languageText;
    public final LinearLayout themeItem;
    public final TextView themeText;
    public final SwitchCompat audioFocusSwitch;
    public final SwitchCompat crossFadeSwitch;
    public final SwitchCompat recordPosSwitch;
    public final SwitchCompat keepScreenSwitch;
    public final SwitchCompat floatSwitch;
    public final SwitchCompat floatLyricsSwitch;
    public final SwitchCompat floatVisualizerSwitch;
    public final LinearLayout root;

    /**
     * Seven SwitchCompat parameters follow one another, so swapping two of them compiles. Keep the
     * order audioFocus, crossFade, recordPos, keepScreen, float, floatLyrics, floatVisualizer.
     */
    public FragmentSettingsBinding(LinearLayout rootView, MaterialToolbar toolbar,
                                   LinearLayout languageItem, TextView languageText,
                                   LinearLayout themeItem, TextView themeText,
                                   SwitchCompat audioFocusSwitch, SwitchCompat crossFadeSwitch,
                                   SwitchCompat recordPosSwitch, SwitchCompat keepScreenSwitch,
                                   SwitchCompat floatSwitch, SwitchCompat floatLyricsSwitch,
                                   SwitchCompat floatVisualizerSwitch) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.languageItem = languageItem;
        this.languageText = languageText;
        this.themeItem = themeItem;
        this.themeText = themeText;
        this.audioFocusSwitch = audioFocusSwitch;
        this.crossFadeSwitch = crossFadeSwitch;
        this.recordPosSwitch = recordPosSwitch;
        this.keepScreenSwitch = keepScreenSwitch;
        this.floatSwitch = floatSwitch;
        this.floatLyricsSwitch = floatLyricsSwitch;
        this.floatVisualizerSwitch = floatVisualizerSwitch;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout params, since attachToRoot is false.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            // Attaching happens before any lookup, so a later throw leaves root already added to
            // parent.
            parent.addView(root);
        }
        // Declared outside the labeled block so the throw after it can read the id of the view
        // that stopped the walk.
        int id;
        // Leaving the block early keeps in id the view found missing.
        missingId:
        {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(id, root);
            // break leaves the labeled block, skipping every later lookup and the return; control
            // lands on the throw with id still R.id.toolbar.
            if (toolbar == null) break missingId;
            id = R.id.language_item;
            LinearLayout languageItem = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (languageItem == null) break missingId;
            id = R.id.language_text;
            TextView languageText = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (languageText == null) break missingId;
            id = R.id.theme_item;
            LinearLayout themeItem = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (themeItem == null) break missingId;
            id = R.id.theme_text;
            TextView themeText = (TextView) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (themeText == null) break missingId;
            // Seven switches are looked up in turn from here. The order of the checks decides
            // which id is reported when more than one is absent: with both cross_fade_switch and
            // float_switch missing, the message names cross_fade_switch.
            id = R.id.audio_focus_switch;
            SwitchCompat audioFocusSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (audioFocusSwitch == null) break missingId;
            id = R.id.cross_fade_switch;
            SwitchCompat crossFadeSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (crossFadeSwitch == null) break missingId;
            id = R.id.record_pos_switch;
            SwitchCompat recordPosSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (recordPosSwitch == null) break missingId;
            id = R.id.keep_screen_switch;
            SwitchCompat keepScreenSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (keepScreenSwitch == null) break missingId;
            id = R.id.float_switch;
            SwitchCompat floatSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (floatSwitch == null) break missingId;
            id = R.id.float_lyrics_switch;
            SwitchCompat floatLyricsSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (floatLyricsSwitch == null) break missingId;
            id = R.id.float_visualizer_switch;
            SwitchCompat floatVisualizerSwitch = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(id, root);
            if (floatVisualizerSwitch == null) break missingId;
            // Reached only after twelve non-null lookups; casting root to LinearLayout throws
            // ClassCastException if the layout's root is another type.
            return new FragmentSettingsBinding((LinearLayout) root, toolbar, languageItem,
                    languageText, themeItem, themeText, audioFocusSwitch, crossFadeSwitch,
                    recordPosSwitch, keepScreenSwitch, floatSwitch, floatLyricsSwitch,
                    floatVisualizerSwitch);
        }
        // The single exit for any missing view; the message carries the full resource name of id,
        // taken from the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(root
                .getResources().getResourceName(id)));
    }
}
