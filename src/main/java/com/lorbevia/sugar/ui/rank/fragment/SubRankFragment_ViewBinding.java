/*
 * Binds SubRankFragment's pager and segment tabs, and forwards the pager's page selection to
 * SubRankFragment.onPageChange. The listener is added in the constructor and removed in unbind.
 * unbind can run only once and rejects later calls.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.lorbevia.sugar.R;

public class SubRankFragment_ViewBinding implements Unbinder {
    private SubRankFragment target;

    private View pagerView;
    /**
     * Kept so unbind can remove this exact listener instance, since removeOnPageChangeListener
     * matches the object that was added.
     */
    private ViewPager.OnPageChangeListener pageListener;

    @UiThread
    public SubRankFragment_ViewBinding(final SubRankFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.vp_sub_rank, "field 'mPagerVpr' and method 'onPageChange'");
        target.mPagerVpr = Utils.castView(view, R.id.vp_sub_rank, "field 'mPagerVpr'", ViewPager.class);
        pagerView = view;
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p1) {
                target.onPageChange(p1);
            }

            @Override
            public void onPageScrolled(int p1, float p2, int p3) {
            }

            @Override
            public void onPageScrollStateChanged(int p1) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageListener);
        target.subRankTab = Utils.findRequiredViewAsType(source, R.id.seg_sub_rank, "field 'subRankTab'", SegmentTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubRankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPagerVpr = null;
        target.subRankTab = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
        pageListener = null;
        pagerView = null;
    }
}
