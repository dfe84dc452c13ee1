/*
 * Collects the profile a new account needs before registration: avatar, gender, birthday and
 * country, along with a password and third-party sign-in data passed in through the start intent.
 * A picked photo goes from PhotoPicker to FileUploadViewModel, and the string the upload returns
 * becomes the avatar. A country chosen in SelectCountryActivity is handed to
 * SelectCountryViewModel. Pressing next sends everything to LoginViewModel.register2. The results
 * of the three view models come back as LiveData observed in initViews, and they drive the loading
 * view, the values shown on screen and the navigation away from this screen.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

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
import com.lorbevia.sugar.core.data.resource.ActionResult;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.RegisterToken;
import com.lorbevia.sugar.data.model.ThirdPartRegisterInfo;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.widget.ChoosePhotoDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.TimeUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.FileUploadViewModel;
import com.lorbevia.sugar.vm.LoginViewModel;
import com.lorbevia.sugar.vm.SelectCountryViewModel;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public class FillProfileActivity extends BaseActivity {

    @BindView(R.id.fill_profile_iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.fill_profile_rg_gender)
    RadioGroup mGenderRg;
    @BindView(R.id.fill_profile_tv_birthday)
    AppCompatTextView mBirthdayTv;
    @BindView(R.id.fill_profile_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.fill_profile_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.fill_profile_tv_next)
    AppCompatTextView mNextTv;

    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;
    /**
     * Birthday in epoch milliseconds; it starts at a fixed default parsed in initViews and changes
     * only when onBirthdaySelected accepts a date.
     */
    private long birthday;
    /**
     * Lower bound of the date picker's range, also parsed from a fixed string in initViews.
     */
    private long minBirthday;
    /**
     * Avatar reference given to Glide and to register2; it is set from third-party info or from a
     * successful upload, and stays null if neither happened.
     */
    private String avatar;
    /**
     * May arrive null from the intent, in which case showCountry fills it from
     * SelectCountryViewModel.
     */
    private Country country;
    private String password;
    /**
     * Created on the first birthday tap and released in onDestroy only if it exists.
     */
    private DatePickerDialog datePicker;
    private PhotoPicker photoPicker;
    private ThirdPartRegisterInfo thirdPartInfo;

    private FileUploadViewModel fileUploadViewModel;
    private SelectCountryViewModel selectCountryViewModel;
    private LoginViewModel loginViewModel;

    private void loadAvatar() {
        GlideHelper.loadWithCustomTransform(this, avatar, R.drawable.ic_placeholder_avatar,
                R.drawable.ic_avatar_default, mAvatarIv);
    }

    public static Intent getStartIntent(Context context, ThirdPartRegisterInfo thirdPartRegisterInfo, Country country,
                                        String password) {
        // These extra keys must match the ones read in initViews, or the values arrive there as
        // null.
        Intent intent = new Intent(context, FillProfileActivity.class);
        intent.putExtra("third_part_register_info", thirdPartRegisterInfo);
        intent.putExtra("country", country);
        intent.putExtra("pwd", password);
        return intent;
    }

    private void submitProfile() {
        // Registration needs a checked gender; with no button checked, getCheckedRadioButtonId
        // returns -1, so a toast is shown and nothing is sent.
        if ((R.id.rb_male != mGenderRg.getCheckedRadioButtonId()
                && (R.id.rb_female != mGenderRg.getCheckedRadioButtonId()))) {
            ToastUtils.showShortToast(R.string.must_select_gender);
            return;
        }

        // The loading view started here is dismissed or replaced in onLoginResult when the
        // register2 result arrives.
        showDefaultLoading();
        loginViewModel.register2(this, avatar, getGender(), birthday, country, password);
    }

    private void showUnderAgeDialog() {
        // Informational dialog with only a confirm button; dismissAllowingStateLoss does not throw
        // if the tap comes after the activity state was saved.
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.age_limit));
        dialog.setCancelVisible(false);
        dialog.setConfirmListener(v -> dialog.dismissAllowingStateLoss());
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    private void showChoosePhotoDialog() {
        ChoosePhotoDialog dialog = ChoosePhotoDialog.newInstance();
        // Listeners are set on this instance only; initViews sets them again on a dialog restored
        // under the same tag, so the tag must stay identical in both places.
        dialog.setTakePhotoListener(v -> onTakePhotoClick(dialog, v));
        dialog.setFromAlbumListener(v -> onPickPhotoClick(dialog, v));
        dialog.setCancelListener(v -> dialog.dismiss());
        dialog.show(getSupportFragmentManager(), "choosePhotoDialog");
    }

    private void showBirthdayPicker() {
        if (datePicker == null) {
            // Built once with a selectable range from minBirthday up to the current time; later
            // taps only move its current date back to the stored birthday.
            datePicker = new DatePickerDialog(this, this::onBirthdaySelected, minBirthday, System.currentTimeMillis());
            datePicker.setModeSelectVisible(false);
            datePicker.setHourVisible(false);
            datePicker.setMinuteVisible(false);
            datePicker.setCurrentDate(System.currentTimeMillis());
        } else {
            datePicker.setCurrentDate(birthday);
        }
    }

    private void uploadAvatar(File file) {
        // The loading view shown here is cleared or replaced by onUploadResult.
        showLoadingResDefault(R.string.uploading);
        fileUploadViewModel.uploadFileFromActivity(this, file);
    }

    private void showBirthday() {
        String birthdayText = TimeUtils.formatDate(birthday, "yyyy-MM-dd");
        mBirthdayTv.setText(birthdayText);
    }

    private void showCountry() {
        // LoginActivity starts this screen with a null country, so the country currently held by
        // SelectCountryViewModel is used instead.
        if (country == null) {
            country = selectCountryViewModel.getCurrentCountry();
        }

        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
    }

    private void fillThirdPartInfo() {
        if (thirdPartInfo != null) {
            // The register token goes into a static field, so it outlives this activity.
            RegisterToken.sToken = thirdPartInfo.getRegisterToken();
            avatar = thirdPartInfo.getAvatar();

            loadAvatar();
        }
    }

    private Gender getGender() {
        // Anything other than male maps to female; submitProfile checks beforehand that one of the
        // two buttons is checked.
        return R.id.rb_male == mGenderRg.getCheckedRadioButtonId() ? Gender.male : Gender.female;
    }

    // region 响应事件
    private void onUploadResult(ApiResponse<String> uploadResult) {
        // On success the returned string replaces the avatar and the image is reloaded; on failure
        // the loading view stays up and shows the upload-failed message instead.
        if (uploadResult.isSuccess()) {
            dismissLoading();
            avatar = uploadResult.getData();
            loadAvatar();
        } else {
            showLoadingMessageRes(R.string.upload_failed, false);
        }
    }

    private void onCountrySelected(Country newCountry) {
        // Called by the LiveData observer; setting the field before showCountry means the fallback
        // inside showCountry does not run.
        country = newCountry;
        showCountry();
    }

    private void onLoginResult(ActionResult register2Result) {
        // Code 1 opens RecommendActivity with the check-in data, reports the completed
        // registration and closes this screen; code 2 keeps the loading view with the message from
        // getExtra; any other code just hides the loading view.
        switch (register2Result.getCode()) {
            case 1: {
                dismissLoading();
                startActivity(RecommendActivity.createIntent(this, register2Result.getCheckin()));
                AnalyticsTracker.getInstance().trackRawEvent("af_complete_registration", new HashMap<>(),
                        null);
                finish();
                break;
            }
            case 2: {
                showLoadingMessage(register2Result.getExtra(), false);
                break;
            }
            default: {
                dismissLoading();
                break;
            }
        }
    }

    /**
     * 拍照点击
     *
     * @param view 点击视图
     */
    private void onTakePhotoClick(ChoosePhotoDialog dialog, View view) {
        dialog.dismiss();
        photoPicker.openCamera(true);
    }

    /**
     * 从相册选择点击
     *
     * @param view 点击视图
     */
    private void onPickPhotoClick(ChoosePhotoDialog dialog, View view) {
        dialog.dismiss();
        photoPicker.openGallery(true);
    }

    private void onBirthdaySelected(long date) {
        // Only calendar years are compared, not months or days. A date in the year 17 years back
        // gives 17 < 18 and is rejected even if it is early in that year, while any date in the
        // year 18 years back passes. On rejection the stored birthday stays unchanged.
        Calendar ageCalendar = Calendar.getInstance();
        int thisYear = ageCalendar.get(Calendar.YEAR);
        ageCalendar.setTimeInMillis(date);
        if (thisYear - ageCalendar.get(Calendar.YEAR) < 18) {
            // 未满18岁不能使用
            showUnderAgeDialog();
        } else {
            birthday = date;
            showBirthday();
        }
    }
    // endregion

    @OnClick
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.fl_select_country: {
                // Request code 101 is matched in onActivityResult to read the chosen country.
                SelectCountryActivity.start(this, false, 101);
                break;
            }
            case R.id.fl_select_birthday: {
                showBirthdayPicker();
                break;
            }
            case R.id.iv_avatar: {
                showChoosePhotoDialog();
                break;
            }
            case R.id.tv_next: {
                // The analytics event is logged even when submitProfile rejects the form for a
                // missing gender.
                submitProfile();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.USER_WRITE_INFORMATION_NEXT);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_profile;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // These keys are the ones written by getStartIntent; country and the third-party info may
        // be null.
        Intent intent = getIntent();
        country = intent.getParcelableExtra("country");
        thirdPartInfo = intent.getParcelableExtra("third_part_register_info");
        password = intent.getStringExtra("pwd");

        // Fixed default birthday and picker lower bound, both given in yyyy-MM-dd format.
        birthday = TimeUtils.parseDate("2000-01-01", "yyyy-MM-dd");
        minBirthday = TimeUtils.parseDate("1970-01-01", "yyyy-MM-dd");

        photoPicker = new PhotoPicker(this);
        // Each picked photo file goes straight to uploadAvatar.
        photoPicker.setCallback(file -> uploadAvatar(file));
        // A photo dialog the system rebuilt with this screen lost its listeners; they are set again.
        ChoosePhotoDialog photoDialog = (ChoosePhotoDialog) getSupportFragmentManager().findFragmentByTag("choosePhotoDialog");
        if (photoDialog != null) {
            photoDialog.setTakePhotoListener(v -> onTakePhotoClick(photoDialog, v));
            photoDialog.setFromAlbumListener(v -> onPickPhotoClick(photoDialog, v));
            photoDialog.setCancelListener(v -> photoDialog.dismiss());
        }

        // The observers use this activity as their lifecycle owner, so their callbacks stop once
        // it is destroyed.
        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        fileUploadViewModel.getUploadResult().observe(this, this::onUploadResult);

        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        selectCountryViewModel.getSelectedCountryData().observe(this, this::onCountrySelected);

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getLoginResult().observe(this, this::onLoginResult);
    }

    @Override
    protected void initEvents() {
        // Views are bound here, so loadData, which writes into them, relies on this step having
        // already run.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.addStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void loadData() {
        showBirthday();
        showCountry();
        fillThirdPartInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PhotoPicker sees every result, including cancelled ones, before the result-code filter
        // below.
        photoPicker.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // 101 is the request code passed to SelectCountryActivity.start; the chosen country goes
        // to SelectCountryViewModel instead of being set on this screen directly.
        if (requestCode == 101) {
            Country selectedCountry = data.getParcelableExtra("country");
            selectCountryViewModel.setCurrentCountry(selectedCountry);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings made in initEvents; the picker is released only if it
        // was ever created.
        unbinder.unbind();
        if (datePicker != null) {
            datePicker.release();
        }
    }
}
