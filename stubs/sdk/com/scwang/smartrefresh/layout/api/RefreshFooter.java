package com.scwang.smartrefresh.layout.api;

import android.view.View;

// Stand-in for SmartRefreshLayout 1.x: a footer, shown by the layout while it loads more or has no more data.
public interface RefreshFooter {
    View getView();

    void setNoMoreData(boolean noMoreData);
}
