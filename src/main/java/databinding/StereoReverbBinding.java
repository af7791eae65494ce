/*
 * Bundles one settings screen's views as typed fields: five ArcSeekBar fields (damp, dry, room,
 * wet, width), each with an Add and a Reduce button of the same name, plus an enable Switch, a
 * reset button and a StatefulLayout. The constructor copies its nineteen arguments unchanged into
 * final fields, and getRoot exposes the LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dranenex.app.components.ArcSeekBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class StereoReverbBinding implements z1.a_2 {
    public final XUIAlphaImageButton dampAdd;
    public final XUIAlphaImageButton dryAdd;
    public final XUIAlphaImageButton roomAdd;
    public final XUIAlphaImageButton wetAdd;
    public final XUIAlphaImageButton widthAdd;
    public final ArcSeekBar damp;
    public final ArcSeekBar dry;
    public final Switch enable;
    public final XUIAlphaImageButton dampReduce;
    public final XUIAlphaImageButton dryReduce;
    public final XUIAlphaImageButton roomReduce;
    public final XUIAlphaImageButton wetReduce;
    public final XUIAlphaImageButton widthReduce;
    public final XUIAlphaImageButton reset;
    public final ArcSeekBar room;
    public final StatefulLayout statefulLayout;
    public final ArcSeekBar wet;
    public final ArcSeekBar width;
    public final LinearLayout root;

    /**
     * Parameters are not grouped by control. The five Add buttons come first, but the room, wet
     * and width sliders come after the Reduce buttons and reset, so a caller must follow this
     * exact sequence. Swapping two arguments of the same type compiles yet binds the wrong view.
     */
    public StereoReverbBinding(LinearLayout rootView, XUIAlphaImageButton dampAdd,
                               XUIAlphaImageButton dryAdd, XUIAlphaImageButton roomAdd,
                               XUIAlphaImageButton wetAdd, XUIAlphaImageButton widthAdd,
                               ArcSeekBar damp, ArcSeekBar dry, Switch enable,
                               XUIAlphaImageButton dampReduce, XUIAlphaImageButton dryReduce,
                               XUIAlphaImageButton roomReduce, XUIAlphaImageButton wetReduce,
                               XUIAlphaImageButton widthReduce, XUIAlphaImageButton reset,
                               ArcSeekBar room, StatefulLayout statefulLayout, ArcSeekBar wet,
                               ArcSeekBar width) {
        this.root = rootView;
        this.dampAdd = dampAdd;
        this.dryAdd = dryAdd;
        this.roomAdd = roomAdd;
        this.wetAdd = wetAdd;
        this.widthAdd = widthAdd;
        this.damp = damp;
        this.dry = dry;
        this.enable = enable;
        this.dampReduce = dampReduce;
        this.dryReduce = dryReduce;
        this.roomReduce = roomReduce;
        this.wetReduce = wetReduce;
        this.widthReduce = widthReduce;
        this.reset = reset;
        this.room = room;
        this.statefulLayout = statefulLayout;
        this.wet = wet;
        this.width = width;
    }

    /**
     * Returns the LinearLayout passed as rootView, typed as View to satisfy z1.a_2.
     */
    @Override
    public final View getRoot() { return root; }
}
