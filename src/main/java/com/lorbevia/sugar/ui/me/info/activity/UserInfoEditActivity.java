/*
 * Edit-profile screen: it shows the name, gender, country, birthday, bio, avatar and up to five
 * cover photos from the UserInfo in the launching intent, and sends each change to the server as a
 * UserInfoEdit holding only the changed field. Name, bio and country come back from other
 * activities through onActivityResult, and the birthday comes from a reusable date picker. Photos
 * go through PhotoPicker and then FileUploadViewModel, and the returned URL is saved as the avatar
 * or a cover depending on photoIndex. The uploading flag and photoIndex are shared along that
 * chain and must not change until the server answers. Each successful save is written to
 * UserManager and the local UserRepo by saveUserInfo.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.date_picker.DatePickerDialog;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserDetail;
import com.lorbevia.sugar.data.model.UserInfo;
import com.lorbevia.sugar.data.model.UserInfoEdit;
import com.lorbevia.sugar.data.model.UserPrivacy;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.login.activity.SelectCountryActivity;
import com.lorbevia.sugar.ui.me.MeConstants;
import com.lorbevia.sugar.ui.widget.CommListDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.TimeUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.FileUploadViewModel;
import com.lorbevia.sugar.vm.UserViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Edit Profile
 * user_info_edit_activity
 */
public class UserInfoEditActivity extends BaseActivity {

    /**
     * Album slots 1 to 5; initPhotoViews puts them into photoViews in this order, so a slot's
     * position there equals its index in covers.
     */
    @BindView(R.id.photo_img_1) AppCompatImageView photoImg1;
    @BindView(R.id.photo_img_2) AppCompatImageView photoImg2;
    @BindView(R.id.photo_img_3) AppCompatImageView photoImg3;
    @BindView(R.id.photo_img_4) AppCompatImageView photoImg4;
    @BindView(R.id.photo_img_5) AppCompatImageView photoImg5;
    @BindView(R.id.head_img) AppCompatImageView headImg;
    @BindView(R.id.name_tv) AppCompatTextView nameTv;
    @BindView(R.id.gender_tv) AppCompatTextView genderTv;
    @BindView(R.id.country_tv) AppCompatTextView countryTv;
    @BindView(R.id.birthday_tv) AppCompatTextView birthdayTv;
    @BindView(R.id.bio_tv) AppCompatTextView bioTv;
    @BindView(R.id.view_state_bar) View viewStateBar;
    /**
     * Holder returned by ButterKnife.bind in initEvents; onDestroy releases the views and click
     * listeners through it.
     */
    private Unbinder unbinder;
    private UserViewModel userViewModel;
    private FileUploadViewModel fileUploadViewModel;
    private PhotoPicker imagePicker;
    private DatePickerDialog datePicker;
    /**
     * Profile from the launching intent; local edits are written into it before the server is
     * asked, and the show methods render from it.
     */
    private UserInfo userInfo;
    /**
     * Set by uploadImage and cleared when the upload fails or when the avatar or cover save
     * returns; while set, the photo options dialog neither opens nor acts.
     */
    private boolean uploading;
    private CommListDialog commListDialog;
    private List<String> dialogOptions;
    private List<AppCompatImageView> photoViews = new ArrayList<>();
    /**
     * Current cover URLs. Each edit builds a copy holding the change, and this field is only
     * replaced by the list the server returns, so a failed save leaves it unchanged.
     */
    private List<String> covers = new ArrayList<>();
    /**
     * Shared by the picker callback and the upload result, so it must stay set from
     * showPhotoOptions until the upload finishes, so the dialog does not open while an upload is
     * running.
     */
    private int photoIndex; // -1 用于头像修改，0-4 用于相册图片修改
    /**
     * Earliest selectable date for the birthday picker, parsed once from 1970-01-01.
     */
    private long minBirthdayMillis;//最小生日

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_edit_activity;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Precondition: the launching intent has extras holding a UserInfo under userInfo; the
        // show methods dereference it and its base and privacy parts without null checks.
        userInfo = (UserInfo) getIntent().getExtras().get("userInfo");
        // Covers stay an empty list when the profile has no detail part or no cover list.
        if (userInfo != null && userInfo.getUserDetail() != null && userInfo.getUserDetail().getCovers() != null) {
            covers = userInfo.getUserDetail().getCovers();
        }
        imagePicker = new PhotoPicker(this);
        // The picker hands the chosen or captured file straight to uploadImage.
        imagePicker.setCallback(this::uploadImage);
        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        // Observed for the activity's lifetime; each upload result is routed by the photoIndex
        // stored when the options dialog opened.
        fileUploadViewModel.getUploadResult().observe(this, this::onUploadResult);
        minBirthdayMillis = TimeUtils.parseDate("1970-01-01","yyyy-MM-dd");
    }

    /**
     * On success the URL goes to saveAvatar for index -1 or to saveCover for slots 0 to 4, and
     * uploading stays set until that save returns; on failure the flag is cleared here because no
     * save follows.
     */
    private void onUploadResult(ApiResponse<String> response) {
        if (response.isSuccess()) {
            String url = response.getData();
            if (photoIndex == -1) {
                saveAvatar(url);
            } else {
                saveCover(url);
            }
        } else {
            uploading = false;
            showLoadingMessageRes(R.string.upload_fail, false);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {
        // Binding must come first: initPhotoViews and the refresh calls read the bound view
        // fields, which are null before this.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        initPhotoViews();
        refreshUserInfo();
        showCovers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return early, so neither the editors nor the image picker see them.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 101 matches the request code passed in selectCountry; the full country name is shown and
        // then saved.
        if (requestCode == 101) { //国家
            Country country = (Country) data.getParcelableExtra("country");
            userInfo.getUserBase().setCountry(country.getFullName());
            showCountry();
            UserInfoEdit userInfoEdit = new UserInfoEdit();
            userInfoEdit.setCountry(country.getFullName());
            saveProfile(userInfoEdit);
        } else if (MeConstants.DEFAULT_LIMIT == requestCode) {
            int type = data.getIntExtra("type", -1);
            String content = data.getStringExtra("content");
            if (type == 0) { //昵称
                userInfo.getUserBase().setName(content);
                showName();
                UserInfoEdit userInfoEdit = new UserInfoEdit();
                userInfoEdit.setUsername(content);
                saveProfile(userInfoEdit);
            } else if (type == 1) { //简介
                // The bio is stored in the local model only when a detail part exists, but the
                // edit is sent to the server either way.
                if (userInfo.getUserDetail() != null) {
                    userInfo.getUserDetail().setBio(content);
                }
                showBio();
                UserInfoEdit userInfoEdit = new UserInfoEdit();
                userInfoEdit.setBio(content);
                saveProfile(userInfoEdit);
            }
        } else {
            // Every other request code is passed to PhotoPicker, whose callback is uploadImage.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views and their listeners; the view fields are null after this.
        unbinder.unbind();
        if (datePicker != null) {
            datePicker.dispose();
        }
        imagePicker.clearCache();
    }

    /**
     * The order fixes the index mapping, photoImg1 as slot 0 through photoImg5 as slot 4. Must run
     * after ButterKnife.bind, or the list would hold nulls.
     */
    private void initPhotoViews() {
        photoViews.add(photoImg1);
        photoViews.add(photoImg2);
        photoViews.add(photoImg3);
        photoViews.add(photoImg4);
        photoViews.add(photoImg5);
    }

    private void refreshUserInfo() {
        genderTv.setText(userInfo.getUserBase().getGender());
        showAvatar();
        showName();
        showBio();
        showBirthday();
        showCountry();
    }

    private void showBio() {
        bioTv.setText(userInfo.getUserDetail() != null && userInfo.getUserDetail().getBio() != null ? userInfo.getUserDetail().getBio() : "");
    }

    private void showBirthday() {
        birthdayTv.setText(TimeUtils.formatDate(userInfo.getUserPrivacy().getBirthday(), "yyyy-MM-dd"));
    }

    private void showCountry() {
        countryTv.setText(userInfo.getUserBase().getCountry() == null ? "" : userInfo.getUserBase().getCountry());
    }

    private void showAvatar() {
        GlideHelper.loadWithCustomTransform(this, userInfo.getUserBase().getAvatar(),
                R.drawable.g_bg_head_size_56, R.drawable.icn_head_frame1, headImg);
    }

    private void showName() {
        nameTv.setText(userInfo.getUserBase().getName() == null ? "" : userInfo.getUserBase().getName());
    }

    /**
     * Slots below the cover count show their image, the slot at the count shows the upload icon,
     * later slots are hidden. For 2 covers, slots 0 and 1 show images, slot 2 the upload icon,
     * slots 3 and 4 are gone; with 5 covers there is no upload slot.
     */
    private void showCovers() {
        int count = covers.size();
        for (int i = 0; i < 5; i++) {
            if (count > i) {
                photoViews.get(i).setVisibility(View.VISIBLE);
                GlideHelper.loadRoundedCornersAll(this, covers.get(i), 8,
                        R.drawable.g_bg_corners_8, R.drawable.g_bg_corners_8, photoViews.get(i));
            } else if (count == i){
                photoViews.get(i).setVisibility(View.VISIBLE);
                photoViews.get(i).setImageResource(R.drawable.icn_me_album_upload);
            } else {
                photoViews.get(i).setVisibility(View.GONE);
                photoViews.get(i).setImageResource(R.drawable.icn_me_album_upload);
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.avatar_btn, R.id.photo_img_1, R.id.photo_img_2, R.id.photo_img_3
            , R.id.photo_img_4, R.id.photo_img_5, R.id.name_btn, R.id.country_btn, R.id.birthday_btn, R.id.bio_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.avatar_btn:
                showPhotoOptions(-1);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_AVATAR);
                break;
            case R.id.photo_img_1:
                showPhotoOptions(0);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_ALBUM);
                break;
            case R.id.photo_img_2:
                showPhotoOptions(1);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_ALBUM);
                break;
            case R.id.photo_img_3:
                showPhotoOptions(2);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_ALBUM);
                break;
            case R.id.photo_img_4:
                showPhotoOptions(3);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_ALBUM);
                break;
            case R.id.photo_img_5:
                showPhotoOptions(4);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_ALBUM);
                break;
            case R.id.name_btn:
                editName();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_NAME);
                break;
            case R.id.country_btn:
                selectCountry();
                break;
            case R.id.birthday_btn:
                pickBirthday();
                break;
            case R.id.bio_btn:
                editBio();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.EDIT_BIO);
                break;
            default:
                break;
        }
    }

    private void editBio() {
        Intent intent = new Intent(this, EditNameBioActivity.class);
        // The editor gets an empty string instead of null when there is no detail part or no bio.
        intent.putExtra("content", userInfo.getUserDetail() == null || userInfo.getUserDetail().getBio() == null ? "" : userInfo.getUserDetail().getBio());
        intent.putExtra("type", 1);
        startActivityForResult(intent, MeConstants.DEFAULT_LIMIT);
    }

    /**
     * 选择国家
     */
    private void selectCountry() {
        // Request code 101 must match the branch in onActivityResult that reads the country extra.
        SelectCountryActivity.start(this, false,
                101);
    }

    private void editName() {
        Intent intent = new Intent(this, EditNameBioActivity.class);
        intent.putExtra("content", userInfo.getUserBase().getName());
        intent.putExtra("type", 0);
        startActivityForResult(intent, MeConstants.DEFAULT_LIMIT);
    }

    /**
     * 生成选项列表
     * 如果是相册图片，已经有了图片，就添加删除按钮
     *
     * @param index -1 用于头像修改，0-4 用于相册图片修改
     */
    private void showPhotoOptions(int index) {
        // Ignored while an upload is running, so photoIndex cannot change before that upload's
        // result arrives.
        if (uploading) {
            return;
        }
        this.photoIndex = index;
        if (commListDialog == null) {
            // Created once and reused for every photo slot; its callbacks read photoIndex when
            // they run.
            commListDialog = new CommListDialog(this, this::onCommListSelected);
        }
        dialogOptions = new ArrayList<>();
        dialogOptions.add(getString(R.string.take_pic));
        dialogOptions.add(getString(R.string.pick_from_album));
        // Delete is added only for an album slot that already holds a cover; for the avatar or the
        // upload slot the list has just the two picker options, so position 2 can only mean
        // delete.
        if (index != -1 && covers.size() > index) {
            dialogOptions.add(getString(R.string.delete));
        }
        commListDialog.setClickListener(this::onOptionsCancel);
        commListDialog.showItems(dialogOptions);
    }

    /**
     * The item text is ignored; the option is picked by position and applied to the slot stored by
     * showPhotoOptions.
     */
    private void onCommListSelected(int position, String value) {
        onPhotoOptionSelected(position, photoIndex);
    }

    private void onOptionsCancel(View view) {
        commListDialog.dismiss();
    }

    /**
     * 点击照片选项: 拍照，相册，删除
     *
     * @param optionPosition 0-拍照，1-相册，2-删除
     * @param imgIndex       -1 用于头像修改，0-4 用于相册图片修改
     */
    private void onPhotoOptionSelected(int optionPosition, int imgIndex) {
        // The dialog closes before the uploading check, so a tap during an upload just dismisses
        // it.
        commListDialog.dismiss();
        if (uploading) {
            return;
        }
        if (optionPosition == 0) { //拍照
            imagePicker.openCamera(true);
        } else if (optionPosition == 1) { //相册
            imagePicker.openGallery(true);
        } else {//删除
            removeCover(imgIndex);
        }
    }

    /**
     * The edit carries the full cover list, so one entry is dropped from a copy: with covers [a,
     * b, c] and index 1 the server receives [a, c]. The int argument selects List.remove by
     * position. uploading is not set here, but handleCoversResult clears it and the loading view
     * when the reply comes.
     */
    private void removeCover(int index) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        List<String> newCoverList = new ArrayList<>();
        newCoverList.addAll(covers);
        if (index < newCoverList.size()) {
            newCoverList.remove(index);
            userInfoEdit.setCovers(newCoverList);
            userViewModel.updateUserInfo(userInfoEdit).observe(this, this::onCoversRemoved);
        }
    }

    private void onCoversRemoved(ApiResponse<UserInfo> response) {
        handleCoversResult(response);
    }

    /**
     * 生日
     */
    private void pickBirthday() {
        if (datePicker == null) {
            // Built once with the range from 1970-01-01 to the time of this first call; later
            // calls only update the preselected date.
            datePicker = new DatePickerDialog(this, millis -> {
                // The current year is read before the calendar moves to the picked date. Age is
                // the plain year difference, ignoring month and day: in year Y any date in Y-17 is
                // rejected and any date in Y-18 is accepted.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(millis);
                // Under-18 picks only show the warning and are neither stored nor sent; otherwise
                // the model and view change first and the save follows.
                if (year - calendar.get(Calendar.YEAR) < 18) {
                    showAgeWarning();
                } else {
                    userInfo.getUserPrivacy().setBirthday(millis);
                    showBirthday();
                    UserInfoEdit userInfoEdit = new UserInfoEdit();
                    userInfoEdit.setBirthday(millis);
                    saveProfile(userInfoEdit);
                }
            }, minBirthdayMillis, System.currentTimeMillis());
            datePicker.setCancelable(false);
            datePicker.setCanceledOnTouchOutside(false);
            datePicker.setShowTitle(false);
            // Preselects the stored birthday on every call, so the picker matches the last saved
            // or picked value.
            datePicker.setSelectedDate(userInfo.getUserPrivacy().getBirthday());
        } else {
            datePicker.setSelectedDate(userInfo.getUserPrivacy().getBirthday());
        }
    }

    /**
     * The dialog can be closed only through its confirm button; dismissAllowingStateLoss does not
     * fail if the activity state was already saved.
     */
    private void showAgeWarning() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setTitle(getString(R.string.age_too_young_alert));
        dialog.setCancelable(false);
        dialog.setOnConfirmClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    /**
     * Shows the loading view and sets uploading before the upload starts, so the options dialog
     * stays blocked until a result clears the flag.
     */
    private void uploadImage(File file) {
        showLoadingResDefault(R.string.uploading);
        uploading = true;
        fileUploadViewModel.uploadFileFromActivity(this, file);
    }

    private void onCoverSaved(ApiResponse<UserInfo> response) {
        handleCoversResult(response);
    }

    private void onAvatarUpdated(ApiResponse<UserInfo> response) {
        handleAvatarResult(response);
    }

    /**
     * Only the avatar URL is sent; handleAvatarResult handles the reply and clears uploading.
     */
    private void saveAvatar(String avatarUrl) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        userInfoEdit.setAvatar(avatarUrl);
        userViewModel.updateUserInfo(userInfoEdit).observe(this, this::onAvatarUpdated);
    }

    /**
     * Used for name, bio, country and birthday edits, whose values are already on screen; the
     * reply only updates the stored user and shows a message.
     */
    private void saveProfile(UserInfoEdit userInfoEdit) {
        userViewModel.updateUserInfo(userInfoEdit).observe(this, this::onProfileSaved);
    }

    /**
     * 上传图片后，新图片url添加到covers
     *
     * @param coverUrl 新图片
     */
    private void saveCover(String coverUrl) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        List<String> newCoverList = new ArrayList<>();
        newCoverList.addAll(covers);
        // A photoIndex below the cover count replaces that cover; otherwise the URL is appended.
        // With 2 covers, slot 1 replaces the second URL, while the upload slot 2 adds a third.
        if (photoIndex < newCoverList.size()) {
            newCoverList.set(photoIndex, coverUrl);
        } else {
            newCoverList.add(coverUrl);
        }
        userInfoEdit.setCovers(newCoverList);
        userViewModel.updateUserInfo(userInfoEdit).observe(this, this::onCoverSaved);
    }

    private void onProfileSaved(ApiResponse<UserInfo> response) {
        handleSaveResult(response);
    }

    /**
     * Shows the server message on both outcomes; on success the returned profile is persisted, but
     * the views and this.userInfo are left as they are, so a failed save keeps the edited value on
     * screen.
     */
    private void handleSaveResult(ApiResponse<UserInfo> response) {
        if (response.isSuccess()) {
            UserInfo userInfo = response.getData();
            saveUserInfo(userInfo.getUserBase(), userInfo.getUserDetail(), userInfo.getUserPrivacy());
            ToastUtils.showToast(response.getMessage());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * Shared by cover add, replace and delete: clears uploading and the loading view on either
     * outcome, then on success takes the server's cover list as the new state.
     */
    private void handleCoversResult(ApiResponse<UserInfo> response) {
        uploading = false;
        dismissLoading();
        if (response.isSuccess()) {
            UserInfo userInfo = response.getData();
            // A null list from the server becomes empty, which showCovers renders as a single
            // upload slot.
            covers = userInfo.getUserDetail().getCovers() == null ? new ArrayList<>() : userInfo.getUserDetail().getCovers();
            showCovers();
            saveUserInfo(userInfo.getUserBase(), userInfo.getUserDetail(), userInfo.getUserPrivacy());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * Only the avatar is copied into this.userInfo; the other returned fields are persisted but
     * not shown.
     */
    private void handleAvatarResult(ApiResponse<UserInfo> response) {
        uploading = false;
        dismissLoading();
        if (response.isSuccess()) {
            UserInfo userInfo = response.getData();
            String avatar = userInfo.getUserBase().getAvatar();
            this.userInfo.getUserBase().setAvatar(avatar);
            showAvatar();
            saveUserInfo(userInfo.getUserBase(), userInfo.getUserDetail(), userInfo.getUserPrivacy());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * Writes a server profile to both stores, first field by field into the UserManager singleton,
     * then as a new User passed to UserRepo.update. The base, detail and privacy parts must all be
     * non-null.
     */
    public void saveUserInfo(UserBase userBase, UserDetail userDetail, UserPrivacy userPrivacy) {
        UserManager.getInstance().updateName(userBase.getName());
        UserManager.getInstance().updateAvatar(userBase.getAvatar());
        UserManager.getInstance().updateCountry(userBase.getCountry());
        UserManager.getInstance().updateGender(userBase.getGender());
        UserManager.getInstance().updateLevel(userBase.getLevel());
        UserManager.getInstance().updateLevelIcon(userBase.getLevelIcon());
        UserManager.getInstance().updateVipLevel(userBase.getVipLevel());
        UserManager.getInstance().updateVipLevelIcon(userBase.getVipLevelIcon());
        UserManager.getInstance().updateAge(userDetail.getAge());
        UserManager.getInstance().updateBio(userDetail.getBio());
        UserManager.getInstance().updateCovers(userDetail.getCovers());
        UserManager.getInstance().updateBirthday(userPrivacy.getBirthday());
        //数据库
        User user = new User();
        // The token is not part of the profile reply, so it is taken from the user UserManager
        // currently holds.
        user.setToken(UserManager.getInstance().getUser().getToken());
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setLevel(userBase.getLevel());
        user.setVipLevel(userBase.getVipLevel());
        user.setVipLevelIcon(userBase.getVipLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(userPrivacy.getBirthday());
        UserRepo userRepo = new UserRepo();
        userRepo.update(user);
    }
}
