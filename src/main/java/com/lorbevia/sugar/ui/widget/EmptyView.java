/*
 * Shows an empty-state placeholder. The constructor inflates the empty layout into this
 * LinearLayoutCompat and binds its two tip text views, and callers then set their text from string
 * resources or from plain text.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevia.sugar.R;

public class EmptyView extends LinearLayoutCompat {
    @BindView(R.id.tvTips1)
    AppCompatTextView mTips1Tv;
    @BindView(R.id.tvTips2)
    AppCompatTextView mTips2Tv;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views to this layout, so view is this
        // layout itself.
        View view = inflater.inflate(R.layout.view_empty, this);
        // The returned Unbinder is not kept, so the bindings live as long as the view.
        ButterKnife.bind(this, view);
    }

    public void setTips1(@StringRes int tipRes){
        mTips1Tv.setText(tipRes);
    }

    public void setTips2(@StringRes int tipRes) {
        mTips2Tv.setText(tipRes);
    }

    public void setTips1(CharSequence text){
        mTips1Tv.setText(text);
    }

    public void setTips2(CharSequence text) {
        mTips2Tv.setText(text);
    }

    /**
     * Registers the listener on the whole view, so a tap anywhere on the placeholder triggers the
     * refresh.
     */
    public void setOnRefreshListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
