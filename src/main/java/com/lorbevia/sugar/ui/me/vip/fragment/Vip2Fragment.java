/*
 * Lazily loaded fragment that only supplies its layout resource; its view setup, binding and
 * data-loading hooks are all empty.
 */
package com.lorbevia.sugar.ui.me.vip.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.base.LazyFragment;

public class Vip2Fragment extends LazyFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip2;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void lazyLoadData() {

    }
}
