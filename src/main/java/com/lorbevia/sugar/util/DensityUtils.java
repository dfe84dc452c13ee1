/*
 * Converts dp and sp values to pixels through AutoSize, using the application singleton as the
 * Context.
 */
package com.lorbevia.sugar.util;

import com.lorbevia.sugar.SugarApplication;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DensityUtils {


    /**
     * 把dp转换为px
     */
    public static int dpToPx(int dp) {
        return AutoSizeUtils.dp2px(SugarApplication.getInstance(), dp);
    }

    /**
     * 将 sp 转换为 px，根据屏幕分辨率适配
     */
    public static int spToPx(int sp) {
        return AutoSizeUtils.sp2px(SugarApplication.getInstance(), sp);
    }
}
