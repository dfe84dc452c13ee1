/*
 * A RelativeLayout that, at construction, loads three like-icon drawables and builds one set of
 * layout params for a 30 by 30 dp child, centred horizontally and pinned to the bottom with a 56
 * dp margin. Each constructor chains down to the three-argument one, so initLayout runs once per
 * instance, after the parent constructor. Measuring and size changes go straight to
 * RelativeLayout.
 */
package com.lorbevia.sugar.ui.widget.loveview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoveLikeLayout extends RelativeLayout {

  private RelativeLayout.LayoutParams layoutParams;
  private List<Drawable> drawables;
  private int iconWidth;
  private int iconHeight;
  private int bottomOffset;

  public LoveLikeLayout(Context context) {
    this(context, null);
  }

  /**
   * Resolves the resource against this view's context through ContextCompat, so it works the same
   * on older API levels.
   */
  private Drawable loadDrawable(int res) {
    return ContextCompat.getDrawable(getContext(), res);
  }

  private void initLayout() {
    drawables = new ArrayList<>();
    drawables.add(loadDrawable(R.drawable.ic_like_1));
    drawables.add(loadDrawable(R.drawable.ic_like_2));
    drawables.add(loadDrawable(R.drawable.ic_like_3));

    // dp values become pixels through DensityUtils, so the icon and the margin scale with screen
    // density.
    iconWidth = DensityUtils.dpToPx(30);
    iconHeight = DensityUtils.dpToPx(30);
    layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
    layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
    // The two rules together place a child bottom-centre, and bottomMargin then lifts it 56 dp
    // above the bottom edge.
    layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    new Random();
    bottomOffset = DensityUtils.dpToPx(56);
    layoutParams.bottomMargin = bottomOffset;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    getWidth();
    getHeight();
  }

  public LoveLikeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The one- and two-argument constructors both end here, so the drawables and params are ready
   * before any other method runs.
   */
  public LoveLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }
}
