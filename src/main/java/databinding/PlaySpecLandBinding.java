/*
 * Binds three views of a landscape spectrum display (an XUIAlphaImageView, a CardView and a
 * VisualizerViewRoco) together with the LinearLayoutCompat root, all as final fields.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.dranenex.app.components.VisualizerViewRoco;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class PlaySpecLandBinding implements z1.a_2 {
    public final XUIAlphaImageView fileIcon;
    public final CardView showBlur;
    public final VisualizerViewRoco spec;
    public final LinearLayoutCompat root;

    /**
     * Each parameter has a distinct type, so a misordered call fails to compile rather than
     * binding the wrong view.
     */
    public PlaySpecLandBinding(LinearLayoutCompat rootView, XUIAlphaImageView fileIcon,
                               CardView showBlur, VisualizerViewRoco spec) {
        this.root = rootView;
        this.fileIcon = fileIcon;
        this.showBlur = showBlur;
        this.spec = spec;
    }

    /**
     * Returns the rootView from the constructor.
     */
    @Override
    public final View getRoot() { return root; }
}
