// Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.SmartRefreshLayout (only the
// 2.x kernel is served, and it is not on the class path): the same layout as the 1.x stand-in
// under the 2.x name.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
