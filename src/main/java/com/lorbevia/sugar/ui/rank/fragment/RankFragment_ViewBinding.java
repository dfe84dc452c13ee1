/*
 * Wires RankFragment's tab strip, pager, country label and status-bar spacer from the inflated
 * view, and routes country-label clicks to RankFragment.onClick. unbind nulls those fields and
 * detaches the click listener, and it may be called only once.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    private View countryView;

    @UiThread
    public RankFragment_ViewBinding(final RankFragment target, View source) {
        this.target = target;

        View view;
        target.mTabSl = Utils.findRequiredViewAsType(source, R.id.sl_tabs, "field 'mTabSl'", SlidingTabLayout.class);
        target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPagerVpr'", ViewPager.class);

        // One lookup serves both the field and the click binding, and the description names both
        // uses so an error for a missing view reports each of them.
        view = Utils.findRequiredView(source, R.id.tv_country, "field 'mCountryTv' and method 'onClick'");
        target.mCountryTv = Utils.castView(view, R.id.tv_country, "field 'mCountryTv'", AppCompatTextView.class);
        // The view is kept so unbind can remove the listener even after target.mCountryTv has been
        // nulled.
        countryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewStateBar is a plain View field, so no cast is needed.
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabSl = null;
        target.mPagerVpr = null;
        target.mCountryTv = null;
        target.viewStateBar = null;

        countryView.setOnClickListener(null);
        countryView = null;
    }
}
