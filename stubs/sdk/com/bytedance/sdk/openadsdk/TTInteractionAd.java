package com.bytedance.sdk.openadsdk;

import android.app.Activity;

// Stand-in for ByteDance Pangle's TTInteractionAd: a loaded interstitial ad (none is ever loaded here).
public interface TTInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
