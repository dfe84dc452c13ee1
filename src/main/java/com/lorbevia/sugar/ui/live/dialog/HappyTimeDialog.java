/*
 * Lets the user set up a red-packet item by picking a diamond amount and a time option, with an
 * optional notify-all add-on, and shows the combined diamond cost before confirming. newInstance
 * carries a HappyTimeExtraInfo in the arguments, onCreate reads it, and onCreateDialog binds the
 * views and fills both horizontal lists from it. Every selection change recomputes the total in
 * mTotalDiamondTv. The confirmation dialog reads that text back, and on confirm the selections
 * become a UseHappyTimeItemParam for the listener. One ButterKnife click handler covers the help
 * sheet, the confirmation and the notify-all toggle.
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
import androidx.appcompat.widget.AppCompatTextView;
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
import com.lorbevia.sugar.data.http.param.UseHappyTimeItemParam;
import com.lorbevia.sugar.data.model.HappyTimeExtraInfo;
import com.lorbevia.sugar.data.model.LiveItems;
import com.lorbevia.sugar.ui.live.adapter.HtDiamondsAdapter;
import com.lorbevia.sugar.ui.live.adapter.HtTimeAdapter;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;

public class HappyTimeDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    private OnUseItemListener useItemListener;

    /**
     * Set only from the arguments in onCreate, yet every other method reads it without a null
     * check, so the dialog must be created through newInstance.
     */
    private HappyTimeExtraInfo extraInfo;

    @BindView(R.id.diamonds_instructions_tv)
    AppCompatTextView mDiamondsInstructionsTv;

    @BindView(R.id.total_diamond_tv)
    AppCompatTextView mTotalDiamondTv;

    @BindView(R.id.diamonds_rv)
    RecyclerView mDiamondsRv;

    @BindView(R.id.notify_all_diamond_tv)
    AppCompatTextView mNotifyAllDiamondTv;

    @BindView(R.id.notify_all_tv)
    AppCompatTextView mNotifyAllTv;

    @BindView(R.id.time_rv)
    RecyclerView mTimeRv;

    private HtDiamondsAdapter diamondsAdapter;
    private HtTimeAdapter timeAdapter;

    private void initViews() {
        mDiamondsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mDiamondsRv.addItemDecoration(new LinearItemDecoration(getContext(), RecyclerView.HORIZONTAL, DensityUtils.dpToPx(10), 0));
        diamondsAdapter = new HtDiamondsAdapter();
        diamondsAdapter.bindToRecyclerView(mDiamondsRv);

        mTimeRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mTimeRv.addItemDecoration(new LinearItemDecoration(getContext(), RecyclerView.HORIZONTAL, DensityUtils.dpToPx(10), 0));
        timeAdapter = new HtTimeAdapter();
        timeAdapter.bindToRecyclerView(mTimeRv);

        diamondsAdapter.setOnItemClickListener(this::onDiamondsItemClick);
        timeAdapter.setOnItemClickListener(this::onTimeItemClick);

        diamondsAdapter.setNewData(extraInfo.getExtraInfo().getDiamondAmount());
        // The time options are the keys of the time-to-price map, listed in that map's iteration
        // order.
        timeAdapter.setNewData(new ArrayList<>(extraInfo.getExtraInfo().getRedPackTimeAndPrice().keySet()));
        // The diamond list must not be empty, because the initial instructions use its first
        // amount.
        updateInstructions(extraInfo.getExtraInfo().getDiamondAmount().get(0));
        mNotifyAllDiamondTv.setText(extraInfo.getExtraInfo().getPriceOfRemind() + ")");
        // Computed last, once both adapters hold data and the notify-all state is known.
        updateTotalDiamond();
    }

    private void onDiamondsItemClick(BaseQuickAdapter adapter, View view, int position) {
        diamondsAdapter.setSelectedIndex(position);
        updateInstructions((Integer) diamondsAdapter.getData().get(position));
        updateTotalDiamond();
    }

    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        timeAdapter.setSelectedIndex(position);
        updateTotalDiamond();
    }

    private void onConfirmUse(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        if (useItemListener != null) {
            // The param reuses the live selections and the notify-all state, the same inputs
            // updateTotalDiamond used; the red-packet size comes from the extra info.
            UseHappyTimeItemParam param = new UseHappyTimeItemParam(diamondsAdapter.getSelectedValue(),
                    extraInfo.getExtraInfo().getRedpackAmount(),
                    mNotifyAllTv.isSelected(),
                    timeAdapter.getSelectedValue(),
                    LiveItems.RED_PACKET.name());
            useItemListener.onUseItem(param);
        }
    }

    private void updateInstructions(int diamondCount) {
        int diamondsPerPacket = extraInfo.getExtraInfo().getRedpackAmount();
        // Integer division truncates, so 250 diamonds at 100 per packet shows 100 and 2; a
        // per-packet amount of 0 throws ArithmeticException.
        int packetCount = diamondCount / diamondsPerPacket;
        mDiamondsInstructionsTv.setText(String.format(getString(R.string.happy_time_diamonds_instructions), diamondsPerPacket, packetCount));
    }

    private void updateTotalDiamond() {
        int notifyDiamonds = 0;
        boolean isNotifyAll = mNotifyAllTv.isSelected();
        if (isNotifyAll) {
            notifyDiamonds = extraInfo.getExtraInfo().getPriceOfRemind();
        }
        int diamonds = diamondsAdapter.getSelectedValue();
        // The selected time must be a key of the price map, because the Integer looked up here is
        // unboxed.
        int timeDiamonds = extraInfo.getExtraInfo().getRedPackTimeAndPrice().get(timeAdapter.getSelectedValue());
        // For example, 200 selected diamonds, notify-all on at 50 and a time price of 30 give a
        // total of 280.
        int allDiamonds = diamonds + notifyDiamonds + timeDiamonds;
        mTotalDiamondTv.setText(String.valueOf(allDiamonds));
    }

    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // The total is parsed back from the text view, so updateTotalDiamond must already have
        // run; that text holds only the digits written by String.valueOf.
        String message = String.format(getString(R.string.happy_time_confirm_tip), Integer.parseInt((String)mTotalDiamondTv.getText()));
        confirmDialog.setMessage(message);
        confirmDialog.setCancelListener(v -> {
            confirmDialog.dismissAllowingStateLoss();
        });
        confirmDialog.setConfirmListener(v->onConfirmUse(confirmDialog, v));
        if (!confirmDialog.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Shown in the child fragment manager with a fade transition;
            // show(FragmentTransaction, tag) adds the dialog and commits the transaction itself.
            confirmDialog.show(ft, "confirmDialog");
        }
    }

    public static HappyTimeDialog newInstance(HappyTimeExtraInfo extraInfo) {
        Bundle args = new Bundle();
        // Passed as a Serializable, so HappyTimeExtraInfo has to implement Serializable.
        args.putSerializable("extraInfo", extraInfo);
        HappyTimeDialog dialog = new HappyTimeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setUseItemListener(OnUseItemListener useItemListener) {
        this.useItemListener = useItemListener;
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.instructions_iv:
                // The help sheet goes into the child fragment manager, so it belongs to this
                // dialog.
                CommonHelperDialog.newInstance(R.string.happy_time_help_title, R.string.happy_time_help_content).show(getChildFragmentManager(), "happyTimeDialog");
                break;
            case R.id.diamonds_instructions_iv:
                showConfirmDialog();
                break;
            case R.id.notify_all_tv:
                // The view's own selected state stores the notify-all choice, and both
                // updateTotalDiamond and onConfirmUse read it from there.
                mNotifyAllTv.setSelected(!mNotifyAllTv.isSelected());
                updateTotalDiamond();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraInfo = (HappyTimeExtraInfo) bundle.getSerializable("extraInfo");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_happy_time, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The views are filled only after binding, because initViews uses the bound fields.
        initViews();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // This asynchronous commit tolerates a host whose state is already saved; a thrown
            // IllegalStateException is logged and the dialog is not shown.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError(this.getClass().getName(), e.getLocalizedMessage());
        }
    }

    /**
     * Receives the assembled parameters when the user confirms; if it is never set through
     * setUseItemListener, confirming only closes the confirmation.
     */
    public interface OnUseItemListener {
        void onUseItem(UseHappyTimeItemParam param);
    }
}
