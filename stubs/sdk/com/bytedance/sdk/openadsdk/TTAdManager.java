package com.bytedance.sdk.openadsdk;

import android.content.Context;

// Stand-in for ByteDance Pangle's TTAdManager: hands out ad loaders (which find no ads); asks for no permission.
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
