package com.scwang.smartrefresh.layout.api;

// Stand-in for SmartRefreshLayout 1.x: the layout as its header/footer creators and listeners see it.
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
