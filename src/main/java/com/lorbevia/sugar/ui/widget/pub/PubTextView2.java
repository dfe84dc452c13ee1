/*
 * A text view like PubTextView that can also draw a nine-patch bitmap behind its text, clipped to
 * the width of the text. The text width is cached, and the setText override clears the cache. The
 * width is the text measured without its image placeholder characters, plus padding, plus the
 * right bound of each image. onDraw paints the background only while a usable bitmap and patch
 * exist and the view is attached, then draws the text on top.
 */
package com.lorbevia.sugar.ui.widget.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.HtmlImageGetter;

public class PubTextView2 extends AppCompatTextView {

  private NinePatch backgroundPatch;
  private Bitmap textBackground;
  private final Rect textBounds = new Rect();
  private long userId;
  private PubTextView.UsernameClickListener clickListener;
  private int textWidthCache;
  /**
   * Set and cleared by the attach and detach callbacks, and onDraw draws the background only while
   * it is true.
   */
  private boolean attached;

  public PubTextView2(@NonNull Context context) {
    this(context, null);
  }

  private void handleClick(View view) {
    if (clickListener != null) {
      clickListener.onUsernameClick(userId);
    }
  }

  // Text without the object replacement characters that stand for images
  private String getFormatText() {
    StringBuilder builder = new StringBuilder();
    CharSequence text = getText();
    for (int x = 0; x < text.length(); x++) {
      char c = text.charAt(x);
      if (c != 65532) {
        builder.append(c);
      }
    }
    return builder.toString();
  }

  private int getTextWidth() {
    // Zero means not computed, so a width that truly comes out as 0 is measured again on every
    // call.
    if (textWidthCache != 0) {
      return textWidthCache;
    }
    CharSequence text = getText();
    // After setText, TextView usually stores styled text as a SpannedString, so this branch
    // handles rich text. Image widths are added separately because the measured string leaves out
    // their placeholder characters.
    if (text instanceof SpannedString) {
      // Example: "hi" measuring 12.6 px with 8 px padding on each side gives (int) 28.6 = 28. One
      // image with a right bound of 14 then brings the total to 42.
      textWidthCache = (int) (getPaint().measureText(getFormatText()) + getPaddingLeft() + getPaddingRight());
      ImageSpan[] imageSpans = ((SpannedString) text).getSpans(0,
          text.length(), ImageSpan.class);
      for (ImageSpan imageSpan : imageSpans) {
        Drawable drawable = imageSpan.getDrawable();
        Rect rect = drawable.getBounds();
        textWidthCache += rect.right;
      }
    } else {
      // Plain text has no images, so its measured string plus padding is the whole width.
      textWidthCache = (int) (getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight());
    }
    return textWidthCache;
  }

  public void setRichText(long userId, String text, int maxWidth) {
    this.userId = userId;
    HtmlImageGetter imageGetter = new HtmlImageGetter(getContext(), this, DensityUtils.dpToPx(14), maxWidth);
    Spanned htmlText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter,
        null);
    if (htmlText instanceof SpannableStringBuilder) {
      // Swap every image span for the custom image span
      ImageSpan[] imageSpans = ((SpannableStringBuilder) htmlText).getSpans(0,
          htmlText.length(), ImageSpan.class);
      for (ImageSpan imageSpan : imageSpans) {
        int start = htmlText.getSpanStart(imageSpan);
        int end = htmlText.getSpanEnd(imageSpan);
        Drawable drawable = imageSpan.getDrawable();
        HtmlImageGetter.CenteredImageSpan centeredImageSpan = new HtmlImageGetter.CenteredImageSpan(drawable, 1);
        ((SpannableStringBuilder) htmlText).setSpan(centeredImageSpan, start, end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((SpannableStringBuilder) htmlText).removeSpan(imageSpan);
      }
    }
    setText(htmlText);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.attached = true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.attached = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The background is skipped when there is no bitmap, when the bitmap is recycled, when no
    // patch was built, or when the view is detached.
    if (textBackground != null && !textBackground.isRecycled() && backgroundPatch != null && attached) {
      textBounds.right = getTextWidth();
      // Clamped to the view. Example: text width 300 in a view measured at 200 wide gives a
      // background 200 wide.
      if (textBounds.right >= getMeasuredWidth()) {
        textBounds.right = getMeasuredWidth();
      }
      textBounds.left = 0;
      textBounds.top = 0;
      textBounds.bottom = getMeasuredHeight();
      // No save or restore surrounds this clip, so it also bounds the text that super.onDraw draws
      // next.
      canvas.clipRect(textBounds, Region.Op.INTERSECT);
      backgroundPatch.draw(canvas, textBounds);
    }
    // Called after the background so the text paints over it.
    super.onDraw(canvas);
  }

  public void setOnUsernameClickListener(PubTextView.UsernameClickListener listener) {
    this.clickListener = listener;
  }

  /** Sets the username click, replacing any listener set since the last call. */
  public void restoreUsernameClick() {
    setOnClickListener(view -> {
      handleClick(view);
    });
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // Clears the cached width so the next draw measures the new text again.
    textWidthCache = 0;
    super.setText(text, type);
  }

  public void setTextBackgroundBitmap(Bitmap bitmap) {
    this.textBackground = bitmap;
    if (textBackground != null) {
      // The patch is built from the bitmap's own chunk. A null bitmap leaves the old patch in
      // place, but onDraw skips drawing because textBackground is null.
      backgroundPatch = new NinePatch(textBackground, textBackground.getNinePatchChunk(), null);
    }
    // Schedules a redraw so the new background shows at once.
    invalidate();
  }

  public PubTextView2(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PubTextView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Installs the forwarding click handler, which restoreUsernameClick can put back later.
    restoreUsernameClick();
  }
}
