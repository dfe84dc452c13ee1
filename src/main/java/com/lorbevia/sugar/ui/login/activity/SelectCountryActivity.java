/*
 * Lets the user pick a country from a searchable, letter-indexed list and hands the choice back to
 * the caller as an activity result. The caller starts it through start, passing a flag that
 * chooses which country set and letter index the view model loads. The view model's country
 * LiveData refills the shared mCountries list that the adapter shows. Typing in the search box
 * replaces the adapter data with a filtered copy, and clearing the box brings back the full list
 * and the side index. Tapping a row sends the chosen Country back and closes the screen.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.login.adapter.SelectCountryAdapter;
import com.lorbevia.sugar.ui.widget.SideBar;
import com.lorbevia.sugar.vm.SelectCountryViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCountryActivity extends BaseActivity {

    @BindView(R.id.mWordEdt)
    AppCompatEditText mWordEdt;

    @BindView(R.id.mClearIv)
    AppCompatImageView mClearIv;

    @BindView(R.id.mCountryRv)
    RecyclerView mCountryRv;

    @BindView(R.id.mIndexSb)
    SideBar mIndexSb;

    @BindView(R.id.view_state_bar)
    View viewStateBar;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    private SelectCountryAdapter adapter;

    /**
     * The full, unfiltered list. updateCountries refills this same object in place, and both
     * filterCountries and the empty-query branch read from it.
     */
    private List<Country> mCountries;

    private Unbinder unBinder;

    private SelectCountryViewModel viewModel;

    /**
     * Read from the is_login extra, and false when that extra is absent.
     */
    private boolean isLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    /**
     * Starts the screen for a result. On a pick, the caller receives RESULT_OK with the Country
     * under the country extra.
     */
    public static void start(Activity context, boolean isLogin, int requestCode) {
        Intent starter = new Intent(context, SelectCountryActivity.class);
        starter.putExtra("is_login", isLogin);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        isLogin = getIntent().getBooleanExtra("is_login", false);
        mCountries = new ArrayList<>();
        adapter = new SelectCountryAdapter(mCountries);
        adapter.setOnItemClickListener(this::onCountryItemClick);
        viewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        viewModel.getCountries().observe(this, this::updateCountries);
    }

    @Override
    protected void initEvents() {
        unBinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        // A view holds only one click listener, so this replaces the debouncing one that the
        // binding set on the clear icon. Both paths only clear the text.
        mClearIv.setOnClickListener(this::clearInput);
        mWordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // A non-empty query shows the clear icon and hides the letter side bar. An empty
                // query does the reverse and puts the full list back before filtering runs.
                if (trim.length() > 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                    mIndexSb.setVisibility(View.GONE);
                } else {
                    mClearIv.setVisibility(View.GONE);
                    mIndexSb.setVisibility(View.VISIBLE);
                    adapter.setNewData(mCountries);
                    adapter.notifyDataSetChanged();
                }
                // This also runs for empty text. "" is not numeric and is contained in every name,
                // so every country is listed again.
                filterCountries(trim);
            }

        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mCountryRv.setLayoutManager(manager);
        mCountryRv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty, mCountryRv);
        mIndexSb.setOnLetterChangedListener((position, letter) -> scrollToLetter(manager, position, letter));
    }

    @Override
    protected void loadData() {
        // The flag picks the login-specific loaders or the general ones. Each branch loads both
        // the countries and their letter index map.
        if (isLogin) {
            viewModel.loadLoginCountries();
            viewModel.loadLoginLetterIndexes();
        } else {
            viewModel.loadCountries();
            viewModel.loadLetterIndexes();
        }
    }

    @OnClick({R.id.mBackIv, R.id.mClearIv})
    void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mBackIv) {
            finish();
        } else if (viewId == R.id.mClearIv) {
            mWordEdt.getText().clear();
        }
    }

    private void scrollToLetter(LinearLayoutManager manager, int position, String letter) {
        appBar.setExpanded(false);
        // Maps an index letter to the adapter position of its first country. A letter not in the
        // map scrolls to position 0. The app bar is collapsed before scrolling.
        Map<String, Integer> letters = viewModel.getLetterIndexes().getValue();
        Integer index = letters.get(letter);
        manager.scrollToPositionWithOffset(index == null ? 0 : index, 0);
    }

    /**
     * Copies the new data into the existing mCountries object instead of replacing the reference,
     * so later filtering works on the latest list.
     */
    private void updateCountries(List<Country> mCountries) {
        this.mCountries.clear();
        this.mCountries.addAll(mCountries);
        adapter.notifyDataSetChanged();
    }

    private void clearInput(View view) {
        mWordEdt.getText().clear();
    }

    private void onCountryItemClick(BaseQuickAdapter adapter, View view, int position) {
        Country country = this.adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("country", country);
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    private void filterCountries(String key) {
        List<Country> lists = new ArrayList<>();
        // A digits-only query such as "86" is matched as a substring of getCode(). Anything else,
        // such as "chi", is upper-cased on both sides and matched inside the full name, so "China"
        // matches.
        boolean isNumeric = key.matches("\\d+");
        for (Country item : mCountries) {
            if (isNumeric) {
                if (item.getCode().contains(key)) {
                    lists.add(item);
                }
            } else {
                // 将内容都转成大写再比较，忽略大小写
                if (item.getFullName().toUpperCase().contains(key.toUpperCase())) {
                    lists.add(item);
                }
            }
        }
        // The filtered copy becomes the adapter's data, and mCountries itself stays unchanged.
        adapter.setNewData(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unBinder.unbind();
        super.onDestroy();
    }
}
