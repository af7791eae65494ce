/*
 * Draws 2-pixel dividers between RecyclerView items: below each item in vertical orientation (1),
 * or to its right otherwise. getItemOffsets reserves the 2 pixels and onDraw paints the divider
 * drawable into that space. Both go through shouldDrawDivider, so reserved room and drawn dividers
 * always match. The item at the adapter's last position gets a divider only when drawLast is set.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * When false, the item at the adapter's last position gets neither space nor a divider.
     */
    public boolean drawLast;
    public final Rect bounds = new Rect();
    /**
     * Read only by the vertical branch of onDraw.
     */
    public boolean enabled = true;
    public int size;
    public Drawable divider;
    /**
     * Always 1 (vertical), as set by the single constructor.
     */
    public final int orientation;

    public DividerDecoration() {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        this.divider = shapeDrawable;
        DrawableCompat.setTint(shapeDrawable, this.size);
        this.orientation = 1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // The rect is cleared first, so items that get no divider also get no extra space.
        outRect.set(0, 0, 0, 0);
        if (shouldDrawDivider(parent, child)) {
            if (this.orientation == 1) {
                outRect.bottom = 2;
            } else {
                outRect.right = 2;
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (this.orientation == 1) {
            if (this.enabled) {
                c.save();
                int left = 0;
                int right = 0;
                // With clipToPadding, dividers span only the padded content width and the canvas
                // is clipped to that area. Otherwise they run across the full width from x 0.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    right = parent.getWidth();
                }
                int layoutDirection = parent.getLayoutDirection();
                // A divider is drawn below each child that reserved room for one.
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    if (!shouldDrawDivider(parent, child)) {
                        continue;
                    }
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
                    // Adds the translation to the bottom of the decorated bounds, which include
                    // the reserved 2 pixels, so a divider follows its item while it is translated.
                    // For example, a bounds bottom of 120 with translationY 4.6 gives 125, and the
                    // divider covers y 123 to 125.
                    int dividerBottom = this.bounds.bottom + Math.round(child.getTranslationY());
                    this.divider.setBounds(left, dividerBottom - 2, right, dividerBottom);
                    this.divider.draw(c);
                }
                c.restore();
                return;
            }
            return;
        }
        c.save();
        int top = 0;
        int bottom = 0;
        // Mirrors the vertical case: the divider spans the full or padded height and sits at each
        // item's right edge plus translationX.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            bottom = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child2 = parent.getChildAt(i);
            if (shouldDrawDivider(parent, child2)) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child2, this.bounds);
                int dividerRight = this.bounds.right + Math.round(child2.getTranslationX());
                this.divider.setBounds(dividerRight - 2, top, dividerRight, bottom);
                this.divider.draw(c);
            }
        }
        c.restore();
    }

    public final boolean shouldDrawDivider(RecyclerView parent, View view) {
        boolean isLastChild;
        // Position -1 (NO_POSITION) means the view has no adapter position, so it gets no divider.
        // A null adapter counts as "not last".
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || childAdapterPosition != adapter.getItemCount() - 1) {
            isLastChild = false;
        } else {
            isLastChild = true;
        }
        return childAdapterPosition != -1 && (!isLastChild || this.drawLast);
    }
}
