/*
 * Splits a gift list into pages of at most MAX_ITEM_NUMBER gifts, one GiftFragment per page, and
 * shows them in a ViewPager2. A RadioGroup of indicator buttons follows the selected page. When
 * the fragment manager, lifecycle or gift list is missing or empty, only an empty message is
 * shown, chosen by giftType.
 */
package com.lorbevia.sugar.ui.widget.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends LinearLayoutCompat {
    // 每页礼物数量
    private static final int MAX_ITEM_NUMBER = 8;

    private ViewPager2 pager;
    private RadioGroup tabGroup;
    private AppCompatTextView emptyText;
    private List<RadioButton> radioButtons;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.view_gift, this);
        pager = root.findViewById(R.id.pager);
        tabGroup = root.findViewById(R.id.radioGroup);
        emptyText = root.findViewById(R.id.tvEmptyText);
    }

    public void setGifts(FragmentManager fm,
                         Lifecycle lifecycle,
                         List<Gift> gifts,
                         long liveId,
                         long tid,
                         String from,
                         boolean showCombo,
                         int giftType) {
        // Any missing input shows the empty text and leaves the pager as it was. Type 3 gets its
        // own empty message.
        if (fm == null || lifecycle == null || gifts == null || gifts.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(giftType == 3 ? R.string.gift_full_list_empty : R.string.gift_list_empty);
            return;
        }
        emptyText.setVisibility(View.GONE);
        int giftSize = gifts.size();
        // This is ceiling division. For example, 17 gifts give 17 / 8 = 2 with remainder 1, so 3
        // pages, and 5 gifts give 0, which becomes 1 page.
        int pageSize = giftSize / MAX_ITEM_NUMBER;
        if (pageSize == 0) {
            pageSize = 1;
        } else {
            if (giftSize % MAX_ITEM_NUMBER > 0) {
                pageSize += 1;
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        radioButtons = new ArrayList<>();
        // Old indicators are removed so that repeated calls do not add to them.
        tabGroup.removeAllViews();
        // 分割列表
        for (int i = 1; i <= pageSize; i++) {
            int from0 = (i - 1) * MAX_ITEM_NUMBER;
            int endTo = i * MAX_ITEM_NUMBER;
            // The last page is clipped to the list end. With 17 gifts, page 3 covers indexes 16 to
            // 17, exclusive.
            if (endTo > giftSize) {
                endTo = giftSize;
            }
            List<Gift> copies = gifts.subList(from0, endTo);
            // The subList view is copied into a new ArrayList because the fragment arguments store
            // an ArrayList.
            GiftFragment fragment = GiftFragment.newInstance(new ArrayList<>(copies),
                    liveId,
                    tid,
                    from,
                    showCombo,
                    giftType);
            fragments.add(fragment);
        }
        int size = fragments.size();
        // Indicators are made only for two or more pages, so a single page shows none.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                RadioButton button = new RadioButton(getContext());
                radioButtons.add(button);
                button.setButtonDrawable(R.drawable.gift_tab_bg_sel);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tabGroup.addView(button, params);
            }
        }
        GiftTabAdapter adapter = new GiftTabAdapter(fm, lifecycle, fragments);
        pager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive while swiping.
        pager.setOffscreenPageLimit(fragments.size());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The callback reads the current radioButtons field, and with a single page the
                // empty list skips it.
                if (radioButtons != null && !radioButtons.isEmpty()) {
                    radioButtons.get(position).setChecked(true);
                }
            }
        });
        if (radioButtons != null && !radioButtons.isEmpty()) {
            // The first page's indicator starts checked.
            radioButtons.get(0).setChecked(true);
        }
    }
}
