// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a header shown when pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
