/*
 * Unlike GDT, loadAD requests nothing and just posts onNoAD on the main thread; show does nothing.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

// Stand-in for Tencent GDT's InterstitialAD: there are no ads here, so loading answers onNoAD and nothing is shown.
public class InterstitialAD {
    private AbstractInterstitialADListener mListener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        final AbstractInterstitialADListener listener = mListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public void show() {
    }

    public void closePopupWindow() {
    }

    public void destroy() {
    }
}
