/*
 * Bottom dialog, 320 dp tall, that shows the LiveTag list passed to newInstance as wrapping
 * flexbox rows and keeps one tag checked at a time. onCreate reads the tags, builds the adapter
 * with its click handler and gets a SelectTagViewModel scoped to the activity. onCreateDialog
 * binds the layout, attaches the layout manager and adapter, then hands over the tags. Each tap is
 * reported at once through the shared view model, so the OK button only closes the dialog.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveTag;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.SelectTagAdapter;
import com.lorbevia.sugar.vm.SelectTagViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectTagDialog extends AppCompatDialogFragment {

    @BindView(R.id.rv_tag)
    RecyclerView mTagRv;

    private Unbinder unbinder;

    private SelectTagAdapter adapter;
    private List<LiveTag> tags;

    private SelectTagViewModel viewModel;

    private void setupRecyclerView() {
        // Vertical scrolling is switched off, so the tags wrap into rows instead of scrolling.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mTagRv.setLayoutManager(manager);
        mTagRv.setAdapter(adapter);
    }

    /**
     * Clears every tag and checks the tapped one, so at most one stays checked, then passes it to
     * the view model. With three tags and position 1 tapped, only data.get(1) is checked and
     * selectTag receives it. Until the first tap, the checked flags are whatever the caller set on
     * the tags passed in.
     */
    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        List<LiveTag> data = this.adapter.getData();
        for (LiveTag tag : data) {
            tag.setChecked(false);
        }

        LiveTag checked = data.get(position);
        checked.setChecked(true);
        this.adapter.notifyDataSetChanged();
        viewModel.selectTag(checked);
    }

    private void bindTags() {
        adapter.setNewData(tags);
    }

    /**
     * Tags travel as a Parcelable list in the arguments, so they survive re-creation.
     */
    public static SelectTagDialog newInstance(ArrayList<LiveTag> tag) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tag", tag);
        SelectTagDialog dialog = new SelectTagDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initData() {
        Bundle args = getArguments();
        // The arguments must exist, so the dialog has to be created through newInstance.
        tags = args.getParcelableArrayList("tag");

        adapter = new SelectTagAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onTagClick(adapter, view, position));
        // Activity scope lets the host read the selected tag from the same SelectTagViewModel
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(SelectTagViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onCreateDialog, so setupRecyclerView has an adapter to
        // attach.
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.dialog_select_tag, null);
        unbinder = ButterKnife.bind(this, v);
        Dialog dialog = new Dialog(getContext(), R.style.TrumpPayTheme);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Full width, fixed 320 dp height, at the bottom.
        window.setLayout(-1, DensityUtils.dpToPx(320));
        window.setGravity(Gravity.BOTTOM);
        // The layout manager and adapter go in before the data is set.
        setupRecyclerView();
        bindTags();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The selection has already been reported on each tap, so OK only closes.
     */
    @OnClick(R.id.tv_bottom)
    void onOKClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("tag", e.getLocalizedMessage());
        }
    }
}
