/*
 * Dialog whose cancel, dismiss, key and show listener setters wrap each listener in a weak
 * reference before storing it, so the dialog does not keep the listener alive. The caller must
 * hold its own strong reference; once the listener is collected its callbacks stop, and a null
 * listener becomes a wrapper that does nothing.
 */
package com.lorbevia.sugar.ui.weaklistener;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WeakListenerDialog extends Dialog {
    public WeakListenerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        super.setOnCancelListener(WeakListeners.weakCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(WeakListeners.weakDismissListener(listener));
    }

    @Override
    public void setOnKeyListener(@Nullable OnKeyListener listener) {
        super.setOnKeyListener(WeakListeners.weakKeyListener(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(WeakListeners.weakShowListener(listener));
    }
}
