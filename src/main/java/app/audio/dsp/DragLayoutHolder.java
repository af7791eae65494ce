package app.audio.dsp;

import android.view.View;
import android.widget.FrameLayout;

import com.dranenex.app.components.VerticalDragLayout;


// Holds a drag layout root and its frame; the drag layout is the root view
public final class DragLayoutHolder implements z1.a_2
{
    public final Object layout;
    public final Object frame;

    public DragLayoutHolder(VerticalDragLayout drag, FrameLayout frame)
    {
        this.layout = drag;
        this.frame = frame;
    }

    @Override public final View getRoot()
    {
        // The cast holds because the constructor stores only a VerticalDragLayout in layout.
        return (VerticalDragLayout)this.layout;
    }
}
