/*
 * Keeps per-row state in parallel arrays indexed by row: the view, the shown combo, its last
 * update time, whether it is fading out and its pending exit task. Combos that find no row wait in
 * a list. All state changes on the main thread, since addCombo hops there. A handler tick every
 * 200 ms checks stay times, starts a 300 ms fade for expired rows and then refills the row from
 * the queue. The tick runs only while something is shown or waiting; it stops on pause and on
 * detach.
 */
package com.lorbevia.sugar.ui.widget.rewardlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.rewardlayout.model.RewardComboItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows gift combos in a fixed number of rows. A combo equal to one on screen updates that row
 * and restarts its stay time; a new combo takes a free row or waits in line. A row is cleared
 * getTheGiftStay() ms after its last update, and the next waiting combo moves in.
 * The row views are made by the ComboCallback from R.layout.item_gift_combo.
 */
public class RewardLayout extends LinearLayout {

    /**
     * Every array is sized from this count, and rows are inflated lazily up to it.
     */
    private static final int MAX_ROWS = 2;
    /**
     * Expiry is checked at this interval, so a row may stay up to about 200 ms past its stay time.
     */
    private static final long TICK_MS = 200;
    private static final long EXIT_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View[] rows = new View[MAX_ROWS];
    private final RewardComboItem[] shown = new RewardComboItem[MAX_ROWS];
    /**
     * Uptime in ms of the row's last show or update; the stay time is measured from here.
     */
    private final long[] updatedAt = new long[MAX_ROWS];
    /**
     * True from the start of a row's fade until the row is cleared. A leaving row no longer merges
     * matching combos, so one arriving then takes the other row or waits in line.
     */
    private final boolean[] leaving = new boolean[MAX_ROWS];
    /**
     * Pending clear for a leaving row, kept so clearRow can cancel it.
     */
    private final Runnable[] exitTasks = new Runnable[MAX_ROWS];
    private final List<RewardComboItem> waiting = new ArrayList<>();

    private ComboCallback callback;
    private boolean paused;
    private long pausedAt;
    /**
     * True while a tick is posted, so scheduleTick never queues a second one.
     */
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cleared before checkExpired, so the scheduleTick below can post the next tick;
            // ticking stops once nothing is shown or waiting.
            ticking = false;
            checkExpired();
            scheduleTick();
        }
    };

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapter(ComboCallback callback) {
        this.callback = callback;
    }

    /**
     * True while any row is on screen or any combo is waiting.
     */
    public boolean isBusy() {
        if (!waiting.isEmpty()) {
            return true;
        }
        for (RewardComboItem item : shown) {
            if (item != null) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void addCombo(RewardComboItem item) {
        // Calls from other threads are re-posted to the main looper, so the arrays are only
        // touched there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> addCombo(item));
            return;
        }
        // Without a callback no row can be built, so the combo is dropped rather than queued.
        if (item == null || callback == null) {
            return;
        }
        for (int i = 0; i < MAX_ROWS; i++) {
            // Matching uses RewardComboItem.equals, and so does the indexOf lookup in the queue
            // below.
            if (shown[i] != null && !leaving[i] && shown[i].equals(item)) {
                View v = callback.onComboUpdate(rows[i], shown[i], item, i);
                if (v != null) {
                    // Only a non-null view restarts the stay clock; either way the combo is
                    // consumed and not queued.
                    updatedAt[i] = now();
                }
                return;
            }
        }
        // Rows fill lowest index first; when every row is shown the combo goes to the queue.
        int free = freeRow();
        if (free >= 0) {
            show(free, item);
            return;
        }
        // A waiting combo of the same sender and gift is replaced by the newer one.
        int index = waiting.indexOf(item);
        if (index >= 0) {
            waiting.set(index, item);
        } else {
            waiting.add(item);
        }
    }

    /**
     * Empties every row and drops the waiting combos.
     */
    public void clearAll() {
        waiting.clear();
        // clearRow also cancels any pending exit tasks, so no waiting combo moves in afterwards.
        for (int i = 0; i < MAX_ROWS; i++) {
            clearRow(i);
        }
        // Removes the tick as well; the next show or resume posts it again.
        handler.removeCallbacks(tick);
        ticking = false;
    }

    public void release() {
        clearAll();
        // Removes the cleared row views; obtainRow inflates new ones on the next show. With
        // callback null, addCombo ignores combos until setGiftAdapter is called again.
        removeAllViews();
        for (int i = 0; i < MAX_ROWS; i++) {
            rows[i] = null;
        }
        callback = null;
    }

    /**
     * Stops the stay clock; the rows stay as they are until resume.
     */
    public void pause() {
        // Repeated pause calls keep the first pausedAt, so the paused span is counted from the
        // first call.
        if (paused) {
            return;
        }
        paused = true;
        pausedAt = now();
        handler.removeCallbacks(tick);
        ticking = false;
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        long pausedFor = now() - pausedAt;
        for (int i = 0; i < MAX_ROWS; i++) {
            if (shown[i] != null) {
                // Shifts each row's clock forward by the paused span, capped at now. A row updated
                // 1000 ms before a 5000 ms pause still has 1000 ms behind it on resume. The cap
                // matters for rows updated during the pause, which would otherwise land in the
                // future.
                updatedAt[i] = Math.min(updatedAt[i] + pausedFor, now());
            }
        }
        scheduleTick();
    }

    @SuppressWarnings("unchecked")
    private void show(int position, RewardComboItem item) {
        View row = obtainRow(position);
        // A null view drops the combo without queuing it; the row stays invisible even if it was
        // just inflated.
        View v = callback.createView(row, item);
        if (v == null) {
            return;
        }
        // State is recorded before the enter animation, so a matching combo arriving mid-animation
        // updates this row.
        shown[position] = item;
        leaving[position] = false;
        updatedAt[position] = now();
        row.setTag(item);
        row.setVisibility(VISIBLE);
        AnimationSet enter = callback.createEnterAnimation();
        if (enter != null) {
            enter.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The identity check skips onComboEnd if the row was cleared or given another
                    // combo before the animation ended.
                    if (callback != null && shown[position] == item) {
                        callback.onComboEnd(row, item, position);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            row.startAnimation(enter);
        } else {
            callback.onComboEnd(row, item, position);
        }
        // Makes sure the expiry tick runs now that a row is shown.
        scheduleTick();
    }

    private View obtainRow(int position) {
        if (rows[position] == null) {
            // Rows are added in order, so each row keeps its position on screen.
            for (int i = 0; i <= position; i++) {
                if (rows[i] == null) {
                    // Inflated with this as parent but not attached, so the item layout's
                    // LayoutParams apply; addView at index i then places it.
                    rows[i] = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_combo, this, false);
                    // Invisible rather than gone, so an empty row keeps its space and the other
                    // row does not shift.
                    rows[i].setVisibility(INVISIBLE);
                    addView(rows[i], i);
                }
            }
        }
        return rows[position];
    }

    private int freeRow() {
        for (int i = 0; i < MAX_ROWS; i++) {
            if (shown[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private void checkExpired() {
        long now = now();
        for (int i = 0; i < MAX_ROWS; i++) {
            RewardComboItem item = shown[i];
            // A 3000 ms stay updated at uptime 10000 leaves on the first tick at or after 13000.
            // Rows already leaving are skipped, so each fade starts once.
            if (item != null && !leaving[i] && now - updatedAt[i] >= item.getTheGiftStay()) {
                leave(i);
            }
        }
    }

    private void leave(int position) {
        View row = rows[position];
        // Set before the fade, so the row stops matching new combos and is not counted free until
        // it is cleared.
        leaving[position] = true;
        AlphaAnimation exit = new AlphaAnimation(1f, 0f);
        exit.setDuration(EXIT_MS);
        row.startAnimation(exit);
        // Timed by the handler rather than by the animation, which does not run while the row is
        // not drawn.
        exitTasks[position] = () -> {
            exitTasks[position] = null;
            // If the row was cleared in the meantime, nothing more happens.
            if (!leaving[position]) {
                return;
            }
            clearRow(position);
            if (!waiting.isEmpty() && callback != null) {
                // The oldest waiting combo takes the freed row, first in, first out; an entry
                // replaced in addCombo keeps its original place in line.
                show(position, waiting.remove(0));
            }
        };
        handler.postDelayed(exitTasks[position], EXIT_MS);
    }

    private void clearRow(int position) {
        View row = rows[position];
        // State is reset before the view check, so a row whose view was dropped still counts as
        // free.
        shown[position] = null;
        leaving[position] = false;
        if (exitTasks[position] != null) {
            handler.removeCallbacks(exitTasks[position]);
            exitTasks[position] = null;
        }
        if (row == null) {
            return;
        }
        row.setTag(null);
        // With a callback, resetting the view is left to onRecycle; without one, only the running
        // animation is cleared here.
        if (callback != null) {
            callback.onRecycle(row);
        } else {
            row.clearAnimation();
        }
        row.setVisibility(INVISIBLE);
    }

    private void scheduleTick() {
        // Posts at most one tick, and none while paused or with nothing shown or waiting.
        if (paused || ticking || !isBusy()) {
            return;
        }
        ticking = true;
        handler.postDelayed(tick, TICK_MS);
    }

    private long now() {
        // Uptime does not jump with wall-clock changes and does not advance in deep sleep, so stay
        // times follow device uptime.
        return SystemClock.uptimeMillis();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick on reattachment if combos are still shown or waiting.
        scheduleTick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the tick is removed; row state is kept, so attaching again carries on from there.
        handler.removeCallbacks(tick);
        ticking = false;
        super.onDetachedFromWindow();
    }

    /**
     * Makes and updates the row views of RewardLayout.
     */
    public interface ComboCallback<T extends RewardComboItem> {

        /**
         * Binds a new combo into the row view; null skips the combo.
         */
        View createView(View parent, T item);

        /**
         * A combo equal to the shown one {@code old} arrived; null leaves the stay time as it was.
         */
        View onComboUpdate(View parent, T old, T item, int position);

        /**
         * The row has finished entering.
         */
        void onComboEnd(View v, T item, int position);

        /**
         * The row is cleared and may be reused.
         */
        void onRecycle(View v);

        /**
         * Called for each newly shown row; null skips the animation and calls onComboEnd at once.
         */
        AnimationSet createEnterAnimation();
    }
}
