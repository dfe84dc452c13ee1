/*
 * Connects the views of the fill-profile layout to the activity's fields and routes clicks on the
 * avatar, birthday, next, back and country views to onViewClick. Each click listener is a
 * ButterKnife DebouncingOnClickListener. unbind undoes all of this and may run only once.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class FillProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private FillProfileActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewAvatar;
    private View viewBirthday;
    private View viewNext;
    private View viewBack;
    private View viewSelectCountry;

    @UiThread
    public FillProfileActivity_ViewBinding(final FillProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // and castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onViewClick'");
        target.mAvatarIv = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mGenderRg = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mGenderRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.fl_select_birthday, "field 'mBirthdayTv' and method 'onViewClick'");
        target.mBirthdayTv = Utils.castView(view, R.id.fl_select_birthday, "field 'mBirthdayTv'", AppCompatTextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mCountryTv'", AppCompatTextView.class);
        target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mCountryIv'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClick'");
        target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", AppCompatTextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
        // The back and country views have no field; they are looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_select_country, "method 'onViewClick'");
        viewSelectCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FillProfileActivity target = this.target;
        // A second call throws, so the owner must unbind exactly once, as FillProfileActivity does
        // in onDestroy.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references and listeners lets the views and the activity be collected
        // after destruction.
        target.mAvatarIv = null;
        target.mGenderRg = null;
        target.mBirthdayTv = null;
        target.mCountryTv = null;
        target.mCountryIv = null;
        target.mNextTv = null;
        target.viewStateBar = null;

        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSelectCountry.setOnClickListener(null);
        viewSelectCountry = null;
    }
}
