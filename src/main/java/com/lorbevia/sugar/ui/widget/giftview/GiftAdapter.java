/*
 * Binds each gift to a grid cell with its name, price, count badge, optional tag image and icon,
 * and sends taps on the icon or the combo view through one path, handleGiftClick. In combo mode
 * with combo enabled, a tap shows that cell's ComboView and dismisses the one at the previously
 * selected position. The SparseArray keeps those ComboViews by position, so partial updates
 * ("cancel_combo", "delete", "stop" or a Long count) can reach them without a full rebind.
 * setListener must be called before a cell can be tapped, because handleGiftClick calls the
 * listener with no null check.
 */
package com.lorbevia.sugar.ui.widget.giftview;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.comboview.ComboView;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {
    private boolean showCombo;
    /**
     * -1 means no cell is selected yet; comboViews.get(-1) then returns null, so the first combo
     * tap has nothing to dismiss.
     */
    private int selectedPosition = -1;
    /**
     * Keyed by adapter position and filled only in handleGiftClick while combo is enabled, so
     * payloads for cells never tapped find no ComboView and do nothing.
     */
    private SparseArray<ComboView> comboViews;
    private OnGiftSendListener listener;
    private boolean comboEnabled;

    public GiftAdapter(boolean showCombo) {
        super(R.layout.item_gift);
        this.showCombo = showCombo;
        this.comboViews = new SparseArray<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Gift gift) {
        AppCompatImageView ivTag = helper.getView(R.id.ivTag);
        AppCompatTextView tvCount = helper.getView(R.id.tvCount);
        AppCompatImageView ivIcon = helper.getView(R.id.ivIcon);
        ComboView comboView = helper.getView(R.id.comboView);

        helper.setText(R.id.tvName, gift.getName());
        helper.setText(R.id.tvPrice, String.valueOf(gift.getPrice()));
        updateCount(tvCount, gift.getCount());

        String tag = gift.getTag();
        if (TextUtils.isEmpty(tag)) {
            // INVISIBLE rather than GONE keeps the tag's space, so cells with and without a tag
            // keep the same layout.
            ivTag.setVisibility(View.INVISIBLE);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(mContext, tag, ivTag);
        }
        // 礼物图标
        GlideHelper.loadWithPlaceholder(mContext,
                gift.getIconUrl(),
                R.drawable.ic_placeholder_gift,
                R.drawable.ic_placeholder_gift,
                ivIcon);

        // 索引
        final int position = getData().indexOf(gift);
        // 单次发送
        ivIcon.setOnClickListener(v -> onSendClick(comboView, position, v));
        // 连击
        comboView.setOnClickListener(v -> onComboClick(comboView, position, v));
        // 连击状态监听
        comboView.setOnComboListener(new ComboView.ComboListener() {

            // Nothing happens on completion; only the end of the progress ends a combo run.
            @Override
            public void onComplete() {
            }

            @Override
            public void onProgressEnd() {
                if (listener != null) {
                    listener.onComboFinished();
                }
            }
        });
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper,
                                   Gift gift,
                                   @NonNull List<Object> payloads) {
        // Only the first payload is read, so several payloads merged into one bind act as the
        // first alone.
        Object obj = payloads.get(0);
        if (obj instanceof String) {
            String action = (String) obj;
            int position = helper.getLayoutPosition();
            if ("cancel_combo".equals(action)) {
                ComboView comboView = comboViews.get(position);
                if (comboView != null) {
                    comboView.dismiss();
                }
            } else if ("delete".equals(action)) {
                // Deletion dismisses the combo view the same way "cancel_combo" does.
                ComboView comboView = comboViews.get(position);
                if (comboView != null) {
                    comboView.dismiss();
                }
            } else if ("stop".equals(action)) {
                ComboView comboView = comboViews.get(position);
                if (comboView != null) {
                    // "stop" hides the combo view at once instead of calling dismiss.
                    comboView.hideImmediately();
                }
            }
        } else if (obj instanceof Long) {
            Long count = (Long) obj;
            // The count is also written into the model, so a later full bind through convert shows
            // the same badge.
            gift.setCount(count);
            updateCount(helper.getView(R.id.tvCount), count);
        }
    }

    /**
     * 连击事件
     */
    private void onComboClick(ComboView comboView, int position, View v) {
        handleGiftClick(comboView, position);
    }

    /**
     * 点击事件
     */
    private void onSendClick(ComboView comboView, int position, View v) {
        handleGiftClick(comboView, position);
    }

    private void handleGiftClick(ComboView comboView, int position) {
        // Without combo mode the combo view stays hidden and each tap is a single send.
        if (!showCombo) {
            comboView.setVisibility(View.INVISIBLE);
            listener.onGiftSend(position, getItem(position));
            return;
        }
        if (comboEnabled) {
            // Tapping a different cell dismisses the combo view of the cell selected before it.
            // For example, after taps at 2 and then 5, the view at 2 is dismissed.
            if (selectedPosition != position) {
                ComboView combo = comboViews.get(selectedPosition);
                if (combo != null) {
                    combo.dismiss();
                }
            }
            // 记录选中连击项
            selectedPosition = position;
            comboViews.put(position, comboView);
            // 显示连击按钮
            comboView.show();
        }
        // 执行发送礼物操作
        listener.onGiftSend(position, getItem(position));
    }

    /**
     * 更新倍数
     */
    private void updateCount(AppCompatTextView tvCount, long count) {
        // A count of zero or less hides the badge. For example, 3 shows "3" and 0 hides it.
        if (count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(count));
        } else {
            tvCount.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnGiftSendListener listener) {
        this.listener = listener;
    }

    /**
     * Toggled by the fragment after each send result. While it is false, taps still send but no
     * combo view is shown.
     */
    public void setComboEnabled(boolean combo) {
        this.comboEnabled = combo;
    }

    public interface OnGiftSendListener {
        void onGiftSend(int position, Gift gift);

        void onComboFinished();
    }

}
