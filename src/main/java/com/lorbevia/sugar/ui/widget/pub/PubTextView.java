/*
 * A text view that shows an HTML string with inline images and reports taps, along with the user
 * id from the last setRichText call, to a registered listener. setRichText parses the HTML with an
 * image getter sized to 14 dp and the given maximum width, then swaps each stock image span for a
 * CenteredImageSpan before setting the text. The constructors install a click handler that
 * forwards to the listener, and a tap does nothing while no listener is set.
 */
package com.lorbevia.sugar.ui.widget.pub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.HtmlImageGetter;

public class PubTextView extends AppCompatTextView {

  /**
   * Holds the id from the latest setRichText call, and every later tap reports it.
   */
  private long userId;
  private UsernameClickListener clickListener;

  public PubTextView(Context context) {
    this(context, null);
  }

  private void handleClick(View view) {
    if (clickListener != null) {
      clickListener.onUsernameClick(userId);
    }
  }

  public void setRichText(long userId, String text, int maxWidth) {
    this.userId = userId;
    HtmlImageGetter imageGetter = new HtmlImageGetter(getContext(), this, DensityUtils.dpToPx(14), maxWidth);
    // Legacy mode separates block elements with blank lines, and the null tag handler leaves
    // unknown tags unhandled.
    Spanned htmlText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter,
        null);
    // Spans can be edited in place only on the mutable builder. Any other result is shown as
    // parsed, with its stock image spans.
    if (htmlText instanceof SpannableStringBuilder) {
      // Swap every image span for the custom image span
      ImageSpan[] imageSpans = ((SpannableStringBuilder) htmlText).getSpans(0,
          htmlText.length(), ImageSpan.class);
      // getSpans returns an array copy, so removing spans inside the loop does not disturb the
      // iteration.
      for (ImageSpan imageSpan : imageSpans) {
        int start = htmlText.getSpanStart(imageSpan);
        int end = htmlText.getSpanEnd(imageSpan);
        Drawable drawable = imageSpan.getDrawable();
        // The new span covers the same range and is set before the old one is removed, so each
        // image character stays covered by a span.
        HtmlImageGetter.CenteredImageSpan centeredImageSpan = new HtmlImageGetter.CenteredImageSpan(drawable, 1);
        ((SpannableStringBuilder) htmlText).setSpan(centeredImageSpan, start, end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((SpannableStringBuilder) htmlText).removeSpan(imageSpan);
      }
    }
    setText(htmlText);
  }

  public void setOnUsernameClickListener(UsernameClickListener listener) {
    this.clickListener = listener;
  }

  public interface UsernameClickListener {
    void onUsernameClick(long userId);
  }

  public PubTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The handler is installed once here, and setOnUsernameClickListener only changes the target
    // it forwards to.
    setOnClickListener(view -> {
      handleClick(view);
    });
  }
}
