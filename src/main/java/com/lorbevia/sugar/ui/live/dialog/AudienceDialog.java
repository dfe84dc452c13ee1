/*
 * A bottom sheet with two tabs for one live session: an audience list and an admin list.
 * newInstance stores the anchor flag, live id, audience count and admin limit in the arguments.
 * onCreate reads them back and builds both child fragments. onCreateView binds the layout and
 * connects the tab strip to the pager, and onActivityCreated sets the window size. While the
 * dialog is registered on the default EventBus, each IntHolder event rewrites the admin tab title
 * with the new count.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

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
import com.lorbevia.sugar.event.IntHolder;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.AudienceTabAdapter;
import com.lorbevia.sugar.ui.live.fragment.AdminFragment;
import com.lorbevia.sugar.ui.live.fragment.AudienceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceDialog extends AppCompatDialogFragment {

    @BindView(R.id.audience_sl_tab)
    SlidingTabLayout audienceSlTab;
    @BindView(R.id.container_vpr)
    ViewPager mContainerVpr;

    private Unbinder unbinder;

    /**
     * These are copied from the arguments in readArguments. They are only used to build the child
     * fragments and the tab titles.
     */
    private boolean isAnchor;
    private long liveId;
    private long audienceCount;
    private int adminLimit;

    /**
     * The list is built in onCreate, before the view exists, so initViewPager can pass the
     * finished list to the adapter.
     */
    private List<Fragment> fragments;
    private AudienceTabAdapter tabAdapter;
    private List<String> tabTitles;

    private void initViewPager() {
        tabTitles = new ArrayList<>();
        tabTitles.add(String.format(getString(R.string.audience_fragment_title), audienceCount));
        // The admin title format takes the current count and the limit. It starts at 0; for
        // example, a limit of 5 fills the string with 0 and 5. Later counts arrive through
        // updateAdminCount.
        tabTitles.add(String.format(getString(R.string.admin_fragment_title), 0, adminLimit));
        tabAdapter = new AudienceTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        mContainerVpr.setAdapter(tabAdapter);
        // The offscreen limit equals the page count, which is 2, so both pages stay alive when the
        // user switches tabs instead of being rebuilt.
        mContainerVpr.setOffscreenPageLimit(fragments.size());
        audienceSlTab.setViewPager(mContainerVpr);
    }

    /**
     * The values go into the arguments bundle so they survive if the system recreates the
     * fragment. The keys here must match those in readArguments.
     */
    public static AudienceDialog newInstance(boolean isAnchor, long liveId, long audienceCount, int adminLimit) {
        Bundle args = new Bundle();
        args.putBoolean("is_anchor", isAnchor);
        args.putLong("live_id", liveId);
        args.putLong("audience_count", audienceCount);
        args.putInt("admin_limit", adminLimit);
        AudienceDialog fragment = new AudienceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateAdminCount(int count) {
        // Index 1 is the admin tab, the second title added in initViewPager. This needs the tab
        // strip to be bound.
        audienceSlTab.getTitleView(1).setText(String.format(getString(R.string.admin_fragment_title), count, adminLimit));
    }

    private void readArguments() {
        // The dialog subscribes in onCreate, before the view exists, and onDestroyView unregisters
        // it.
        EventBus.getDefault().register(this);
        // This expects the bundle set by newInstance. If a key is missing, it reads as false or 0.
        Bundle arguments = getArguments();
        isAnchor = arguments.getBoolean("is_anchor");
        liveId = arguments.getLong("live_id");
        audienceCount = arguments.getLong("audience_count");
        adminLimit = arguments.getInt("admin_limit");
        fragments = new ArrayList<>();
        fragments.add(AudienceFragment.newInstance(liveId));
        fragments.add(AdminFragment.newInstance(isAnchor, liveId, adminLimit));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The height is fixed at 520 dp converted to pixels, at full width and at the bottom. This
        // is done here because getDialog returns the dialog only after it has been created.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(520));
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the tab text is changed on the UI thread
     * even when the event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAdminChangedEvent(IntHolder event) {
        updateAdminCount(event.getValue());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Base_Bottom);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_live_audience, null);
        // Binding must come before initViewPager, which uses the bound pager and tab strip.
        unbinder = ButterKnife.bind(this, root);
        initViewPager();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host has saved its state is allowed. A remaining IllegalStateException
        // is logged instead of being thrown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Logger.logError("AudienceDialog",exception.getLocalizedMessage());
        }
    }
}
