/*
 * A bottom sheet for live beauty settings. It holds a grid of beauty items, a horizontal strip of
 * filters with a strength slider, a preview image for holding to compare, and reset and
 * more-settings actions. Both view models are scoped to the host activity, so they outlive this
 * dialog. The dialog observes their lists with itself as lifecycle owner and sends the user's
 * choices back to them. onCreateDialog inflates and binds the layout, sets up the lists and
 * slider, and then asks both models to load, after which the observers fill the adapters.
 * currentFilter and filterValue are shared by the slider listener, the list callbacks and the
 * preview touch handler.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.faceunity.entity.Filter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.event.FlagSlot;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.BeautyAdapter;
import com.lorbevia.sugar.ui.live.adapter.FilterAdapter;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.GridItemDecoration;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.vm.BeautyViewModel;
import com.lorbevia.sugar.vm.FilterViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BeautySettingDialog extends AppCompatDialogFragment {

    @BindView(R.id.beauty_rv)
    RecyclerView mBeautyRv;
    @BindView(R.id.filter_rv)
    RecyclerView mFilterRv;
    @BindView(R.id.filter_ll)
    LinearLayoutCompat mFilterLl;
    @BindView(R.id.filter_tv)
    AppCompatTextView mFilterTv;
    @BindView(R.id.filter_sb)
    SeekBar mFilterSb;
    @BindView(R.id.preview_iv)
    AppCompatImageView mPreviewIv;

    private Unbinder unbinder;

    /**
     * Set in initComponents. It serves as the context for the views and as the scope for both view
     * models.
     */
    private FragmentActivity activity;
    private BeautyViewModel beautyViewModel;
    private FilterViewModel filterViewModel;
    private FilterAdapter filterAdapter;
    private BeautyAdapter beautyAdapter;
    private LinearLayoutManager filterLayoutManager;

    /**
     * This is called from onCancel only, which means on the back key or an outside touch. It is
     * not called when the code dismisses the sheet, as the more-settings path does.
     */
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * In selectFilter this is the adapter's own list element, so changing its level changes that
     * element. It is null until a selection is known.
     */
    private Filter currentFilter;
    /**
     * The slider strength, computed as progress divided by 100. It is kept apart from the filter
     * so the preview touch can set the filter to 0 and then restore this value.
     */
    private float filterValue;

    private LinearItemDecoration createFilterDecoration() {
        int spacing = DensityUtils.dpToPx(20);
        int color = getResources().getColor(R.color.White20);
        LinearItemDecoration decoration = new LinearItemDecoration(activity, RecyclerView.HORIZONTAL, spacing, color);
        return decoration;
    }

    private void initComponents() {
        activity = getActivity();
        initBeautyList();
        initFilterList();
    }

    private void initBeautyList() {
        beautyAdapter = new BeautyAdapter(activity);
        beautyViewModel = ViewModelProviders.of(activity).get(BeautyViewModel.class);
        // With the dialog as lifecycle owner, updates stop once the dialog is destroyed. Each new
        // list replaces the adapter data in full.
        beautyViewModel.getBeautyList().observe(this, this::updateBeautyList);
    }

    private void initFilterList() {
        filterAdapter = new FilterAdapter();
        filterAdapter.setOnItemClickListener(this::onFilterItemClick);
        // This is kept in a field so the list callbacks can scroll to the selected position.
        filterLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        filterViewModel = ViewModelProviders.of(activity).get(FilterViewModel.class);
        filterViewModel.getFilterList().observe(this, this::onFilterListChanged);
    }

    private void setupViews() {
        int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        int gridSpacing = DensityUtils.dpToPx(10);
        mBeautyRv.setLayoutManager(gridLayoutManager);
        // The grid has two columns, and the decoration gets the same span count so it can space
        // the columns by 10 dp.
        mBeautyRv.addItemDecoration(new GridItemDecoration(gridSpacing, spanCount));
        mBeautyRv.setAdapter(beautyAdapter);

        mFilterRv.setLayoutManager(filterLayoutManager);
        mFilterRv.addItemDecoration(createFilterDecoration());
        mFilterRv.setAdapter(filterAdapter);

        // The slider is set from the current filter before its listener is attached, so this first
        // setProgress does not send a value back to the model.
        refreshFilterProgress();

        mFilterSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider moves are ignored while no filter is selected. After this point, every
                // progress change recomputes filterValue and sends the filter to the model,
                // including changes made in code by refreshFilterProgress, since fromUser is not
                // checked.
                if (currentFilter == null) {
                    return;
                }
                // For example, progress 40 gives a level of 0.4.
                filterValue = progress * 1.0f / 100;
                currentFilter.setLevel(filterValue);
                filterViewModel.selectFilter(currentFilter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateBeautyList(List beauties) {
        beautyAdapter.setNewData(beauties);
        beautyAdapter.notifyDataSetChanged();
    }

    /**
     * 点击切换美容滤镜
     */
    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectFilter(position);
    }

    private void onFilterListChanged(List filters) {
        filterAdapter.setNewData(filters);
        // After a reload, the model's selected filter and index decide the state. Index 0 hides
        // the strength row, and any other index shows it with that filter's description.
        currentFilter = filterViewModel.getSelectedFilter();
        //判断滤镜滑动条是否显示
        int selectrIndex = filterViewModel.getSelectIndex();
        if (selectrIndex == 0) {
            // mFilterLl is null before binding and after unbind, so these checks skip views that
            // are not there.
            if (mFilterLl != null) {
                mFilterLl.setVisibility(View.GONE);
            }

        } else {
            if (mFilterLl != null && currentFilter != null) {
                mFilterLl.setVisibility(View.VISIBLE);
                mFilterTv.setText(getString(currentFilter.getDescription()));
            }
        }
        // The strip scrolls even when the strength row is hidden, so the selected item stays on
        // screen.
        filterLayoutManager.scrollToPosition(selectrIndex);
        refreshFilterProgress();
    }

    private void onResetConfirmed(ConfirmDialog confirmDialog, View view) {
        // The confirmation is closed first. Then the filter goes back to the first entry and the
        // beauty settings are reset through the models.
        confirmDialog.dismissAllowingStateLoss();
        resetFilter();
        resetBeauty();
    }

    private void loadData() {
        beautyViewModel.loadBeauties();
        filterViewModel.loadFilters();
    }

    public static BeautySettingDialog newInstance() {
        return new BeautySettingDialog();
    }

    /**
     * 选择指定的滤镜效果
     */
    private void selectFilter(int position) {
        // position comes from the adapter's click callback, so it indexes this same list.
        List<Filter> filters = filterAdapter.getData();
        //清除已选中的滤镜
        for (Filter filter : filters) {
            filter.setSelected(false);
        }

        currentFilter = filters.get(position);
        currentFilter.setSelected(true);
        // Position 0 hides the strength row. Any other position shows it, with the text taken from
        // the filter's description string resource.
        if (position == 0) {
            mFilterLl.setVisibility(View.GONE);
        } else {
            mFilterLl.setVisibility(View.VISIBLE);
            mFilterTv.setText(getString(currentFilter.getDescription()));
        }

        // Loading the new filter's level into the slider also fires the slider listener, so
        // filterValue is updated before the preview handler needs it.
        refreshFilterProgress();
        filterAdapter.notifyDataSetChanged();
        filterLayoutManager.scrollToPosition(position);
        filterViewModel.selectFilter(currentFilter);
        // The index is stored in the model so onFilterListChanged can read it back after a reload.
        filterViewModel.setSelectIndex(position);
    }

    /**
     * 恢复所有美容设置
     */
    private void resetBeauty() {
        beautyViewModel.resetBeauty();
    }

    /**
     * 恢复滤镜为原图
     */
    private void resetFilter() {
        filterViewModel.selectFirstFilter();
    }

    /**
     * 刷新滤镜调节条的进度条
     */
    private void refreshFilterProgress() {
        if (currentFilter != null && mFilterSb != null) {
            filterValue = currentFilter.getLevel();
            // The slider works in hundredths: a level of 0.75 becomes progress 75. The cast
            // truncates, so 0.333 becomes 33.
            mFilterSb.setProgress((int) (filterValue * 100));
        }
    }

    private void openMoreSettings() {
        // A true FlagSlot is posted before the next sheet opens, and a false one only when that
        // sheet is cancelled.
        EventBus.getDefault().post(new FlagSlot(true));
        // The current filter is passed on, so the next sheet starts from the same selection.
        MoreBeautySettingDialog dialog = MoreBeautySettingDialog.newInstance(currentFilter);
        dialog.setOnCancelListener((dialog1) -> {
            EventBus.getDefault().post(new FlagSlot(false));
        });
        // This uses the manager this sheet was added to, because this sheet has just been
        // dismissed and its child manager would go away with it.
        dialog.show(getFragmentManager(), "moreBeautySettingDialog");
    }

    private void showResetConfirm() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.reset_live_beauty_settings_confirmation));
        dialog.setOnCancelClickListener((view) -> {
            dialog.dismissAllowingStateLoss();
        });

        dialog.setOnConfirmClickListener((view) -> {
            onResetConfirmed(dialog, view);
        });
        // The confirmation is added to the child manager, so it is tied to this dialog.
        dialog.show(getChildFragmentManager(), "resetConfirmDialog");
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @OnClick({R.id.reset_tv, R.id.more_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_tv:
                showResetConfirm();
                break;

            case R.id.more_tv:
                // This sheet is dismissed before the more-settings sheet opens, so only one of
                // them is on screen.
                dismissAllowingStateLoss();
                openMoreSettings();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be set here, because onCreateDialog runs after onCreate and uses it as the
        // context for inflation and for the dialog.
        initComponents();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = View.inflate(activity, R.layout.dialog_live_beauty_setting, null);
        unbinder = ButterKnife.bind(this, root);
        Dialog dialog = new WeakListenerDialog(activity, R.style.Dialog_Beauty_Bottom);
        dialog.setContentView(root);
        // Cancelling by back key or outside touch reaches onCancel and then the host's cancel
        // listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initComponents();
        // Order matters here. The views are bound before setupViews, and loadData runs last, so
        // the observers find the adapters and views ready.
        setupViews();
        loadData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.preview_iv)
    boolean onPreviewTouch(View view, MotionEvent event) {
        // While the finger is on the preview, filter strength drops to 0 and beauty is disabled.
        // Releasing, or a cancelled touch, restores the saved filterValue and re-enables beauty.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (currentFilter != null) {
                    // The level is written into the filter object itself, so while the finger is
                    // down, filterValue is the only copy of the slider strength.
                    currentFilter.setLevel(0);
                    filterViewModel.postSelectedFilter(currentFilter);
                }
                beautyViewModel.disableBeauty();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentFilter != null) {
                    currentFilter.setLevel(filterValue);
                    filterViewModel.postSelectedFilter(currentFilter);
                }
                beautyViewModel.enableBeauty();
                break;
        }
        // Returning true consumes the touch, so the preview keeps receiving the move, up and
        // cancel events.
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host has saved its state is allowed. A remaining IllegalStateException
        // is logged instead of being thrown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Logger.logError("BeautySettingDialog",exception.getLocalizedMessage());
        }
    }
}
