package org.android.agoo.huawei;

import android.app.Application;

// Stand-in for the agoo Huawei push channel: registering does nothing (no vendor channel here).
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
