/*
 * Reads a fresh StatFs of the external storage root on every call and turns byte counts into text
 * or a percentage.
 */
package com.obdebex.guard.ui.util;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Space of external storage, the volume that PackageActivity scans.
 */
public class PhoneUtil {

    public static String usedSpace() {
        StatFs statFs = getStatFs();
        return formatSize(statFs.getTotalBytes() - statFs.getAvailableBytes());
    }

    public static String totalSpace() {
        return formatSize(getStatFs().getTotalBytes());
    }

    /**
     * The percent of the volume in use, from 0 to 100.
     */
    public static int spacePercent() {
        StatFs statFs = getStatFs();
        long total = statFs.getTotalBytes();
        if (total == 0) {
            // Avoids a division by zero.
            return 0;
        }
        // Used bytes times 100 over total, truncated: 67.9% gives 67.
        return (int) ((total - statFs.getAvailableBytes()) * 100 / total);
    }

    private static StatFs getStatFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    private static String formatSize(long size) {
        float gb = size / 1024f / 1024f / 1024f;
        // From one GiB up the value is shown in GB, else in MB: 536870912 bytes gives "512.00MB".
        if (gb >= 1) {
            return String.format(Locale.getDefault(), "%.2fGB", gb);
        }
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
    }
}
