/*
 * Wraps the text as a plain-text ClipData and sets it as the clipboard's primary clip, replacing
 * what was there.
 */
package com.lorbevia.sugar.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard under the given label.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null. The copy is then skipped without any error.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
