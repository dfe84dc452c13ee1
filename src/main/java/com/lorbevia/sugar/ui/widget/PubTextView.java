/*
 * Shows an HTML-formatted published message, with inline images, and reports the author's id when
 * the text is tapped. setRichText stores the user id and parses the HTML, fetching images through
 * RichImageGetter at 14 dp. It then swaps every ImageSpan for a CenterImageSpan before showing the
 * text. The click listener set in the constructor passes the stored id to the registered
 * OnUsernameClickListener.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.lorbevia.sugar.util.RichImageGetter;
import com.lorbevia.sugar.util.DensityUtils;

/**
 * 解析发布消息里某些标记
 */
public class PubTextView extends AppCompatTextView {
    public interface OnUsernameClickListener {
        void onUsernameClick(long userId);
    }

    private OnUsernameClickListener usernameClickListener;
    /**
     * Defaults to 0, so a tap before any setRichText call reports 0.
     */
    private long userId;

    public PubTextView(Context context) {
        this(context, null);
    }

    public PubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole view is clickable, not only the name, so a tap anywhere in the text reports
        // userId.
        setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View v) {
        if (usernameClickListener != null) {
            usernameClickListener.onUsernameClick(userId);
        }
    }

    /**
     * @param content HTML 内容
     */
    public void setRichText(long userId, String content) {
        this.userId = userId;
        RichImageGetter imageGetter = new RichImageGetter(getContext(), this, DensityUtils.dpToPx(14));
        Spanned spanned = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
        // The replacement needs a mutable builder. If fromHtml returns another Spanned type, the
        // images keep their original spans.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder spanBuilder = (SpannableStringBuilder) spanned;
            ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            for (ImageSpan imageSpan : imageSpans) {
                // 对图片进行设置
                int start = spanned.getSpanStart(imageSpan);
                int end = spanned.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                // The replacement keeps the same drawable and its range, but passes the extra line
                // spacing truncated to an int, so a spacing of 4.5 becomes 4.
                RichImageGetter.CenterImageSpan span = new RichImageGetter.CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE, (int) getLineSpacingExtra());
                // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text later inserted at its end,
                // but not over text inserted at its start.
                spanBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // 去掉原先的图片
                spanBuilder.removeSpan(imageSpan);
            }
        }
        // The text is set even when there are no images, so plain HTML shows as well.
        setText(spanned);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOnUsernameClickListener(OnUsernameClickListener usernameClickListener) {
        this.usernameClickListener = usernameClickListener;
    }
}
