/*
 * Connects a PwdRequireDialog to its layout. It stores the OK text and background image in the
 * dialog and sends OK clicks to onclick through a debouncing listener. Each text change in the
 * password field is forwarded to onPwdChanged. unbind reverses all of this, and only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lorbevia.sugar.R;

/**
 * @desc 输入密码进入直播间
 */
public class PwdRequireDialog_ViewBinding implements Unbinder {
    private PwdRequireDialog target;

    private View okView;
    private View pwdView;
    /**
     * Kept so unbind can remove exactly this watcher, because removeTextChangedListener needs the
     * same instance that was added.
     */
    private TextWatcher pwdTextWatcher;

    @UiThread
    public PwdRequireDialog_ViewBinding(final PwdRequireDialog target, View source) {
        this.target = target;

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ok_tv, "field 'mOKTv' and method 'onclick'");
        target.mOKTv = butterknife.internal.Utils.castView(view, R.id.ok_tv, "field 'mOKTv'", AppCompatTextView.class);
        okView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });
        target.mBgIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", AppCompatImageView.class);
        // The password field is bound only for its listener, so the dialog holds no field for it.
        // It must be a TextView for the cast below.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.et_pwd, "method 'onPwdChanged'");
        pwdView = view;
        // Only onTextChanged forwards to the dialog. The before and after callbacks stay empty
        // because the dialog asks for the TEXT_CHANGED event alone.
        pwdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPwdChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(pwdTextWatcher);
    }

    /**
     * A second call throws. The watcher is removed before its reference is dropped, since removal
     * needs the original instance.
     */
    @Override
    @CallSuper
    public void unbind() {
        PwdRequireDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOKTv = null;
        target.mBgIv = null;

        okView.setOnClickListener(null);
        okView = null;
        ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
        pwdTextWatcher = null;
        pwdView = null;
    }
}
