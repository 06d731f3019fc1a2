// Stand-in for the GDT SDK's ADSize.
package com.qq.e.ads.nativ;

public final class ADSize {

    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
