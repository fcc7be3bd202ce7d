/*
 * Formats metres for display, truncating below 1000, so 999.9 becomes "999米" and 1234 becomes
 * "1.2公里".
 */
package com.velmelio.WQDriver.Utils;

import java.util.Locale;

public class DistanceUtils {

    /**
     * 距离（米）转文字：不足 1 公里显示米，否则显示保留一位小数的公里
     */
    public static String formatDistance(double meter) {
        if (meter < 1000) {
            return (int) meter + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", meter / 1000);
    }
}
