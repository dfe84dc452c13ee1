/*
 * Shows the page for one membership level: its icon, a grid of privilege icons, up to two giveaway
 * items, the price and duration, and either a buy panel or the remaining time with a renew link.
 * The level comes from the "vipLevel" argument set by newInstance and parsed in initViews. All
 * price, giveaway and expiry data comes from the host VipActivity's VipData, indexed by level.
 * Buying and renewing both open BuyVipDialog and then a ConfirmDialog. On confirm, the purchase is
 * handed to VipActivity and the buy button stays disabled until updateExpireInfo next finds no
 * active membership.
 */
package com.lorbevia.sugar.ui.me.vip.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.data.model.OpenVip;
import com.lorbevia.sugar.data.model.Price;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.VipData;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.me.store.CarPreviewDialog;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.vip.adapter.VipIconAdapter;
import com.lorbevia.sugar.ui.me.vip.dialog.BuyVipDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.GridItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe VipFragment页面，VIP1/VIP2/VIP3由本Fragment实现
 */
public class VipFragment extends LazyFragment {

    /**
     * Parsed from the "vipLevel" argument in initViews. Every switch in this class has cases only
     * for vip1, vip2 and vip3.
     */
    private Vip.Level level;

    private Unbinder unbinder;

    @BindView(R.id.iv_vip_layout_vip_fragment)
    SVGAImageView mVipIconSiv;
    @BindView(R.id.tv_exclusive_title_layout_vip_fragment)
    AppCompatTextView mExclusiveTitleTv;
    @BindView(R.id.rv_icons_layout_vip_fragment)
    RecyclerView mVipIconRv;

    @BindView(R.id.tv_valid_time_layout_vip_fragment)
    AppCompatTextView mValidTimeTv;
    @BindView(R.id.tv_expires_layout_vip_fragment)
    AppCompatTextView mExpiresTv;

    @BindView(R.id.ll_items_root_container_layout_vip_fragment)
    LinearLayoutCompat mItemsRootLl;
    @BindView(R.id.ll_items1_root_layout_vip_fragment)
    LinearLayoutCompat mItemsRootLl1;
    @BindView(R.id.ll_items2_root_layout_vip_fragment)
    LinearLayoutCompat mItemsRootLl2;
    @BindView(R.id.iv_item1_layout_vip_fragment)
    AppCompatImageView mItem1Iv;
    @BindView(R.id.iv_item2_layout_vip_fragment)
    AppCompatImageView mItem2Iv;
    @BindView(R.id.tv_items1_tip_layout_vip_fragment)
    AppCompatTextView mItemsTip1Tv;
    @BindView(R.id.tv_items2_tip_layout_vip_fragment)
    AppCompatTextView mItemsTip2Tv;

    @BindView(R.id.tv_diamonds_layout_vip_fragment)
    AppCompatTextView mDiamondsTv;
    @BindView(R.id.tv_buy_layout_vip_fragment)
    AppCompatTextView mBuyTv;
    @BindView(R.id.rl_not_vip_root_layout_vip_fragment)
    RelativeLayout rlNotVipRoot;
    @BindView(R.id.tv_renew_vip_layout_vip_fragment)
    TextView tvRenewVip;

    /**
     * Privilege entries for the grid. The list is created empty in initViews and filled by
     * initVipIcons.
     */
    private List<VipIconAdapter.VipIconItem> iconItems;
    private VipIconAdapter iconAdapter;

    /**
     * Disables the buy button first so that repeated taps cannot start a second purchase. It is
     * enabled again only in the no-membership branches of updateExpireInfo. The host must be a
     * VipActivity, or the cast throws ClassCastException.
     */
    private void requestBuyVip() {
        mBuyTv.setEnabled(false);
        ((VipActivity) getActivity()).purchaseVip(level);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // valueOf needs an exact enum constant name such as "vip1". It throws
        // IllegalArgumentException for any other string and NullPointerException when the argument
        // is missing.
        String levelString = getArguments().getString("vipLevel");
        level = Vip.Level.valueOf(levelString);
        iconItems = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        // All three levels share this one layout; everything level-specific is filled in code.
        return R.layout.fragment_vip1;
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Shows zero days as a placeholder, which updateExpireInfo below immediately overwrites
        // with the real day count.
        mValidTimeTv.setText(String.format(getString(R.string.handover_open_days), 0));
        // init VIP icons
        initVipIcons();
        // init VIP level icon and VIP name & its items
        updateLevelUi();
        // Runs last, after binding, because it writes into bound views. It requires VipActivity's
        // data to be loaded already, since getCurrentVip indexes into it.
        updateExpireInfo();
    }

    @OnClick(R.id.tv_buy_layout_vip_fragment)
    void onBuyVipClick(View view) {
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_VIP_BUY);
        // Passing false gives the first-purchase title and button text in BuyVipDialog.
        showBuyVipDialog(false);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls every bound field. A late callback, such as the vip3 decode
        // completion, then sees a null view and skips its work.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void lazyLoadData() {

    }

    @OnClick(R.id.tv_renew_vip_layout_vip_fragment)
    public void onRenewVipClicked() {
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_VIP_RENEW);
        // Passing true only changes BuyVipDialog's texts; after that the renew flow is identical
        // to buying.
        showBuyVipDialog(true);
    }

    /**
     * Maps vip1, vip2 and vip3 to indices 0, 1 and 2 of the activity's list. The list must
     * therefore hold at least three entries in level order, or get throws
     * IndexOutOfBoundsException. A level without a case returns null.
     */
    private Vip getCurrentVip() {
        Vip ret = null;
        switch (level) {
            case vip1:
                ret = getVipData().getVips().get(0);
                break;
            case vip2:
                ret = getVipData().getVips().get(1);
                break;
            case vip3:
                ret = getVipData().getVips().get(2);
                break;
        }
        return ret;
    }

    private VipData getVipData() {
        return ((VipActivity) getActivity()).getVipData();
    }

    public void updateExpireInfo() {
        Vip vip = getCurrentVip();

        // A missing expiry becomes 0, which the branch below treats the same as never having
        // bought.
        Long expireTime = vip.getExpireTime();
        if (expireTime == null) {
            expireTime = 0L;
        }
        Price price = vip.getScene();

        // Both texts come from the level's scene: its jewel count becomes the diamonds text, and
        // its days fill the validity format.
        mDiamondsTv.setText(String.valueOf(price.getJewel()));
        mValidTimeTv.setText(String.format(getString(R.string.handover_open_days), price.getDays()));

        if (expireTime == 0) {
            mExpiresTv.setVisibility(View.GONE);
            tvRenewVip.setVisibility(View.GONE);
            rlNotVipRoot.setVisibility(View.VISIBLE);
            mBuyTv.setEnabled(true);
        } else {
            // The remaining time is in milliseconds. Example: an expiry 10 days ahead gives
            // 864,000,000.
            long timeRemaining = expireTime - System.currentTimeMillis();
            if (timeRemaining > 0) {
                mExpiresTv.setVisibility(View.VISIBLE);
                tvRenewVip.setVisibility(View.VISIBLE);
                rlNotVipRoot.setVisibility(View.GONE);
                // Integer division truncates to whole days. Example: 7.9 days remaining shows 7,
                // and 8.2 days shows 8.
                long day = timeRemaining / (24 * 60 * 60 * 1000);
                // Only strictly more than seven whole days gets the first color. Seven or fewer,
                // including a final partial day shown as 0, get the second color.
                if (day > 7) {
                    mExpiresTv.setTextColor(Color.parseColor("#FFE878"));
                } else {
                    mExpiresTv.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.picture_color_ff572e));
                }
                mExpiresTv.setText(String.format(getString(R.string.handover_daysleft), day));
            } else {
                // An expiry that is now or in the past produces the same not-a-member state as no
                // expiry at all, re-enabling the buy button.
                mExpiresTv.setVisibility(View.GONE);
                tvRenewVip.setVisibility(View.GONE);
                rlNotVipRoot.setVisibility(View.VISIBLE);
                mBuyTv.setEnabled(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only vip3 shows an SVGA animation here. The null check covers calls before bindViews and
        // after unbind. Stopping with false leaves the drawable in place so that startAnimation
        // can resume it when the page becomes visible again.
        if (mVipIconSiv != null && level == Vip.Level.vip3) {
            if (isVisibleToUser) {
                mVipIconSiv.startAnimation();
            } else {
                mVipIconSiv.stopAnimation(false);
            }
        }
    }

    private void initVipIcons() {
        // Each level adds twelve entries in the same order. They differ only in the drawables of
        // the emotions, decorates, skill and recommend-card entries.
        switch (level) {
            case vip1:
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.exclusive_medal, R.drawable.ic_sg_vip_title));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_name, R.drawable.ic_sg_vip_name));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_limit, R.drawable.ic_sg_vip_limited));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_names, R.drawable.ic_sg_vip_names));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_badge, R.drawable.ic_sg_vip_badge));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_admission, R.drawable.ic_sg_vip_admission));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_emotions, R.drawable.ic_vip_quick_upgrade1));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_period, R.drawable.ic_sg_vip_period));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_crown, R.drawable.ic_mine_vip_crown));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_decorates, R.drawable.ic_vip_follow_limit1));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_skill, R.drawable.ic_vip_car_g));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.recommend_card, R.drawable.ic_vip_rec_card_g));
                break;
            case vip2:
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.exclusive_medal, R.drawable.ic_sg_vip_title));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_name, R.drawable.ic_sg_vip_name));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_limit, R.drawable.ic_sg_vip_limited));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_names, R.drawable.ic_sg_vip_names));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_badge, R.drawable.ic_sg_vip_badge));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_admission, R.drawable.ic_sg_vip_admission));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_emotions, R.drawable.ic_vip_quick_upgrade2));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_period, R.drawable.ic_sg_vip_period));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_crown, R.drawable.ic_mine_vip_crown));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_decorates, R.drawable.ic_vip_follow_limit2));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_skill, R.drawable.ic_vip_car));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.recommend_card, R.drawable.ic_vip_rec_card_g));
                break;
            case vip3:
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.exclusive_medal, R.drawable.ic_sg_vip_title));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_name, R.drawable.ic_sg_vip_name));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_limit, R.drawable.ic_sg_vip_limited));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_names, R.drawable.ic_sg_vip_names));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_badge, R.drawable.ic_sg_vip_badge));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_admission, R.drawable.ic_sg_vip_admission));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_emotions, R.drawable.ic_vip_quick_upgrade3));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_period, R.drawable.ic_sg_vip_period));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_crown, R.drawable.ic_mine_vip_crown));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_decorates, R.drawable.ic_vip_follow_limit3));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.vip_width_skill, R.drawable.ic_vip_car));
                iconItems.add(new VipIconAdapter.VipIconItem(R.string.recommend_card, R.drawable.ic_mine_vip_cp));
                break;
        }
        // Three-column grid with a 20 dp spacing decoration. The twelve entries fill four rows.
        mVipIconRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mVipIconRv.addItemDecoration(new GridItemDecoration(DensityUtils.dpToPx(20), 3));
        iconAdapter = new VipIconAdapter();
        iconAdapter.bindToRecyclerView(mVipIconRv);
        // The data is set after bindToRecyclerView, so the adapter is already attached when the
        // items arrive.
        iconAdapter.setNewData(iconItems);
    }

    private void updateLevelUi() {
        switch (level) {
            case vip1:
                mVipIconSiv.setImageResource(R.drawable.ic_vip_level1);
                // Each level appends its own fixed suffix to the privilege title.
                mExclusiveTitleTv.setText(getString(R.string.exclusive_privilege) + "(10/12)");
                break;
            case vip2:
                mVipIconSiv.setImageResource(R.drawable.ic_vip_level2);
                mExclusiveTitleTv.setText(getString(R.string.exclusive_privilege) + "(11/12)");
                break;
            case vip3:
                // Decoding finishes asynchronously. The completion checks mVipIconSiv because
                // onDestroyView may already have unbound it. On error the icon keeps whatever the
                // layout set.
                SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_vip3_icon.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (mVipIconSiv != null) {
                            SVGADrawable drawable = new SVGADrawable(videoItem, new SVGADynamicEntity());
                            mVipIconSiv.setImageDrawable(drawable);
                            mVipIconSiv.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                mExclusiveTitleTv.setText(getString(R.string.exclusive_privilege) + "(12/12)");
                break;
        }
        // None or a null list hides the container. One giveaway shows only the first slot, padded
        // 20 dp on each side. Two or more show both slots; entries after the second are never
        // displayed.
        List<Vip.Giveaway> giveaways = getCurrentVip().getGiveaways();
        if (giveaways != null && !giveaways.isEmpty()) {
            mItemsRootLl.setVisibility(View.VISIBLE);
            mItemsTip1Tv.setText(giveaways.get(0).getName());
            GlideHelper.loadImage(getContext(), giveaways.get(0).getIcon(), mItem1Iv);
            // Each lambda captures this giveaways list, so a tap previews the SVGA of the entry
            // that was current when the UI was built.
            mItemsRootLl1.setOnClickListener(view -> previewFirstGiveaway(giveaways, view));
            if (giveaways.size() > 1) {
                mItemsRootLl2.setVisibility(View.VISIBLE);
                mItemsTip2Tv.setText(giveaways.get(1).getName());
                GlideHelper.loadImage(getContext(), giveaways.get(1).getIcon(), mItem2Iv);
                mItemsRootLl2.setOnClickListener(view -> previewSecondGiveaway(giveaways, view));
            } else {
                mItemsRootLl1.setPadding(DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20), 0);
                mItemsRootLl2.setVisibility(View.GONE);
            }
        } else {
            mItemsRootLl.setVisibility(View.GONE);
        }
    }

    private void previewFirstGiveaway(List<Vip.Giveaway> giveaways, View view) {
        showCarPreview(giveaways.get(0).getSvga());
    }

    private void previewSecondGiveaway(List<Vip.Giveaway> giveaways, View view) {
        showCarPreview(giveaways.get(1).getSvga());
    }

    private void showCarPreview(String svga) {
        // Only a non-empty string ending in "svga" opens the preview; anything else returns
        // silently. Example: "car.svga" opens and "car.png" does nothing.
        if (TextUtils.isEmpty(svga) || !svga.endsWith("svga")) {
            return;
        }
        CarPreviewDialog.newInstance(svga, true).show(getChildFragmentManager(), "CarPreviewDialog");
    }

    private void showRenewConfirm(int renewDays, int price) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        // The tip format receives the price first and the day count second.
        dialog.setContent(String.format(getString(R.string.handover_buy_vip_tip), price, renewDays));
        dialog.setContentColor(getContext().getResources().getColor(R.color.color_FF4885));
        dialog.setBackgroundResource(R.drawable.bg_white_15dp);
        dialog.setIconResource(R.drawable.bg_vip_action);
        // Cancel only dismisses and logs; no purchase is requested.
        dialog.setOnCancelClickListener(view -> {
            dialog.dismissAllowingStateLoss();
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_VIP_RENEW_CANCEL);
        });
        // Confirm is the only path in this class that reaches requestBuyVip.
        dialog.setOnConfirmClickListener(view -> onRenewConfirmed(dialog, view));
        dialog.show(getChildFragmentManager(), "confirmDialog");
    }

    private void onRenewConfirmed(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        requestBuyVip();
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_VIP_RENEW_SURE);
    }

    private void showBuyVipDialog(boolean renew) {
        // Builds a single option from the current level's scene and marks it selected, so the
        // dialog's list has exactly one preselected row.
        List<OpenVip> list = new ArrayList<>(1);
        Vip vip = getCurrentVip();

        OpenVip openVip = new OpenVip();
        openVip.setDays(vip.getScene().getDays());
        openVip.setPrice(vip.getScene().getJewel());
        openVip.setSelect(true);
        list.add(openVip);

        BuyVipDialog dialog = new BuyVipDialog(renew);
        dialog.setVips(list);
        // The listener ignores the position and item passed back and uses the vip captured here.
        // The confirm text therefore always shows the current level's scene days and price.
        dialog.setListener((position, item) -> onVipPurchased(dialog, vip, position, item));
        dialog.show(getChildFragmentManager(), "openVipDialog");
    }

    private void onVipPurchased(BuyVipDialog dialog, Vip vip, int position, OpenVip item) {
        dialog.dismissAllowingStateLoss();
        // Both the buy and the renew flow reach this same confirmation dialog.
        showRenewConfirm(vip.getScene().getDays(), vip.getScene().getJewel());
    }

    /**
     * Stores the level name under "vipLevel", which initViews later parses with Vip.Level.valueOf,
     * so the string must match a constant name exactly.
     */
    public static VipFragment newInstance(String level) {
        Bundle args = new Bundle();
        args.putString("vipLevel", level);

        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
