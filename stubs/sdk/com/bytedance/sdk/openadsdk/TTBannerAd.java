package com.bytedance.sdk.openadsdk;

// Stand-in for ByteDance Pangle's TTBannerAd: a loaded banner (none is ever loaded here).
public interface TTBannerAd {
    void setDownloadListener(TTAppDownloadListener listener);
}
