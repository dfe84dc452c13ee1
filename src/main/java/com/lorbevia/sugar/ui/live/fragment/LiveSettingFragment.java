/*
 * Runs the settings screen shown before a broadcast, where the streamer picks a cover, title, tag,
 * fan reminder and room type (public, 4-character password, or ticket), with a one-time guide
 * overlay on first use. A cover picked through PhotoPicker is uploaded by FileUploadViewModel and
 * comes back into coverUrl, and a tag comes back from SelectTagDialog through an activity-scoped
 * SelectTagViewModel. The roomType field is shared by the pager, the type tabs and
 * updateStartEnabled, and it decides when the start button is enabled. Going live first subscribes
 * to live topics and waits for the matching SubscribeEvent. Only then does it send a LiveOnConfig
 * through LiveViewModel and post the resulting push data back to that activity-scoped model.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.faceunity.entity.Effect;
import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.api.event.topic.SubscribeEvent;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveOnConfig;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.data.model.LivePrepare;
import com.lorbevia.sugar.data.model.LiveTag;
import com.lorbevia.sugar.data.model.TimeCharge;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.event.CameraSwitchEvent;
import com.lorbevia.sugar.event.FlagSlot;
import com.lorbevia.sugar.event.PusherInitFinishEvent;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.messaging.topic.TopicSubscriber;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.live.adapter.LiveSettingRoomTypePagerAdapter;
import com.lorbevia.sugar.ui.live.adapter.TimeChargeAdapter;
import com.lorbevia.sugar.ui.live.dialog.BeautySettingDialog;
import com.lorbevia.sugar.ui.live.dialog.EffectSettingDialog;
import com.lorbevia.sugar.ui.live.dialog.SelectTagDialog;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.LivePushRoomTypeView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.vm.FileUploadViewModel;
import com.lorbevia.sugar.vm.GuideViewModel;
import com.lorbevia.sugar.vm.LiveViewModel;
import com.lorbevia.sugar.vm.SelectTagViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a LivePushActivity, because the effect callbacks cast getActivity() to
 * it.
 */
public class LiveSettingFragment extends BaseFragment {

    /**
     * 拍摄数据
     */
    private static final String ARG_LIVE_PREPARE_DATA = "live_prepare_data";

    @BindView(R.id.iv_live_cover)
    AppCompatImageView mCoverIv;
    @BindView(R.id.ib_live_quit)
    AppCompatImageView mQuitIv;
    @BindView(R.id.iv_live_title_guide)
    AppCompatImageView mAddTitleGuideIv;
    @BindView(R.id.et_live_title)
    AppCompatEditText mTitleEdt;
    @BindView(R.id.iv_live_camera_flip)
    AppCompatImageButton mCameraFlipIb;
    @BindView(R.id.iv_live_effect)
    AppCompatImageButton mEffectIb;
    @BindView(R.id.iv_live_beauty)
    AppCompatImageButton mBeautyIb;
    @BindView(R.id.v_guide)
    View mGuide;
    @BindView(R.id.iv_upload_cover_guide)
    AppCompatImageView mUploadCoverGuideIv;
    @BindView(R.id.iv_switch_guide)
    AppCompatImageView mSwipeGuideIv;
    @BindView(R.id.iv_beauty_guide)
    AppCompatImageView mBeautyGuideIv;
    @BindView(R.id.fl_root)
    FrameLayout mRootFl;
    @BindView(R.id.tv_tag)
    AppCompatTextView mSelectTagTv;
    @BindView(R.id.cb_fans_select)
    AppCompatCheckBox mRemindFansCb;
    @BindView(R.id.tv_start)
    AppCompatTextView mStartTv;
    @BindView(R.id.lprtv_live_public)
    LivePushRoomTypeView lprtvLiveRoomTypePublic;
    @BindView(R.id.lprtv_live_pwd)
    LivePushRoomTypeView lprtvLiveRoomTypePwd;
    @BindView(R.id.lprtv_live_ticket)
    LivePushRoomTypeView lprtvLiveRoomTypeTicket;
    @BindView(R.id.vp_live_room_type)
    ViewPager vpLiveRoomType;

    /**
     * Comes from the password page inflated in initRoomTypePages, so it stays null until bindViews
     * has run that method.
     */
    private AppCompatEditText pwdEdt;
    /**
     * Comes from the ticket page in initRoomTypePages and shows timeChargeAdapter as a horizontal
     * list.
     */
    private RecyclerView recyclerTickets;

    /**
     * Set by ButterKnife in bindViews and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * 房间类型
     */
    private int roomType = 0;// 0 公开， 1 密码 2 门票

    /**
     * 相关的Activity
     */
    private FragmentActivity activity;

    /**
     * 拍摄数据
     */
    private LivePrepare livePrepare;

    /**
     * 封面地址
     */
    private String coverUrl;

    /**
     * 密码文本改变监听
     */
    private TextWatcher pwdWatcher;

    /**
     * Scoped to the activity, so the posted LiveOnData can be observed outside this fragment.
     */
    private LiveViewModel liveViewModel;
    /**
     * Stores whether the settings guide has been read; bindViews checks it and the last guide step
     * sets it.
     */
    private GuideViewModel guideViewModel;
    private FileUploadViewModel uploadViewModel;
    private PhotoPicker photoPicker;

    /**
     * Topics requested by onGoLiveClicked, and the only ones onTopicSubEvent accepts. The field is
     * nulled after a match so a repeated event cannot start a second live request.
     */
    private TopicSubscription[] topicSubscriptions;
    private LiveSettingRoomTypePagerAdapter roomTypeAdapter;

    /**
     * Same list the adapter shows once fillFromPrepare fills it, so an adapter position also
     * indexes this list in onTicketClicked.
     */
    private List<TimeCharge> timeCharges;
    private TimeChargeAdapter timeChargeAdapter;

    /**
     * Forwards the chosen effect straight to the push activity; pos is not used.
     */
    private void onEffectSelected(Effect effect, int pos) {
        ((LivePushActivity)getActivity()).applyFaceEffect(effect);
    }

    private void onEffectDescription(String description) {
        ((LivePushActivity)getActivity()).showEffectDescription(description, 1500);
    }

    /**
     * 显示封面
     *
     * @param url 封面Url
     */
    private void showCover(String url) {
        // Keeps the URL so buildLiveOnConfig sends the cover that is actually displayed, including
        // the one filled in from LivePrepare.
        coverUrl = url;

        GlideHelper.loadRoundedCornersAll(activity, url, 12, R.drawable.ic_default_cover, R.drawable.ic_default_cover, mCoverIv);
    }

    /**
     * 创建实例方法
     *
     * @param livePrepare LivePrepare
     * @return LiveSettingFragment
     */
    public static LiveSettingFragment newInstance(LivePrepare livePrepare) {
        // initViews reads this argument without a null check, so the fragment has to be created
        // through this method.
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIVE_PREPARE_DATA, livePrepare);
        LiveSettingFragment fragment = new LiveSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onPublicRoomSelected() {
        showPublicRoom();
        updateStartEnabled();
    }

    private void onPwdRoomSelected() {
        // Setting the type before clearing matters: clearing fires pwdWatcher, which re-evaluates
        // the start button with roomType already 1, so an empty field leaves it disabled.
        setRoomType(1);

        pwdEdt.getText().clear();
        pwdEdt.setFocusable(true);
        pwdEdt.requestFocus();
    }

    private void onTicketRoomSelected() {
        setRoomType(2);

        // Clears any password typed earlier; the watcher then re-checks the start button under
        // ticket rules.
        pwdEdt.getText().clear();
    }

    private void showPublicRoom() {
        setRoomType(0);
    }

    /**
     * 显示美颜设置
     */
    private void showBeautyDialog() {
        // The settings layer is hidden while the dialog is open and shown again only through the
        // cancel listener.
        mRootFl.setVisibility(View.GONE);
        BeautySettingDialog beautySettingDialog = BeautySettingDialog.newInstance();
        beautySettingDialog.setCancelListener(dialogInterface -> {
            onBeautyDismiss(dialogInterface);
        });
        beautySettingDialog.show(getChildFragmentManager(), "beautySettingDialog");

        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVE_SETTING_BEAUTY);
    }

    private void onBeautyDismiss(DialogInterface dialogInterface) {
        mRootFl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示特效设置
     */
    private void showEffectDialog() {
        // Same hide and restore pattern as the beauty dialog; the effect and description callbacks
        // forward to the push activity.
        mRootFl.setVisibility(View.GONE);
        EffectSettingDialog mEffectSettingDialog = new EffectSettingDialog(R.style.EffectSheetDialog);
        mEffectSettingDialog.setCancelListener(dialogInterface -> {
            onEffectDismiss(dialogInterface);
        });
        mEffectSettingDialog.setEffectChildClickListener((effect, pos) -> {
            onEffectSelected(effect, pos);
        });
        mEffectSettingDialog.setEffectClickListener(description -> {
            onEffectDescription(description);
        });
        mEffectSettingDialog.show(getChildFragmentManager(), "mEffectSettingDialog");
    }

    private void onEffectDismiss(DialogInterface dialogInterface) {
        mRootFl.setVisibility(View.VISIBLE);
    }

    private void showCoverGuide() {
        // Starts the guide by hiding the quit button and cover behind the first guide image and
        // showing the overlay.
        mQuitIv.setVisibility(View.INVISIBLE);
        mCoverIv.setVisibility(View.INVISIBLE);
        mUploadCoverGuideIv.setVisibility(View.VISIBLE);
        mGuide.setVisibility(View.VISIBLE);
    }

    /**
     * 展示下一引导步骤
     *
     * @param guideId 引导图片ID
     */
    private void showGuideStep(int guideId) {
        // Steps run in order cover, title, beauty, switch. Each case restores the control the
        // previous image covered and reveals the next image.
        switch (guideId) {
            case R.id.iv_upload_cover_guide:
                // 隐藏标题
                mCoverIv.setVisibility(View.VISIBLE);
                mUploadCoverGuideIv.setVisibility(View.GONE);
                mTitleEdt.setVisibility(View.INVISIBLE);
                mAddTitleGuideIv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_title_guide:
                // 展示下个引导步骤
                mTitleEdt.setVisibility(View.VISIBLE);
                mAddTitleGuideIv.setVisibility(View.GONE);
                mBeautyIb.setVisibility(View.INVISIBLE);
                mBeautyGuideIv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_beauty_guide:
                mBeautyIb.setVisibility(View.VISIBLE);
                mBeautyGuideIv.setVisibility(View.GONE);
                mSwipeGuideIv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_switch_guide:
                // 最后引导步骤
                mQuitIv.setVisibility(View.VISIBLE);
                mSwipeGuideIv.setVisibility(View.INVISIBLE);
                mGuide.setVisibility(View.GONE);

                // Marks the guide read, so the next bindViews skips showCoverGuide.
                guideViewModel.readLiveSettingGuide();

                break;
            default:
                break;
        }
    }

    private void showSelectTagDialog() {
        if (livePrepare == null) {
            return;
        }
        List<String> allTags = livePrepare.getOptionTags();
        if (allTags == null || allTags.isEmpty()) {
            return;
        }
        // The current tag text marks the matching option as checked. If the text is the "none"
        // label or matches no option, nothing is checked.
        String selectedTag = mSelectTagTv.getText().toString();
        List<LiveTag> liveTags = new ArrayList<>();
        for (String tag : allTags) {
            LiveTag liveTag = new LiveTag(tag);
            if (tag.equals(selectedTag)) {
                liveTag.setChecked(true);
            }
            liveTags.add(liveTag);
        }

        // The chosen tag comes back through SelectTagViewModel, observed in initViews, rather than
        // through a return value.
        SelectTagDialog.newInstance(new ArrayList<>(liveTags)).show(getChildFragmentManager(), "selectTagDialog");
    }

    private void onGoLiveClicked() {
        if (livePrepare == null) {
            return;
        }
        showDefaultLoading();

        // Only starts the topic subscription; the live request is sent from onTopicSubEvent once
        // the matching result arrives. The loading indicator stays up until then.
        topicSubscriptions = TopicSubscriber.subscribeLive(UserManager.getInstance().getUser().getUid());
    }

    private void uploadCover(File file) {
        showLoadingResDefault(R.string.user_info_cover_uploading);
        uploadViewModel.uploadFileFromFragment(this, file);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_setting;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // 注册事件总线
        EventBus.getDefault().register(this);

        // Uses the Parcelable stored by newInstance.
        livePrepare = getArguments().getParcelable(ARG_LIVE_PREPARE_DATA);

        activity = getActivity();

        photoPicker = new PhotoPicker(LiveSettingFragment.this);
        photoPicker.setCallback(file -> {
            onCoverFileSelected(file);
        });

        // Scoped to the activity so the dialog and this fragment share one SelectTagViewModel
        // instance.
        ViewModelProviders.of(activity).get(SelectTagViewModel.class).getSelectedTag().observe(LiveSettingFragment.this, tag -> {
            onTagSelected(tag);
        });

        liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        guideViewModel = ViewModelProviders.of(this).get(GuideViewModel.class);
        uploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        uploadViewModel.getUploadResult().observe(LiveSettingFragment.this, response -> {
            onCoverUploaded(response);
        });

        timeCharges = new ArrayList<>();
        timeChargeAdapter = new TimeChargeAdapter();
        // The ticket list is created here, before bindViews, because fillFromPrepare in bindViews
        // adds to it.
        timeChargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTicketClicked(adapter, view, position);
        });
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        // Needs the bound views and the timeCharges list from initViews; the cover set here also
        // seeds coverUrl.
        fillFromPrepare();

        if (guideViewModel.hadReadLiveSettingGuide()) {
            updateStartEnabled();
        } else {
            showCoverGuide();
        }

        // Loads the bundled bold font from assets for the title field only.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Gotham-Bold.otf");
        mTitleEdt.setTypeface(typeface);

        // Runs before initRoomTypePages on purpose. With type 0, updateStartEnabled never reads
        // pwdEdt, which is still null at this point.
        setRoomType(0);

        initRoomTypePages();

        int itemHeight = DensityUtils.dpToPx(10);
        int color = getResources().getColor(R.color.skin_color_item_divider);
        LinearItemDecoration edge = new LinearItemDecoration(activity, LinearLayoutManager.HORIZONTAL, itemHeight, color);
        // The decoration is built horizontal with a 10dp size, so it acts as spacing between
        // ticket items.
        recyclerTickets.addItemDecoration(edge);
        recyclerTickets.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerTickets.setAdapter(timeChargeAdapter);

        // Only onTextChanged is used: each keystroke re-checks whether the start button may be
        // enabled.
        pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateStartEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        pwdEdt.addTextChangedListener(pwdWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results so PhotoPicker can deliver the chosen file to onCoverFileSelected.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ib_live_quit, R.id.iv_live_camera_flip, R.id.iv_live_effect, R.id.iv_live_beauty, R.id.iv_live_cover,
            R.id.iv_upload_cover_guide, R.id.iv_live_title_guide, R.id.iv_beauty_guide, R.id.iv_switch_guide, R.id.tv_tag,
            R.id.tv_start, R.id.tv_live_start_public, R.id.tv_live_start_pwd, R.id.tv_live_start_ticket})
    void onClick(View view) {
        // Dispatches on the clicked view's id. The four guide cases advance showGuideStep with the
        // id of the guide image being dismissed.
        switch (view.getId()) {
            case R.id.aiv_close:
                getActivity().finish();
                break;
            case R.id.aib_camera_flip:
                // 镜头旋转
                EventBus.getDefault().post(new CameraSwitchEvent());
                break;
            case R.id.aib_effect:
                // 特效设置
                showEffectDialog();
                break;
            case R.id.aib_beauty:
                // 美颜设置
                showBeautyDialog();
                break;
            case R.id.aiv_cover:
                //上传封面
                photoPicker.openGallery(true);
                break;
            // 以下为引导步骤处理
            case R.id.aiv_upload_cover_guide:
                showGuideStep(R.id.iv_upload_cover_guide);
                break;
            case R.id.aiv_add_title_guide:
                showGuideStep(R.id.iv_live_title_guide);
                break;
            case R.id.aiv_beauty_guide:
                showGuideStep(R.id.iv_beauty_guide);
                break;
            case R.id.aiv_swipe_guide:
                showGuideStep(R.id.iv_switch_guide);
                break;
            case R.id.atv_title:
                //选择标签
                showSelectTagDialog();
                break;
            case R.id.lprtv_live_room_type_public:
                onPublicRoomSelected();
                break;
            case R.id.lprtv_live_room_type_pwd:
                onPwdRoomSelected();
                break;
            case R.id.lprtv_live_room_type_ticket:
                onTicketRoomSelected();
                break;
            case R.id.btn_start:
                onGoLiveClicked();
                // The go-live event is logged on every tap, even when onGoLiveClicked returns
                // early because livePrepare is null.
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVE_SETTING_GOLIVE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 反注册事件
        EventBus.getDefault().unregister(this);
        // pwdEdt outlives the unbinder because it was looked up by hand, so its watcher is removed
        // separately.
        pwdEdt.removeTextChangedListener(pwdWatcher);

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (photoPicker != null) {
            photoPicker.clearCache();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPusherInitFinishEvent(PusherInitFinishEvent event) {
        // These controls are enabled only once the pusher reports ready; the start button also
        // follows the chosen room type's rule.
        updateStartEnabled();
        mEffectIb.setEnabled(true);
        mCameraFlipIb.setEnabled(true);
        mBeautyIb.setEnabled(true);
        vpLiveRoomType.setEnabled(true);

        // Clears every sticky event on the default bus, not only this one, so a later registration
        // does not replay the ready signal.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @OnPageChange(R.id.vp_live_room_type)
    void onRoomTypeChange(int position) {
        // Pager positions 0, 1 and 2 match the order pages are added in initRoomTypePages, so the
        // position is used as the room type.
        setRoomType(position);
    }

    private void setRoomType(int roomType) {
        this.roomType = roomType;

        // Only the selected type's extra view is enabled; for example, roomType 1 enables just the
        // password tab's view.
        lprtvLiveRoomTypePublic.extraView.setEnabled(roomType == 0);
        lprtvLiveRoomTypePwd.extraView.setEnabled(roomType == 1);
        lprtvLiveRoomTypeTicket.extraView.setEnabled(roomType == 2);

        vpLiveRoomType.setCurrentItem(roomType);

        updateStartEnabled();
    }

    private void updateStartEnabled() {
        // The public type always allows starting. Each call also logs a public or private
        // analytics event, so events repeat with every keystroke and ticket tap.
        if (roomType == 0) {
            mStartTv.setEnabled(true);
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVE_SETTING_PUBLIC);
        } else {
            String roomPwd = pwdEdt.getText().toString().trim();
            boolean enable;
            if(roomType == 2){
                if(timeChargeAdapter.hasCheckedCharge()){
                    enable = true;
                }else{
                    enable = false;
                }
            } else {
                // The trimmed password must be exactly 4 characters. For example, " 1234 " trims
                // to 4 and enables the button, while "12345" does not.
                enable = roomType == 1 && !TextUtils.isEmpty(roomPwd) && roomPwd.length() == 4;
            }
            mStartTv.setEnabled(enable);
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVE_SETTING_PRIVATE);
        }
    }

    /**
     * A true flag hides the settings layer and false shows it again; other views use this to make
     * room for the beauty filter dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowBeautyFilterDialogEvent(FlagSlot event) {
        if(event.getValue()){
            mRootFl.setVisibility(View.GONE);
        }else{
            mRootFl.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSubEvent(SubscribeEvent event) {
        // Only a successful result whose topics match the pending subscription continues. Any
        // other SubscribeEvent, or one arriving with no view, shows the failure message.
        if (!isDetached() && getView() != null) {
            if (event.getResult() == OperationEvent.OperationResult.SUCCESS && topicSubscriptions != null && event.hasSameTopics(topicSubscriptions)) {

                topicSubscriptions = null;
                // Observed with this fragment as owner, so the response is dropped once the
                // fragment is destroyed.
                liveViewModel.liveOn2(buildLiveOnConfig()).observe(LiveSettingFragment.this, response -> {
                    onEntryResult(response);
                });

                return;
            }
        }

        showLoadingResMessage(R.string.error_failed_to_live, false);
    }

    private void fillFromPrepare() {
        String title = livePrepare.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitleEdt.setText(title);
            // Puts the cursor after the prefilled title.
            mTitleEdt.setSelection(title.length());
        }

        showCover(livePrepare.getCoverUrl());

        List<String> tags = livePrepare.getTags();
        if (tags != null && !tags.isEmpty()) {
            // Only the first prepared tag is shown. With no tags, the layout's default text stays,
            // and getSelectedTag may map it to an empty tag.
            mSelectTagTv.setText(tags.get(0));
        }

        List<Integer> tickets = livePrepare.getTickets();
        if (tickets != null && !tickets.isEmpty()) {
            for (Integer ticket : tickets) {
                // Each ticket value becomes one unchecked TimeCharge, so none is selected at
                // start.
                TimeCharge timeCharge = new TimeCharge(ticket);
                timeCharges.add(timeCharge);
            }
            timeChargeAdapter.setNewData(timeCharges);
        }
    }

    private String getTitleOrName() {
        String title = mTitleEdt.getText().toString().trim();
        String name = UserManager.getInstance().getUser().getName();

        // A blank or spaces-only title falls back to the user's name.
        return TextUtils.isEmpty(title) ? name : title;
    }

    private String getSelectedTag() {
        String tagNone = getString(R.string.live_tag_none);
        String tag = mSelectTagTv.getText().toString();

        // The localized "none" label is sent as an empty tag rather than as text.
        return tag.equals(tagNone) ? "" : tag;
    }

    private LiveOnConfig buildLiveOnConfig() {
        LiveOnConfig config = new LiveOnConfig();

        // 推流名
        config.setStreamName(livePrepare.getStreamName());

        // 直播标题
        config.setTitle(getTitleOrName());

        // 直播话题
        config.setTag(getSelectedTag());

        // 直播封面
        config.setCover(coverUrl);

        // 关注提醒
        config.setRemindFans(mRemindFansCb.isChecked());

        // 房间类型
        if (roomType != 0) {
            // Any non-public type is private. A ticket room sends a price and a password room
            // sends a password; neither sends both.
            config.setPrivate(true);
            if(roomType == 2){
                // Assumes a ticket is checked; updateStartEnabled keeps the start button disabled
                // for room type 2 until one is, so getCheckedCharge is expected to be non-null here.
                config.setPrice(timeChargeAdapter.getCheckedCharge().getPrice());
            } else {
                config.setPwd(pwdEdt.getText().toString().trim());
            }
        } else {
            config.setPrivate(false);
        }

        return config;
    }

    private void onEntryResult(ApiResponse<LiveEntryData> response) {
        // Push URLs come from the prepared data, not from the entry response, and both are
        // combined with it in onEntryLive.
        String streamUrl = livePrepare.getPushStreamUrl();
        String rtcStreamUrl = livePrepare.getRtcPushStreamUrl();
        onEntryLive(response, streamUrl, rtcStreamUrl);
    }

    private void onEntryLive(ApiResponse<LiveEntryData> response, String pushStreamUrl, String rtcPushStreamUrl) {
        if (response.isSuccess()) {
            hideLoading();

            LiveEntryData entryData = response.getData();
            LiveOnData onData = new LiveOnData(pushStreamUrl, entryData, rtcPushStreamUrl);
            // Posting to the activity-scoped model hands the stream over. On failure the server
            // message is shown instead and the user can try again.
            liveViewModel.postLiveOnData(onData);
        } else {
            showTimedLoading(response.getMessage(), false);
        }
    }

    private void initRoomTypePages() {
        // The order of pages here defines the roomType numbering used everywhere else: 0 public, 1
        // password, 2 ticket.
        List<View> views = new ArrayList<>(3);

        View publicRoomLayout = View.inflate(getContext(), R.layout.layout_live_setting_room_type_public, null);
        View pwdRoomLayout = View.inflate(getContext(), R.layout.layout_live_setting_room_type_pwd, null);
        pwdEdt = pwdRoomLayout.findViewById(R.id.et_live_room_pwd);
        View ticketRoomLayout = View.inflate(getContext(), R.layout.layout_live_setting_room_type_ticket, null);
        recyclerTickets = ticketRoomLayout.findViewById(R.id.recycler_time_charge);

        views.add(0, publicRoomLayout);
        views.add(1, pwdRoomLayout);
        views.add(2, ticketRoomLayout);

        roomTypeAdapter = new LiveSettingRoomTypePagerAdapter(views);
        vpLiveRoomType.setAdapter(roomTypeAdapter);
    }

    private void onTagSelected(LiveTag liveTag) {
        mSelectTagTv.setText(liveTag.getName());
    }

    private void onCoverFileSelected(File coverFile) {
        uploadCover(coverFile);
    }

    /**
     * A successful upload returns the new cover URL, which replaces coverUrl; on failure the old
     * cover stays.
     */
    private void onCoverUploaded(ApiResponse<String> response) {
        if (response.isSuccess()) {
            hideLoading();
            showCover(response.getData());
        } else {
            showLoadingResMessage(R.string.user_info_cover_upload_failed, false);
        }
    }

    private void onTicketClicked(BaseQuickAdapter rv, View view, int position) {
        // Keeps a single selection: all items are unchecked, then the tapped one is checked, and
        // the start button is re-checked.
        for(TimeCharge tc : timeCharges){
            tc.setChecked(false);
        }
        timeCharges.get(position).setChecked(true);
        timeChargeAdapter.notifyDataSetChanged();
        updateStartEnabled();
    }
}
