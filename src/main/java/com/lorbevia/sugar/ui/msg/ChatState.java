/*
 * Two process-wide flags, both false until other code sets them.
 */
package com.lorbevia.sugar.ui.msg;

public class ChatState {
    public static boolean active = false;
    public static boolean chatVisible = false;
}
