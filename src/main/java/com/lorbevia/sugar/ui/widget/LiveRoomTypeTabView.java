/*
 * Shows a row of four room-type tabs and a moving anchor. Tapping a tab sets the attached
 * ViewPager to that tab's index and calls scrollToTab, which shifts the anchor under the tapped
 * tab. The pager is optional and is set through setupViewPager; without one, taps only move the
 * anchor.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorbevia.sugar.R;

public class LiveRoomTypeTabView extends FrameLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private LivePushRoomTypeView tabOne;
    private LivePushRoomTypeView tabTwo;
    private LivePushRoomTypeView tabThree;
    private LivePushRoomTypeView tabFour;
    private View tabAnchor;

    public LiveRoomTypeTabView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added at index 0 with match-parent width and
        // wrap-content height, so the layout params come from addView rather than from the layout
        // root.
        View root = View.inflate(getContext(), R.layout.room_live_room_type_tab, null);
        tabAnchor = root.findViewById(R.id.id_v_tab_anchor);

        tabOne = root.findViewById(R.id.id_room_type_tab_one);
        tabOne.setOnClickListener(this);

        tabTwo = root.findViewById(R.id.id_room_type_tab_two);
        tabTwo.setOnClickListener(this);

        tabThree = root.findViewById(R.id.id_room_type_tab_three);
        tabThree.setOnClickListener(this);

        tabFour = root.findViewById(R.id.id_room_type_tab_four);
        tabFour.setOnClickListener(this);

        addView(root, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * scrollTo on the anchor's parent with a negative x shifts its content right by that amount.
     * For an anchor laid out at the parent's left edge, its right edge then lines up with the
     * tab's right edge. Example: tab right 300 px and anchor width 40 px give scrollTo(-260, 0),
     * so the anchor is drawn from 260 to 300. getRight is only meaningful after layout. Positions
     * outside 0 to 3 are ignored.
     */
    public void scrollToTab(int position) {
        switch (position) {
            case 0:
                ((ViewGroup)tabAnchor.getParent()).scrollTo(-(tabOne.getRight() - tabAnchor.getWidth()), 0);
                break;
            case 1:
                ((ViewGroup)tabAnchor.getParent()).scrollTo(-(tabTwo.getRight() - tabAnchor.getWidth()), 0);
                break;
            case 2:
                ((ViewGroup)tabAnchor.getParent()).scrollTo(-(tabThree.getRight() - tabAnchor.getWidth()), 0);
                break;
            case 3:
                ((ViewGroup)tabAnchor.getParent()).scrollTo(-(tabFour.getRight() - tabAnchor.getWidth()), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to the pager index of the same position, 0 to 3, and then moves the anchor
        // to match.
        switch (v.getId()) {
            case R.id.id_room_type_tab_one:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                scrollToTab(0);
                break;
            case R.id.id_room_type_tab_two:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                scrollToTab(1);
                break;
            case R.id.id_room_type_tab_three:
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
                scrollToTab(2);
                break;
            case R.id.id_room_type_tab_four:
                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                }
                scrollToTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the pager; no page listener is added, so swiping the pager does not move the
     * anchor unless the caller also calls scrollToTab.
     */
    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
