/*
 * Ticker that rotates through bulletins every 3 s using a ViewSwitcher with two reusable
 * BulletinItemView children. addBulletins keeps only bulletin types 0 to 3, binds the first
 * bulletin of the first batch, and starts the rotation once at least two are held. Each handler
 * message moves currentIndex on with wraparound, binds the next bulletin into the hidden child,
 * switches to it and posts itself again. A click reports the bulletin at currentIndex. clear
 * empties the list and halts the loop, while stop halts it and drops the handler for good.
 */
package com.lorbevia.sugar.ui.widget.bulletinview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Bulletin;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BulletinView extends FrameLayout {

    private List<Bulletin> bulletins;
    private ViewSwitcher switcher;
    private BulletinItemView firstItem;
    private BulletinItemView secondItem;

    /**
     * Index of the bulletin on screen, which is also the one a click reports.
     */
    private int currentIndex;
    /**
     * True while the self-posting rotation loop is active, so only one loop runs.
     */
    private boolean scrolling = false;

    private Handler rotateHandler;
    private OnBulletinClickListener clickListener;

    public BulletinView(@NonNull Context context) {
        this(context, null);
    }

    public BulletinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        initViews(context);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        bulletins = new ArrayList<>();

        rotateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Pre-increment with wraparound: with 3 bulletins, index 2 becomes 3 and resets to
                // 0.
                if (++currentIndex >= bulletins.size()) {
                    currentIndex = 0;
                }

                Bulletin bulletin = bulletins.get(currentIndex);
                // The next bulletin goes into whichever child is hidden, so showNext reveals new
                // content while the visible child stays unchanged during the switch.
                if (switcher.getCurrentView() == firstItem) {
                    secondItem.setBulletin(bulletin);
                } else {
                    firstItem.setBulletin(bulletin);
                }

                switcher.showNext();
                // Posting again forms the loop, which ends only when messages with code 0 are
                // removed.
                rotateHandler.sendEmptyMessageDelayed(0, 3000);
            }
        };
    }

    private void initViews(@NonNull Context context) {
        View view = View.inflate(context, R.layout.view_bulletin, this);
        switcher = view.findViewById(R.id.view_switcher);

        firstItem = new BulletinItemView(context);
        secondItem = new BulletinItemView(context);
        // Both children share one listener that reads currentIndex instead of the clicked view's
        // own data.
        firstItem.setOnClickListener(getOnClickListener());
        secondItem.setOnClickListener(getOnClickListener());

        switcher.addView(firstItem);
        switcher.addView(secondItem);
    }

    private OnClickListener getOnClickListener() {
        return (v) -> {
            onItemClick(v);
        };
    }

    private void onItemClick(View view) {
        // The size check covers clicks after clear, when currentIndex can point past the emptied
        // list.
        if (clickListener != null && bulletins.size() > currentIndex) {
            Bulletin bulletin = bulletins.get(currentIndex);
            clickListener.onBulletinClick(bulletin);
        }
    }

    /**
     * Filters the caller's list in place through the iterator: types [0, 5, 2] become [0, 2].
     */
    private void removeInvalid(List<Bulletin> bulletins) {
        Iterator<Bulletin> iterator = bulletins.iterator();
        while (iterator.hasNext()) {
            int type = iterator.next().getType();
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    iterator.remove();
                    break;
            }
        }
    }

    /**
     * Also stops the rotation, which would otherwise read the emptied list; addBulletins starts it
     * again.
     */
    public void clear() {
        bulletins.clear();
        scrolling = false;
        if (rotateHandler != null) {
            rotateHandler.removeMessages(0);
        }
    }

    public void addBulletins(List<Bulletin> newBulletins) {
        if (newBulletins == null || newBulletins.isEmpty()) {
            Logger.logError("BulletinView", "Bulletins can not be null or empty.");
        } else {
            removeInvalid(newBulletins);
            // The second check covers a batch whose types were all filtered out. On the first
            // non-empty batch, the head is bound to firstItem, and currentIndex is left unchanged.
            if (bulletins.isEmpty() && !newBulletins.isEmpty()) {
                bulletins.addAll(newBulletins);
                Bulletin bulletin = newBulletins.get(0);
                firstItem.setBulletin(bulletin);
            } else {
                bulletins.addAll(newBulletins);
            }

            // Rotation needs at least two bulletins and is started once; scrolling stops a second
            // handler loop. After stop the handler is gone and rotation stays off.
            if (bulletins.size() > 1 && !scrolling && rotateHandler != null) {
                scrolling = true;
                rotateHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Nulls the handler, so later bulletins are kept but no longer rotate.
     */
    public void stop() {
        scrolling = false;
        rotateHandler.removeMessages(0);
        rotateHandler = null;
    }

    public void setOnBulletinClickListener(OnBulletinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBulletinClickListener {
        void onBulletinClick(Bulletin bulletin);
    }
}
