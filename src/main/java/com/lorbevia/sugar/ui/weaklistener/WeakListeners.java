/*
 * Factory and wrapper classes that forward each dialog callback to a listener held only through a
 * WeakReference. Each factory method builds a new wrapper around the given listener, even a null
 * one; on every callback the wrapper reads the reference and forwards only while the listener is
 * still reachable, otherwise it does nothing.
 */
package com.lorbevia.sugar.ui.weaklistener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public class WeakListeners {

    public static DialogInterface.OnCancelListener weakCancelListener(DialogInterface.OnCancelListener listener) {
        return new WeakCancelListener(listener);
    }

    public static DialogInterface.OnDismissListener weakDismissListener(DialogInterface.OnDismissListener listener) {
        return new WeakDismissListener(listener);
    }

    public static DialogInterface.OnKeyListener weakKeyListener(DialogInterface.OnKeyListener listener) {
        return new WeakKeyListener(listener);
    }

    public static DialogInterface.OnShowListener weakShowListener(DialogInterface.OnShowListener listener) {
        return new WeakShowListener(listener);
    }

    public static class WeakCancelListener implements DialogInterface.OnCancelListener {

        /**
         * Cleared by the garbage collector once no strong reference to the listener remains
         * elsewhere.
         */
        private WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Read once into a local so the listener cannot be collected between the null check
            // and the call.
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static class WeakDismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<DialogInterface.OnDismissListener> listenerRef;

        public WeakDismissListener(DialogInterface.OnDismissListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakKeyListener implements DialogInterface.OnKeyListener {

        private WeakReference<DialogInterface.OnKeyListener> listenerRef;

        public WeakKeyListener(DialogInterface.OnKeyListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        /**
         * Returns the listener's result; when the listener is gone it returns false, meaning the
         * key is not consumed and the dialog's default key handling proceeds, so back still
         * cancels, for example.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            DialogInterface.OnKeyListener listener = listenerRef.get();
            if (listener != null) {
                return listener.onKey(dialog, keyCode, event);
            }
            return false;
        }
    }

    public static class WeakShowListener implements DialogInterface.OnShowListener {

        private WeakReference<DialogInterface.OnShowListener> listenerRef;

        public WeakShowListener(DialogInterface.OnShowListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }
}
