/*
 * Linear colour interpolation, channel by channel.
 */
package com.obdebex.guard.ui.util;

public class ChangeColorUtil {

    /**
     * The ARGB blend of two colours: fraction 0 gives startColor, 1 gives endColor.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startColor >> shift) & 0xff;
            int end = (endColor >> shift) & 0xff;
            // Each byte is shifted out, masked and blended on its own: fraction 0.5 from
            // 0xFF000000 to 0xFFFFFFFF gives 0xFF808080.
            color |= (start + Math.round(fraction * (end - start))) << shift;
        }
        return color;
    }
}
