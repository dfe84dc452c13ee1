/*
 * Shows the emoji picker as pages of 20 with a row of radio tabs. The constructor parses
 * emoji.json from assets with Gson and inflates the pager and tab group. setupPages runs once and
 * builds one EmojiFragment and one tab per page. It also keeps the checked tab in step with the
 * visible page. The listener is handed out during setupPages, so setOnEmojiListener has to be
 * called before it.
 */
package com.lorbevia.sugar.ui.widget.emojiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Emoji;
import com.lorbevia.sugar.util.AssetUtils;
import com.lorbevia.sugar.util.DensityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EmojiView extends LinearLayoutCompat {
    private List<Emoji> emojis;
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * Keeps a second setupPages call from adding duplicate tabs and a new adapter.
     */
    private boolean loaded;
    private EmojiListener listener;
    private List<RadioButton> tabButtons;

    public interface EmojiListener {
        void onEmojiSelected(Emoji emoji);
        void onDelete();
    }

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadEmojis();
        initViews(context);
    }

    private void loadEmojis() {
        // emojis is null on the first call from the constructor, so the file is read and parsed
        // once per view.
        if (emojis == null) {
            String emojiStr = AssetUtils.readAssetAsString(getContext(), "emoji.json");
            Type listType = new TypeToken<List<Emoji>>(){}.getType();
            emojis = new Gson().fromJson(emojiStr, listType);
        }
    }

    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.view_emoji, this);
        viewPager = root.findViewById(R.id.emoji_vp);
        tabGroup = root.findViewById(R.id.emoji_tab_group);
    }

    public void setupPages(FragmentManager fm) {
        if (loaded) {
            return;
        }
        loaded = true;
        // 20 emojis per page
        int size = emojis.size();
        // This is the ceiling of size / 20, with a minimum of 1. For example, 45 gives 2 + 1 = 3
        // pages, 40 gives 2, and 0 still gives one empty page.
        int count = size / 20;
        if (count == 0) {
            count = 1;
        } else {
            if (size % 20 > 0) {
                count = count + 1;
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        tabButtons = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // For page 3 of 45 emojis, start is 40 and end is 60, which is then clipped to 45.
            int startIndex = (i - 1) * 20;
            int endIndex = i * 20;
            if (endIndex > size) {
                endIndex = size;
            }
            List<Emoji> subEmojis = emojis.subList(startIndex, endIndex);
            // The copy is the ArrayList that the bundle needs. It also means the delete entry the
            // fragment appends lands in the copy rather than in emojis.
            EmojiFragment emojiFragment = EmojiFragment.newInstance(new ArrayList<>(subEmojis));
            // The listener is captured now, so a later setOnEmojiListener does not reach these
            // fragments.
            emojiFragment.setOnEmojiListener(listener);
            fragments.add(emojiFragment);
            RadioButton tab = new RadioButton(getContext());
            tabButtons.add(tab);
            tab.setButtonDrawable(R.drawable.emoji_tab_selector);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dpToPx(10);
            tabGroup.addView(tab, params);
        }
        EmojiTabAdapter adapter = new EmojiTabAdapter(fm, fragments);
        viewPager.setAdapter(adapter);
        // After a state restore, FragmentPagerAdapter reuses the fragments it finds in the manager
        // instead of calling getItem. Those fragments were not built above, so they get the
        // listener here.
        for (Fragment restored : fm.getFragments()) {
            if (restored instanceof EmojiFragment) {
                ((EmojiFragment) restored).setOnEmojiListener(listener);
            }
        }
        // Keeping every page alive means no page is torn down and rebuilt when the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tabs were added in page order, so a page index is also its tab index.
                tabButtons.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report the first page through onPageSelected, so its tab is checked
        // here.
        if (tabButtons != null && !tabButtons.isEmpty()) {
            tabButtons.get(0).setChecked(true);
        }
    }

    public void setOnEmojiListener(EmojiListener listener) {
        this.listener = listener;
    }
}
