/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.constant.RefreshState: the
 * states a refresh header is told about.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
