/*
 * Lays out a horizontal row of badge images, each from a URL string loaded with Glide or from a
 * drawable resource id. setData filters the input and calls refreshItems, which reuses child views
 * by position, adds new ones and removes extras. onMeasure sizes the row as the sum of child
 * widths plus the spacing between them, with the height from measureHeight.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class LabelView extends LinearLayoutCompat {
    /**
     * Read from index 0 of the LabelView styleable. It is the left margin of every created child
     * but the first, and counts once between each pair of children in the measured width.
     */
    private int itemSpacing;
    /**
     * Set on each measure and used as the height of the children that refreshItems creates.
     */
    private int itemHeight;
    private LinkedList<Object> items;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attrsArr = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        itemSpacing = attrsArr.getDimensionPixelSize(0, 0);
        attrsArr.recycle();

        items = new LinkedList<>();
        setOrientation(HORIZONTAL);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specHeight = DensityUtils.dpToPx(14);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // The height is capped at 14dp under AT_MOST, is 14dp under UNSPECIFIED, and EXACTLY takes
        // the given size.
        return specMode == MeasureSpec.AT_MOST ? Math.min(specHeight, specSize)
                : specMode == MeasureSpec.UNSPECIFIED ? specHeight : specSize;
    }

    private void refreshItems() {
        // Extra children are dropped from the end, so a shorter list keeps the leading children
        // for reuse.
        if (items.size() < getChildCount()) removeViews(items.size(), getChildCount() - items.size()); // 移除多余View

        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            ImageView img = (ImageView) getChildAt(i);
            // A reused child keeps its earlier layout params; only new children take itemHeight
            // and the spacing margin.
            if (img == null) {
                img = new AppCompatImageView(getContext());
                LayoutParams params = new LayoutParams(-2, itemHeight);
                params.leftMargin = i == 0 ? 0 : itemSpacing;
                addView(img, params);
            }
            // Items of any other type leave the child's image as it was.
            if (item instanceof String) {
                Glide.with(img).load(item).into(img);
            } else if (item instanceof Integer) {
                img.setImageResource((int) item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured with unlimited width and the row's height spec, so its width
            // follows its image.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width += getChildAt(i).getMeasuredWidth();
        }

        itemHeight = measureHeight(heightMeasureSpec);
        // Example: child widths of 20, 30 and 25 with spacing 4 give 75 + 2 * 4 = 83.
        width += itemSpacing * Math.max(0, getChildCount() - 1);

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), itemHeight);
    }

    /**
     * <p>设置徽记数据
     *
     * @param data 图片地址和资源id的列表
     */
    public void setData(Collection<? extends Object> data) {
        items.clear();
        items.addAll(data);
        // An empty collection refreshes to remove children from earlier data, then returns.
        if (items.isEmpty()) {
            refreshItems();
            return;
        }

        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Nulls, empty strings and resource id 0 are removed, so they take no slot and add no
            // spacing.
            if (next == null) {
                iterator.remove();
            } else if (next instanceof String && TextUtils.isEmpty((String) next)) {
                iterator.remove();
            } else if (next instanceof Integer && (int) next == 0) {
                iterator.remove();
            }
        }

        refreshItems(); // 刷新view
    }
}
