package com.lorbevia.sugar.ui.msg;

/**
 * Both flags start out false, and any code can change them.
 */
public class ChatState {
    public static boolean debugEnabled = false;
    public static boolean releaseEnabled = false;
}
