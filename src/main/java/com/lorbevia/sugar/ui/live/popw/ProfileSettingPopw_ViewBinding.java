/*
 * Connects ProfileSettingPopw to its content view. Each of the four action text views is found,
 * cast to AppCompatTextView and stored in the popup's fields. Each also gets a debouncing click
 * listener that forwards to the popup's onClick. The same views are kept here so unbind can remove
 * their listeners. unbind sets the popup's fields to null, which the null check on mBlackTv in
 * onBlacklistResult relies on, and a second call throws.
 */
package com.lorbevia.sugar.ui.live.popw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ProfileSettingPopw_ViewBinding implements Unbinder {
    private ProfileSettingPopw target;

    private View adminView;
    private View forbidView;
    private View kickView;
    private View blackView;

    @UiThread
    public ProfileSettingPopw_ViewBinding(ProfileSettingPopw target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.admin_tv, "field 'mAdminTv' and method 'onClick'");
        target.mAdminTv = Utils.castView(view, R.id.admin_tv, "field 'mAdminTv'", AppCompatTextView.class);
        adminView = view;
        // The listener ignores a repeat click until the main thread has handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.forbid_post_tv, "field 'mForbidTv' and method 'onClick'");
        target.mForbidTv = Utils.castView(view, R.id.forbid_post_tv, "field 'mForbidTv'", AppCompatTextView.class);
        forbidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.kick_room_tv, "field 'mKickTv' and method 'onClick'");
        target.mKickTv = Utils.castView(view, R.id.kick_room_tv, "field 'mKickTv'", AppCompatTextView.class);
        kickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.blacklist_tv, "field 'mBlackTv' and method 'onClick'");
        target.mBlackTv = Utils.castView(view, R.id.blacklist_tv, "field 'mBlackTv'", AppCompatTextView.class);
        blackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileSettingPopw target = this.target;
        // A null target means unbind already ran; the popup's dismiss checks isShowing so it does
        // not get here twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mAdminTv = null;
            target.mForbidTv = null;
            target.mKickTv = null;
            target.mBlackTv = null;
            // Detaching the listeners drops the anonymous classes' references to the popup.
            adminView.setOnClickListener(null);
            this.adminView = null;
            forbidView.setOnClickListener(null);
            this.forbidView = null;
            kickView.setOnClickListener(null);
            this.kickView = null;
            blackView.setOnClickListener(null);
            this.blackView = null;
        }
    }
}
