/*
 * Shows a bottom-anchored help sheet whose title and body come from two string resource ids.
 * newInstance stores the ids in the fragment arguments, and onCreate copies them and the context
 * into fields. onCreateDialog then inflates the layout, binds the views through ButterKnife and
 * fills the two text views. The back view dismisses the sheet, and onDestroyView releases the
 * bindings.
 */
package com.lorbevia.sugar.ui.live.dialog;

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
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;

public class CommonHelperDialog extends AppCompatDialogFragment {
    private Context context;
    private int titleResId;
    private int contentResId;
    private Unbinder unbinder;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;

    /**
     * Keeps the ids in the arguments rather than in fields so they survive the framework
     * recreating the fragment; the keys must match the ones onCreate reads.
     */
    public static CommonHelperDialog newInstance(int titleResId, int contentResId){
        Bundle args = new Bundle();
        args.putInt("titleResId", titleResId);
        args.putInt("contentResId", contentResId);
        CommonHelperDialog dialog = new CommonHelperDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @OnClick
    void onBackClick(View view){
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        titleResId = getArguments().getInt("titleResId");
        contentResId = getArguments().getInt("contentResId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_common_helper, null);
        // Binding must come before tvTitle and tvContent are used below, since it is what assigns
        // them.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // Back presses and touches outside the sheet both close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        tvTitle.setText(titleResId);
        tvContent.setText(contentResId);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(480));
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

}
