/*
 * Shows a full-screen dialog that plays a level-upgrade SVGA animation from the app assets, with
 * the new level drawn into it as text, and then closes itself. newInstance stores the level in the
 * arguments, and onCreate reads it back. onCreateDialog inflates and binds the layout, starts
 * decoding the animation and registers the playback callback. A decode error and the end of
 * playback both call dismissAllowingStateLoss, so the dialog closes without any user action.
 */
package com.lorbevia.sugar.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

public class LevelUpgradeDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    private Context context;
    /**
     * Level number read from the "level" argument in onCreate and substituted into the on-screen
     * text.
     */
    private int level;

    @BindView(R.id.siv_level_upgrade)
    SVGAImageView mLevelUpgradeSiv;

    private void loadLevelUpgradeSvga() {
        // Decodes the asset through the shared parser; the result arrives later in onComplete or
        // onError rather than being returned here.
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_level_upgrade.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The view field is null once the binding has been cleared, and an animation that
                // is already running is left alone, so a late decode result neither touches a
                // destroyed view nor restarts playback.
                if (mLevelUpgradeSiv != null && !mLevelUpgradeSiv.isAnimating()) {
                    SVGADynamicEntity textDrawer = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(DensityUtils.dpToPx(20));
                    textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                            "fonts/SeravekBasic-BoldItalic.otf"));
                    // The formatted level string replaces the animation element keyed
                    // "levelnumber", drawn with the white 20dp paint and the bundled font set up
                    // above.
                    textDrawer.setDynamicText(String.format(getContext().getString(R.string.sg_level_upgrade_level), level), textPaint,
                            "levelnumber");
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem, textDrawer);
                    mLevelUpgradeSiv.setImageDrawable(svgaDrawable);
                    mLevelUpgradeSiv.startAnimation();
                }
            }

            @Override
            public void onError() {
                // With no animation there is nothing to show, so the dialog closes instead of
                // staying empty.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * This is the only shown path that fills the "level" argument; onCreate reads getArguments()
     * without a null check, so constructing the dialog directly would fail there.
     */
    public static LevelUpgradeDialog newInstance(int level){
        Bundle args = new Bundle();
        args.putInt("level",level);
        LevelUpgradeDialog giftDialog = new LevelUpgradeDialog();
        giftDialog.setArguments(args);
        return giftDialog;
    }

    private void initCallback(){
        mLevelUpgradeSiv.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Closes the dialog when playback ends; the state-loss variant avoids an exception
                // if this happens after the host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getInt("level");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_level_upgrade, null);
        // Binding must happen before loadLevelUpgradeSvga and initCallback, since both use
        // mLevelUpgradeSiv.
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        dialog.setContentView(view);
        // Matching the parent in both directions makes the animation cover the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadLevelUpgradeSvga();
        initCallback();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateDialog never ran; unbinding clears mLevelUpgradeSiv, which
        // the decode callback checks before use.
        if(unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss so that showing it after the host saved
        // state does not throw; any IllegalStateException that is still raised is logged rather
        // than propagated.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this,tag);
            transaction.commitAllowingStateLoss();
        }catch (IllegalStateException e){
            Logger.logError("LevelUpgradeDialog",e.getLocalizedMessage());
        }
    }
}
