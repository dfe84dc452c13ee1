/*
 * Shows a bottom dialog with three gift tabs (regular gifts, bag and VIP) for sending to a target
 * given by id, inside a live room or elsewhere. onCreate reads the arguments written by
 * newInstance and sets up the view models. onCreateView binds views, registers with EventBus and
 * loads the gift tab and VIP status. Each tab's list is fetched from the activity-scoped
 * GiftViewModel only when its field is still null. The balance comes from the gift response and
 * then from the account LiveData, and VIP data from ShopViewModel or an EventBus post sets the
 * get-VIP label.
 */
package com.lorbevia.sugar.ui.rank.dialog;

import com.lorbevia.sugar.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.data.model.GiftList;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.VipData;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.giftview.GiftView;
import com.lorbevia.sugar.vm.GiftViewModel;
import com.lorbevia.sugar.vm.ShopViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftDialog extends AppCompatDialogFragment {

    @BindView(R.id.gift_gv_gift)
    GiftView mGiftGv;

    @BindView(R.id.gift_gv_vip)
    GiftView mVipGv;

    @BindView(R.id.gift_gv_bag)
    GiftView mBagGv;

    @BindView(R.id.gift_pb_loading)
    ProgressBar mLoadingPbr;

    @BindView(R.id.gift_tv_diamond)
    AppCompatTextView mDiamondTv;

    @BindView(R.id.gift_iv_arrow)
    AppCompatImageView mArrowIv;

    @BindView(R.id.view_bottom_gift)
    View viewBottomGift;

    @BindView(R.id.view_bottom_bag)
    View viewBottomBag;

    @BindView(R.id.gift_tv_gift)
    AppCompatTextView mGiftTv;

    @BindView(R.id.gift_tv_package)
    AppCompatTextView mPackageTv;

    @BindView(R.id.gift_tv_get_vip)
    AppCompatTextView mGetVipTv;

    @BindView(R.id.view_bottom_vip)
    View viewBottomVip;

    @BindView(R.id.gift_tv_vip)
    AppCompatTextView mVipTv;

    private Unbinder unbinder;
    private FragmentActivity activity;

    private GiftViewModel viewModel;
    private ShopViewModel shopViewModel;
    private Observer<Account> accountObserver;

    private GiftList bagList;
    private GiftList giftTabList;
    private GiftList vipList;
    private long liveId;
    private long targetId;
    private String from;
    private boolean showCombo;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * A null bagList means no successful load yet. A failed response leaves it null, so opening
     * the tab again retries.
     */
    private void loadBagGifts() {
        if (bagList != null) return;
        mLoadingPbr.setVisibility(View.VISIBLE);
        viewModel.getBags(liveId).observe(this, this::onBagLoaded);
    }

    private void loadGifts() {
        if (giftTabList != null) return;
        mLoadingPbr.setVisibility(View.VISIBLE);
        viewModel.getGifts(liveId).observe(this, this::onGiftsLoaded);
    }

    private void loadVipGifts() {
        if (vipList != null) return;
        mLoadingPbr.setVisibility(View.VISIBLE);
        viewModel.getVipGifts(liveId).observe(this, this::onVipGiftsLoaded);
    }

    /**
     * The observer is kept in a field so the same instance can be removed in onDestroyView.
     */
    private Observer<Account> createAccountObserver() {
        return this::updateJewel;
    }

    private void handleVipData(ApiResponse<VipData> response) {
        mGetVipTv.setVisibility(View.VISIBLE);
        notifyVipData(response.getData());
    }

    /**
     * Called from onCreate, before onCreateView needs activity for inflation and viewModel for
     * loading. Without arguments, the ids stay 0, from stays null and showCombo stays false.
     */
    private void initData() {
        activity = getActivity();

        Bundle arguments = getArguments();
        if (arguments != null) {
            liveId = arguments.getLong("live_id");
            targetId = arguments.getLong("tid");
            from = arguments.getString("from");
            showCombo = arguments.getBoolean("show_combo");
        }
        accountObserver = createAccountObserver();
        // GiftViewModel is scoped to the host activity, so its account data is shared with other
        // users of that activity; ShopViewModel is scoped to this dialog alone.
        viewModel = ViewModelProviders.of(activity).get(GiftViewModel.class);
        viewModel.getAccountLiveData().observe(this, accountObserver);
        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    private void onBagLoaded(ApiResponse<GiftList> listApiResponse) {
        mLoadingPbr.setVisibility(View.GONE);
        if (listApiResponse.isSuccess()) {
            bagList = listApiResponse.getData();
            List<Gift> gifts = bagList.getGifts();
            // The last argument differs per tab: 1 for gifts, 2 for VIP and 3 for bag.
            mBagGv.setGifts(getChildFragmentManager(), getLifecycle(), gifts, liveId, targetId, from, showCombo, 3);
        } else {
            ToastUtils.showToast(listApiResponse.getMessage());
        }
    }

    private void onGiftsLoaded(ApiResponse<GiftList> listApiResponse) {
        mLoadingPbr.setVisibility(View.GONE);
        if (listApiResponse.isSuccess()) {
            giftTabList = listApiResponse.getData();
            List<Gift> gifts = giftTabList.getGifts();
            // The balance shown at first comes from the gift response; mArrowIv is shown only when
            // that balance is exactly 0.
            long jewel = giftTabList.getAccount().getJewel();
            mGiftGv.setGifts(getChildFragmentManager(), getLifecycle(), gifts, liveId, targetId, from, showCombo, 1);
            mDiamondTv.setText(String.valueOf(jewel));
            updateArrow(jewel == 0);
        } else {
            ToastUtils.showToast(listApiResponse.getMessage());
        }
    }

    private void onVipGiftsLoaded(ApiResponse<GiftList> listApiResponse) {
        mLoadingPbr.setVisibility(View.GONE);
        if (listApiResponse.isSuccess()) {
            vipList = listApiResponse.getData();
            List<Gift> gifts = vipList.getGifts();
            mVipGv.setGifts(getChildFragmentManager(), getLifecycle(), gifts, liveId, targetId, from, showCombo, 2);
        } else {
            ToastUtils.showToast(listApiResponse.getMessage());
        }
    }

    private void updateJewel(Account account) {
        // mDiamondTv is null before binding and after unbind, so an account update arriving then
        // is skipped.
        if (mDiamondTv != null) {
            mDiamondTv.setText(String.valueOf(account.getJewel()));
        }
    }

    private void handleVipResult(ApiResponse<VipData> response) {
        if (response.isSuccess()) {
            handleVipData(response);
        }
    }

    /**
     * Only the gift tab list loads up front; the bag and VIP lists wait for their tab clicks.
     */
    private void loadInitialData() {
        loadGifts();
        observeVipData();
    }

    /**
     * A failed VIP response is ignored, leaving the get-VIP label in its layout state.
     */
    private void observeVipData() {
        shopViewModel.getVipData().observe(this, this::handleVipResult);
    }

    /**
     * The Bundle keys here must match those read in initData.
     */
    public static GiftDialog newInstance(long liveId, long targetId, String from, boolean showCombo) {

        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putLong("tid", targetId);
        args.putString("from", from);
        args.putBoolean("show_combo", showCombo);

        GiftDialog fragment = new GiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateArrow(boolean isShow) {
        if (mArrowIv != null) {
            mArrowIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Subscribe
    public void notifyVipData(VipData vipData) {
        // Returns without changes when there is no VIP level.
        Vip.Level level = vipData.getMine().getVipLevel();
        if (level == null || level == Vip.Level.none) {
            return;
        }
        Vip vip = null;
        try {
            // Levels vip1 to vip3 map to indexes 0 to 2 of getVips. An exception such as a
            // too-short list is printed and leaves vip null, so the icon is set but the text is
            // not. Any other level leaves both unchanged.
            switch (level) {
                case vip1:
                    mGetVipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pub_vip1, 0, 0, 0);
                    vip = vipData.getVips().get(0);
                    break;
                case vip2:
                    mGetVipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pub_vip2, 0, 0, 0);
                    vip = vipData.getVips().get(1);
                    break;
                case vip3:
                    mGetVipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pub_vip3, 0, 0, 0);
                    vip = vipData.getVips().get(2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vip == null) return;
        Long expireTime = vip.getExpireTime();
        if (expireTime != null && expireTime != 0) {
            long timeRemaining = expireTime - System.currentTimeMillis();
            if (timeRemaining > 0) {
                // Whole days, truncated: 36 hours remaining is 129,600,000 ms, and dividing by
                // 86,400,000 gives 1. An expired, zero or null time leaves the text unchanged.
                long day = timeRemaining / (24 * 60 * 60 * 1000);
                mGetVipTv.setText(String.format(getString(R.string.vip_expires_days), day));
            }
        }
    }

    /**
     * Sizing is done once the dialog's window exists: full width, 310dp tall, anchored to the
     * bottom.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(310));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Each tab click updates four parallel sets together: grid visibility, underline view, title
     * colour and fake bold. Hidden grids use INVISIBLE, so they keep their layout space. The
     * selected tab's load method returns at once if its list is already cached.
     */
    @OnClick({R.id.gift_tv_recharge, R.id.gift_ll_gift, R.id.gift_ll_bag, R.id.gift_ll_vip, R.id.gift_tv_get_vip})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_tv_recharge:
                // The zero-balance arrow is hidden before the wallet screen opens.
                updateArrow(false);
                startActivity(new Intent(getActivity(), WalletActivity.class));
                onRechargeClick();
                break;
            case R.id.gift_ll_gift:
                mGiftGv.setVisibility(View.VISIBLE);
                mBagGv.setVisibility(View.INVISIBLE);
                mVipGv.setVisibility(View.INVISIBLE);
                viewBottomGift.setVisibility(View.VISIBLE);
                viewBottomBag.setVisibility(View.INVISIBLE);
                viewBottomVip.setVisibility(View.INVISIBLE);
                mGiftTv.setTextColor(getResources().getColor(R.color.white));
                mPackageTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mVipTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mGiftTv.getPaint().setFakeBoldText(true);
                mPackageTv.getPaint().setFakeBoldText(false);
                mVipTv.getPaint().setFakeBoldText(false);
                loadGifts();
                break;
            case R.id.gift_ll_bag:
                mGiftGv.setVisibility(View.INVISIBLE);
                mBagGv.setVisibility(View.VISIBLE);
                mVipGv.setVisibility(View.INVISIBLE);
                viewBottomGift.setVisibility(View.INVISIBLE);
                viewBottomBag.setVisibility(View.VISIBLE);
                viewBottomVip.setVisibility(View.INVISIBLE);
                mGiftTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mPackageTv.setTextColor(getResources().getColor(R.color.white));
                mVipTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mGiftTv.getPaint().setFakeBoldText(false);
                mPackageTv.getPaint().setFakeBoldText(true);
                mVipTv.getPaint().setFakeBoldText(false);
                loadBagGifts();
                break;
            case R.id.gift_ll_vip:
                mGiftGv.setVisibility(View.INVISIBLE);
                mBagGv.setVisibility(View.INVISIBLE);
                mVipGv.setVisibility(View.VISIBLE);
                viewBottomGift.setVisibility(View.INVISIBLE);
                viewBottomBag.setVisibility(View.INVISIBLE);
                viewBottomVip.setVisibility(View.VISIBLE);
                mGiftTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mPackageTv.setTextColor(getResources().getColor(R.color.gift_tab_text_normal));
                mVipTv.setTextColor(getResources().getColor(R.color.white));
                mGiftTv.getPaint().setFakeBoldText(false);
                mPackageTv.getPaint().setFakeBoldText(false);
                mVipTv.getPaint().setFakeBoldText(true);
                loadVipGifts();
                break;
            case R.id.gift_tv_get_vip:
                startActivity(VipActivity.createIntent(activity));
                break;
        }
    }

    /**
     * Logs the live-room event when liveId is positive; otherwise, including the default 0, it
     * logs the news-details event.
     */
    private void onRechargeClick() {
        if (liveId > 0) {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVEROOM_GIFTGIFTPANEL_RECHARGE);
        } else {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.NEWS_NEWSDETAILS_GIFTPANEL_RECHARGE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity stored by initData instead of the given inflater, and with no
        // parent, so container is not used.
        View inflate = View.inflate(activity, R.layout.dialog_gift, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Registration here pairs with the unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        loadInitialData();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The null checks let teardown run even if setup in initData did not finish.
        if (viewModel != null && accountObserver != null) {
            viewModel.getAccountLiveData().removeObserver(accountObserver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("GiftDialog", e.getLocalizedMessage());
        }
    }
}
