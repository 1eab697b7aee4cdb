package org.android.agoo.xiaomi;

import android.content.Context;

// Stand-in for the agoo Xiaomi push channel: registering does nothing (no vendor channel here).
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
