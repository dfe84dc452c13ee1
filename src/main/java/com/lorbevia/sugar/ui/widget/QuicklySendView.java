/*
 * Shows a floating gift panel that the user can drag. showGift stores a SendCallback and loads the
 * gift image; if the panel was not visible, it shows it and animates a close button and four
 * numeric option buttons out to fixed offsets. Tapping an option records its number as
 * selectedGift, and tapping the gift icon or combo view reports that number through
 * onGiftSelected. The close button reports onCloseClick, dismisses the combo view and animates the
 * buttons back until the panel is GONE. Moves beyond the system touch slop are taken from the
 * children and drag the panel, clamped inside its parent.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.comboview.ComboView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.Locale;

public class QuicklySendView extends FrameLayout implements View.OnClickListener, ComboView.ComboListener {

    /**
     * Gate for dismissCombo, pauseCombo and closePanel; while false, the default, those three
     * return without touching the combo view or the callback.
     */
    private boolean interactive;

    public QuicklySendView(Context context) {
        this(context, null);
    }

    public QuicklySendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuicklySendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        bindViews(context);
    }

    /**
     * Receiver for panel events: onComboClose has an empty body so subclasses may ignore it, while
     * the other three must be implemented. Each call site checks for a null callback, so events
     * before showGift are dropped.
     */
    public abstract static class SendCallback {
        public abstract void onCloseClick();

        public abstract void onComboOpen();

        public void onComboClose() {}

        public abstract void onGiftSelected(long giftId);
    }

    private AppCompatImageView giftIcon;
    private ComboView comboView;
    private AppCompatImageView closeButton;
    private AppCompatRadioButton option1Button;
    private AppCompatRadioButton option2Button;
    private AppCompatRadioButton option3Button;
    private AppCompatRadioButton option4Button;


    /**
     * Kept so that cacheChildSizes can unregister this same listener instance after the first
     * layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Minimum movement in pixels, from the system's scaled touch slop, before a gesture counts as
     * a drag rather than a tap on a child.
     */
    private int touchSlop;
    /**
     * Raw screen coordinates of the last touch point, set on ACTION_DOWN and advanced after each
     * drag step so that dragTo works on incremental deltas.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Largest X and Y the panel may take while staying inside its parent; recomputed on every
     * measure pass.
     */
    private int maxX;
    private int maxY;
    /**
     * Translation targets in pixels: the Translate values are where animateIn sends each button,
     * and the Width and Height values, filled by cacheChildSizes, are where animateOut sends it.
     */
    private int closeTranslateX;
    private int closeTranslateY;
    private int closeWidth;
    private int closeHeight;
    private int option1TranslateX;
    private int option1TranslateY;
    private int option1Width;
    private int option1Height;
    private int option2TranslateX;
    private int option2TranslateY;
    private int option2Width;
    private int option2Height;
    private int option3TranslateX;
    private int option3TranslateY;
    private int option3Width;
    private int option3Height;
    private int option4TranslateX;
    private int option4TranslateY;
    private int option4Width;
    private int option4Height;
    /**
     * Count chosen through the option buttons, parsed from the tapped button's text; it starts at
     * 1 and is the value onGiftSelected receives.
     */
    private long selectedGift = 1;


    private SendCallback callback;

    /**
     * Registers a one-shot global layout listener for the child sizes, converts the fixed dp
     * offsets used by animateIn to pixels, and reads the touch slop. It runs before bindViews, but
     * the listener fires only after a layout pass, when the inflated buttons exist.
     */
    private void initLayout(Context context) {
        // 监听布局结束事件
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = () -> cacheChildSizes());
        // The offsets spread the buttons around the gift: close goes 40 dp right and 30 dp up, and
        // option 1 goes 57 dp straight up. Options 2, 3 and 4 go left by 38, 57 and 46 dp, while
        // their vertical offset runs from 43 dp up through 6 dp up to 34 dp down.
        closeTranslateX = DensityUtils.dpToPx(40);
        closeTranslateY = -DensityUtils.dpToPx(30);
        option1TranslateX = DensityUtils.dpToPx(0);
        option1TranslateY = -DensityUtils.dpToPx(57);
        option2TranslateX = -DensityUtils.dpToPx(38);
        option2TranslateY = -DensityUtils.dpToPx(43);
        option3TranslateX = -DensityUtils.dpToPx(57);
        option3TranslateY = DensityUtils.dpToPx(-6);
        option4TranslateX = -DensityUtils.dpToPx(46);
        option4TranslateY = DensityUtils.dpToPx(34);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Logger.logInfo("QuicklySendView", String.format(Locale.getDefault(), "TouchSlop: %d", touchSlop));
    }

    private void bindViews(Context context) {
        // Inflates into this FrameLayout, so the returned view is this panel and the lookups below
        // search its new children.
        View view = View.inflate(context, R.layout.view_quickly_send, this);
        giftIcon = view.findViewById(R.id.iv_gift_icon);
        comboView = view.findViewById(R.id.cv_gift_combo);
        closeButton = view.findViewById(R.id.iv_close_button);
        option1Button = view.findViewById(R.id.rb_option_1);
        option2Button = view.findViewById(R.id.rb_option_2);
        option3Button = view.findViewById(R.id.rb_option_3);
        option4Button = view.findViewById(R.id.rb_option_4);

        // One typeface is loaded here and shared by the four option buttons, whose text onClick
        // later parses as a number.
        Typeface enter = Typeface.createFromAsset(context.getAssets(), "fonts/D-DIN-Bold.otf");
        option1Button.setTypeface(enter);
        option2Button.setTypeface(enter);
        option3Button.setTypeface(enter);
        option4Button.setTypeface(enter);

        // Every tap goes to this class's onClick, which tells the sources apart by view id; the
        // combo view also reports progress to onProgressEnd and onComplete.
        closeButton.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        comboView.setOnComboListener(this);
        comboView.setOnClickListener(this);
        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);
        option3Button.setOnClickListener(this);
        option4Button.setOnClickListener(this);
    }

    /**
     * Runs on the first global layout, when the buttons have real sizes, and then unregisters
     * itself so that later layouts do not overwrite the values. animateOut uses these sizes as
     * translation targets, so they stay 0 until that first layout.
     */
    private void cacheChildSizes() {
        closeWidth = closeButton.getWidth();
        closeHeight = closeButton.getHeight();
        option1Width = option1Button.getWidth();
        option1Height = option1Button.getHeight();
        option2Width = option2Button.getWidth();
        option2Height = option2Button.getHeight();
        option3Width = option3Button.getWidth();
        option3Height = option3Button.getHeight();
        option4Width = option4Button.getWidth();
        option4Height = option4Button.getHeight();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Decides when a gesture stops going to the buttons and starts moving the panel; asking the
     * parent not to intercept keeps ancestors from taking the gesture. The down point is recorded
     * here because once this returns true the children get a cancel and the remaining events go to
     * onTouchEvent, whose drag deltas start from this point.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // 触摸点
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                recordTouchDown(touchX, touchY);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Example: with a slop of 16 px, a move of 10 px right and 20 px down exceeds it
                // on Y, so the gesture is taken for dragging.
                if (Math.abs(touchX - touchDownX) > touchSlop
                        || Math.abs(touchY - touchDownY) > touchSlop) {
                    // 触摸距离大于Slop, 拦截事件
                    return true;
                }
                break;
            }
        }
        // 默认: 不拦截事件
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Measures the children explicitly and derives the drag bounds from the parent's current size,
     * which comes from the parent's last layout. Example: a 1080-px-wide parent and a 200-px-wide
     * panel give maxX = 880.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Requires the direct parent to be a View, since the cast fails for any other ViewParent.
        View parent = (View) getParent();
        maxX = parent.getWidth() - getMeasuredWidth();
        maxY = parent.getHeight() - getMeasuredHeight();
    }

    /**
     * Returns true for every event it receives so that the rest of the gesture keeps arriving
     * here; each move drags the panel, and lifting the finger runs any click listener set on the
     * panel itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸点
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // 记录触摸落点
                recordTouchDown(touchX, touchY);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                dragTo(touchX, touchY);
                break;
            }

            case MotionEvent.ACTION_UP: {
                performClick();
                break;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recordTouchDown(int x, int y) {
        touchDownX = x;
        touchDownY = y;
    }

    /**
     * Moves the panel by the finger's travel since the last recorded point and clamps the result
     * to [0, maxX] and [0, maxY]. Example: at x = 290 with maxX = 300, a 20 px move right gives
     * 310, which is clamped to 300. The recorded point then advances to the current touch, so the
     * next move adds only the new distance.
     */
    private void dragTo(int x, int y) {
        int offsetX = x - touchDownX;
        int offsetY = y - touchDownY;

        int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        // A zero distance means both offsets are zero, so nothing would move and the recorded
        // point need not change.
        if (distance == 0) {
            return;
        }

        float newX = getX() + offsetX;
        float newY = getY() + offsetY;

        if (newX < 0) {
            newX = 0;
        } else {
            if (newX > maxX) {
                newX = maxX;
            }
        }

        if (newY < 0) {
            newY = 0;
        } else {
            if (newY > maxY) {
                newY = maxY;
            }
        }

        setX(newX);
        setY(newY);

        touchDownX = x;
        touchDownY = y;
    }

    /**
     * The gift icon and combo view both report a send. The close button runs closePanel and then
     * animates out, and the animation runs even when closePanel returned early because the panel
     * is not interactive.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gift_icon:
            case R.id.cv_gift_combo: {
                dismissCombo();
                notifyGiftSelected();
                break;
            }

            case R.id.iv_close_button: {
                closePanel();
                animateOut();
                break;
            }

            // Each option clears all four buttons before checking itself, so only one stays
            // checked. It then parses the button's text with Long.parseLong, which throws
            // NumberFormatException if the text is not a plain integer.
            case R.id.rb_option_1: {
                clearSelection();
                option1Button.setChecked(true);
                selectedGift = Long.parseLong(option1Button.getText().toString());
                break;
            }

            case R.id.rb_option_2: {
                clearSelection();
                option2Button.setChecked(true);
                selectedGift = Long.parseLong(option2Button.getText().toString());
                break;
            }

            case R.id.rb_option_3: {
                clearSelection();
                option3Button.setChecked(true);
                selectedGift = Long.parseLong(option3Button.getText().toString());
                break;
            }

            case R.id.rb_option_4: {
                clearSelection();
                option4Button.setChecked(true);
                selectedGift = Long.parseLong(option4Button.getText().toString());
                break;
            }
        }
    }

    private void clearSelection() {
        option1Button.setChecked(false);
        option2Button.setChecked(false);
        option3Button.setChecked(false);
        option4Button.setChecked(false);
    }

    /**
     * Sends the current selectedGift; with no callback set, the tap is dropped.
     */
    private void notifyGiftSelected() {
        if (callback != null) {
            callback.onGiftSelected(selectedGift);
        }
    }

    /**
     * Replaces the callback on every call, even when the panel is already visible, so the latest
     * caller receives events. The entry animation runs only when the panel was not VISIBLE, for
     * example after animateOut left it GONE, so repeated calls while shown just swap the image.
     */
    public void showGift(String giftUrl, SendCallback c) {
        this.callback = c;
        GlideHelper.loadWithPlaceholder(getContext(), giftUrl, R.drawable.gift_default, R.drawable.gift_default, giftIcon);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            animateIn();
        }
        Logger.logInfo("QuicklySendView", "show gift:" + giftUrl);
    }

    /**
     * Runs 25 animators together for 200 ms after a 100 ms delay on an accelerating curve. Each
     * button fades and scales from 0 to 1 while translating from its current translation to its
     * offset, and the buttons are made visible when the set starts.
     */
    private void animateIn() {
        ObjectAnimator animCloseAlpha = ObjectAnimator.ofFloat(closeButton, "alpha", 0, 1);
        ObjectAnimator animOpt1Alpha = ObjectAnimator.ofFloat(option1Button, "alpha", 0, 1);
        ObjectAnimator animOpt2Alpha = ObjectAnimator.ofFloat(option2Button, "alpha", 0, 1);
        ObjectAnimator animOpt3Alpha = ObjectAnimator.ofFloat(option3Button, "alpha", 0, 1);
        ObjectAnimator animOpt4Alpha = ObjectAnimator.ofFloat(option4Button, "alpha", 0, 1);

        ObjectAnimator animCloseScaleX = ObjectAnimator.ofFloat(closeButton, "scaleX", 0, 1);
        ObjectAnimator animCloseScaleY = ObjectAnimator.ofFloat(closeButton, "scaleY", 0, 1);

        ObjectAnimator animOpt1ScaleX = ObjectAnimator.ofFloat(option1Button, "scaleX", 0, 1);
        ObjectAnimator animOpt1ScaleY = ObjectAnimator.ofFloat(option1Button, "scaleY", 0, 1);

        ObjectAnimator animOpt2ScaleX = ObjectAnimator.ofFloat(option2Button, "scaleX", 0, 1);
        ObjectAnimator animOpt2ScaleY = ObjectAnimator.ofFloat(option2Button, "scaleY", 0, 1);

        ObjectAnimator animOpt3ScaleX = ObjectAnimator.ofFloat(option3Button, "scaleX", 0, 1);
        ObjectAnimator animOpt3ScaleY = ObjectAnimator.ofFloat(option3Button, "scaleY", 0, 1);

        ObjectAnimator animOpt4ScaleX = ObjectAnimator.ofFloat(option4Button, "scaleX", 0, 1);
        ObjectAnimator animOpt4ScaleY = ObjectAnimator.ofFloat(option4Button, "scaleY", 0, 1);

        ObjectAnimator animCloseTranslateX = ObjectAnimator.ofFloat(closeButton, "translationX", closeTranslateX);
        ObjectAnimator animCloseTranslateY = ObjectAnimator.ofFloat(closeButton, "translationY", closeTranslateY);

        ObjectAnimator animOpt1TranslateX = ObjectAnimator.ofFloat(option1Button, "translationX", option1TranslateX);
        ObjectAnimator animOpt1TranslateY = ObjectAnimator.ofFloat(option1Button, "translationY", option1TranslateY);

        ObjectAnimator animOpt2TranslateX = ObjectAnimator.ofFloat(option2Button, "translationX", option2TranslateX);
        ObjectAnimator animOpt2TranslateY = ObjectAnimator.ofFloat(option2Button, "translationY", option2TranslateY);

        ObjectAnimator animOpt3TranslateX = ObjectAnimator.ofFloat(option3Button, "translationX", option3TranslateX);
        ObjectAnimator animOpt3TranslateY = ObjectAnimator.ofFloat(option3Button, "translationY", option3TranslateY);

        ObjectAnimator animOpt4TranslateX = ObjectAnimator.ofFloat(option4Button, "translationX", option4TranslateX);
        ObjectAnimator animOpt4TranslateY = ObjectAnimator.ofFloat(option4Button, "translationY", option4TranslateY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setStartDelay(100);
        animatorSet.setInterpolator(new AccelerateInterpolator(2f));
        animatorSet.playTogether(animCloseAlpha, animOpt1Alpha, animOpt2Alpha, animOpt3Alpha, animOpt4Alpha,
                animCloseScaleX, animCloseScaleY,
                animOpt1ScaleX, animOpt1ScaleY, animOpt2ScaleX, animOpt2ScaleY,
                animOpt3ScaleX, animOpt3ScaleY, animOpt4ScaleX, animOpt4ScaleY,
                animCloseTranslateX, animCloseTranslateY,
                animOpt1TranslateX, animOpt1TranslateY, animOpt2TranslateX, animOpt2TranslateY,
                animOpt3TranslateX, animOpt3TranslateY, animOpt4TranslateX, animOpt4TranslateY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                closeButton.setVisibility(VISIBLE);
                option1Button.setVisibility(VISIBLE);
                option2Button.setVisibility(VISIBLE);
                option3Button.setVisibility(VISIBLE);
                option4Button.setVisibility(VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Reverses the entry over 200 ms with no delay: each button fades and shrinks to 0 while
     * moving right and down by its own cached width and height. When the set ends, the buttons and
     * then the whole panel become GONE, which lets the next showGift animate in again.
     */
    private void animateOut() {
        ObjectAnimator animCloseAlpha = ObjectAnimator.ofFloat(closeButton, "alpha", 1, 0);
        ObjectAnimator animOpt1Alpha = ObjectAnimator.ofFloat(option1Button, "alpha", 1, 0);
        ObjectAnimator animOpt2Alpha = ObjectAnimator.ofFloat(option2Button, "alpha", 1, 0);
        ObjectAnimator animOpt3Alpha = ObjectAnimator.ofFloat(option3Button, "alpha", 1, 0);
        ObjectAnimator animOpt4Alpha = ObjectAnimator.ofFloat(option4Button, "alpha", 1, 0);

        ObjectAnimator animCloseScaleX = ObjectAnimator.ofFloat(closeButton, "scaleX", 1, 0);
        ObjectAnimator animCloseScaleY = ObjectAnimator.ofFloat(closeButton, "scaleY", 1, 0);

        ObjectAnimator animOpt1ScaleX = ObjectAnimator.ofFloat(option1Button, "scaleX", 1, 0);
        ObjectAnimator animOpt1ScaleY = ObjectAnimator.ofFloat(option1Button, "scaleY", 1, 0);

        ObjectAnimator animOpt2ScaleX = ObjectAnimator.ofFloat(option2Button, "scaleX", 1, 0);
        ObjectAnimator animOpt2ScaleY = ObjectAnimator.ofFloat(option2Button, "scaleY", 1, 0);

        ObjectAnimator animOpt3ScaleX = ObjectAnimator.ofFloat(option3Button, "scaleX", 1, 0);
        ObjectAnimator animOpt3ScaleY = ObjectAnimator.ofFloat(option3Button, "scaleY", 1, 0);

        ObjectAnimator animOpt4ScaleX = ObjectAnimator.ofFloat(option4Button, "scaleX", 1, 0);
        ObjectAnimator animOpt4ScaleY = ObjectAnimator.ofFloat(option4Button, "scaleY", 1, 0);

        ObjectAnimator animCloseTranslateX = ObjectAnimator.ofFloat(closeButton, "translationX", closeWidth);
        ObjectAnimator animCloseTranslateY = ObjectAnimator.ofFloat(closeButton, "translationY", closeHeight);

        ObjectAnimator animOpt1TranslateX = ObjectAnimator.ofFloat(option1Button, "translationX", option1Width);
        ObjectAnimator animOpt1TranslateY = ObjectAnimator.ofFloat(option1Button, "translationY", option1Height);

        ObjectAnimator animOpt2TranslateX = ObjectAnimator.ofFloat(option2Button, "translationX", option2Width);
        ObjectAnimator animOpt2TranslateY = ObjectAnimator.ofFloat(option2Button, "translationY", option2Height);

        ObjectAnimator animOpt3TranslateX = ObjectAnimator.ofFloat(option3Button, "translationX", option3Width);
        ObjectAnimator animOpt3TranslateY = ObjectAnimator.ofFloat(option3Button, "translationY", option3Height);

        ObjectAnimator animOpt4TranslateX = ObjectAnimator.ofFloat(option4Button, "translationX", option4Width);
        ObjectAnimator animOpt4TranslateY = ObjectAnimator.ofFloat(option4Button, "translationY", option4Height);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator(2f));
        animatorSet.playTogether(animCloseAlpha, animOpt1Alpha, animOpt2Alpha, animOpt3Alpha, animOpt4Alpha,
                animCloseScaleX, animCloseScaleY,
                animOpt1ScaleX, animOpt1ScaleY, animOpt2ScaleX, animOpt2ScaleY,
                animOpt3ScaleX, animOpt3ScaleY, animOpt4ScaleX, animOpt4ScaleY,
                animCloseTranslateX, animCloseTranslateY,
                animOpt1TranslateX, animOpt1TranslateY, animOpt2TranslateX, animOpt2TranslateY,
                animOpt3TranslateX, animOpt3TranslateY, animOpt4TranslateX, animOpt4TranslateY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeButton.setVisibility(GONE);
                option1Button.setVisibility(GONE);
                option2Button.setVisibility(GONE);
                option3Button.setVisibility(GONE);
                option4Button.setVisibility(GONE);
                setVisibility(GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Forwards the combo view's progress callbacks: onProgressEnd becomes onComboOpen and
     * onComplete becomes onComboClose, each only when a callback is set.
     */
    @Override
    public void onProgressEnd() {
        if (callback != null) {
            callback.onComboOpen();
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComboClose();
        }
    }

    public void setInteractive(boolean able) {
        interactive = able;
    }

    /**
     * Called on every gift-icon or combo tap before the selection is reported; it has no effect
     * until setInteractive(true).
     */
    public void dismissCombo() {
        if (!interactive) {
            return;
        }
        comboView.show();
    }

    /**
     * 禁用 ComboView
     */
    public void pauseCombo() {
        if (!interactive) {
            return;
        }
        // Uses the combo view's immediate hide rather than the dismiss that closePanel uses.
        comboView.hideImmediately();
    }

    /**
     * Reports the close to the callback before dismissing the combo view; while not interactive
     * neither happens, although onClick still animates the panel out.
     */
    public void closePanel() {
        if (!interactive) {
            return;
        }
        if (callback != null) {
            callback.onCloseClick();
        }
        comboView.dismiss();
    }
}
