package com.scwang.smartrefresh.layout.constant;

// Stand-in for SmartRefreshLayout 1.x: how a header or footer moves while shown.
public enum SpinnerStyle {
    Scale, FixedBehind
}
