/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnRefreshListener:
 * called on the main thread when a pull-down is released past the header, or after autoRefresh().
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
