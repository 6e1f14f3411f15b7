// Stand-in for Tencent's ad SDK ADSize: the requested feed ad size, not used by the stand-in.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
