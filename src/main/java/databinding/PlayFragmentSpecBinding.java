/*
 * Holds the views of a playback display: a cover image with its CardView, three text views, a
 * VisualizerViewRoco and the LinearLayoutCompat root, each fixed in a final field when the object
 * is built.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.dranenex.app.components.VisualizerViewRoco;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlayFragmentSpecBinding implements z1.a_2 {
    public final XUIAlphaImageView albumCover;
    public final CardView showImage;
    public final TextView lyrics;
    public final TextView songNameView;
    public final TextView songInfoView;
    public final VisualizerViewRoco showBar;
    public final LinearLayoutCompat root;

    /**
     * lyrics, songNameView and songInfoView are three adjacent TextView parameters, so passing
     * them out of order compiles but swaps which label each field points to.
     */
    public PlayFragmentSpecBinding(LinearLayoutCompat rootView, XUIAlphaImageView albumCover,
                                   CardView showImage, TextView lyrics, TextView songNameView,
                                   TextView songInfoView, VisualizerViewRoco showBar) {
        this.root = rootView;
        this.albumCover = albumCover;
        this.showImage = showImage;
        this.lyrics = lyrics;
        this.songNameView = songNameView;
        this.songInfoView = songInfoView;
        this.showBar = showBar;
    }

    /**
     * Returns the rootView given to the constructor, unchanged for the object's lifetime.
     */
    @Override
    public final View getRoot() { return root; }
}
