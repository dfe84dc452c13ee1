/*
 * Binds the login layout's Facebook button and video surface to LoginActivity. Clicks on the
 * Facebook, Google, phone, user agreement and privacy policy views go to onClick through
 * debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind.
     */
    private LoginActivity target;

    /**
     * Clickable views kept only so that unbind can detach their listeners.
     */
    private View viewFacebook;
    private View viewGoogle;
    private View viewPhone;
    private View viewUserAgreement;
    private View viewPrivacyPolicy;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The Facebook view serves both as the mFacebookTv field and as a click source; castView
        // checks that it is an AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'mFacebookTv' and method 'onClick'");
        target.mFacebookTv = Utils.castView(view, R.id.tv_facebook, "field 'mFacebookTv'", AppCompatTextView.class);
        viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mVideoSv = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'mVideoSv'", SurfaceView.class);
        // The remaining four clickable views have no field and are looked up only to attach
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_google, "method 'onClick'");
        viewGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws; LoginActivity calls it once, in onDestroy.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners removes the links between the views and the activity
        // once it is destroyed.
        target.mFacebookTv = null;
        target.mVideoSv = null;

        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewGoogle.setOnClickListener(null);
        viewGoogle = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
