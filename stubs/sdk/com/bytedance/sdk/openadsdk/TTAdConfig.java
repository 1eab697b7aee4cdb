package com.bytedance.sdk.openadsdk;

// Stand-in for ByteDance Pangle's TTAdConfig: the app's settings for the ad SDK.
public class TTAdConfig {
    public static class Builder {
        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
