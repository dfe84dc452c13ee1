/*
 * Builds an entrance tile from an inflated layout, taking its icon background and label text from
 * two XML attributes. The icon, label and extra view are public so callers can change them after
 * construction.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.textview.UniformRoundBlackTextView;

public class LivePushRoomTypeView extends FrameLayout {

    private int backgroundRes;
    private String label;

    public UniformRoundBlackTextView roundTextView;
    public ImageView iconView;
    public View extraView;

    public LivePushRoomTypeView(Context context) {
        this(context, null);
    }

    public LivePushRoomTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePushRoomTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LivePushRoomTypeView);
        // Indexes 0 and 1 are the first two entries of the LivePushRoomTypeView styleable; a
        // missing background yields 0, which leaves the icon without a background, and a missing
        // label yields null.
        backgroundRes = typedArray.getResourceId(0, 0);
        label = typedArray.getString(1);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's own layout parameters are not applied; the
        // wrap-content parameters below are set when it is added.
        View view = View.inflate(context, R.layout.layout_live_push_entrance, null);

        iconView = view.findViewById(R.id.view_push_icon);
        iconView.setBackgroundResource(backgroundRes);

        roundTextView = view.findViewById(R.id.tv_push_label);
        roundTextView.setText(label);

        extraView = view.findViewById(R.id.red_dot);

        LayoutParams flp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 keeps it as the first child, drawn beneath any other children of this frame.
        addView(view, 0, flp);
    }
}
