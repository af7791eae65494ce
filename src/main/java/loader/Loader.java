package loader;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import app.song.LoaderBuilder;

/**
 * The state view over a list: ActionListener.createHolder wraps the list in container, and this
 * shows the list itself (state 2) or, over it, the view its builder makes for the state: 1
 * loading, 3 failed, 4 empty, 5 no songs yet (with the scan button). Views are made once per state
 * and kept in holders.
 */
public final class Loader {
    public SparseArray<View> holders;
    public LoaderBuilder builder;
    public Context context;
    public FrameLayout container;
    public View.OnClickListener clickListener;
    public int state;

    public final void showState(int state) {
        this.state = state;
        View content = container.getChildAt(0);
        for (int i = 0; i < holders.size(); i++) {
            holders.valueAt(i).setVisibility(View.GONE);
        }
        if (state == 2) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        content.setVisibility(View.INVISIBLE);
        View view = holders.get(state);
        if (view == null) {
            view = builder.createView(this, state);
            holders.put(state, view);
            container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
        view.setVisibility(View.VISIBLE);
    }

    public final void setState(int state) {
        showState(state);
    }

    public final void showStatus(int state) {
        showState(state);
    }

    public final void setStatus(int state) {
        showState(state);
    }

    public final void setMode(int state) {
        showState(state);
    }

    /**
     * The scan button of state 5.
     */
    public final void setOnScanClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
