/*
 * Inflates fragment_playing_album, or binds an already inflated copy, and holds fifteen of its
 * child views plus the root. inflate creates the view tree, optionally attaches it to the parent,
 * then hands it to bind. bind looks up ids from a single array in order and stops at the first
 * missing one. It then builds the object by casting each found view according to its array index.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dranenex.app.R;
import com.dranenex.app.components.SpectrumView2;

/**
 * Views of the player's album page (fragment_playing_album): cover or spectrum, song texts,
 * progress and the transport and action buttons.
 */
public final class FragmentPlayingAlbumBinding implements z1.a_2 {
    public final LinearLayout root;
    public final AppCompatImageView coverView;
    public final SpectrumView2 spectrumView;
    public final TextView titleView;
    public final TextView artistView;
    public final TextView albumView;
    public final AppCompatSeekBar seekBar;
    public final TextView timeView;
    public final TextView durationView;
    public final AppCompatImageView playModeButton;
    public final AppCompatImageView previousButton;
    public final AppCompatImageView playButton;
    public final AppCompatImageView nextButton;
    public final AppCompatImageView playListButton;
    public final AppCompatImageView dspButton;
    public final AppCompatImageView effectButton;

    public FragmentPlayingAlbumBinding(LinearLayout rootView, AppCompatImageView coverView, SpectrumView2 spectrumView,
                                       TextView titleView, TextView artistView, TextView albumView,
                                       AppCompatSeekBar seekBar, TextView timeView, TextView durationView,
                                       AppCompatImageView playModeButton, AppCompatImageView previousButton,
                                       AppCompatImageView playButton, AppCompatImageView nextButton,
                                       AppCompatImageView playListButton, AppCompatImageView dspButton,
                                       AppCompatImageView effectButton) {
        this.root = rootView;
        this.coverView = coverView;
        this.spectrumView = spectrumView;
        this.titleView = titleView;
        this.artistView = artistView;
        this.albumView = albumView;
        this.seekBar = seekBar;
        this.timeView = timeView;
        this.durationView = durationView;
        this.playModeButton = playModeButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.playListButton = playListButton;
        this.dspButton = dspButton;
        this.effectButton = effectButton;
    }

    @Override
    public final View getRoot() { return root; }

    /**
     * inflate is bind with inflation and optional attaching in front, so callers that already hold
     * an inflated view can call bind directly. parent must be non-null when attachToParent is
     * true.
     */
    public static FragmentPlayingAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playing_album, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so a missing view throws after the root is
            // already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_playing_album layout; a missing view throws naming its id. */
    public static FragmentPlayingAlbumBinding bind(View root) {
        // The order of this array is the contract with the constructor call below: index 0 must be
        // album_art and index 14 effect_button. Inserting an id shifts every later index, so
        // views[2] would then be cast to TextView for a view meant for another slot.
        int[] ids = {R.id.album_art, R.id.spectrum_view, R.id.title, R.id.artist, R.id.album, R.id.seek_bar,
                R.id.time_view, R.id.duration, R.id.play_mode_button, R.id.previous_button, R.id.play_button,
                R.id.next_btn, R.id.play_list_button, R.id.dsp_button, R.id.effect_button};
        // Sized from ids so the loop and the array stay in step, with fifteen entries, one per
        // non-root field.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null, so later ids are never looked up. For example, if
            // seek_bar at index 5 is absent, the message names seek_bar and time_view is not
            // tried.
            views[i] = com.bumptech.glide.e_2.findChildViewById(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Every entry is non-null here because the loop would have thrown otherwise. A view whose
        // layout type does not match its cast fails with ClassCastException instead.
        return new FragmentPlayingAlbumBinding((LinearLayout) root, (AppCompatImageView) views[0], (SpectrumView2) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (AppCompatSeekBar) views[5],
                (TextView) views[6], (TextView) views[7], (AppCompatImageView) views[8], (AppCompatImageView) views[9],
                (AppCompatImageView) views[10], (AppCompatImageView) views[11], (AppCompatImageView) views[12],
                (AppCompatImageView) views[13], (AppCompatImageView) views[14]);
    }
}
