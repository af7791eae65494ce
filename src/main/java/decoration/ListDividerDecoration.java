/*
 * Draws a solid divider beneath each row of a vertical RecyclerView. getItemOffsets reserves
 * height pixels below every item, and onDraw paints that reserved strip across the list between
 * its left and right padding. It uses a fill Paint whose colour is set once in the constructor.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A line of the given height (px) and colour under every row of a vertical list. */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final int height;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListDividerDecoration(Context context, int height, int color) {
        this.context = context;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom inset is set, so the first row gets no line above it and the last row
        // still gets one below.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts past the child's bottom margin, where the reserved gap begins; for example,
            // bottom 100, margin 4 and height 2 paint from y 104 to 106.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
