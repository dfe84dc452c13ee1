/*
 * Builds absolute paths for app-private folders by appending a fixed name to the application's
 * internal files directory; for example, getEffectDir() gives <filesDir>/effect. Only strings are
 * returned, and nothing here creates the directories.
 */
package com.lorbevia.sugar.storage;

import com.lorbevia.sugar.SugarApplication;

import java.io.File;

public class FilePaths {
    /**
     * 资源文件存放的目录地址
     *
     * @return 详细文件地址
     */
    public static String getResourceDir() {
        return SugarApplication.getInstance().getFilesDir() + File.separator + "resource";
    }

    /**
     * 崩溃日志存放路径
     */
    public static String getCrashLogDir() {
        return SugarApplication.getInstance().getFilesDir() + File.separator + "CrashLog";
    }

    /**
     * 特效存放的目录地址
     *
     * @return 详细文件地址
     */
    public static String getEffectDir() {
        return SugarApplication.getInstance().getFilesDir() + File.separator + "effect";
    }

    /**
     * 分享图片存放路径
     */
    public static String getShareImageDir() {
        return SugarApplication.getInstance().getFilesDir() + File.separator + "share_image";
    }

}
