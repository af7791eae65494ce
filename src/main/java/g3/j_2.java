package g3;

import android.content.Context;

import decoration.ListDividerDecoration;

/** The U-disk song list's divider: a line of the given height (px) and colour under every row. */
public class j_2 extends ListDividerDecoration {

    public j_2(Context context, int height, int color) {
        super(context, height, color);
    }
}
