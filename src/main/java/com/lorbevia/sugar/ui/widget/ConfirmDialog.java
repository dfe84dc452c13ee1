/*
 * Builds a fixed-width confirmation dialog with a message and up to two buttons. Callers create it
 * through newInstance, which puts only the cancelable flag in the arguments Bundle, then call
 * setters that store every other setting in plain fields. onCreate reads the flag back, and
 * onCreateDialog inflates the layout, binds the three text views and applies the stored fields to
 * them. Setters take effect only if they are called before the dialog is built. show adds the
 * fragment with a commit that tolerates state loss, and onDestroyView releases the view bindings.
 */
package com.lorbevia.sugar.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

/**
 * 描述：弹窗
 */
public class ConfirmDialog extends AppCompatDialogFragment {
    @BindView(R.id.tvMsg)
    AppCompatTextView mMsgTv;
    @BindView(R.id.tvOK)
    AppCompatTextView mOKTv;
    @BindView(R.id.tvCancel)
    AppCompatTextView mCancelTv;

    private String message;
    private String okText;
    private String cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    /**
     * Stays true when the fragment has no arguments; otherwise onCreate overwrites it from the
     * Bundle.
     */
    private boolean cancelable = true;
    /**
     * Zero in this and each int field below means unset: onCreateDialog skips that field and keeps
     * the layout's own color, background or icon.
     */
    private int okTextColor;
    private int cancelTextColor;
    private int okBackgroundRes;
    private int cancelBackgroundRes;
    private boolean okVisible = true;
    private boolean cancelVisible = true;
    private String title;
    private int contentColor;
    private int iconRes;
    private int backgroundRes;
    private Unbinder unbinder;

    public static ConfirmDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelBackgroundRes(int res) {
        this.cancelBackgroundRes = res;
    }

    public void setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOkBackgroundRes(int res) {
        this.okBackgroundRes = res;
    }

    // The names below are the ones the screens call; each sets the same field as its counterpart
    // above.
    public void setContent(String message) {
        setMessage(message);
    }

    public void setConfirmText(String okText) {
        setOkText(okText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setShowCancel(boolean visible) {
        setCancelVisible(visible);
    }

    public void setCancelShown(boolean visible) {
        setCancelVisible(visible);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentColor(int color) {
        this.contentColor = color;
    }

    public void setIconResource(int res) {
        this.iconRes = res;
    }

    public void setBackgroundResource(int res) {
        this.backgroundRes = res;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean yields false when the key is absent, so a Bundle built without it makes
            // the dialog non-cancelable.
            cancelable = args.getBoolean("cancelable");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_confirm, null);
        // Binds mMsgTv, mOKTv and mCancelTv, and keeps the returned Unbinder so onDestroyView can
        // clear those fields.
        unbinder = ButterKnife.bind(this, view);
        WeakListenerDialog  dialog = new WeakListenerDialog(getContext(), R.style.WhiteDialog);
        dialog.setContentView(view);
        // The same flag controls cancelling by the back key and by a touch outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if(!cancelable) {
            // Returning true for KEYCODE_BACK consumes both its down and up events, so the back
            // key does nothing. Every other key returns false and is handled normally.
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        }

        Window window = dialog.getWindow();
        // Width is fixed at 300dp converted to pixels; height follows the content.
        window.setLayout(DensityUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        // An empty or null text falls back to the string resource, and the fallback is written
        // into the field itself.
        if(TextUtils.isEmpty(okText)) {
            okText = getString(R.string.confirm);
        }
        if(TextUtils.isEmpty(cancelText)) {
            cancelText = getString(R.string.cancel);
        }
        mMsgTv.setText(message);
        mOKTv.setText(okText);
        mCancelTv.setText(cancelText);
        // The listeners are attached as they are, so a tap does not dismiss the dialog unless the
        // listener does so itself.
        mOKTv.setOnClickListener(okListener);
        mOKTv.setVisibility(okVisible ? View.VISIBLE : View.GONE);
        mCancelTv.setOnClickListener(cancelListener);
        mCancelTv.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        if(cancelBackgroundRes != 0) {
            mCancelTv.setBackgroundResource(cancelBackgroundRes);
        }
        if(okBackgroundRes != 0) {
            mOKTv.setBackgroundResource(okBackgroundRes);
        }
        // A color whose int value is 0, which is fully transparent black, cannot be applied
        // because 0 is read as unset.
        if(cancelTextColor != 0) {
            mCancelTv.setTextColor(cancelTextColor);
        }
        if(okTextColor != 0) {
            mOKTv.setTextColor(okTextColor);
        }
        if(contentColor != 0) {
            mMsgTv.setTextColor(contentColor);
        }
        // The layout has no title or icon view: the title is the first line of the message text
        // and the icon sits above it.
        if(!TextUtils.isEmpty(title)) {
            // Example: title "Delete" with message "Sure?" shows the two lines "Delete" and
            // "Sure?". With an empty message, only "Delete" is shown.
            mMsgTv.setText(TextUtils.isEmpty(message) ? title : title + "\n" + message);
        }
        if(iconRes != 0) {
            mMsgTv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
        if(backgroundRes != 0) {
            // The background goes on the inflated root view, not on the dialog window.
            view.setBackgroundResource(backgroundRes);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateDialog never ran.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the base show with a direct add committed through commitAllowingStateLoss, so
        // showing after the host has saved its state does not throw. An IllegalStateException from
        // the transaction, such as adding an instance that is already added, is logged and not
        // propagated.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ConfirmDialog", e.getLocalizedMessage());
        }
    }
}
