/*
 * Shows the end-of-broadcast screen for a viewer: the ended stream's cover and host avatar, share
 * buttons, a follow button and a two-column grid of recommended hosts. newInstance packs a
 * LiveComplete into the fragment arguments. initViews reads it and builds the ShareInfo and view
 * models, bindViews attaches the views and the adapter, and initEvents loads the images and
 * requests the recommendations. Network results arrive through LiveData observed with this
 * fragment as lifecycle owner, so onFollowResult and onRecommendResult run on the main thread
 * while the fragment is active. The host activity must be a LivePlayActivity, because initEvents
 * casts to it to read the current anchor's follow relation.
 */
package com.lorbevia.sugar.ui.live.fragment.livefinish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.im.payload.live.LiveComplete;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.ShareInfo;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.ShareHelper;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.adapter.LiveFinishRecommendHostAdapter;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.vm.AnchorViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserLiveFinishFragment extends BaseFragment {

    @BindView(R.id.fragment_user_live_finish_cover_iv)
    AppCompatImageView mCoverIv;
    @BindView(R.id.fragment_user_live_finish_avatar_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.fragment_user_live_finish_fb_iv)
    AppCompatImageView mFacebookIv;
    @BindView(R.id.fragment_user_live_finish_follow_state_iv)
    AppCompatImageView mFollowStateIv;
    @BindView(R.id.fragment_user_live_finish_rec_rv)
    RecyclerView mRecRv;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    /**
     * Set in bindViews; it stays null if the view was never bound, which onDestroyView checks
     * before unbinding.
     */
    private Unbinder unbinder;
    private Context context;
    /**
     * Read once from the arguments; sharing, image loading and following all take the user and
     * cover from it.
     */
    private LiveComplete liveComplete;
    private ShareInfo shareInfo;
    private RelationViewModel relationViewModel;
    private AnchorViewModel anchorViewModel;
    private LiveFinishRecommendHostAdapter hostAdapter;

    @OnClick({R.id.fragment_user_live_finish_close_iv, R.id.fragment_user_live_finish_share_more_iv,
            R.id.fragment_user_live_finish_share_copy_iv, R.id.fragment_user_live_finish_fb_iv,
            R.id.fragment_user_live_finish_follow_state_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_user_live_finish_close_iv:
                getActivity().finish();
                break;
            case R.id.fragment_user_live_finish_share_more_iv:
                // The share_more button goes to Twitter and share_copy to Instagram, both with the
                // ShareInfo built in initViews.
                ShareHelper.shareToTwitter(getActivity(), shareInfo);
                break;
            case R.id.fragment_user_live_finish_share_copy_iv:
                ShareHelper.shareToInstagram(getActivity(), shareInfo);
                break;
            case R.id.fragment_user_live_finish_fb_iv:
                ShareHelper.shareToFacebook(getActivity(), shareInfo);
                break;
            case R.id.fragment_user_live_finish_follow_state_iv:
                // The follow target is the ended stream's user from LiveComplete, not the anchor
                // read from the activity in initEvents.
                followUser(liveComplete.getUser().getUid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if it is cleared twice, and it is absent when bindViews never ran, so
        // it is only unbound when present.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_live_finish;
    }

    @Override
    protected void initViews(@Nullable Bundle bundle) {
        context = getContext();
        // Requires the fragment to be created through newInstance, which writes this same key.
        liveComplete = getArguments().getParcelable("live_complete");
        shareInfo = new ShareInfo();
        shareInfo.setContent(buildShareContent(liveComplete.getUser()));
        // The link is the official website from UrlManager, while the image, short id and name
        // come from this stream's user.
        shareInfo.setLink(UrlManager.getInstance().getShareOfficialWebsite());
        shareInfo.setImage(liveComplete.getCover());
        shareInfo.setUid(liveComplete.getUser().getShortId());
        shareInfo.setUserName(liveComplete.getUser().getName());
        // Both view models are scoped to this fragment, so they are not shared with the activity
        // or other fragments.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        // Created here because bindViews attaches it to the RecyclerView, so initViews has to run
        // before bindViews.
        hostAdapter = new LiveFinishRecommendHostAdapter();
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        StatusBarUtils.removeStatusBarPadding(getContext(), mStatusBarView);
        // Two columns per row.
        mRecRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hostAdapter.bindToRecyclerView(mRecRv);
        hostAdapter.setOnItemClickListener(this::onHostClick);
    }

    @Override
    protected void initEvents() {
        GlideHelper.loadImageWithTransform(context, liveComplete.getCover(), 15, 8, 0, 0, mCoverIv);
        String avatar = liveComplete.getUser().getAvatar();
        GlideHelper.loadWithCustomTransform(context, avatar, R.drawable.ic_placeholder_avatar, R.drawable.ic_avatar_default, mAvatarIv);
        loadRecommendHosts();
        LivePlayActivity activity = (LivePlayActivity) getActivity();
        Anchor anchor = activity.getAnchor();
        // When the anchor or its relation is missing, the follow button keeps the visibility set
        // in the layout.
        if (null != anchor && null != anchor.getRelation()) {
            if (anchor.getRelation().follow()) {
                // INVISIBLE hides the button but keeps its space in the layout.
                mFollowStateIv.setVisibility(View.INVISIBLE);
            } else {
                mFollowStateIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关注
     * @param userId
     */
    private void followUser(long userId) {
        // Disabled until onFollowResult runs, so a second tap cannot send another request while
        // one is pending.
        mFollowStateIv.setEnabled(false);
        relationViewModel.follow2(true, userId).observe(this, this::onFollowResult);
    }

    /**
     * 请求推荐主播信息
     */
    private void loadRecommendHosts() {
        // The reply is handled in onRecommendResult, which replaces the adapter's data on success.
        anchorViewModel.getLiveFinishAnchors(0, 4)
                .observe(this, this::onRecommendResult);
    }

    private String buildShareContent(LiveUser user) {
        // With no user the generic website text is used; otherwise the share_anchor_content format
        // string receives the host's name.
        if (user == null) {
            return getString(R.string.share_official_website_content);
        }
        return String.format(getString(R.string.share_anchor_content), user.getName());
    }

    private void onFollowResult(ApiResponse<Void> response) {
        if (response.isSuccess()) {
            mFollowStateIv.setEnabled(true);
            mFollowStateIv.setVisibility(View.INVISIBLE);
            // After a successful follow the button stays hidden, and FlagBox(true) is posted to
            // subscribers of the default EventBus.
            EventBus.getDefault().post(new FlagBox(true));
        } else {
            mFollowStateIv.setEnabled(true);
        }
        // The server message is shown for both success and failure.
        ToastUtils.showToast(response.getMessage());
    }

    private void onRecommendResult(ApiResponse<List<Anchor>> response) {
        if (response.isSuccess()) {
            // setNewData replaces the whole list rather than appending to it.
            hostAdapter.setNewData(response.getData());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void onHostClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for a position outside its data, which ends the
        // click here.
        Anchor anchor = hostAdapter.getItem(position);
        if (anchor == null) {
            return;
        }
        long uid = anchor.getUserBase().getUid();
        // Without a live object the click opens the host's profile page; with one it routes into
        // the live room through PageRouter.
        if (anchor.getLive() == null) {
            startActivity(UserInfoActivity.createIntent(getContext(), uid));
        } else {
            PageRouter.openLive(getContext(), this, uid);
        }
    }

    public static UserLiveFinishFragment newInstance(LiveComplete liveComplete) {
        Bundle args = new Bundle();
        // Stored under the key that initViews reads back.
        args.putParcelable("live_complete", liveComplete);
        UserLiveFinishFragment fragment = new UserLiveFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
