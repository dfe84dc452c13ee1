/*
 * Bottom dialog with a two-column grid of beauty options, a reset button, a button that moves on
 * to BeautySettingDialog, and a press-to-preview area. onCreate reads the Filter argument,
 * remembers its level in intensity, and takes FilterViewModel and BeautyViewModel scoped to the
 * host activity, so changes made here reach other observers of those models. onCreateDialog binds
 * the layout, sets up the grid and asks the beauty model to refresh, and the observed list then
 * fills the adapter. Holding the preview area zeroes the filter level and turns beauty off until
 * release, which restores intensity. A reset must be confirmed in a child dialog and zeroes both
 * the filter and the beauty values.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.faceunity.entity.Filter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.event.FlagSlot;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.BeautyAdapter;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.GridItemDecoration;
import com.lorbevia.sugar.vm.BeautyViewModel;
import com.lorbevia.sugar.vm.FilterViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 美颜效果设置——更多
 */

public class MoreBeautySettingDialog extends AppCompatDialogFragment {

    /**
     * Set by the binding in onCreateDialog and nulled by unbind in onDestroyView, so it is only
     * usable between those two calls.
     */
    @BindView(R.id.rvBeauty)
    RecyclerView mBeautyRv;

    /**
     * Captured in onCreate; it scopes both view models and is the context of the Dialog built in
     * onCreateDialog, so onCreate must run first.
     */
    private FragmentActivity activity;
    private DialogInterface.OnCancelListener cancelListener;
    private Unbinder unbinder;

    /**
     * Instance read from the arguments; onPreviewTouch changes its level in place and posts this
     * same object back.
     */
    private Filter filter;
    /**
     * Level to restore when the preview is released: the argument's level at first, 0 after a
     * reset.
     */
    private float intensity;
    private FilterViewModel filterViewModel;
    private BeautyViewModel beautyViewModel;

    private BeautyAdapter beautyAdapter;


    /**
     * The adapter must already exist here, which initViewModels guarantees by running in onCreate.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        int itemSpacing = DensityUtils.dpToPx(10);
        mBeautyRv.setLayoutManager(layoutManager);
        mBeautyRv.addItemDecoration(new GridItemDecoration(itemSpacing, 2));
        mBeautyRv.setAdapter(beautyAdapter);
    }

    /**
     * Observer of the beauty LiveData; each emission replaces the whole list in the adapter.
     */
    private void showBeautyList(List beauties) {
        beautyAdapter.setNewData(beauties);
        beautyAdapter.notifyDataSetChanged();
    }

    /**
     * Confirm handler: closes the confirm dialog first, then resets beauty values and the filter.
     */
    private void onResetConfirmed(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        resetBeautyValues();
        resetFilter();
    }

    /**
     * Returns nothing; the refreshed list reaches the grid through the observer registered in
     * initViewModels.
     */
    private void resetBeautyData() {
        beautyViewModel.refreshBeauties();
    }


    /**
     * The filter travels as a Parcelable under the key "filter", the key initViewModels reads
     * back.
     */
    public static MoreBeautySettingDialog newInstance(Filter filter) {
        Bundle args = new Bundle();
        args.putParcelable("filter", filter);

        MoreBeautySettingDialog dialog = new MoreBeautySettingDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * 重置美颜数值
     */
    private void resetBeautyValues() {
        beautyViewModel.resetBeautyValues();
    }

    /**
     * 重置滤镜数值
     */
    private void resetFilter() {
        // With intensity at 0, a later preview release restores level 0, which matches the reset
        // filter.
        intensity = 0f;
        filterViewModel.resetFilter();
    }

    /**
     * Hosted by getFragmentManager rather than a child manager, because this dialog is dismissed
     * just before; cancelling the new dialog posts FlagSlot(false) on the default EventBus.
     */
    private void showBeautySettingDialog() {
        BeautySettingDialog dialog = BeautySettingDialog.newInstance();
        dialog.setCancelListener(dialogInterface -> EventBus.getDefault().post(new FlagSlot(false)));
        dialog.show(getFragmentManager(), "beautySettingDialog");
    }

    /**
     * Shown in the child manager; cancel only closes it, and confirm runs onResetConfirmed.
     */
    private void showResetConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.reset_beauty_confirm));
        dialog.setOnCancelClickListener(view -> dialog.dismissAllowingStateLoss());
        dialog.setOnConfirmClickListener(view -> onResetConfirmed(dialog, view));
        dialog.show(getChildFragmentManager(), "resetConfirmDialog");
    }

    /**
     * The arguments must hold a "filter" parcelable, or filter.getLevel() throws
     * NullPointerException.
     */
    private void initViewModels() {
        activity = getActivity();
        filter = getArguments().getParcelable("filter");
        intensity = filter.getLevel();
        filterViewModel = ViewModelProviders.of(activity).get(FilterViewModel.class);
        beautyAdapter = new BeautyAdapter(activity);
        beautyViewModel = ViewModelProviders.of(activity).get(BeautyViewModel.class);
        // The fragment is the lifecycle owner, so delivery stops once it is destroyed.
        beautyViewModel.getBeauties().observe(this, this::showBeautyList);
    }

    /**
     * Optional; onCancel calls it after the superclass handling.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Reached on back press and outside touch, both enabled in onCreateDialog; the plain dismiss
     * in onClick does not come through here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @OnClick({R.id.btnReset, R.id.btnBeauty})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReset:
                showResetConfirmDialog();
                break;

            case R.id.btnBeauty:
                dismissAllowingStateLoss();
                showBeautySettingDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModels();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding happens here because the layout lives in a hand-built Dialog; onDestroyView
        // releases it through unbinder.
        View view = View.inflate(getActivity(), R.layout.dialog_more_beauty_setting, null);
        unbinder = ButterKnife.bind(this, view);

        // Full width, wrap-content height and bottom gravity make the dialog a sheet along the
        // screen's bottom edge.
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // This has to run after binding because it needs mBeautyRv, and resetBeautyData comes
        // after it so the refresh lands in an attached adapter.
        initRecyclerView();
        resetBeautyData();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy that happens before onCreateDialog ever ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 按住时关闭滤镜与美颜以查看原图，松开后恢复
     */
    @OnTouch(R.id.viewPreview)
    void onPreviewTouch(View view, MotionEvent event) {
        // DOWN and every MOVE re-post the filter at 0 and keep beauty off while the finger is
        // down. Only UP or CANCEL restores the stored intensity and beauty.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Repeated MOVE events post the same zero level again; the mutation is what the
                // restore step undoes.
                filter.setLevel(0f);
                filterViewModel.postSelectedFilter(filter);
                beautyViewModel.disableBeauty();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // intensity is the argument level, or 0 after a reset.
                filter.setLevel(intensity);
                filterViewModel.postSelectedFilter(filter);
                beautyViewModel.enableBeauty();
                break;
        }
    }

    /**
     * Committing with state loss allowed lets the dialog be shown after the host has saved its
     * state; if beginning or committing throws IllegalStateException, it is only logged and the
     * dialog does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("MoreBeautySettingDialog", e.getLocalizedMessage());
        }
    }
}
