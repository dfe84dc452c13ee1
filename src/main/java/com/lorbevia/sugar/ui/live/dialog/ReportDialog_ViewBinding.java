/*
 * Connects a ReportDialog to its layout. It stores the reason group, the five reason buttons and
 * the submit text in the dialog. Clicks on those buttons, on submit and on cancel go to OnClick
 * through debouncing listeners, and text changes in the remarks field go to OnRemarksTextChanged.
 * Every view given a listener is kept here so unbind can detach it, and unbind can run only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lorbevia.sugar.R;

/**
 * @desc 举报弹框
 */
public class ReportDialog_ViewBinding implements Unbinder {
    private ReportDialog target;

    /**
     * These views are kept only so unbind can remove their listeners. cancelView and remarksView
     * have no field on the dialog.
     */
    private View abuseView;
    private View adsView;
    private View pornographicView;
    private View religionView;
    private View violentView;
    private View submitView;
    private View cancelView;
    private View remarksView;
    private TextWatcher remarksTextWatcher;

    /**
     * source must contain every id looked up here. A missing id throws an IllegalStateException
     * naming the field or method, and a view of the wrong class fails the cast.
     */
    @UiThread
    public ReportDialog_ViewBinding(final ReportDialog target, View source) {
        this.target = target;

        View view;
        // The group gets no listener here, because ReportDialog attaches its own checked-change
        // listener.
        target.mReasonRg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reason_rg, "field 'mReasonRg'", RadioGroup.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.abuse_rb, "field 'mAbuseRb' and method 'OnClick'");
        target.mAbuseRb = butterknife.internal.Utils.castView(view, R.id.abuse_rb, "field 'mAbuseRb'", RadioButton.class);
        abuseView = view;
        // OnClick has no case for the reason button ids, so these clicks reach it and return
        // without effect. The submit state follows the group's checked-change listener instead.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ads_rb, "field 'mAdsRb' and method 'OnClick'");
        target.mAdsRb = butterknife.internal.Utils.castView(view, R.id.ads_rb, "field 'mAdsRb'", RadioButton.class);
        adsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.pornographic_rb, "field 'mPornographicRb' and method 'OnClick'");
        target.mPornographicRb = butterknife.internal.Utils.castView(view, R.id.pornographic_rb, "field 'mPornographicRb'", RadioButton.class);
        pornographicView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.religion_rb, "field 'mReligionRb' and method 'OnClick'");
        target.mReligionRb = butterknife.internal.Utils.castView(view, R.id.religion_rb, "field 'mReligionRb'", RadioButton.class);
        religionView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.violent_rb, "field 'mViolentRb' and method 'OnClick'");
        target.mViolentRb = butterknife.internal.Utils.castView(view, R.id.violent_rb, "field 'mViolentRb'", RadioButton.class);
        violentView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'OnClick'");
        target.mSubmitTv = butterknife.internal.Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
        submitView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // Cancel has only a click binding, which is why the dialog has no field for it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel_tv, "method 'OnClick'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.remarks_et, "method 'OnRemarksTextChanged'");
        remarksView = view;
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback that the dialog asks
        // for.
        remarksTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.OnRemarksTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(remarksTextWatcher);
    }

    /**
     * Throws on a second call. It clears the dialog fields first, then the listeners and the
     * watcher. The watcher must be removed with the same instance that was added.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasonRg = null;
        target.mAbuseRb = null;
        target.mAdsRb = null;
        target.mPornographicRb = null;
        target.mReligionRb = null;
        target.mViolentRb = null;
        target.mSubmitTv = null;

        // Listeners are removed because each one captures the dialog, and the views would
        // otherwise keep it reachable.
        abuseView.setOnClickListener(null);
        abuseView = null;
        adsView.setOnClickListener(null);
        adsView = null;
        pornographicView.setOnClickListener(null);
        pornographicView = null;
        religionView.setOnClickListener(null);
        religionView = null;
        violentView.setOnClickListener(null);
        violentView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        ((TextView) remarksView).removeTextChangedListener(remarksTextWatcher);
        remarksTextWatcher = null;
        remarksView = null;
    }
}
