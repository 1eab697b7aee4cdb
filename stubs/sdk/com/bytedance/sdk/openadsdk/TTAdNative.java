package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

// Stand-in for ByteDance Pangle's TTAdNative: there are no ads here, so every load answers onError on the main thread.
public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    /**
     * This stub ignores the slot and the timeout and never calls onTimeout or onSplashAdLoad,
     * whereas the real SDK requests an ad and reports onTimeout when the timeout runs out.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }
}
