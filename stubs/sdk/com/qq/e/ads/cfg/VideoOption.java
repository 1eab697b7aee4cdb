package com.qq.e.ads.cfg;

// Stand-in for Tencent GDT's VideoOption: how video ads would play (no ad plays here).
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
