/*
 * Binds AboutActivity's status-bar view and wires three clickable views (back, user agreement and
 * contact us) to the same onViewClicked, which tells them apart by view id. Each click goes
 * through its own DebouncingOnClickListener, and each of those holds the target activity. unbind
 * clears the field and detaches all three listeners, and it throws if the binding was already
 * released.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null value means unbind already ran.
     */
    private AboutActivity target;
    /**
     * The three clickable views are stored only so unbind can detach their listeners.
     */
    private View backView;
    private View userAgreementView;
    private View contactUsView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.viewStateBar = Utils.findRequiredView(source, R.id.view_status, "field 'viewStateBar'");
        // findRequiredView throws if the id is missing; the description names the handler in that
        // error.
        backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v through lets onViewClicked pick the action by the tapped view's id.
                target.onViewClicked(v);
            }
        });
        userAgreementView = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        contactUsView = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onViewClicked'");
        contactUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStateBar = null;

        // Each listener references the activity, so all three are removed before the views are
        // dropped.
        backView.setOnClickListener(null);
        backView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
    }
}
