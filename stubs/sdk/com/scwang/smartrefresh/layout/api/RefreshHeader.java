package com.scwang.smartrefresh.layout.api;

import android.view.View;

// Stand-in for SmartRefreshLayout 1.x: a header, shown by the layout while it refreshes.
public interface RefreshHeader {
    View getView();
}
