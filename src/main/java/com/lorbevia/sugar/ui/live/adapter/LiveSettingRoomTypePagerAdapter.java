/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as the page key. A
 * view is added to the container only when it has no parent, and destroyItem leaves it attached. A
 * page added once is therefore returned as is on later instantiations.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LiveSettingRoomTypePagerAdapter extends PagerAdapter {

        private List<View> views;

        public LiveSettingRoomTypePagerAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (views.get(position).getParent() == null) {
                container.addView(views.get(position));
            }
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }
