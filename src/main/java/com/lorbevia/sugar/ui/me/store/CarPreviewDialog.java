/*
 * Shows an SVGA animation, fetched from a URL passed in the arguments, in a full-screen dialog
 * fragment with one of two close controls. newInstance stores the URL and a flag in the argument
 * bundle, and onCreate reads them back, so they survive fragment recreation. onCreateDialog
 * inflates the layout, binds the views, picks the close control from the flag and starts loadSvga.
 * The parser's completion callback draws onto sivCar only while it is still bound, and
 * onDestroyView stops the animation before unbinding. Either close control dismisses the dialog,
 * and show commits without a state check.
 */
package com.lorbevia.sugar.ui.me.store;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;

public class CarPreviewDialog extends AppCompatDialogFragment {

    /**
     * Binding handle from ButterKnife.bind in onCreateDialog; released in onDestroyView.
     */
    private Unbinder unbinder;

    private String svgaUrl;

    /**
     * True shows the text close control and hides the icon; false does the reverse.
     */
    private boolean fromVip;

    @BindView(R.id.sivCar)
    SVGAImageView sivCar;
    @BindView(R.id.closeIv)
    AppCompatImageView closeIv;
    @BindView(R.id.closeTv)
    AppCompatTextView closeTv;

    public static CarPreviewDialog newInstance(String svgaUrl, boolean fromVip) {
        Bundle args = new Bundle();
        args.putString("svgaUrl", svgaUrl);
        args.putBoolean("from_vip", fromVip);
        CarPreviewDialog fragment = new CarPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A malformed svgaUrl leaves url null, so nothing is decoded and the view stays empty; the
     * exception is only printed.
     */
    private void loadSvga() {
        URL url = null;
        try {
            url = new URL(svgaUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url != null) {
            SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // The callback can arrive after onDestroyView has unbound the views and nulled
                    // sivCar, in which case drawing is skipped.
                    if (sivCar != null) {
                        // Stops a running animation before the new drawable replaces it.
                        if (sivCar.isAnimating()) {
                            sivCar.stopAnimation(true);
                        }

                        final SVGADrawable drawable = new SVGADrawable(videoItem);
                        sivCar.setImageDrawable(drawable);
                        sivCar.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Preview with the icon close control, i.e. fromVip false.
     */
    public static CarPreviewDialog newInstance(String svgaUrl) {
        return newInstance(svgaUrl, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields keep their defaults, null and false, and a null URL means
        // loadSvga draws nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            svgaUrl = arguments.getString("svgaUrl");
            fromVip = arguments.getBoolean("from_vip");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_car_preview, null);
        // Must run before closeIv and closeTv are touched below, since binding is what assigns
        // them.
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getContext(), R.style.PayPasswordDialogStyle);
        dialog.setContentView(view);
        // The window is stretched to fill the screen only after setContentView has attached the
        // view.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(fromVip) {
            closeIv.setVisibility(View.GONE);
            closeTv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.VISIBLE);
            closeTv.setVisibility(View.GONE);
        }
        // Decoding starts only after the views are bound, because the callback draws into sivCar.
        loadSvga();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback while sivCar is still set; unbind below nulls it.
        sivCar.stopAnimation();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.closeIv, R.id.closeTv})
    public void onViewClicked() {
        // Dismisses even after state has been saved, matching how show commits.
        dismissAllowingStateLoss();
    }

    // Commits allowing state loss so showing after the state was saved does not crash.
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // If the transaction throws IllegalStateException, the message goes to Logger and the
            // dialog is not shown.
            Logger.logError("CarPreviewDialog", e.getLocalizedMessage());
        }
    }

}
