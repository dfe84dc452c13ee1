/*
 * Shows a static alert page whose only action is the back icon, which finishes the activity. The
 * blackModel extra, read in initViews, decides in initEvents whether the back icon, title and
 * content turn white over a dark background; otherwise the layout's own colours stay. No data is
 * loaded.
 */
package com.lorbevia.sugar.ui.me.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;

public class StoreAlertActivity extends BaseActivity {
    /**
     * Set from the intent extra; false when the extra is absent.
     */
    private boolean blackModel;

    private Unbinder unbinder;

    @BindView(R.id.viewStateBar)
    View viewStateBar;
    @BindView(R.id.mBackIv)
    AppCompatImageView mBackIv;
    @BindView(R.id.mAlertTitleTv)
    AppCompatTextView mTitleTv;
    @BindView(R.id.mContentTv)
    AppCompatTextView mContentTv;
    @BindView(R.id.mBgLl)
    LinearLayoutCompat mBgLl;

    public static Intent newIntent(Context context, boolean blackModel) {
        Intent intent = new Intent(context, StoreAlertActivity.class);
        intent.putExtra("blackModel", blackModel);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_alert;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        blackModel = getIntent().getBooleanExtra("blackModel", false);
    }

    @Override
    protected void initEvents() {
        // Binding comes first, since the fields below stay null until then.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);

        if (blackModel) {
            // The colour filter tints the icon white to match the white text on the black
            // background.
            mBackIv.setColorFilter(Color.WHITE);
            mTitleTv.setTextColor(Color.WHITE);
            mContentTv.setTextColor(Color.WHITE);
            mBgLl.setBackgroundResource(R.drawable.bg_store_alert_black);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbinding when initEvents never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.mBackIv)
    public void onViewClicked() {
        finish();
    }
}
