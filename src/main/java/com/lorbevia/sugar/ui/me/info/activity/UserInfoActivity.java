/*
 * Shows a user's profile page: a header with avatar, ID, labels, counts, bio, live badge and photo
 * album, above a four-column grid of gifts that user has received, loaded 30 at a time. Setup
 * binds the views, builds the header holder and attaches it to the gift adapter, then fills the
 * header from the locally cached user when the page is the viewer's own. Each onResume fetches the
 * profile from UserViewModel and rebinds the header and bottom bar. Gifts load on loadData, on
 * pull-to-refresh and on scroll, with page and offset shared across those calls. Follow, block and
 * report actions go through RelationViewModel and patch the relation inside the held userInfo
 * instead of fetching the profile again.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.GiftReceive;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserDetail;
import com.lorbevia.sugar.data.model.UserInfo;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.ChatUserRepo;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ThreadManager;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.loader.AlbumImageLoader;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.live.dialog.ReportDialog;
import com.lorbevia.sugar.ui.me.info.adapter.HeadViewHolder;
import com.lorbevia.sugar.ui.me.info.adapter.UserReceiveGiftAdapter;
import com.lorbevia.sugar.ui.msg.activity.ChatActivity;
import com.lorbevia.sugar.ui.msg.activity.PhotoPreviewActivity;
import com.lorbevia.sugar.ui.widget.CommListDialog;
import com.lorbevia.sugar.ui.widget.MySwipeRefreshLayout;
import com.lorbevia.sugar.vm.GiftViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;
import com.lorbevia.sugar.vm.UserViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.more_img) AppCompatImageView moreImg;
    @BindView(R.id.user_info_rv) RecyclerView rv;
    @BindView(R.id.refresh_layout) MySwipeRefreshLayout infoRefresh;
    @BindView(R.id.title_rl) RelativeLayout titleRl;
    @BindView(R.id.back_img) AppCompatImageView backImg;
    @BindView(R.id.bottom_operation_ll) LinearLayout bottomOperationLl;
    @BindView(R.id.follow_fl) FrameLayout followFl;
    private Unbinder unbinder;
    private UserViewModel userViewModel;
    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;
    private UserInfo userInfo;
    /**
     * Profile owner id, read from the "uid" extra and 0 when that extra is absent; every request
     * on this page is keyed on it.
     */
    private long userId;
    /**
     * True only when a cached logged-in user exists with the same uid. It picks the edit icon over
     * the more icon, and keeps updateBottomBar from showing the follow and chat bar.
     */
    private boolean isSelf;
    private UserReceiveGiftAdapter giftAdapter;
    private HeadViewHolder headViewHolder;
    // gift page offset
    private int page, offset;
    private CommListDialog moreDialog;
    private LayoutInflater inflater;
    private List<String> photoUrls;
    /**
     * Reused label list for the header label view, holding the gender drawable id and then the
     * level and VIP icon URLs, so it mixes Integer and String items.
     */
    private LinkedList<Object> labelItems;
    private ChatUser chatUser;//需要更新chatUser
    /**
     * Set after the first background save of chatUser, so later profile loads from onResume do not
     * save and post it again.
     */
    private boolean chatUserSaved;

    public static Intent createIntent(Context context, long userId) {
        // Passes a null ChatUser, so syncChatUser never runs for pages opened this way.
        return createIntentWithUser(context, userId, null);
    }

    public static Intent createIntentWithUser(Context context, long userId, ChatUser chatUser) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", userId);
        // Both extras are read back in initViews under the same keys.
        intent.putExtra("chat_user", chatUser);
        return intent;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("uid", 0);
        // Null unless the page was opened through createIntentWithUser with a ChatUser.
        chatUser = getIntent().getParcelableExtra("chat_user");
        labelItems = new LinkedList<>();
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    protected void initEvents() {
        // Views must be bound before any later step touches them. The inflater must exist before
        // initHeadView, and headViewHolder must exist before its view is added to the adapter as a
        // header.
        unbinder = ButterKnife.bind(this);
        infoRefresh.setOnRefreshListener(() -> onRefresh());
        inflater = LayoutInflater.from(this);
        initHeadView();
        giftAdapter = new UserReceiveGiftAdapter();
        giftAdapter.addHeaderView(headViewHolder.itemView);
        // Reaching the end of the grid calls loadNextPage, which appends the next 30 gifts.
        giftAdapter.setOnLoadMoreListener(() -> loadNextPage(), rv);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        rv.setAdapter(giftAdapter);
        bindCurrentUser();
    }

    @Override
    protected void setStatusBarColor(int colorId, boolean isDarkFont) {
        // Ignores colorId and isDarkFont and always applies the transparent, light status bar
        // style.
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void loadData() {
        loadGifts(true);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields. The live-badge animation in the header is then
        // stopped before the base class tears down.
        unbinder.unbind();
        headViewHolder.liveStateSiv.stopAnimation();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so coming back from the edit screen or another
        // page shows fresh data.
        loadUserInfo();
    }

    @OnClick({R.id.back_img, R.id.chat_img, R.id.more_img, R.id.follow_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.more_img:
                showMoreMenu();
                break;
            case R.id.chat_img:
                openChat();
                break;
            case R.id.follow_fl:
                onFollowButtonClicked();
                break;
        }
    }

    private void onFollowButtonClicked() {
        if (userInfo != null) {
            followUser();
        }
    }

    /**
     * On the viewer's own page this opens the editor with the current userInfo. On any other page
     * it opens a menu built from the relation. Nothing happens before the first profile load
     * succeeds.
     */
    private void showMoreMenu() {
        if (userInfo == null) return;
        if (isSelf) {
            if (userInfo != null) {
                Intent intent = new Intent(this, UserInfoEditActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
        } else {
            // The dialog is created once and reused; only its items change between openings.
            if (moreDialog == null) {
                moreDialog = new CommListDialog(this, (position, item) -> {
                    onDialogItemSelected(position, item);
                });
            }
            // Items are rebuilt on each opening. For example, following and not blocked gives
            // [unfollow, report, block], and a null relation gives [follow, report, block].
            // onMenuItemChosen matches the chosen text, not its position.
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.report));
            Relation relation = userInfo.getRelation();
            if (relation != null && relation.follow()) {
                items.add(0, getString(R.string.unfollow));
            } else {
                items.add(0, getString(R.string.follow));
            }
            if (relation != null && relation.black()) {
                items.add(getString(R.string.unblock));
            } else {
                items.add(getString(R.string.block));
            }
            moreDialog.showItems(items);
        }
    }

    /**
     * Builds a ChatUser from the loaded UserBase whose only label is the level icon, unlike
     * syncChatUser, which also adds the VIP icon.
     */
    private void openChat() {
        if (userInfo != null) {
            UserBase userBase = userInfo.getUserBase();
            ChatUser chatUser = new ChatUser();
            chatUser.setId(userBase.getUid());
            chatUser.setName(userBase.getName());
            chatUser.setAvatar(userBase.getAvatar());
            chatUser.setGender(userBase.getGender());
            chatUser.setLabels(Arrays.asList(userBase.getLevelIcon()));
            startActivity(ChatActivity.createIntent(this, chatUser));
        }
    }

    private void onDialogItemSelected(int position, String item) {
        onMenuItemChosen(item);
    }

    private void onHeadClicked(String imgUrl, View view) {
        startActivity(PhotoPreviewActivity.createIntent(this, imgUrl));
    }

    private void onFansClicked(View view) {
        // Position 1 is sent for the fans list and 0 for the following list; openContacts passes
        // it as the "position" extra.
        openContacts(1);
    }

    private void onFollowCountClicked(View view) {
        openContacts(0);
    }

    private void onLiveStateClicked(View view) {
        openLiveRoom();
    }

    /**
     * Only the gift list is reloaded here; the profile stays as it is until the next onResume.
     */
    private void onRefresh() {
        // reset page and offset
        page = offset = 0;
        // Offsets are reset first, so the first 30 gifts are requested and then replace the list.
        loadGifts(true);
    }

    private void followUser() {
        relationViewModel.follow(true, userId).observe(this,
                userInfoApiResponse -> onFollowSuccess(userInfoApiResponse));
    }

    private void reportUser() {
        ReportDialog.newInstance(userId).show(getSupportFragmentManager(), "reportDialog");
    }

    private void unfollowUser() {
        relationViewModel.follow(false, userId).observe(this,
                userInfoApiResponse -> onUnfollowResult(userInfoApiResponse));
    }

    private void loadUserInfo() {
        userViewModel.getUserInfo(userId).observe(this,
                userInfoApiResponse -> handleUserInfoResult(userInfoApiResponse));
    }

    /**
     * Requests 30 gifts starting at offset. fromPullRefresh tells handleGiftResult whether to
     * replace the list or append to it.
     */
    private void loadGifts(boolean fromPullRefresh) {
        giftViewModel.getReceivedGifts(userId, 30, offset).observe(this,
                listApiResponse -> onGiftReceivesLoaded(fromPullRefresh, listApiResponse));
    }

    private void loadNextPage() {
        // Page n starts at n times 30. From page 0 this sets page 1 and offset 30; a failed load
        // rolls page back to 0, so the retry asks for offset 30 again.
        offset = (++page) * 30;
        loadGifts(false);
    }

    private void handleUserInfoResult(ApiResponse<UserInfo> result) {
        // Stops the pull-to-refresh spinner whether or not the request succeeded.
        infoRefresh.setRefreshing(false);
        if (result.isSuccess()) {
            userInfo = result.getData();
            UserDetail userDetail = userInfo.getUserDetail();
            headViewHolder.fansCountTv.setText(NumberFormatter.formatCount(userInfo.getFansCount()));
            headViewHolder.followCountTv.setText(NumberFormatter.formatCount(
                    userInfo.getFollowCount()));
            headViewHolder.sendCountTv.setText(
                    NumberFormatter.formatCount(userInfo.getGiftSendCount()));
            headViewHolder.beansCountTv.setText(NumberFormatter.formatCount(
                    userInfo.getGiftReceiveCount()));
            bindUserBase();
            bindLiveState();
            bindBio(userDetail);
            // A null UserDetail leaves the bio on its fallback text and hands the album a null
            // list.
            bindPhotoAlbum(userDetail == null ? null : userDetail.getCovers());
            updateBottomBar();
            syncChatUser(userInfo);
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }

    /**
     * Only runs when a ChatUser came in with the intent. It copies the fresh avatar, name, level
     * icon and VIP icon into it, then stores it and posts it on the EventBus.
     */
    private void syncChatUser(UserInfo userInfo) {
        // 更新chatUser
        if (chatUser != null && userInfo != null && !chatUserSaved) {
            chatUser.setAvatar(userInfo.getUserBase().getAvatar());
            chatUser.setName(userInfo.getUserBase().getName());
            List<String> labels = new ArrayList<>();
            labels.add(userInfo.getUserBase().getLevelIcon());
            labels.add(userInfo.getUserBase().getVipLevelIcon());
            chatUser.setLabels(labels);
            ChatUserRepo chatUserRepo = new ChatUserRepo();
            // The save and the EventBus post run on a worker thread. The flag is set only after
            // both, so a profile load that finishes before then can start another save.
            ThreadManager.getInstance().execute(() -> {
                chatUserRepo.save(chatUser);
                EventBus.getDefault().post(chatUser);
                chatUserSaved = true;
            });
        }
    }

    private void handleBlockResult(boolean block, ApiResponse<UserInfo> result) {
        // On success only the black flag in the held relation changes. The server message is shown
        // as a toast either way.
        if (result.isSuccess()) {
            // A missing relation is left as is.
            if (userInfo.getRelation() != null) userInfo.getRelation().setBlack(block);
        }
        ToastUtils.showToast(result.getMessage());
    }

    private void onMenuItemChosen(String item) {
        // The dialog is dismissed first, then the chosen text is compared with the same strings
        // showMoreMenu used to build it.
        moreDialog.dismiss();
        if (item.equals(getString(R.string.report))) {
            reportUser();
        } else if (item.equals(getString(R.string.block))) {
            relationViewModel.block(true, userId).observe(this,
                    userInfoApiResponse -> onBlockDone(userInfoApiResponse));
        } else if (item.equals(getString(R.string.unblock))) {
            relationViewModel.block(false, userId).observe(this,
                    userInfoApiResponse -> onUnblockDone(userInfoApiResponse));
        } else if (item.equals(getString(R.string.unfollow))) {
            unfollowUser();
        } else if (item.equals(getString(R.string.follow))) {
            followUser();
        }
    }

    private void handleFollowResult(ApiResponse<UserInfo> result, boolean follow) {
        if (result.isSuccess()) {
            // On success a toast appears only when the server sent a message; a failure always
            // shows the message.
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.showToast(result.getMessage());
            }
            // Only the follow button is hidden here. A missing relation is left as is.
            if (userInfo != null && userInfo.getRelation() != null) {
                userInfo.getRelation().setFollow(follow);
            }
            // Re-evaluated after the relation flag flips, so a new follow hides the follow button.
            updateBottomBar();
            // Posts the new follow state as a FlagBox for other EventBus subscribers.
            EventBus.getDefault().post(new FlagBox(follow));
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }

    private void onGiftReceivesLoaded(boolean fromPullRefresh,
            ApiResponse<List<GiftReceive>> listApiResponse) {
        handleGiftResult(listApiResponse, fromPullRefresh);
    }

    private void onBlockDone(ApiResponse<UserInfo> userInfoApiResponse) {
        handleBlockResult(true, userInfoApiResponse);
    }

    private void onUnblockDone(ApiResponse<UserInfo> userInfoApiResponse) {
        handleBlockResult(false, userInfoApiResponse);
    }

    private void onFollowSuccess(ApiResponse<UserInfo> userInfoApiResponse) {
        handleFollowResult(userInfoApiResponse, true);
    }

    private void onUnfollowResult(ApiResponse<UserInfo> userInfoApiResponse) {
        handleFollowResult(userInfoApiResponse, false);
    }

    /**
     * Pull-to-refresh and first-page results replace the whole list and set the empty-gift hint.
     * Later pages append, or end load-more when they come back empty.
     */
    private void handleGiftResult(ApiResponse<List<GiftReceive>> result, boolean fromPullRefresh) {
        infoRefresh.setRefreshing(false);
        if (result.isSuccess()) {
            List<GiftReceive> list = result.getData();
            if (fromPullRefresh) {
                headViewHolder.emptyGiftTv.setVisibility(
                        list.size() > 0 ? View.GONE : View.VISIBLE);
                giftAdapter.setNewData(list);
                // Turns load-more off when the first page does not fill the screen.
                giftAdapter.disableLoadMoreIfNotFullPage();
            } else {
                if (list == null || list.isEmpty()) {
                    giftAdapter.loadMoreEnd();
                } else {
                    giftAdapter.addData(list);
                    giftAdapter.loadMoreComplete();
                }
            }
        } else {
            ToastUtils.showToast(result.getMessage());
            if (!fromPullRefresh) {
                // A failed first page leaves the old list on screen. A failed later page lets the
                // adapter offer a retry of the same page.
                page--;
                giftAdapter.loadMoreFail();
            }
        }
    }

    private void initHeadView() {
        // Inflated with no parent because the view becomes the adapter's header, not a child of
        // this layout.
        View view = inflater.inflate(R.layout.view_user_info_header, null);
        headViewHolder = new HeadViewHolder(view);
        //初始化图片加载器
        headViewHolder.photoAlbum.setImageLoader(new AlbumImageLoader());
        headViewHolder.fansCountTv.setOnClickListener((v) -> onFansClicked(v));
        headViewHolder.followCountTv.setOnClickListener((v) -> onFollowCountClicked(v));
        headViewHolder.liveStateSiv.setOnClickListener(v -> onLiveStateClicked(v));
    }

    /**
     * Does nothing on the viewer's own page. For others it shows the bottom bar, and shows the
     * follow button only while not following. With a null relation the button keeps its last
     * visibility.
     */
    private void updateBottomBar() {
        if (!isSelf) {
            bottomOperationLl.setVisibility(View.VISIBLE);
            if (userInfo.getRelation() != null) {
                followFl.setVisibility(
                        userInfo.getRelation().follow() ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void bindCurrentUser() {
        // With no cached user, isSelf stays false and the icons stay as the layout sets them.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            isSelf = user.getUid() == userId;
            moreImg.setImageResource(isSelf ? R.drawable.black_edit : R.drawable.black_more_point);
            // The viewer's own header is filled at once from the cached user, before the network
            // profile arrives and replaces it.
            if (isSelf) {
                // init userInfo
                bindUserHeader(user.getShortId(), user.getName(), user.getAvatar(),
                        user.getGender(), user.getLevelIcon(), user.getCountry(),
                        user.getVipLevelEnum(), user.getVipLevelIcon());
            } else {
                // Other users get an 80dp bottom margin on the list; only for them does
                // updateBottomBar show the bottom operation bar.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) rv.getLayoutParams();
                params.bottomMargin = DensityUtils.dpToPx(80);
                rv.setLayoutParams(params);
            }
        }
    }

    private void openContacts(int position) {
        // ContactActivity gets the profile's uid and the list position chosen by the caller.
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void openLiveRoom() {
        // Opening the live room is skipped on the viewer's own page, while the viewer is
        // streaming, before the profile loads, and when the user is not live.
        if (UserManager.getInstance().getUser().getUid() == userId) {
            return;
        }
        if (LivePushActivity.isStreaming) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (userInfo.getLive() == null) {
            return;
        }
        PageRouter.openLive(this, this, userId);
    }

    private void bindUserBase() {
        // Uses the server's UserBase, replacing any values filled earlier from the cached user. A
        // null UserBase leaves the header as it was.
        UserBase userBase = userInfo.getUserBase();
        if (userBase != null) {
            bindUserHeader(userBase.getShortId(), userBase.getName(), userBase.getAvatar(),
                    userBase.getGender(), userBase.getLevelIcon(), userBase.getCountry(),
                    userBase.getVipLevel(), userBase.getVipLevelIcon());
        }
    }

    private void bindBio(UserDetail userDetail) {
        // The text is always the "Bio：" prefix followed by the user's bio, or by the no_bio_empty
        // string when there is no detail or the bio is empty.
        StringBuilder bio = new StringBuilder();
        bio.append("Bio：");
        if (userDetail != null && !TextUtils.isEmpty(userDetail.getBio())) {
            bio.append(userDetail.getBio());
        } else {
            bio.append(getString(R.string.no_bio_empty));
        }
        headViewHolder.bioTv.setText(bio.toString());
    }

    private void bindLiveState() {
        // When the user is not live, the badge is hidden and its animation stopped. Otherwise the
        // animation is decoded and started.
        if (userInfo.getLive() == null) {
            headViewHolder.liveStateSiv.setVisibility(View.GONE);
            headViewHolder.liveStateSiv.stopAnimation();
        } else {
            playLiveSvga();
        }
    }

    private void playLiveSvga() {
        // Decodes the bundled asset without blocking. Only onComplete shows the badge and starts
        // it; onError does nothing, so the badge keeps its previous visibility.
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(sVGAVideoEntity);
                        headViewHolder.liveStateSiv.setVisibility(View.VISIBLE);
                        headViewHolder.liveStateSiv.setImageDrawable(drawable);
                        headViewHolder.liveStateSiv.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void bindUserHeader(long uid, String nickName, String avatar, String gender,
            String levelIcon, String location, Vip.Level vipLevelEnum, String vipLevelUrl) {
        // The short id is put into the user_info_id_format string resource.
        headViewHolder.uidTv.setText(
                String.format(getString(R.string.user_info_id_format), uid));
        headViewHolder.nameTv.setText(nickName == null ? "" : nickName);
        headViewHolder.headImg.updateAvatar(avatar, vipLevelEnum);
        // The click listener captures this call's avatar URL and opens it in PhotoPreviewActivity.
        headViewHolder.headImg.setOnClickListener((v) -> onHeadClicked(avatar, v));
        // Only a gender equal to Gender.female's name gets the female icon; any other value gets
        // the male icon.
        boolean female = gender.equals(Gender.female.name());
        headViewHolder.locationTv.setText(location == null ? "" : location);
        // Clearing first keeps repeated binds, from the cached user and again from each profile
        // load, from adding duplicate labels.
        labelItems.clear();
        labelItems.add(female ? R.drawable.ic_female : R.drawable.ic_male);
        labelItems.add(levelIcon);
        labelItems.add(vipLevelUrl);
        headViewHolder.labelView.setData(labelItems);
    }

    private void bindPhotoAlbum(List<String> images) {
        // The first non-null list sets up and starts the album. After that, each call updates it,
        // with null treated as an empty list. Until a first list arrives, photoUrls stays null.
        if (photoUrls == null) {
            if (images != null) {
                photoUrls = images;
                headViewHolder.photoAlbum.setImages(images);
                headViewHolder.photoAlbum.start();
            }
        } else {
            if (images == null) {
                images = new ArrayList<>();
            }
            photoUrls = images;
            headViewHolder.photoAlbum.update(images);
        }
        // No photos shows the empty view, with a white title bar, black icons and content at the
        // top.
        if (photoUrls == null || photoUrls.size() == 0) {
            headViewHolder.photoAlbum.setVisibility(View.GONE);
            headViewHolder.emptyView.setVisibility(View.VISIBLE);
            titleRl.setBackgroundColor(getResources().getColor(R.color.white_alpha100));
            backImg.setImageResource(R.drawable.black_back);
            moreImg.setImageResource(isSelf ? R.drawable.black_edit : R.drawable.black_more_point);
            FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) headViewHolder.contentRootLl.getLayoutParams();
            params.topMargin = 0;
            headViewHolder.contentRootLl.setLayoutParams(params);
        } else {
            headViewHolder.photoAlbum.setVisibility(View.VISIBLE);
            headViewHolder.emptyView.setVisibility(View.GONE);
            titleRl.setBackgroundResource(R.drawable.me_page_radius_bg);
            backImg.setImageResource(R.drawable.white_back);
            moreImg.setImageResource(isSelf ? R.drawable.white_edit : R.drawable.white_more_point);
            FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) headViewHolder.contentRootLl.getLayoutParams();
            // With photos the content is pushed 355dp down below the album, and the title bar and
            // icons switch to their white style.
            params.topMargin = DensityUtils.dpToPx(355);
            headViewHolder.contentRootLl.setLayoutParams(params);
        }
    }
}
