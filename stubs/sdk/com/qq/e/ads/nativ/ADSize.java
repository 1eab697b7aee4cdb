package com.qq.e.ads.nativ;

// Stand-in for Tencent GDT's ADSize: the size asked for a native express ad.
public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
