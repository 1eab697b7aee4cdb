package ezy.boost.update;

// Stand-in for ezy update's UpdateManager: its global settings (the app downloads updates itself).
public class UpdateManager {
    private static boolean sDebuggable, sWifiOnly = true;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        sWifiOnly = wifiOnly;
    }
}
