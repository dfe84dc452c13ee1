/*
 * Bottom-anchored dialog that pages through daily, weekly and monthly gift rankings for one topic,
 * each tab holding a DialogRankFragment. newInstance packs the topic id and the
 * sent-versus-received flag into arguments. onCreate reads them and builds the tab adapter,
 * onCreateView binds the views and attaches that adapter to the pager and tab strip, and
 * onActivityCreated sizes the window. The adapter must exist before onCreateView runs, which is
 * why it is built in onCreate.
 */
package com.lorbevia.sugar.ui.rank.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.RankPeriod;
import com.lorbevia.sugar.ui.rank.adapter.RankTabAdapter;
import com.lorbevia.sugar.ui.rank.fragment.DialogRankFragment;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RankDialog extends AppCompatDialogFragment {

    private long topicId;
    private boolean contribution;
    @BindView(R.id.tab_range)
    SlidingTabLayout mTabSl;
    @BindView(R.id.vp_range)
    ViewPager mPagerVpr;

    private String[] tabTitles;
    private RankTabAdapter tabAdapter;
    private Unbinder unbinder;

    /**
     * Keys "tid" and "rank_contribution" match the ones readArguments reads and the ones
     * DialogRankFragment uses for the same values.
     */
    public static RankDialog newInstance(long topicId, boolean contribution) {

        Bundle args = new Bundle();
        args.putLong("tid", topicId);
        args.putBoolean("rank_contribution", contribution);

        RankDialog fragment = new RankDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
        // state does not throw; any IllegalStateException that still occurs is logged and the
        // dialog is not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("RankDialog", e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for STYLE_NO_TITLE and
        // R.style.RankDialog to take effect.
        setStyle(STYLE_NO_TITLE, R.style.RankDialog);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_rank_dialog, null);
        unbinder = ButterKnife.bind(this, view);
        setupPager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Full width and a fixed 520dp height, anchored to the bottom edge; set here because the
        // dialog window exists by this point.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(520));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void readArguments() {
        // Requires the arguments set by newInstance; a dialog created without them cannot read its
        // topic or list type.
        Bundle argument = getArguments();
        topicId = argument.getLong("tid");
        contribution = argument.getBoolean("rank_contribution");
        initTabAdapter();
    }

    private void initTabAdapter() {
        // Title order must match the fragment order from buildFragments, because the adapter pairs
        // them by position.
        tabTitles = new String[]{
                getString(R.string.ranking_tag_daily),
                getString(R.string.ranking_tag_week),
                getString(R.string.ranking_tag_month)
        };

        tabAdapter = new RankTabAdapter(getChildFragmentManager(), tabTitles, buildFragments());
    }

    private void setupPager() {
        mPagerVpr.setAdapter(tabAdapter);
        // A limit equal to the tab count (3) keeps every period page alive while the user switches
        // tabs.
        mPagerVpr.setOffscreenPageLimit(tabTitles.length);
        mTabSl.setViewPager(mPagerVpr);
    }

    private List<Fragment> buildFragments() {
        // Every page shares the topic and list type and differs only in period; no country is
        // passed, so pages start without one.
        DialogRankFragment dailyRank = DialogRankFragment.newInstance(topicId, contribution, RankPeriod.DAILY);
        DialogRankFragment weekRank = DialogRankFragment.newInstance(topicId, contribution, RankPeriod.WEEKLY);
        DialogRankFragment monthRank = DialogRankFragment.newInstance(topicId, contribution, RankPeriod.MONTHLY);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(dailyRank);
        fragments.add(weekRank);
        fragments.add(monthRank);
        return fragments;
    }

}
