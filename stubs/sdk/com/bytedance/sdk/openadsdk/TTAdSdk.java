package com.bytedance.sdk.openadsdk;

import android.content.Context;

// Stand-in for ByteDance Pangle's TTAdSdk: set up once, then gives the one ad manager.
public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
