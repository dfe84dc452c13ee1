/*
 * Shows one page of gifts in a four-column grid and sends the gift the user taps. initViews reads
 * the arguments from newInstance and builds the adapter with its listener, and bindViews then
 * attaches that adapter to the RecyclerView. A tap runs onGiftSend, then dispatchSend picks a
 * request by giftType. The view-model result posts a GiftMessage on EventBus, turns combo on or
 * off, and updates the account or the local count, or shows a dialog or toast. In combo mode one
 * loopId is shared by every send until the combo view ends its progress.
 */
package com.lorbevia.sugar.ui.widget.giftview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.data.model.GiftSend;
import com.lorbevia.sugar.event.GiftComboFinishedEvent;
import com.lorbevia.sugar.event.GiftHolder;
import com.lorbevia.sugar.event.GiftMessage;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.vm.GiftViewModel;

import org.greenrobot.eventbus.EventBus;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftFragment extends BaseFragment {
    private GiftViewModel viewModel;
    private GiftAdapter adapter;
    private FragmentActivity activity;
    private List<Gift> gifts;
    private long liveId;
    private long tid;
    private boolean showCombo;
    private int giftType;
    private String from;
    /**
     * A boxed Long, so null means no combo run is active and the next send in combo mode starts a
     * new one.
     */
    private Long loopId;
    @BindView(R.id.rvGift)
    RecyclerView mGiftRv;
    private Unbinder unbinder;
    private DiamondInsufficientDialog insufficientDialog;

    public static GiftFragment newInstance(ArrayList<Gift> gifts,
                                           long liveId,
                                           long currentId,
                                           String from,
                                           boolean showCombo,
                                           int giftType) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("gift", gifts);
        args.putLong("live_id", liveId);
        args.putLong("tid", currentId);
        args.putString("from", from);
        args.putBoolean("show_combo", showCombo);
        args.putInt("gift_type", giftType);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, and gifts stays null, so the adapter
        // gets no data.
        if (bundle != null) {
            gifts = bundle.getParcelableArrayList("gift");
            liveId = bundle.getLong("live_id");
            tid = bundle.getLong("tid");
            from = bundle.getString("from");
            showCombo = bundle.getBoolean("show_combo");
            giftType = bundle.getInt("gift_type");
        }
        adapter = new GiftAdapter(showCombo);
        // Combo starts enabled exactly when combo mode is on. Send results then switch it.
        adapter.setComboEnabled(showCombo);
        adapter.setNewData(gifts);
        adapter.setListener(new GiftAdapter.OnGiftSendListener() {
            @Override
            public void onGiftSend(int position, Gift gift) {
                if (gift == null) {
                    return;
                }
                if (showCombo) {
                    // The first send of a run creates the id. Later taps reuse it until
                    // onComboFinished clears it.
                    if (loopId == null) {
                        loopId = generateLoopId();
                    }
                }
                dispatchSend(position, gift);
            }

            @Override
            public void onComboFinished() {
                loopId = null;
                // The finish event is posted only while this fragment still has a view.
                if (!isDetached() && getView() != null) {
                    EventBus.getDefault().post(new GiftComboFinishedEvent());
                }
            }
        });
        // The view model is scoped to the activity, so every gift page in it shares the same
        // instance and account.
        viewModel = ViewModelProviders.of(activity).get(GiftViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // GiftView gives each page at most 8 gifts, so four columns fill at most two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mGiftRv.setLayoutManager(manager);
        mGiftRv.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
    }

    /**
     * 按照规则调用对应发送方法
     *
     * @param position 用于区分礼物
     */
    private void dispatchSend(final int position, final Gift gift) {
        // The type is stored on the gift before sending, so the GiftMessage posted later carries
        // it.
        gift.setGIftType(giftType);
        // Types 1 and 2 both send one gift, and type 3 spends from a counted stock. Any other
        // value sends nothing and posts no message.
        switch (giftType) {
            case 1:
                sendGiftOnce(position, gift);
                break;
            case 2:
                sendGiftOnce(position, gift);
                break;
            case 3:
                sendGiftMulti(position, gift);
                break;
            default:
                break;
        }
    }

    private void onSendResult(final Gift gift, final int position, ApiResponse result) {
        // The loopId is read when the result arrives. Outside combo mode it is still null.
        gift.setLoopId(loopId);
        GiftMessage message = new GiftMessage(from);
        message.setGift(gift);
        if (result.isSuccess()) {
            message.setFlag(true);
            // 启用礼物连击
            adapter.setComboEnabled(true);
            // 更新钻石
            GiftSend data = (GiftSend) result.getData();
            // A successful result is expected to carry a GiftSend whose account replaces the
            // shared account in the view model.
            viewModel.setAccount(data.getAccount());
            // 统计
            AnalyticsTracker.getInstance().trackSendGift(1L);
        } else {
            message.setFlag(false);
            // 禁用礼物连击
            adapter.setComboEnabled(false);
            // The "stop" payload makes the adapter hide that cell's combo view at once.
            adapter.notifyItemChanged(position, "stop");
            if (ResultCode.F_BALANCE == result.getCode()) {
                // 金额不足
                showInsufficientDialog();
            } else if (result.getCode() == ResultCode.F_FORBIDDEN) {
                showForbiddenDialog();
            } else {
                // 显示错误提示
                ToastUtils.showToast(result.getMessage());
            }
        }
        // The message is posted on success and on failure, with the flag telling them apart.
        EventBus.getDefault().post(message);
    }

    private void showInsufficientDialog() {
        // Created once and reused. The isAdded check below keeps a second tap from showing it
        // twice.
        if (insufficientDialog == null) {
            insufficientDialog = new DiamondInsufficientDialog();
            insufficientDialog.setCancelListener(this::onDialogCancel);
            insufficientDialog.setRechargeListener(this::openWallet);
        }
        if (!insufficientDialog.isAdded()) {
            insufficientDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
        // The analytics event is chosen by combo mode, not by the failing request.
        if (showCombo) {
            // 直播间-礼物面板-余额不足
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVEROOM_GIFTGIFTPANEL_NOMONEY);
        } else {
            // 资讯详情-礼物面板-余额不足
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.NEWS_NEWSDETAILS_GIFTPANEL_NOMONEY);
        }
    }

    private void sendGiftOnce(final int position, Gift gift) {
        // When the gift asks for the quick-send view, a GiftHolder is posted before the request
        // starts.
        if (gift.showQuicklySendView()) {
            EventBus.getDefault().post(new GiftHolder(gift));
        }
        // Each tap sends a quantity of 1. With the fragment as lifecycle owner, the result
        // callback runs only while the fragment is at least started.
        viewModel.sendGift2(gift.getGid(), liveId, tid, loopId, 1L)
                .observe(this, result -> onSendResult(gift, position, result));
    }

    private void sendGiftMulti(final int position, Gift gift) {
        if (gift.showQuicklySendView()) {
            EventBus.getDefault().post(new GiftHolder(gift));
        }
        viewModel.sendBag2(gift.getGid(), liveId, tid, loopId, 1L)
                .observe(this, result -> onComboSendResult(gift, position, result));
    }

    private void onComboSendResult(Gift gift, final int position, ApiResponse result) {
        gift.setLoopId(loopId);
        GiftMessage message = new GiftMessage(from);
        message.setGift(gift);
        if (result.isSuccess()) {
            message.setFlag(true);
            // 启用礼物连击
            adapter.setComboEnabled(true);
            // The local stock drops by one per success. For example, a count of 3 becomes 2 and
            // the badge updates through a Long payload, while a count of 1 becomes 0 and the item
            // is removed.
            long count = gift.getCount() - 1;
            gift.setCount(count);
            if (count > 0L) {
                adapter.notifyItemChanged(position, count);
            } else {
                adapter.remove(position);
                adapter.notifyItemChanged(position, "delete");
            }
        } else {
            message.setFlag(false);
            // 禁用礼物连击
            adapter.setComboEnabled(false);
            // "cancel_combo" makes the adapter dismiss that cell's combo view.
            adapter.notifyItemChanged(position, "cancel_combo");
            // 显示错误提示
            ToastUtils.showToast(result.getMessage());
        }
        EventBus.getDefault().post(message);
    }

    private void showForbiddenDialog() {
        // A new confirm dialog is made each time, unlike the reused balance dialog.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setTitle(getString(R.string.send_gift_not_allow));
        confirmDialog.setMessage(getString(R.string.send_gift_open_vip_tips));
        confirmDialog.setConfirmListener(v -> openVipPage(confirmDialog, v));
        confirmDialog.setCancelListener(v -> confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getChildFragmentManager(), "ConfirmDialog");
    }

    private void openVipPage(ConfirmDialog dialog, View view) {
        startActivity(VipActivity.createIntent(getContext()));
        dialog.dismissAllowingStateLoss();
    }

    private void onDialogCancel(View view) {
        insufficientDialog.dismissAllowingStateLoss();
    }

    private void openWallet(View view) {
        insufficientDialog.dismissAllowingStateLoss();
        startActivity(new Intent(activity, WalletActivity.class));
    }

    private long generateLoopId() {
        // nextInt(10000) gives 0 to 9999, so the id ranges from 1 to 10000.
        long number = new SecureRandom().nextInt(10000) + 1L;
        long loopId = number;
        Logger.logInfo("GiftFragment", String.format(Locale.getDefault(), "loopId: %d", loopId));
        return loopId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder stays null if bindViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
