/*
 * Shows a bottom sheet, a third of the screen tall, with a five-column grid of face effects: the
 * EffectPreset presets plus bundles fetched through EffectViewModel and passed to the adapter's
 * addEffects. onCreate reads the theme from the arguments, registers with EventBus and gets the
 * view model. onCreateDialog binds the views and builds the adapter, and only then starts
 * observing, because updateEffects writes into that adapter. Download events reach the adapter
 * through notifyItem. The listener setters work before or after the view exists, and onDestroyView
 * releases both the bindings and the EventBus registration.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.en.download.event.DownloadEvent;
import com.en.download.util.DownloadPaths;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.beauty.EffectPreset;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.EffectBundle;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.ui.live.adapter.EffectAdapter;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.GridItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ScreenUtils;
import com.lorbevia.sugar.vm.EffectViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectSettingDialog extends AppCompatDialogFragment {
    private int themeResId;
    private Unbinder unbinder;

    @BindView(R.id.rv_effect)
    RecyclerView mEffectRv;

    private EffectAdapter adapter;
    private EffectViewModel viewModel;

    private DialogInterface.OnCancelListener cancelListener;
    private EffectAdapter.MessageListener effectClickListener;
    private EffectAdapter.SelectListener effectChildClickListener;

    /**
     * Used by the framework when it recreates the fragment; onCreate reads the theme back from the
     * arguments.
     */
    public EffectSettingDialog() {
    }

    /**
     * The theme goes into the arguments as well as the field because onCreate overwrites the field
     * from them; the key must stay "theme".
     */
    public EffectSettingDialog(int themeResId) {
        this.themeResId = themeResId;
        Bundle args = new Bundle();
        args.putInt("theme", themeResId);
        setArguments(args);
    }

    private void initRecyclerView() {
        mEffectRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The decoration gets the same column count as the layout manager, with 15 dp spacing, so
        // change both counts together.
        mEffectRv.addItemDecoration(new GridItemDecoration(DensityUtils.dpToPx(15), 5));
        adapter = new EffectAdapter(EffectPreset.getAllPresets());
        // The stored listeners are applied here because the setters may have run before this
        // adapter existed.
        adapter.setMessageListener(effectClickListener);
        adapter.setSelectListener(effectChildClickListener);
        adapter.bindToRecyclerView(mEffectRv);
    }

    // Downloaded bundles point at the local file (state 3), others at their remote url (state 2)
    private void updateEffects(ApiResponse response) {
        // A failed response, a null list or an empty list leaves the adapter untouched.
        if (response.isSuccess()) {
            // Unchecked cast: the response data is expected to be a list of EffectBundle.
            List<EffectBundle> remoteBundles = (List<EffectBundle>) response.getData();
            if (remoteBundles != null && !remoteBundles.isEmpty()) {
                List<com.faceunity.entity.Effect> faceUnityEntities = new ArrayList<>(remoteBundles.size());
                for (EffectBundle bundle : remoteBundles) {
                    // The local path is the effect directory plus a file name derived from the
                    // bundle url, so a bundle counts as downloaded whenever that file exists.
                    File downloadedFile = new File(FilePaths.getEffectDir(), DownloadPaths.INSTANCE.getFileName(bundle.getUrl(), false));
                    if (downloadedFile.exists()) {
                        faceUnityEntities.add(new com.faceunity.entity.Effect(bundle.getName(), downloadedFile.getAbsolutePath(), bundle.getMaxFace(), bundle.getType(), 3, bundle.getIcon(), bundle.getDesc()));
                    } else {
                        faceUnityEntities.add(new com.faceunity.entity.Effect(bundle.getName(), bundle.getUrl(), bundle.getMaxFace(), bundle.getType(), 2, bundle.getIcon(), bundle.getDesc()));
                    }
                }
                adapter.addEffects(faceUnityEntities);
            }
        }
    }

    private void observeEffects() {
        // With the fragment as lifecycle owner, updates stop once the fragment is destroyed.
        viewModel.fetchEffects().observe(this, this::updateEffects);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setEffectClickListener(EffectAdapter.MessageListener effectClickListener) {
        this.effectClickListener = effectClickListener;
        // When the adapter already exists, the new listener goes straight to it; otherwise
        // initRecyclerView applies it later.
        if(adapter != null){
            adapter.setMessageListener(effectClickListener);
        }
    }

    public void setEffectChildClickListener(EffectAdapter.SelectListener effectChildClickListener) {
        this.effectChildClickListener = effectChildClickListener;
        if(adapter != null){
            adapter.setSelectListener(effectChildClickListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItem(DownloadEvent downloadEvent) {
        // Only statuses 3 and 2 reach the adapter; every other download status is ignored.
        if (downloadEvent.getStatus() == 3 || downloadEvent.getStatus() == 2) {
            adapter.onDownloadProgress(downloadEvent);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The caller's listener runs after the framework's own cancel handling.
        if(cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        themeResId = requireArguments().getInt("theme");
        // This registration pairs with the unregister in onDestroyView; EventBus calls notifyItem
        // on the main thread.
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(EffectViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_effect_setting, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new WeakListenerDialog(getContext(), themeResId);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The height is a third of the screen height in pixels; for example, 2400 becomes 800.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) / 3);
        window.setGravity(Gravity.BOTTOM);
        initRecyclerView();
        // updateEffects writes into the adapter, so initRecyclerView must run before observation
        // starts.
        observeEffects();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss schedules the add asynchronously and tolerates a host whose
            // state is already saved; an IllegalStateException is logged and the dialog is not
            // shown.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError(this.getClass().getName(), e.getLocalizedMessage());
        }
    }
}
