/*
 * Shows a help dialog pinned to the bottom of the screen, 480dp tall and full width, built from
 * the dialog_rank_hour_help layout. onCreate stores the context, and onCreateDialog then inflates
 * the layout, binds its views and sizes the window. onDestroyView releases the binding. Clicking
 * the back view routes to onBackClick, which closes the dialog.
 */
package com.lorbevia.sugar.ui.live.dialog;

import com.lorbevia.sugar.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.util.DensityUtils;

public class HourRankHelpDialog extends AppCompatDialogFragment {

    /**
     * Set in onCreate and read in onCreateDialog, so onCreate must run first or inflation gets a
     * null context.
     */
    private Context context;
    private Unbinder unbinder;

    public static HourRankHelpDialog newInstance() {
        return new HourRankHelpDialog();
    }

    @OnClick
    void onBackClick(View v) {
        // Unlike dismiss(), this still works after the host has saved its state, so no
        // IllegalStateException is thrown.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(context, R.layout.dialog_rank_hour_help, null);
        // Binding must follow inflation because it looks views up inside root; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        // Both the back key and a tap above the dialog close it, besides the back view.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int windowHeight = DensityUtils.dpToPx(480);
        // Height is in pixels, converted from 480dp by DensityUtils.
        window.setLayout(windowWidth, windowHeight);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is only set in onCreateDialog, so the check skips unbinding if that never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
