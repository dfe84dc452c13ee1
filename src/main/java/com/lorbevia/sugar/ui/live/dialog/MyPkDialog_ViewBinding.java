/*
 * ButterKnife binding for MyPkDialog. The constructor finds five display views and stores them in
 * the dialog's fields, then puts debounced click listeners on the rule, record, choose and match
 * controls, all of which call the dialog's onClick, which switches on the view id. unbind nulls
 * the fields and detaches the listeners, and it may be called only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class MyPkDialog_ViewBinding implements Unbinder {

    /**
     * Bound dialog; it is null after unbind, which makes a second unbind throw.
     */
    private MyPkDialog target;

    /**
     * Rule button, kept so unbind can detach its listener.
     */
    private View viewSource;

    /**
     * Record button, kept for unbind.
     */
    private View viewSource2;

    /**
     * Choose entry, kept for unbind.
     */
    private View viewSource3;

    /**
     * Match entry, kept for unbind.
     */
    private View viewSource4;

    @UiThread
    public MyPkDialog_ViewBinding(final MyPkDialog dialog, View source) {
        this.target = dialog;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // a layout change fails at bind time.
        dialog.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarIv'", AppCompatImageView.class);
        dialog.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'mUsernameTv'", AppCompatTextView.class);
        dialog.mTimesTv = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'mTimesTv'", AppCompatTextView.class);
        dialog.mWinsTv = Utils.findRequiredViewAsType(source, R.id.tvWins, "field 'mWinsTv'", AppCompatTextView.class);
        dialog.mRateTv = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'mRateTv'", AppCompatTextView.class);

        viewSource = Utils.findRequiredView(source, R.id.btnRule, "method 'onClick'");
        // The debouncing listener drops repeat clicks until it re-enables itself on the main
        // thread, so a double tap does not open two dialogs.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });

        viewSource2 = Utils.findRequiredView(source, R.id.btnRecord, "method 'onClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });

        viewSource3 = Utils.findRequiredView(source, R.id.llChoose, "method 'onClick'");
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });

        viewSource4 = Utils.findRequiredView(source, R.id.llMatch, "method 'onClick'");
        viewSource4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyPkDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before anything else, so the bindings read as cleared from
            // here on.
            target = null;

            dialog.mAvatarIv = null;
            dialog.mUsernameTv = null;
            dialog.mTimesTv = null;
            dialog.mWinsTv = null;
            dialog.mRateTv = null;

            // Detaching the listeners stops these views from holding the dialog through their
            // anonymous listeners.
            viewSource.setOnClickListener(null);
            viewSource = null;
            viewSource2.setOnClickListener(null);
            viewSource2 = null;
            viewSource3.setOnClickListener(null);
            viewSource3 = null;
            viewSource4.setOnClickListener(null);
            viewSource4 = null;
        }
    }
}
