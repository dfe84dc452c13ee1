/*
 * Static about screen with a back button and two text links that open the user agreement and
 * contact-us pages in WebViewActivity. The URLs come from UrlManager at the moment of each click.
 * It loads no data; ButterKnife binds the status-bar view and the click handlers in initEvents and
 * releases them in onDestroy.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStateBar;

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * One handler serves all three ids, which the binding class routes here with the tapped view;
     * switching on its id picks the action.
     */
    @OnClick({R.id.btn_back, R.id.tv_user_agreement, R.id.tv_contact_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_user_agreement:
                // The URL is fetched on each tap, so any change UrlManager makes is picked up by
                // the next click.
                startActivity(WebViewActivity.createUrlIntent(this, UrlManager.getInstance().getUserAgreementUrl()));
                break;
            case R.id.tv_contact_us:
                startActivity(WebViewActivity.createUrlIntent(this, UrlManager.getInstance().getContactUsUrl()));
                break;
        }
    }
}
