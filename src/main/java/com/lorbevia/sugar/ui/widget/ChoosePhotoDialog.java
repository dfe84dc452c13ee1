/*
 * Builds a bottom dialog in code with three full-width text rows, each wired to the listener the
 * caller set. The setters only store listeners and onCreateDialog reads them when it builds the
 * rows, so they must be set before show. show adds the fragment with a commit that tolerates state
 * loss instead of the default show.
 */
package com.lorbevia.sugar.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

/**
 * 选择照片: a bottom dialog with "take a picture", "pick from album" and "cancel". Each row runs
 * only its listener; the caller dismisses the dialog.
 */
public class ChoosePhotoDialog extends AppCompatDialogFragment {
    private View.OnClickListener takePhotoListener;
    private View.OnClickListener fromAlbumListener;
    private View.OnClickListener cancelListener;

    public static ChoosePhotoDialog newInstance() {
        return new ChoosePhotoDialog();
    }

    public void setTakePhotoListener(View.OnClickListener listener) {
        this.takePhotoListener = listener;
    }

    public void setFromAlbumListener(View.OnClickListener listener) {
        this.fromAlbumListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Makes a centered 16sp black text row, full width, with a height from DensityUtils.dpToPx(50)
     * and a top margin in pixels; a null listener leaves the row doing nothing when tapped.
     */
    private AppCompatTextView addRow(LinearLayout parent, int textRes, View.OnClickListener listener, int topMargin) {
        AppCompatTextView row = new AppCompatTextView(parent.getContext());
        row.setText(textRes);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50));
        params.topMargin = topMargin;
        parent.addView(row, params);
        return row;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout rootLl = new LinearLayout(context);
        rootLl.setOrientation(LinearLayout.VERTICAL);
        rootLl.setBackgroundColor(Color.WHITE);
        addRow(rootLl, R.string.take_pic, takePhotoListener, 0);
        addRow(rootLl, R.string.pick_from_album, fromAlbumListener, 0);
        // Only the cancel row gets a top margin, dpToPx(8), which sets it apart from the two
        // choices.
        addRow(rootLl, R.string.cancel, cancelListener, DensityUtils.dpToPx(8));

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootLl);
        Window window = dialog.getWindow();
        // The window is sized after setContentView; full width, content height and bottom gravity
        // place the rows along the bottom edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Allowing state loss means a show after the host saved its state does not throw, but
            // the dialog is then not restored with that state.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ChoosePhotoDialog", e.getLocalizedMessage());
        }
    }
}
