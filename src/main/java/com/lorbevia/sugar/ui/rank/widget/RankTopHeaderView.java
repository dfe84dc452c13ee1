/*
 * Renders the top three entries of a gift ranking as a header. setRanks copies up to three
 * GiftRank items into the firstRank, secondRank and thirdRank fields, and bindRankItem fills each
 * slot's avatar, name, count, live ring and follow button. Taps on the bound views arrive through
 * onclick, which picks the slot's GiftRank and then opens a profile, opens a live room via
 * PageRouter, or sends a follow request through the RelationViewModel. The host Context must be a
 * FragmentActivity, because the view model is scoped to it and follow results are observed with it
 * as lifecycle owner.
 */
package com.lorbevia.sugar.ui.rank.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

public class RankTopHeaderView extends LinearLayoutCompat {
    private FragmentActivity activity;
    private RelationViewModel relationViewModel;
    /**
     * Chooses between the highlighted and the plain diamond icon; setRanks sets it before any slot
     * is bound, so a new value only shows in slots bound by that call.
     */
    private boolean highlight;

    @BindView(R.id.avatar_1)
    AppCompatImageView mFirstAvatarIv;
    @BindView(R.id.username_1)
    AppCompatTextView mFirstUsernameTv;
    @BindView(R.id.sv_live_state_1)
    SVGAImageView mFirstLiveStateSiv;
    @BindView(R.id.count_1)
    AppCompatTextView mFirstCountTv;
    @BindView(R.id.follow_1)
    AppCompatImageButton mFirstFollowIb;

    @BindView(R.id.avatar_2)
    AppCompatImageView mSecondAvatarIv;
    @BindView(R.id.username_2)
    AppCompatTextView mSecondUsernameTv;
    @BindView(R.id.sv_live_state_2)
    SVGAImageView mSecondLiveStateSiv;
    @BindView(R.id.count_2)
    AppCompatTextView mSecondCountTv;
    @BindView(R.id.follow_2)
    AppCompatImageButton mSecondFollowIb;

    @BindView(R.id.avatar_3)
    AppCompatImageView mThirdAvatarIv;
    @BindView(R.id.username_3)
    AppCompatTextView mThirdUsernameTv;
    @BindView(R.id.sv_live_state_3)
    SVGAImageView mThirdLiveStateSiv;
    @BindView(R.id.count_3)
    AppCompatTextView mThirdCountTv;
    @BindView(R.id.follow_3)
    AppCompatImageButton mThirdFollowIb;

    @BindView(R.id.top_1)
    AppCompatImageView mTop1Iv;
    @BindView(R.id.top_2)
    AppCompatImageView mTop2Iv;
    @BindView(R.id.top_3)
    AppCompatImageView mTop3Iv;

    /**
     * Current entry for each slot; null means the slot is drawn as a vacancy, and onclick reads
     * these to know which user a tap refers to.
     */
    private GiftRank firstRank;
    private GiftRank secondRank;
    private GiftRank thirdRank;

    /**
     * Order matters: initViewModel stores the activity that bindViews then uses for the
     * LayoutInflater, so swapping the two calls would inflate with a null activity.
     */
    public RankTopHeaderView(Context context, boolean highlight) {
        super(context);
        initViewModel(context, highlight);
        bindViews();
    }

    /**
     * Observes the follow result with the activity as lifecycle owner. On success the button is
     * disabled, which is the same state bindRankItem gives an already-followed user; the
     * resource's message is toasted whether or not the request succeeded.
     */
    private void followUser(final AppCompatImageButton followIb, long targetUid) {
        relationViewModel.follow2(true, targetUid).observe(activity, listResource -> {
            if (listResource.isSuccess()) {
                followIb.setEnabled(false);
            }
            ToastUtils.showToast(listResource.getMessage());
        });
    }

    private void initViewModel(Context context, boolean highlight) {
        // The cast throws ClassCastException for any context that is not a FragmentActivity, such
        // as an application context.
        activity = (FragmentActivity) context;
        relationViewModel = ViewModelProviders.of(activity).get(RelationViewModel.class);
    }

    private void bindViews() {
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayoutCompat, so ButterKnife finds every bound id under the returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.header_rank_top, this);
        ButterKnife.bind(this, view);
    }

    private void openLiveRoom(GiftRank giftRank) {
        UserBase user = giftRank.getUser();
        if (user != null) {
            PageRouter.openLive(activity, activity, user.getUid());
        }
    }

    private void startUserInfo(long uid) {
        activity.startActivity(UserInfoActivity.createIntent(activity, uid));
    }

    private void openUserInfoOf(GiftRank giftRank) {
        UserBase user = giftRank.getUser();
        getContext().startActivity(UserInfoActivity.createIntent(getContext(), user.getUid()));
    }

    // While streaming, or when the user is not live, the avatar opens the profile instead of the live room
    private void onAvatarClick(GiftRank giftRank, View view) {
        if (LivePushActivity.isStreaming || giftRank.getLive() == null) {
            openUserInfoOf(giftRank);
        } else {
            openLiveRoom(giftRank);
        }
    }

    /**
     * Reached from onclick for avatar taps; a null slot or a missing user makes the tap do
     * nothing, so tapping a vacancy's avatar has no effect.
     */
    private void openUserInfo(GiftRank giftRank) {
        if (giftRank == null) return;
        UserBase user = giftRank.getUser();
        if (user == null) return;
        startUserInfo(user.getUid());
    }

    /**
     * The guards keep a tap on a vacancy, or on an entry without a user, from sending any request;
     * the button passed in is the one followUser disables on success.
     */
    private void onFollowClick(AppCompatImageButton followIb, GiftRank giftRank) {
        if (followIb == null || giftRank == null) return;
        UserBase user = giftRank.getUser();
        if (user == null) return;
        followUser(followIb, user.getUid());
    }

    private void onUsernameClick(AppCompatTextView usernameTv, GiftRank giftRank) {
        // A name tap opens the live room only when the entry has live data; otherwise the tap is
        // ignored and no profile is opened either.
        if (usernameTv == null || giftRank == null || giftRank.getLive() == null) {
            return;
        }
        UserBase user = giftRank.getUser();
        if (user != null) {
            PageRouter.openLive(activity, activity, user.getUid());
        }
    }

    private void bindRankItem(GiftRank giftRank, AppCompatTextView usernameTv,
                              AppCompatTextView countTv, AppCompatImageButton followIb,
                              AppCompatImageView avatarIv, SVGAImageView liveStateSiv) {
        // Empty slot: show a placeholder entry
        if (giftRank == null) {
            avatarIv.setImageResource(R.drawable.avatar_default);
            usernameTv.setText(R.string.vacancy);
            countTv.setText("0");
            countTv.setCompoundDrawablesWithIntrinsicBounds(highlight ? R.drawable.ic_diamond_highlight : R.drawable.ic_diamond, 0, 0, 0);
            liveStateSiv.setVisibility(GONE);
            // Visible but disabled, the same state the logged-in user's own entry gets below.
            followIb.setEnabled(false);
            followIb.setVisibility(VISIBLE);
            return;
        }
        UserBase user = giftRank.getUser();
        User loginUser = UserManager.getInstance().getUser();
        // The logged-in user's own entry keeps a disabled follow button; with no logged-in user,
        // every entry goes through the relation check instead.
        if (loginUser != null && user.getUid() == loginUser.getUid()) {
            followIb.setVisibility(VISIBLE);
            followIb.setEnabled(false);
        } else {
            followIb.setVisibility(VISIBLE);
            Relation relation = giftRank.getRelation();
            // Enabled unless a relation exists and reports a follow: a null relation or follow()
            // false gives an enabled button, follow() true a disabled one.
            followIb.setEnabled(!(relation != null && relation.follow()));
        }
        if (giftRank.getLive() == null) {
            liveStateSiv.setVisibility(GONE);
            // Stopping the animation keeps a slot rebound from a live user to a non-live one from
            // running the ring animation while hidden.
            liveStateSiv.stopAnimation();
        } else {
            // Live users get an animated ring around the avatar
            SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity item) {
                    // Visibility is switched on only once decoding completes, so the ring can
                    // appear after setRanks has returned; onError leaves the view as it was.
                    liveStateSiv.setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(item);
                    liveStateSiv.setImageDrawable(drawable);
                    liveStateSiv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
        countTv.setVisibility(VISIBLE);
        // The vacancy branch above writes a literal 0, while a filled slot shows its count passed
        // through NumberFormatter.formatCount.
        countTv.setText(NumberFormatter.formatCount(giftRank.getCount()));
        countTv.setCompoundDrawablesWithIntrinsicBounds(highlight ? R.drawable.ic_diamond_highlight : R.drawable.ic_diamond, 0, 0, 0);
        usernameTv.setText(user.getName());
        GlideHelper.loadWithCustomTransform(activity, user.getAvatar(), R.drawable.shape_oval_normal_primary, R.drawable.avatar_default, avatarIv);
        // This replaces the click listener ButterKnife set on the avatar, so a filled slot's
        // avatar tap goes to onAvatarClick rather than onclick; a vacancy returns before this line
        // and keeps the onclick route.
        avatarIv.setOnClickListener(v -> onAvatarClick(giftRank, v));
    }

    public void setRanks(boolean highlight, List<GiftRank> rankList) {
        // A null or empty list returns before anything is assigned, leaving the previous ranks,
        // highlight flag and views as they were.
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        this.highlight = highlight;
        // Slots beyond the list's entries are cleared, so with a list of 2, slot three is drawn
        // as a vacancy.
        int size = rankList.size();
        // Entries past the third are ignored: a list of 5 fills the slots from indices 0, 1 and 2
        // only.
        if (size >= 3) {
            firstRank = rankList.get(0);
            secondRank = rankList.get(1);
            thirdRank = rankList.get(2);
        } else if (size >= 2) {
            firstRank = rankList.get(0);
            secondRank = rankList.get(1);
            thirdRank = null;
        } else {
            firstRank = rankList.get(0);
            secondRank = null;
            thirdRank = null;
        }
        // All three slots are rebound on every call, so a slot filled by an earlier longer list is
        // redrawn as a vacancy when the new list is shorter.
        bindRankItem(firstRank, mFirstUsernameTv, mFirstCountTv, mFirstFollowIb, mFirstAvatarIv, mFirstLiveStateSiv);
        bindRankItem(secondRank, mSecondUsernameTv, mSecondCountTv, mSecondFollowIb, mSecondAvatarIv, mSecondLiveStateSiv);
        bindRankItem(thirdRank, mThirdUsernameTv, mThirdCountTv, mThirdFollowIb, mThirdAvatarIv, mThirdLiveStateSiv);
    }

    @OnClick({R.id.username_1, R.id.username_2, R.id.username_3,
            R.id.avatar_1, R.id.avatar_2, R.id.avatar_3,
            R.id.follow_1, R.id.follow_2, R.id.follow_3})
    void onclick(View view) {
        // Each id maps to its own slot's field, so a tap acts on the GiftRank stored by the latest
        // setRanks; before any setRanks the fields are null and every branch returns without
        // effect.
        switch (view.getId()) {
            case R.id.avatar_1:
                openUserInfo(firstRank);
                break;
            case R.id.avatar_2:
                openUserInfo(secondRank);
                break;
            case R.id.avatar_3:
                openUserInfo(thirdRank);
                break;
            case R.id.follow_1:
                onFollowClick(mFirstFollowIb, firstRank);
                break;
            case R.id.follow_2:
                onFollowClick(mSecondFollowIb, secondRank);
                break;
            case R.id.follow_3:
                onFollowClick(mThirdFollowIb, thirdRank);
                break;
            case R.id.username_1:
                onUsernameClick(mFirstUsernameTv, firstRank);
                break;
            case R.id.username_2:
                onUsernameClick(mSecondUsernameTv, secondRank);
                break;
            case R.id.username_3:
                onUsernameClick(mThirdUsernameTv, thirdRank);
                break;
            default:
                break;
        }
    }
}
