package org.android.agoo.mezu;

import android.content.Context;

// Stand-in for the agoo Meizu push channel: registering does nothing (no vendor channel here).
public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
