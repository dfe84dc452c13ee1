/*
 * Stand-in for Banner 1.4.x by youth5201314 (com.youth.banner; on JCenter only, not served here,
 * and the 2.x line has another API): Banner, a swipeable carousel of images. Each page's view is
 * made and filled by the ImageLoader; pages turn by themselves every 2 seconds (wrapping to the
 * first after the last) while there is more than one; a tap reports the page's position.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Banner library, this stub draws no indicator or titles and offers no settings for
 * delay, style or autoplay, so the 2-second turn is fixed.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 2000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private boolean started;

    /**
     * A touch does not pause this timer here, while the library stops autoplay on touch down and
     * restarts it on release.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // The wrap from last to first jumps without animation here, while the library pads
                // its pages so that it scrolls round smoothly.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set so far and starts turning them. */
    public Banner start() {
        started = true;
        stopAutoPlay();
        buildPages();
        viewPager.setAdapter(new BannerPagerAdapter());
        startAutoPlay();
        return this;
    }

    /** Replaces the images and starts again from the first. */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (imageViews.size() > 1) {
            handler.postDelayed(autoPlay, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlay);
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        imageViews.clear();
        // With no loader this stub makes no pages, while the library still makes blank ImageViews
        // and logs an error.
        if (imageLoader == null) {
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = imageLoader.createImageView(getContext());
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            imageLoader.displayImage(getContext(), imageUrls.get(i), view);
            imageViews.add(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
