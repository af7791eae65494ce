// Stands in for material's MaterialDividerItemDecoration (material 1.5+; the 1.4.0 on the class path has
// none) as the shrinker left it in the app (c5.n_2): made with no arguments, its divider drawable a is
// tinted with colour b by the caller; the last item gets a divider too only while both d (set once)
// and f (set per bind: false for the list's final group) hold. In a vertical list each item gets a
// 1 dp line under it.
package c5;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class n_2 extends RecyclerView.ItemDecoration {
    public final ShapeDrawable a = new ShapeDrawable();
    public int b;
    public boolean d;
    public boolean f = true;

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        return position != RecyclerView.NO_POSITION && ((d && f) || !last);
    }

    private static int thickness(RecyclerView parent) {
        return Math.max(1, Math.round(parent.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? thickness(parent) : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int thickness = thickness(parent);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            int top = child.getBottom() + Math.round(child.getTranslationY());
            a.setBounds(left, top, right, top + thickness);
            a.draw(canvas);
        }
    }
}
