/*
 * Turns a byte count into a whole number with a binary unit, rounding up, for data-limit display.
 */
package com.renravia.mobilehotspot.features.dataLimit.DataLimitRun;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ResultFormatter {

    static DecimalFormat dateFormatter;

    /**
     * Picks the unit from half-open ranges [lower, upper). Below 1024 gives "0 MB", 1536 gives 1.5
     * rounded up to "2 KB", and 1048576 gives "1 MB". Negative values and values of 1024^5 or more
     * give an empty string.
     */
    public static String formatVal(double value) {

        dateFormatter = new DecimalFormat("#");

        if (isBetween(value, 0, 1024)) {
            return "0 MB";
        } else if (isBetween(value, 1024, 1024 * 1024)) {
            return makeString((value / 1024)) + " KB";
        } else if (isBetween(value, (1024 * 1024), (1024 * 1024 * 1024))) {
            return makeString((value / (1024 * 1024))) + " MB";
        } else if (isBetween(value, (1024 * 1024 * 1024), (1024L * 1024 * 1024 * 1024))) {
            return makeString((value / (1024 * 1024 * 1024))) + " GB";
        } else if (isBetween(value, (1024L * 1024 * 1024 * 1024), (1024L * 1024 * 1024 * 1024 * 1024))) {
            return makeString((value / (1024L * 1024 * 1024 * 1024))) + " TB";
        }
        return "";
    }

    /**
     * Reads the static formatter that formatVal sets, so it works only after formatVal. Pattern
     * "#" keeps no fraction once the value is rounded up.
     */
    private static String makeString(double value) {
        dateFormatter.setRoundingMode(RoundingMode.UP);
        return dateFormatter.format(value);
    }

    private static boolean isBetween(double x, double lower, double upper) {
        return lower <= x && x < upper;
    }

}
