package com.bytedance.sdk.openadsdk;

// Stand-in for ByteDance Pangle's TTAdConstant: the interaction type of an ad that downloads an app.
public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
