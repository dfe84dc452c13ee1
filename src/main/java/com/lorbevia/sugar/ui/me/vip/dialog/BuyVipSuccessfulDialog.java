/*
 * Shows a full-screen congratulation dialog for one membership level. onCreateDialog inflates and
 * binds the layout, then picks the level's icon and message. Levels vip1 and vip2 use static
 * drawables, while vip3 decodes an animated asset asynchronously and plays it once decoding
 * finishes. Tapping the root view dismisses the dialog, and onDestroyView stops any animation
 * before the bindings are released.
 */
package com.lorbevia.sugar.ui.me.vip.dialog;

import android.app.Dialog;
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

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

public class BuyVipSuccessfulDialog extends AppCompatDialogFragment {
    @BindView(R.id.iv_icon_layout_buy_vip_successful_dialog)
    SVGAImageView iconSiv;
    @BindView(R.id.tv_tip_layout_buy_vip_successful_dialog)
    AppCompatTextView tipTv;
    private Vip.Level level;
    private Unbinder unbinder;

    /**
     * The level is held only in this field, not in the arguments; onCreateDialog switches on it.
     */
    public BuyVipSuccessfulDialog(Vip.Level level){
        this.level = level;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_buy_vip_successful_dialog,null);
        unbinder = ButterKnife.bind(this,view);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.common_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Fills the screen in both directions, unlike the wrap-content purchase dialog.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (level){
            case vip1:
                iconSiv.setImageResource(R.drawable.ic_vip_level1);
                // The congratulation string is a format whose single placeholder takes the
                // localized level name.
                tipTv.setText(String.format(getString(R.string.handover_congratulation),getString(R.string.vip1)));
                break;
            case vip2:
                iconSiv.setImageResource(R.drawable.ic_vip_level2);
                tipTv.setText(String.format(getString(R.string.handover_congratulation),getString(R.string.vip2)));
                break;
            case vip3:
                // Decoding completes later through the callback. The null check matters because
                // unbind sets iconSiv to null once the view is destroyed, so a result that arrives
                // after dismissal is dropped. On error the icon stays as the layout defines it.
                SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_vip3_icon.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (iconSiv!=null){
                            SVGADrawable drawable = new SVGADrawable(videoItem, new SVGADynamicEntity());
                            iconSiv.setImageDrawable(drawable);
                            iconSiv.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                // The message is set right away and does not wait for the animation to decode.
                tipTv.setText(String.format(getString(R.string.handover_congratulation),getString(R.string.vip3)));
                break;
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Stops the animation, with clearing requested, while iconSiv is still bound; after unbind
        // below the field is null.
        iconSiv.stopAnimation(true);
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @OnClick(R.id.rl_root_layout_buy_vip_successful_dialog)
    public void onViewClicked() {
        // dismissAllowingStateLoss lets a tap close the dialog even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
