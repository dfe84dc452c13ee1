/*
 * Static helpers around InputMethodManager. Showing focuses the field first. Hiding uses the
 * field's window token. The soft-input names are aliases that delegate to the keyboard methods.
 */
package com.lorbevia.sugar.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public class KeyboardUtil {

    /**
     * Focuses the field first, because the keyboard opens only for the focused view.
     */
    public static void showKeyboard(Context context, EditText editText) {
        // Focusability is forced on so requestFocus succeeds even for a field laid out as
        // non-focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a non-forced request, so the system may decline to show the
            // keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Alias of showKeyboard.
        showKeyboard(context, editText);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token picks the window to hide the keyboard from. A detached
            // field has no token, and nothing is hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        // Alias of hideKeyboard.
        hideKeyboard(context, editText);
    }
}
