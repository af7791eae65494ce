/*
 * Holds the twenty-three views of one screen, handed in through the constructor: nine
 * LinearLayouts counting the root, seven TextViews, three AppCompatImageViews, and one each of
 * CardView, AppCompatSeekBar, ShineButton and SpectrumView. getRoot returns the root LinearLayout.
 * Nothing here finds, checks or changes a view; each field keeps the reference it was given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.dranenex.app.components.SpectrumView;
import com.sackcentury.shinebuttonlib.ShineButton;

public final class PlayerBinding implements z1.a_2 {
    public final LinearLayout controlsLayout;
    public final LinearLayout actionsLayout;
    public final TextView albumText;
    public final AppCompatImageView coverImage;
    public final LinearLayout footerLayout;
    public final TextView artistText;
    public final TextView durationText;
    public final ShineButton favoriteButton;
    public final LinearLayout listLayout;
    public final LinearLayout lyricsLayout;
    public final TextView lyricsText;
    public final AppCompatImageView nextImage;
    public final CardView coverCard;
    public final LinearLayout root;
    public final TextView footerText;
    public final TextView elapsedText;
    public final LinearLayout progressLayout;
    public final AppCompatSeekBar seekBar;
    public final AppCompatImageView playImage;
    public final SpectrumView spectrumView;
    public final LinearLayout queueLayout;
    public final TextView titleText;
    public final LinearLayout volumeLayout;

    /**
     * With seven TextViews and eight other LinearLayouts in the list, a misordered call still
     * compiles: passing durationText's view where elapsedText is expected would bind each text to
     * the other's field without error. Callers must follow this exact order, which differs from
     * the field declarations above.
     */
    public PlayerBinding(LinearLayout rootView, AppCompatImageView coverImage, TextView titleText,
                         CardView coverCard, TextView artistText, LinearLayout controlsLayout,
                         TextView elapsedText, TextView durationText, TextView albumText,
                         LinearLayout progressLayout, LinearLayout volumeLayout,
                         LinearLayout actionsLayout, AppCompatImageView playImage,
                         AppCompatImageView nextImage, LinearLayout lyricsLayout,
                         TextView lyricsText, LinearLayout listLayout, LinearLayout queueLayout,
                         AppCompatSeekBar seekBar, ShineButton favoriteButton, SpectrumView spectrumView,
                         LinearLayout footerLayout, TextView footerText) {
        // Every field is final, so all twenty-three must be assigned here and none can be replaced
        // later; a null argument is stored unchanged.
        this.root = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.coverCard = coverCard;
        this.artistText = artistText;
        this.controlsLayout = controlsLayout;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
        this.albumText = albumText;
        this.progressLayout = progressLayout;
        this.volumeLayout = volumeLayout;
        this.actionsLayout = actionsLayout;
        this.playImage = playImage;
        this.nextImage = nextImage;
        this.lyricsLayout = lyricsLayout;
        this.lyricsText = lyricsText;
        this.listLayout = listLayout;
        this.queueLayout = queueLayout;
        this.seekBar = seekBar;
        this.favoriteButton = favoriteButton;
        this.spectrumView = spectrumView;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() { return root; }
}
