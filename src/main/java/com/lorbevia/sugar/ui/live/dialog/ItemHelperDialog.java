/*
 * Shows a full-width bottom sheet, 480dp tall, built from the item help layout; it closes on back,
 * on an outside touch or from its back button. The view is bound in onCreateDialog and unbound in
 * onDestroyView, so the binding lives exactly as long as the dialog's view.
 */
package com.lorbevia.sugar.ui.live.dialog;

import com.lorbevia.sugar.R;
import android.app.Dialog;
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

public class ItemHelperDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;

    public static ItemHelperDialog newInstance() {
        return new ItemHelperDialog();
    }

    /**
     * The generated binding calls this for the back button; dismissAllowingStateLoss lets the
     * sheet close even after state has been saved.
     */
    @OnClick
    void onBackClick(View view) {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_item_helper, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(480));
        dialogWindow.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateDialog never ran, so there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
