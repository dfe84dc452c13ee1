/*
 * Binds the search screen's views and listeners to a SearchActivity and undoes that binding on
 * unbind. The constructor looks up each required view by id in source and stores it in the
 * activity's package-visible fields. It forwards keyword text changes to onWordChanged and cancel
 * clicks to onCancel. It keeps the keyword view, its TextWatcher and the cancel view so that
 * unbind can detach exactly those listeners.
 */
package com.lorbevia.sugar.ui.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View keywordView;
    private TextWatcher keywordTextWatcher;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.et_keyword, "field 'mKeywordEdt' and method 'onWordChanged'");
        target.mKeywordEdt = Utils.castView(view, R.id.et_keyword, "field 'mKeywordEdt'", AppCompatEditText.class);
        keywordView = view;
        keywordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged forwards to the activity; the before and after callbacks are
                // empty.
                target.onWordChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(keywordTextWatcher);
        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchRv'", RecyclerView.class);
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        cancelView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and calls doClick, which forwards to
        // onCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // detaching listeners twice.
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled so the activity no longer holds these views after unbind.
        target.mKeywordEdt = null;
        target.mRefreshSl = null;
        target.mSearchRv = null;
        target.viewStateBar = null;

        ((TextView) keywordView).removeTextChangedListener(keywordTextWatcher);
        keywordTextWatcher = null;
        keywordView = null;

        // Removes the click listener so the cancel button no longer references this binding or the
        // activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
