package decoration;

import android.content.Context;

/** The song lists' divider: a line of the given height (px) and colour under every row. */
public class DividerItemDecoration extends ListDividerDecoration {

    public DividerItemDecoration(Context context, int height, int color) {
        super(context, height, color);
    }
}
