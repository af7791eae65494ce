// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a footer shown when pulled up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
