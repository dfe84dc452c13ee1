/*
 * Reads the main and sub channel names from the application's manifest meta-data and tests the
 * main one against fixed values; a missing value compares unequal.
 */
package com.lorbevia.sugar.util;

import com.lorbevia.sugar.SugarApplication;

public class ChannelUtils {
    public static String getMainChannel() {
        return AppUtil.getMetaData(SugarApplication.getInstance(), "MAIN_CHANNEL");
    }

    public static String getSubChannel() {
        return AppUtil.getMetaData(SugarApplication.getInstance(), "SUB_CHANNEL");
    }

    public static boolean isSggpChannel() {
        return "sggp".equals(getMainChannel());
    }

    public static boolean isRootChannel() {
        return "root".equals(getMainChannel());
    }
}
