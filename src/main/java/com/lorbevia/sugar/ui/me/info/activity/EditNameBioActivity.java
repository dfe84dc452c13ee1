/*
 * Lets the user edit either a nickname or a signature, chosen by the "type" extra, starting from
 * the "content" extra. initEvents sets the title, hint, line count and length cap for the chosen
 * mode. It then installs a watcher that keeps the counter, and for names the Done button, in step
 * with the text, and loads the starting text. Done returns the same type and the edited text with
 * RESULT_OK, and back finishes without setting a result.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.KeyboardUtil;
import com.lorbevia.sugar.util.StatusBarUtils;

/**
 * 编辑昵称或签名页面
 *
 */
public class EditNameBioActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    AppCompatTextView titleTv;
    @BindView(R.id.done_tv)
    AppCompatTextView doneTv;
    @BindView(R.id.content_et)
    AppCompatEditText contentEt;
    @BindView(R.id.limit_tv)
    AppCompatTextView limitTv;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    //0=昵称，1=bio
    private int type;
    /**
     * Character cap for the current mode: 16 for a name, 100 for a signature.
     */
    private int maxLength;
    private Unbinder unbinder;

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name_bio;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // Null when the extra is missing, in which case setText below shows an empty field.
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        if (type == 0) {
            titleTv.setText(R.string.name);
            maxLength = 16;
            contentEt.setHint(R.string.please_input_name);
            contentEt.setMaxLines(1);
        } else {
            titleTv.setText(R.string.signature);
            maxLength = 100;
            contentEt.setHint(R.string.please_input_signature);
            contentEt.setMaxLines(5);
            // The cast assumes the edit box sits inside a LinearLayout; the 140dp height gives
            // room for the five signature lines.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentEt.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(140);
            contentEt.setLayoutParams(layoutParams);
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEt.setFilters(filters);
        // Placeholder only, because setText below fires the watcher with the real length.
        limitTv.setText("0/" + maxLength);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 0) {
                    // Only a name needs non-blank text: "  " leaves Done disabled while the
                    // counter still reads 2/16, since the counter counts untrimmed characters.
                    doneTv.setEnabled(!contentEt.getText().toString().trim().equals(""));
                }
                limitTv.setText(contentEt.getText().toString().length() + "/" + maxLength);
            }
        });
        // Set after the watcher is added, so the counter and Done state match the starting text:
        // "Hello" gives 5/16. The length filter also cuts a longer starting text to maxLength.
        contentEt.setText(content);
        Editable editable = contentEt.getText();
        // Puts the cursor after the last character before the keyboard opens.
        Selection.setSelection(editable, editable.length());
        KeyboardUtil.showSoftInput(this,contentEt);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.done_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.done_tv:
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // The text is returned untrimmed, exactly as typed.
                intent.putExtra("content", contentEt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
