/*
 * Small helpers for random numbers and time labels.
 */
package com.obdebex.guard.ui.util;

import java.util.Locale;
import java.util.Random;

public class Tool {
    private static final Random RANDOM = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int createRandomNum(int min, int max) {
        // nextInt needs a positive bound, so max must not be below min; 3 to 5 gives nextInt(3)
        // plus 3.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped: 3725000 ms gives 3725 s, shown as "01:02:05".
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
