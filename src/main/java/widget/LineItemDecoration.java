package widget;

import android.content.Context;

import decoration.ListDividerDecoration;

/** The play-queue divider: a line of the given height (px) and colour under every row. */
public class LineItemDecoration extends ListDividerDecoration {

    public LineItemDecoration(Context context, int height, int color) {
        super(context, height, color);
    }
}
