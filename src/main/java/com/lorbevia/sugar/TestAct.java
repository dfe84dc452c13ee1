/*
 * Test screen that starts a PkInviteProgressView animation and logs a debug tag for each of two
 * buttons. One button is wired by hand with a plain listener; the other uses ButterKnife's
 * @OnClick, which TestAct_ViewBinding wraps in a debouncing listener.
 */
package com.lorbevia.sugar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.widget.PkInviteProgressView;
import com.lorbevia.sugar.util.Logger;

public class TestAct extends BaseActivity{
    @BindView(R.id.btn_fast_ignore)
    Button btnFastIgnore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {
        // Must run before btnFastIgnore is used, because the binding class assigns that field and
        // attaches the @OnClick handler.
        ButterKnife.bind(this);
        PkInviteProgressView pipv = findViewById(R.id.pipv);
        pipv.start();
        // This plain listener has no debouncing, so every rapid tap logs "ignore_false_click".
        btnFastIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onIgnoreClicked();
            }
        });
    }

    public void onIgnoreClicked() {
        Logger.logDebug("test","ignore_false_click");
    }

    @OnClick(R.id.cant_fast_click)
    public void onViewClicked(View view) {
        Logger.logDebug("test","cant_fast_click");
    }
}
