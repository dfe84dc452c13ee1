/*
 * Shows one image full screen. createIntent packs the path under "photo" and initViews reads it
 * back. initEvents binds the PhotoView and makes a tap on it finish the activity, and loadData
 * hands the path to GlideHelper.
 */
package com.lorbevia.sugar.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;

public class PhotoPreviewActivity extends BaseActivity {
    private String photoPath;
    private Unbinder unbinder;

    @BindView(R.id.pv_photo)
    PhotoView mPhotoPv;

    public static Intent createIntent(Context context, String photoPath) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("photo", photoPath);
        return intent;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        photoPath = getIntent().getStringExtra("photo");
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        mPhotoPv.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void loadData() {
        // Needs mPhotoPv to be bound already, so it relies on initEvents running before loadData.
        GlideHelper.loadImage(PhotoPreviewActivity.this, photoPath, mPhotoPv);
    }

    /**
     * An empty override, so any call to it makes no status bar change on this screen.
     */
    @Override
    protected void setStatusBarColor(int statusBarColor, boolean darkIcon) {

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }
}
