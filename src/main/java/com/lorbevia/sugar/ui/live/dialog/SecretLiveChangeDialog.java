/*
 * Bottom dialog where the host picks a price from the tickets in the live-prepare data of the
 * hosting LivePushActivity, shown as a horizontal list of checkable TimeCharge items.
 * onCreateDialog binds the layout, then setupViews builds one TimeCharge per ticket, checks the
 * first one and attaches the item click handler. Tapping an item moves the single checked mark.
 * The confirm button opens a nested confirmation dialog, and only its OK button closes both
 * dialogs and reports the checked price to the listener given to setListener. The help icon opens
 * a CommonHelperDialog in the child fragment manager.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.TimeCharge;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.live.adapter.TimeChargeAdapter2;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecretLiveChangeDialog extends AppCompatDialogFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private Unbinder unbinder;

    private TimeChargeAdapter2 adapter;

    /**
     * Holds the TimeCharge items handed to the adapter; clicks flip the checked flags on these
     * same objects and then redraw the adapter.
     */
    private List<TimeCharge> charges;

    /**
     * Receives the chosen price; when null, confirming only closes the dialogs.
     */
    private OnPriceSelectListener listener;

    public interface OnPriceSelectListener {
        void onPriceSelected(int price);
    }

    /**
     * Keeps exactly one item checked by clearing every charge, then checking the tapped position
     * and redrawing the whole list. With tickets [10, 20, 30] and position 2 tapped, only the 30
     * charge ends up checked. Position indexes charges directly, which works because the adapter
     * was filled from this list in the same order.
     */
    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (TimeCharge charge : charges) {
            charge.setChecked(false);
        }

        charges.get(position).setChecked(true);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Runs from the confirmation's OK button: it closes the confirmation and then this dialog,
     * with state loss allowed, and then reports the price of the charge the adapter reports as
     * checked.
     */
    private void onConfirmClick(SecretLiveChangeConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPriceSelected(adapter.getCheckedCharge().getPrice());
        }
    }

    /**
     * Shown in the child fragment manager, so the confirmation is tied to this dialog; cancel
     * closes only the confirmation and leaves the selection open.
     */
    private void showConfirmDialog() {
        SecretLiveChangeConfirmDialog dialog = SecretLiveChangeConfirmDialog.newInstance();
        dialog.setOkListener(view -> onConfirmClick(dialog, view));
        dialog.setCancelListener(view -> dialog.dismissAllowingStateLoss());
        dialog.show(getChildFragmentManager(), "confirmDialog");
    }

    private void setupViews() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Horizontal list with 10 dp spacing between items.
        mRv.addItemDecoration(new LinearItemDecoration(getContext(), RecyclerView.HORIZONTAL, DensityUtils.dpToPx(10), 0));

        adapter = new TimeChargeAdapter2();
        adapter.bindToRecyclerView(mRv);
        charges = new ArrayList<>();
        // The host activity must be a LivePushActivity, or this cast throws ClassCastException.
        List<Integer> tickets = ((LivePushActivity) getActivity()).getLivePrepare().getTickets();
        // With no tickets the adapter gets no data and charges stays empty, so no item can be
        // chosen.
        if (tickets == null || tickets.isEmpty()) {
            // do nothing
        } else {
            for (int i = 0; i < tickets.size(); i++) {
                TimeCharge charge = new TimeCharge(tickets.get(i));
                // The first ticket starts checked, so a price is selected before any tap.
                if (i == 0) {
                    charge.setChecked(true);
                }
                charges.add(charge);
            }
            adapter.setNewData(charges);
        }

        adapter.setOnItemClickListener(((adapter, view, position) -> onChargeItemClick(adapter, view, position)));
    }

    public void setListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * One handler for both bound views, chosen by view id.
     */
    @OnClick({R.id.iv_help, R.id.tv_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_help:
                CommonHelperDialog dialog = CommonHelperDialog.newInstance(R.string.secret_live_time_rank_desc, R.string.room_tab_desc);
                dialog.show(getChildFragmentManager(), "hourRankHelpDialog");
                break;

            case R.id.tv_confirm:
                showConfirmDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dialog_secret_live_change, null);
        // Views must be bound before setupViews runs, because it uses mRv.
        unbinder = ButterKnife.bind(this, v);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.TrumpPayTheme);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // -1 is MATCH_PARENT: full width, content height, anchored to the bottom edge.
        window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        setupViews();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound RecyclerView and the click listeners before the view is torn down.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError(getClass().getName(), e.getLocalizedMessage());
        }
    }
}
