package com.bytedance.sdk.openadsdk;

// Stand-in for ByteDance Pangle's TTAdDislike (the app only declares fields of this type).
public interface TTAdDislike {
}
