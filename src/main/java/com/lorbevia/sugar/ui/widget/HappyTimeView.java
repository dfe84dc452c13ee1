/*
 * Shows a card that enters with an animation, counts down the time left on the bound
 * LiveHappyTime, and flips between a cover face with a pulsing open button and a back face with a
 * result. bind starts a once-a-second refresh of the remaining time (handler message 2). setResult
 * flips to the back face and starts a once-a-second countdown (message 1) that flips the card back
 * at zero. state tracks the face shown. When the event ends outside state 1, countdownFinished
 * defers reset to the next flipCard or hideFooter. The entry animation replays only on a bind made
 * after reset has left the view INVISIBLE.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTimeNotify;

import java.lang.ref.WeakReference;

/**
 * 喜加一
 */
public class HappyTimeView extends FrameLayout {
    /**
     * Holds the view weakly, so delayed messages still in the queue do not keep it reachable.
     * Message 1 drives tickCountdown and message 2 drives refreshTimeText; a message that arrives
     * after the view is collected is dropped.
     */
    private static class HappyTimeHandler extends Handler {
        private final WeakReference<HappyTimeView> viewRef;

        public HappyTimeHandler(HappyTimeView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (viewRef.get() == null) return;

            switch (message.what) {
                case 1:
                    viewRef.get().tickCountdown();
                    break;
                case 2:
                    viewRef.get().refreshTimeText();
                    break;
            }
        }
    }

    /**
     * Receives the id of the bound event when the open button is tapped; the view changes none of
     * its own state on the tap.
     */
    public interface OpenClickListener {
        void onHappyTimeOpen(long happyTimeId);
    }

    private LinearLayoutCompat coverLayout;
    private LinearLayoutCompat footerLayout;
    private AppCompatTextView timeText;
    private AppCompatTextView amountText;
    private AppCompatTextView rewardText;
    private AppCompatTextView hintText;
    private AppCompatTextView countdownText;
    private AppCompatTextView countdownHintText;
    private AppCompatTextView resultText;
    private AppCompatImageView openButton;
    private AppCompatImageView cardBackground;
    private SVGAImageView svgaImage;

    /**
     * Carries both one-second loops, so clearing its messages in reset stops them together.
     */
    private HappyTimeHandler timeHandler;
    /**
     * Set once time has run out, or once the rewards are gone while the card is not in state 1;
     * flipCard and hideFooter then reset instead of going on.
     */
    private boolean countdownFinished;
    private HappyTimeView.OpenClickListener openClickListener;
    private AnimatorSet pulseAnimator;

    /**
     * 5 after reset, 1 on the cover face, 2 waiting, 3 for a result with an amount, 4 for one
     * without. refreshTimeText and onHappyTimeNotify reset at once only in state 1.
     */
    private int state = 5; // 卡片状态
    public LiveHappyTime happyTime; // 喜加一信息
    /**
     * Counted down once per second on the back face; tickCountdown restores it to 2 after each
     * flip back.
     */
    private int countdown = 2; // 开出喜加一后的倒计时
    /**
     * Subtracted from the local elapsed time in getTimeStr; bind replaces it and reset zeroes it.
     */
    private long timeOffset; // 服务器和本地的时间偏移

    public HappyTimeView(@NonNull Context context) {
        this(context, null);
    }

    public HappyTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Both scales repeat forever, so a new start and reset() cancel the running set.
     */
    private void startPulseAnimation() {
        // Each scale runs 0.8 to 1 and back to 0.8 in one 900 ms cycle, so the button swells and
        // shrinks once per cycle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(openButton, "scaleX", 0.8f, 1f, 0.8f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(openButton, "scaleY", 0.8f, 1f, 0.8f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        if (pulseAnimator != null) pulseAnimator.cancel();
        AnimatorSet animatorSet = new AnimatorSet();
        pulseAnimator = animatorSet;
        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    private void loadSvga() {
        // The result is drawn and played only if svgaImage is non-null, and a failed decode leaves
        // the image as it was.
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_happy_time.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaImage != null) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Second half of the reveal flip for a positive amount: it shows the amount and countdown
     * hint, then turns the card in from 90 degrees while fading it in.
     */
    private void showCountdown(int randomAmount) {
        rewardText.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        countdownHintText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.INVISIBLE);

        countdownText.setText(randomAmount + "");
        countdownHintText.setText(String.format(getResources().getString(R.string.back_d), countdown));
        ObjectAnimator rota = ObjectAnimator.ofFloat(HappyTimeView.this, "rotationY", new float[]{90, 0});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(HappyTimeView.this, "alpha", new float[]{0, 1});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(rota, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                // The countdown starts only once the card is fully turned, so the first tick lands
                // one second after the flip ends.
                timeHandler.sendEmptyMessageDelayed(1, 1000);
                loadSvga();
            }
        });
        animatorSet.start();
    }

    // 获取倒计时字符
    private String getTimeStr() {
        String timeStr;
        long time = happyTime.getTime(); // 服务器返回多少s结束本场
        // Remaining ms equals duration times 1000 minus (now minus startTime minus timeOffset).
        // Example: getTime 300, 65000 ms elapsed, offset 0 gives 235000 ms, so 235 s, minutes 3
        // padded to "03:", seconds 55, giving "03:55". Minutes of 10 or more are not padded or
        // capped, so 125 minutes reads "125:". A value of 0 or less yields the empty string that
        // callers treat as expired.
        long value = time * 1000 - (System.currentTimeMillis() - happyTime.getStartTime() - timeOffset);
        if (value > 0) {
            StringBuilder timeBuilder = new StringBuilder();
            // Integer division drops the leftover ms, so 1 to 999 ms left still reads "00:00" and
            // the refresh runs one more time.
            long seconds = value / 1000;
            long minutes = seconds / 60;
            if (minutes < 10) {
                timeBuilder.append("0");
                timeBuilder.append(minutes);
                timeBuilder.append(":");
            } else {
                timeBuilder.append(minutes);
                timeBuilder.append(":");
            }
            seconds %= 60;
            if (seconds < 10) {
                timeBuilder.append("0");
                timeBuilder.append(seconds);
            } else {
                timeBuilder.append(seconds);
            }
            timeStr = timeBuilder.toString();
        } else {
            timeStr = "";
        }
        return timeStr;
    }

    /**
     * Back face for a zero or negative amount: only the result text and the countdown hint show,
     * and the same countdown runs without the SVGA animation.
     */
    private void showEmptyResult() {
        rewardText.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        countdownHintText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);

        countdownHintText.setText(String.format(getResources().getString(R.string.back_d), countdown));
        ObjectAnimator rota = ObjectAnimator.ofFloat(HappyTimeView.this, "rotationY", new float[]{90, 0});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(HappyTimeView.this, "alpha", new float[]{0, 1});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(rota, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                timeHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        animatorSet.start();
    }

    // 执行倒计时
    private void tickCountdown() {
        // With countdown at 2, the first tick shows 1 and schedules another, and the second shows
        // 0 and flips the card, so the back face stays about two seconds.
        countdown--;
        countdownHintText.setText(String.format(getResources().getString(R.string.back_d), countdown));
        if (countdown == 0) {
            flipCard();
            countdown = 2;
        } else {
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    // 执行读秒
    private boolean refreshTimeText() {
        // Called from bind and then by each message 2. While time is left it posts the next
        // refresh, so one bind starts a loop that ends on expiry or when reset clears the handler.
        if (!TextUtils.isEmpty(getTimeStr())) {
            timeText.setText(getTimeStr()); // 更新时间文本
            timeHandler.sendEmptyMessageDelayed(2, 1000); // 继续读秒
        } else {
            countdownFinished = true; // 标记本次喜加一已超时
            // In any state other than 1, reset waits for flipCard or hideFooter, which check
            // countdownFinished.
            if (state == 1) reset();

            return false;
        }
        return true;
    }

    private void playEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.happy_time_enter);
        startAnimation(enterAnim);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility switches on as the entry begins, since reset leaves the view
                // INVISIBLE; the pulse starts only once the entry ends.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startPulseAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 初始化
    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.view_happy_time, this);
        coverLayout = (LinearLayoutCompat) rootView.findViewById(R.id.wm_happy_time_cover);
        footerLayout = (LinearLayoutCompat) rootView.findViewById(R.id.wm_happy_time_footer);
        timeText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_footer_time);
        amountText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_footer_amount);
        rewardText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_reward);
        hintText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_hint);
        countdownText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_countdown);
        countdownHintText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_countdown_hint);
        resultText = (AppCompatTextView) rootView.findViewById(R.id.wm_happy_time_result);
        openButton = (AppCompatImageView) rootView.findViewById(R.id.wm_happy_time_open);
        cardBackground = (AppCompatImageView) rootView.findViewById(R.id.wm_happy_time_bg);
        svgaImage = (SVGAImageView) rootView.findViewById(R.id.svga_image);
        timeHandler = new HappyTimeHandler(this);

        openButton.setOnClickListener(this::onOpenButtonClicked);
    }

    private void onOpenButtonClicked(View view) {
        if (openClickListener != null) {
            openClickListener.onHappyTimeOpen(happyTime.getHappyTimeId());
        }
    }

    // 重置视图
    public void reset() {
        // Returns the card to state 5: the view is hidden, both loops and the pulse stop, the
        // cover face shows, and the bound event, offset and countdownFinished are cleared.
        setVisibility(INVISIBLE);
        timeHandler.removeCallbacksAndMessages(null);
        happyTime = null;
        state = 5;
        coverLayout.setVisibility(VISIBLE);
        openButton.setVisibility(VISIBLE);
        openButton.clearAnimation();
        if (pulseAnimator != null) pulseAnimator.cancel();
        cardBackground.setImageResource(R.drawable.bg_ht_f);
        rewardText.setVisibility(INVISIBLE);
        countdownText.setVisibility(INVISIBLE);
        hintText.setVisibility(INVISIBLE);
        countdownHintText.setVisibility(INVISIBLE);
        resultText.setVisibility(INVISIBLE);
        footerLayout.setVisibility(INVISIBLE);
        svgaImage.stopAnimation();
        countdownFinished = false;
        timeOffset = 0;
    }

    // 绑定喜加一
    public void bind(LiveHappyTime happyTime, long timeOffset) {
        this.timeOffset = timeOffset;
        countdownFinished = false;
        this.happyTime = happyTime;
        // refreshTimeText runs first, so it both tests expiry and starts the per-second refresh.
        // If time is left but no rewards remain, reset then removes the refresh it just posted.
        if (refreshTimeText() && this.happyTime.getAmountBeLeft() != 0) { // 喜加一未超时&喜加一数量未领完
            amountText.setText(this.happyTime.getAmountBeLeft() + "/" + this.happyTime.getAmount());
            if (getVisibility() == View.INVISIBLE) { // 首次从重置状态时绑定，播放进场动画
                state = 1;
                playEnterAnimation();
            }
        } else { // 喜加一超时|数量领完，回收
            reset();
        }
    }

    // 转入预备
    public void showWaiting() {
        // Shows the cover face with the footer, without the entry or pulse animations. State 2
        // keeps a later expiry or sell-out from resetting the card at once.
        state = 2;
        coverLayout.setVisibility(VISIBLE);
        openButton.setVisibility(VISIBLE);
        cardBackground.setImageResource(R.drawable.bg_ht_f);
        footerLayout.setVisibility(VISIBLE);
        rewardText.setVisibility(INVISIBLE);
        countdownText.setVisibility(INVISIBLE);
        hintText.setVisibility(INVISIBLE);
        countdownHintText.setVisibility(INVISIBLE);
        resultText.setVisibility(INVISIBLE);
        svgaImage.stopAnimation();
    }

    public int getState() {
        return state;
    }

    // 翻转卡片
    public void flipCard() {
        // An event that expired or ran out while the card was away from state 1 is cleared here
        // instead of flipping.
        if (countdownFinished) {
            reset();
            return;
        }

        state = 1;
        // Drops any pending countdown tick so it cannot call flipCard again once this flip has
        // started.
        timeHandler.removeMessages(1);
        // Turns the card to 90 degrees while fading out, swaps to the cover face while it is
        // edge-on, then turns it in from -90 and restarts the pulse.
        ObjectAnimator rota = ObjectAnimator.ofFloat(HappyTimeView.this, "rotationY", new float[]{0, 90});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(HappyTimeView.this, "alpha", new float[]{1, 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(rota, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                rewardText.setVisibility(INVISIBLE);
                countdownText.setVisibility(INVISIBLE);
                hintText.setVisibility(INVISIBLE);
                countdownHintText.setVisibility(INVISIBLE);
                resultText.setVisibility(INVISIBLE);
                coverLayout.setVisibility(VISIBLE);
                openButton.setVisibility(VISIBLE);
                cardBackground.setImageResource(R.drawable.bg_ht_f);
                ObjectAnimator rota = ObjectAnimator.ofFloat(HappyTimeView.this, "rotationY", new float[]{-90, 0});
                ObjectAnimator alpha = ObjectAnimator.ofFloat(HappyTimeView.this, "alpha", new float[]{0, 1});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.playTogether(rota, alpha);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatorSet.removeAllListeners();
                        startPulseAnimation();
                    }
                });
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    public void setOnOpenClickListener(HappyTimeView.OpenClickListener listener) {
        this.openClickListener = listener;
    }

    public void setResult(int amount) {
        // Any positive amount selects state 3 and showCountdown; zero or negative selects state 4
        // and showEmptyResult.
        if (amount > 0) state = 3;
        else state = 4;

        // First half of the flip, to -90 degrees. The back background is set while the card is
        // edge-on and transparent, then the chosen second half turns it in.
        ObjectAnimator rota = ObjectAnimator.ofFloat(HappyTimeView.this, "rotationY", new float[]{0, -90});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(HappyTimeView.this, "alpha", new float[]{1, 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(rota, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                coverLayout.setVisibility(INVISIBLE);
                openButton.setVisibility(INVISIBLE);
                cardBackground.setImageResource(R.drawable.bg_ht_b);
                if (amount > 0) {
                    showCountdown(amount);
                } else {
                    showEmptyResult();
                }
            }
        });
        animatorSet.start();
    }

    public void hideFooter() {
        // Hides only the footer and sets state 1, unless the event has already ended, in which
        // case the card resets.
        if (countdownFinished) {
            reset();
            return;
        }
        state = 1;
        footerLayout.setVisibility(INVISIBLE);
    }

    public void onHappyTimeNotify(LiveHappyTimeNotify notify) {
        // The update applies only when both the living id and the event id match the bound event;
        // other notifications, and any that arrive after reset, are ignored.
        if (happyTime != null && notify != null &&
                happyTime.getLivingId() == notify.getLivingId() && happyTime.getHappyTimeId() == notify.getHappyTimeId()) {
            happyTime.setAmount(notify.getAmount());
            happyTime.setAmountBeLeft(notify.getAmountBeLeft());
            amountText.setText(happyTime.getAmountBeLeft() + "/" + happyTime.getAmount()); // 更新剩余奖励

            // In state 1 the card resets now; in any other state countdownFinished defers the
            // reset to the next flipCard or hideFooter.
            if (notify.isCompleted() || notify.getAmountBeLeft() == 0) { // 奖励领完
                if (state == 1) {
                    reset();
                } else {
                    countdownFinished = true;
                }
            }
        }
    }
}
