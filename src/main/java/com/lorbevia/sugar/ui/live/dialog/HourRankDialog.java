/*
 * Shows a dialog at the bottom of the screen, 480dp tall, with an hourly ranking of gifts
 * received, and a row below it for the viewer's own place. onCreate reads the arguments and
 * creates the adapter and view model. onCreateDialog binds the layout, sets up the list and the
 * state views, then starts the first load with the spinner showing. Each result stops the spinner,
 * then either fills the list and the self row or shows the net-error view. Rows open profiles, and
 * non-anchors get a button that opens the gift panel.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.GiftHourRank;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.live.adapter.HourRankAdapter;
import com.lorbevia.sugar.ui.rank.dialog.GiftDialog;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.vm.GiftViewModel;

import java.util.List;

public class HourRankDialog extends AppCompatDialogFragment {
    private Context mContext;
    /**
     * When true, the send-gift button stays hidden in the self row.
     */
    private boolean mIsAnchor;
    private long mLiveId;
    /**
     * The id whose received-gift rank is loaded; it is also passed to the gift panel.
     */
    private long mTid;


    private HourRankAdapter mAdapter;
    private GiftViewModel mViewModel;
    /**
     * Both state views are built in initViews and given to the adapter as its empty view, which
     * shows when the data is set to null.
     */
    private NetErrorView mNetErrorView;
    private EmptyView mEmptyView;
    private Unbinder unbinder;
    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.self_rl)
    RelativeLayout mSelfRl;
    @BindView(R.id.rank_tv)
    AppCompatTextView mRankTv;
    @BindView(R.id.username_tv)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.avatar_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.rank_hour_iv_level)
    AppCompatImageView rankHourIvLevel;
    @BindView(R.id.rank_hour_iv_gender)
    AppCompatImageView rankHourIvGender;
    @BindView(R.id.tips_tv)
    AppCompatTextView mTipsTv;
    @BindView(R.id.bean_tv)
    AppCompatTextView mBeanTv;
    @BindView(R.id.title_tv)
    AppCompatTextView mTitleTv;
    @BindView(R.id.help_iv)
    AppCompatImageView mHelpIv;
    @BindView(R.id.rank_rv)
    RecyclerView mRankRv;
    @BindView(R.id.refresh_sl)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.send_gift_tv)
    AppCompatTextView  sendGiftTv;

    public HourRankDialog() {
    }

    public static HourRankDialog newInstance(long liveId, long tid, boolean isAnchor) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putLong("tid", tid);
        args.putBoolean("is_anchor", isAnchor);
        HourRankDialog fragment = new HourRankDialog();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupStateView(LinearLayoutCompat stateView) {
        // -1, -1 makes the state view fill the list area, and the centre gravity keeps its content
        // in the middle.
        stateView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        stateView.setGravity(Gravity.CENTER);
    }

    private void showUnrankedState() {
        // Used when the viewer's uid is not in the returned list. The difference text is hidden
        // instead of filled.
        mRankTv.setText("30+");
        mTipsTv.setText(R.string.rank_not_top_list);
        mTipsTv.requestFocus();
        mBeanTv.setVisibility(View.GONE);
    }

    private void showRankTips(List<GiftRank> ranks, int position) {
        // position is zero-based, so index 0 shows as rank 1.
        mRankTv.setText(String.valueOf(position + 1));
        if (position == 0) {
            mBeanTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.rank_item_crown, 0, 0, 0);
            mBeanTv.setText(R.string.king);
            mTipsTv.setVisibility(View.GONE);
        } else {
            mTipsTv.setText(R.string.income_difference);
            mBeanTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_sugar2, 0, 0, 0);
            GiftRank last = ranks.get(position - 1);
            GiftRank current = ranks.get(position);
            // This is the gap to the entry just above. With counts 900, 750 and 400 and the viewer
            // at index 2, the rank reads 3 and the difference is 750 - 400 = 350, which is passed
            // through formatCappedCount. Index 0 gets the crown, so the list is read as highest
            // first.
            long difference = last.getCount() - current.getCount();
            mTipsTv.setVisibility(View.VISIBLE);
            mBeanTv.setText(NumberFormatter.formatCappedCount(difference));
        }
    }

    private void loadRank() {
        // Requests the rank of mTid with arguments 0 and 30, and observes it for the fragment's
        // lifecycle each time it is called.
        mViewModel.getReceivedGiftHourRanks(mTid, 0, 30).observe(this, this::handleRankResult);
    }

    private void handleRankResult(ApiResponse result) {
        // The spinner stops on both outcomes, including after a pull-to-refresh.
        mRefreshSl.setRefreshing(false);
        if (result.isSuccess()) {
            GiftHourRank giftHourRank = (GiftHourRank) result.getData();
            showRanks(giftHourRank);
        } else {
            showNetErrorState();
        }
    }

    private void showNetErrorState() {
        hideSelfRank();
        // The self row is hidden first. Setting null data then makes the adapter show the
        // net-error view.
        mAdapter.setEmptyView(mNetErrorView);
        mAdapter.setNewData(null);
    }


    private void showRanks(GiftHourRank gifthour) {
        List<GiftRank> ranks = gifthour.getRanks();
        // A null or empty list shows the empty view instead. The self row is updated afterwards in
        // both cases.
        if (ranks != null && !ranks.isEmpty()) {
            mAdapter.setNewData(ranks);

        } else {
            mAdapter.setEmptyView(mEmptyView);
            mAdapter.setNewData(null);
        }
        updateSelfRank(gifthour);
    }

    private void hideSelfRank() {
        mSelfRl.setVisibility(View.GONE);
        sendGiftTv.setVisibility(View.GONE);
        mTopRl.setSelected(false);
        mTitleTv.setSelected(false);
        mHelpIv.setSelected(false);
    }

    private void initData() {
        mContext = getContext();
        // Missing arguments leave both ids at 0 and the anchor flag false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveId = bundle.getLong("live_id");
            mTid = bundle.getLong("tid");
            mIsAnchor = bundle.getBoolean("is_anchor");
        }
        mAdapter = new HourRankAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRankItemClick(adapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onRankItemChildClick(adapter, view, position));

        mViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
    }

    private void initViews() {
        mRankRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRankRv.setHasFixedSize(true);
        mRankRv.setAdapter(mAdapter);
        // A pull calls loadRank directly, because the refresh layout already shows its own spinner
        // during the gesture.
        mRefreshSl.setOnRefreshListener(() -> loadRank());
        mNetErrorView = new NetErrorView(mContext);
        setupStateView(mNetErrorView);
        mNetErrorView.setOnRefreshListener((View v) ->onNetErrorRefresh(v));
        mEmptyView = new EmptyView(mContext);
        setupStateView(mEmptyView);
        mEmptyView.setOnRefreshListener((View v) -> onEmptyRefresh(v));
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The profile dialog gets the current live id together with the uid of the tapped row's
        // user.
        UserBase userBase = mAdapter.getItem(position).getUser();
        showProfile(userBase.getUid());

    }

    private void onRankItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.frame_rank_avatar) {
            GiftRank giftRank = mAdapter.getItem(position);
            // A position without an item is ignored.
            if (giftRank == null) {
                return;
            }
            long tid = giftRank.getUser().getUid();
            // LivePushActivity.isStreaming is a static flag. If it is true, or the ranked user has
            // no live, the avatar opens the profile instead of moving to that user's live.
            if (!LivePushActivity.isStreaming && giftRank.getLive() != null) {
                PageRouter.openLive(mContext, this, tid);
            } else {
                showProfile(tid);
            }
        }
    }

    private void showProfile(long uid) {
        // Shown through the child fragment manager, so the profile dialog is tied to this dialog's
        // lifetime.
        ProfileDialog.newInstance(mLiveId, uid).show(getChildFragmentManager(), "profileDialog");
    }

    private void refreshRankData() {
        // Turns the spinner on for loads that are not started by a pull: the first load and the
        // retry actions of the empty and error views.
        mRefreshSl.setRefreshing(true);
        loadRank();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_rank_hour, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Uses mContext, which initData sets in onCreate, so onCreate must have run first.
        Dialog dialog = new Dialog(mContext,R.style.HappyTimeDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // Full width and a fixed height of 480dp converted to pixels, anchored to the bottom edge.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(480));
        dialogWindow.setGravity(Gravity.BOTTOM);
        // initViews must follow ButterKnife.bind, because it sets up the bound list and refresh
        // layout. It must also come before the first load, so the adapter is attached when results
        // arrive.
        initViews();
        refreshRankData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.help_iv)
    void onHelpClick(View v) {
        // Shown in the child fragment manager, with the rank title and description strings.
        CommonHelperDialog.newInstance(R.string.rank_hour_rank, R.string.rank_hour_rank_desc)
                .show(getChildFragmentManager(), "hourRankHelpDialog");
    }

    private void showGiftDialog() {
        GiftDialog.newInstance(mLiveId,mTid,"live",true)
                .show(getChildFragmentManager(), "giftDialog");
        // The analytics event is logged each time the panel opens from this button.
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVEROOM_GIFTPANEL);
    }

    private void bindSelfRank(GiftHourRank ranks) {
        List<GiftRank> giftRanks = ranks.getRanks();
        mSelfRl.setVisibility(View.VISIBLE);
        // The send-gift button shows only when the anchor flag is false.
        if(mIsAnchor) {
            sendGiftTv.setVisibility(View.GONE);
        }else{
            sendGiftTv.setVisibility(View.VISIBLE);
        }

        // updateSelfRank has already checked that getSelf is not null.
        UserBase userBase = ranks.getSelf().getUser();
        mUsernameTv.setText(userBase.getName());
        GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.avatar1,
                R.drawable.avatar_border_rank_item, mAvatarIv);
        boolean notRanked = true;
        int rank = 0;
        // A linear scan for the viewer's uid. The first match gives the zero-based rank and ends
        // the loop.
        for (int i = 0, size = giftRanks.size(); i < size; i++) {
            GiftRank giftRank = giftRanks.get(i);
            if (giftRank.getUser().getUid() == (userBase.getUid())) {
                notRanked = false;
                rank = i;
                break;
            }
        }
        if (notRanked) {
            showUnrankedState();
        } else {
            showRankTips(giftRanks, rank);
        }

        // Any gender string other than the female enum name shows the male icon.
        boolean femaleGender = userBase.getGender().equals(Gender.female.name());
        rankHourIvGender.setImageResource(femaleGender ? R.drawable.select_gender_female_icon : R.drawable.select_gender_male_ic);
        GlideHelper.loadImage(mContext, userBase.getLevelIcon(), rankHourIvLevel);
    }

    private void updateSelfRank(GiftHourRank ranks) {
        // Hidden when the list is empty or the response has no self entry. This also covers a
        // failed load, whose data is cleared before this check.
        if (mAdapter.getData().isEmpty() || ranks.getSelf() == null) {
            hideSelfRank();
            return;
        }
        bindSelfRank(ranks);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state. Any
        // IllegalStateException is logged, and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("HourRankDialog", e.getLocalizedMessage());
        }
    }

    @OnClick({R.id.send_gift_tv})
    void onSendGiftClick(View view) {
        showGiftDialog();
    }

    private void onNetErrorRefresh(View view){
        // Retrying from the error view reloads with the spinner shown, the same as the empty
        // view's retry below.
        refreshRankData();
    }

    private void onEmptyRefresh(View view){
        refreshRankData();
    }
    

}
