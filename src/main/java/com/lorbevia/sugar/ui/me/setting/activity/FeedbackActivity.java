/*
 * Collects feedback text plus an optional image and submits them through MiscViewModel. Tapping
 * the upload icon opens a two-option dialog whose choice starts PhotoPicker on the camera or the
 * gallery. FileUploadViewModel uploads the picked file, and its observed result stores the
 * returned URL in imageUrl and previews it. Submitting sends the text and that URL and closes the
 * screen on success. onActivityResult forwards only successful results to the picker, and
 * onDestroy releases the bindings and clears the picker's cache.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.util.KeyboardUtil;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.widget.CommListDialog;
import com.lorbevia.sugar.vm.FileUploadViewModel;
import com.lorbevia.sugar.vm.MiscViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_img)
    AppCompatImageView feedbackImg;
    @BindView(R.id.content_et)
    AppCompatEditText contentEt;
    @BindView(R.id.view_status)
    View viewStateBar;
    private PhotoPicker picker;
    /**
     * Built together with listDialog on the first upload tap; its order fixes the positions
     * handleChoice checks.
     */
    private List<String> options;
    /**
     * URL of the last successful upload, or null until one succeeds; each later upload replaces
     * it, so at most one image is submitted.
     */
    private String imageUrl;
    private Unbinder unbinder;
    private CommListDialog listDialog;
    private MiscViewModel miscViewModel;
    private FileUploadViewModel fileUploadViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        picker = new PhotoPicker(this);
        // Every file the picker delivers goes straight to upload.
        picker.setCallback(this::onFileSelected);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        // Observed once for the activity's lifetime, so every upload started by uploadImage
        // reports its result to onImageUploaded.
        fileUploadViewModel.getUploadResult().observe(this, this::onImageUploaded);
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here and never reach the picker.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        picker.clearCache();
    }


    @OnClick({R.id.back_btn, R.id.send_tv, R.id.iv_upload, R.id.record_tv, R.id.et_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.send_tv:
                submitFeedback();
                break;
            case R.id.iv_upload:
                // The dialog and option list are created on the first tap and reused; position 0
                // is the camera and position 1 the gallery.
                if (listDialog == null) {
                    listDialog = new CommListDialog(this, this::onDialogItemSelected);
                    options = new ArrayList<>();
                    options.add(getString(R.string.take_photo));
                    options.add(getString(R.string.choose_from_album));
                }
                listDialog.showItems(options);
                break;
            case R.id.record_tv:
                startActivity(FeedbackRecordActivity.newIntent(this));
                break;
            case R.id.et_contact:
                KeyboardUtil.showKeyboard(this, contentEt);
                break;
        }
    }

    private void onDialogItemSelected(int position, String dialogItem) {
        handleChoice(position);
    }

    private void handleChoice(int position) {
        // The dialog is closed before the camera or gallery is launched; positions other than 0
        // and 1 only close it.
        listDialog.dismiss();

        if (position == 0) {
            picker.openCamera(false);
        } else if (position == 1) {
            picker.openGallery(false);
        }
    }

    private void onFileSelected(File file) {
        uploadImage(file);
    }

    private void uploadImage(File file) {
        // The loader stays up until onImageUploaded dismisses it or replaces it with the failure
        // text.
        showLoadingResDefault(R.string.uploading);
        fileUploadViewModel.uploadFileFromActivity(this, file);
    }

    private void onImageUploaded(ApiResponse response) {
        if (!response.isSuccessful()) {
            // On failure imageUrl keeps its previous value, so an image uploaded earlier is still
            // the one submitted.
            showLoadingMessageRes(R.string.upload_failed, false);
        } else {
            dismissLoading();
            // The response is raw, so its data is cast to String and taken as the uploaded image's
            // URL.
            imageUrl = (String) response.getData();
            // Previews the upload with corner-radius argument 8, using the same placeholder while
            // loading and on error.
            GlideHelper.loadRoundedCornersAll(this,
                    imageUrl,
                    8,
                    R.drawable.ic_placeholder_square_corner,
                    R.drawable.ic_placeholder_square_corner,
                    feedbackImg);
        }
    }

    private void submitFeedback() {
        String contentStr = contentEt.getText().toString();
        // Either part alone is enough: text with no image, or an image with empty text, is sent,
        // but when both are empty only a tip is shown.
        if (TextUtils.isEmpty(contentStr) && TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShortToast(R.string.feedback_empty_tips);
            return;
        }

        // Each tap starts a new request and observes its own LiveData until onSubmitResult handles
        // it.
        showLoadingResDefault(R.string.loading);
        miscViewModel.submitFeedback(contentStr, imageUrl).observe(this,
                this::onSubmitResult);
    }

    private void onSubmitResult(ApiResponse response) {
        // The loader is dismissed and the server message shown for both outcomes, but only success
        // closes the screen, so the typed text stays for a retry.
        dismissLoading();
        if (response.isSuccessful()) {
            ToastUtils.showToast(response.getMessage());
            finish();
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }
}
