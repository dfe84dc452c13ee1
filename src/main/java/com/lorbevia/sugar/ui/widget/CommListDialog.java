/*
 * Builds a bottom sheet in code: a white vertical column holding a container for item rows and,
 * 8dp below it, a 50dp cancel row. The constructor lays out the fixed parts once. showItems
 * rebuilds only the item container on each call, so one dialog can be reused with different lists.
 * Row clicks go to the listener passed to the constructor, which is final and may be null.
 */
package com.lorbevia.sugar.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.List;

/**
 * 通用列表选择框: a bottom dialog with one row per item and a cancel row. A row click reports the
 * row's position and text; the dialog stays open until the caller dismisses it. The cancel row
 * dismisses the dialog unless setClickListener gave it another listener.
 */
public class CommListDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    private final OnItemClickListener itemClickListener;
    /**
     * Holds only the item rows, so showItems can clear them without touching the cancel row.
     */
    private final LinearLayout itemsLl;
    private final AppCompatTextView cancelTv;

    public CommListDialog(Activity activity, OnItemClickListener listener) {
        super(activity, R.style.BottomDialog);
        this.itemClickListener = listener;

        LinearLayout rootLl = new LinearLayout(activity);
        rootLl.setOrientation(LinearLayout.VERTICAL);
        rootLl.setBackgroundColor(Color.WHITE);
        itemsLl = new LinearLayout(activity);
        itemsLl.setOrientation(LinearLayout.VERTICAL);
        rootLl.addView(itemsLl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelTv = createRow(activity.getString(R.string.cancel));
        // This is the default cancel action. setClickListener replaces it rather than adding to
        // it, so a listener set there has to call dismiss itself for the cancel row to close the
        // dialog.
        cancelTv.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50));
        cancelParams.topMargin = DensityUtils.dpToPx(8);
        rootLl.addView(cancelTv, cancelParams);
        setContentView(rootLl);

        // Pins the dialog to the bottom edge at full width; with no window these steps are
        // skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Item rows and the cancel row both come from here, so they look alike: centered 16sp black
     * text. Height comes from the LayoutParams each row is added with.
     */
    private AppCompatTextView createRow(String text) {
        AppCompatTextView row = new AppCompatTextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        return row;
    }

    /**
     * Replaces the rows with the given items and shows the dialog.
     */
    public void showItems(List<String> items) {
        // Clearing first makes each call show exactly the given list; calling twice with three
        // items leaves three rows, not six.
        itemsLl.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied into finals so each lambda keeps its own row's index and text; the row at
            // index 2 always reports 2.
            final int position = i;
            final String item = items.get(i);
            AppCompatTextView row = createRow(item);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            });
            itemsLl.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(50)));
        }
        // Shows even when items is empty, leaving only the cancel row.
        show();
    }

    /**
     * Listener of the cancel row.
     */
    public void setClickListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }
}
