/*
 * Binds each PkRecord into a PK history row with the self host on the left and the opponent on the
 * right. The row shows names, scores, a progress bar split by score share, win or draw markers and
 * avatars. convert decides the outcome from a give-up first, checking self give-up before opponent
 * give-up. Only when neither side gave up are the scores compared.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.PkRecord;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;

public class PkRecordAdapter extends BaseQuickAdapter<PkRecord, BaseViewHolder> {
    public PkRecordAdapter() {
        super(R.layout.item_pk_record_layout);
    }

    private void bindAvatars(@NonNull BaseViewHolder helper, UserBase self, UserBase opponent) {
        GlideHelper.loadWithCustomTransform(mContext, self.getAvatar(),
                R.drawable.icon_avatar_placeholder, R.drawable.ic_avatar_default,
                helper.getView(R.id.item_pk_record_left_avatar));

        GlideHelper.loadWithCustomTransform(mContext, opponent.getAvatar(),
                R.drawable.icon_avatar_placeholder, R.drawable.ic_avatar_default,
                helper.getView(R.id.item_pk_record_right_avatar));
    }

    /**
     * Makes the left marker GONE and shows the right one with the win icon.
     */
    private void showOpponentWin(@NonNull BaseViewHolder helper) {
        helper.setGone(R.id.item_pk_record_left_vs, false);
        helper.setGone(R.id.item_pk_record_right_vs, true);
        helper.setImageResource(R.id.item_pk_record_right_vs, R.drawable.ic_pk_win);
    }

    private void bindScores(@NonNull BaseViewHolder helper, PkRecord item) {
        long selfValue = item.getSelfScore();
        long opponentValue = item.getOpponentScore();

        helper.setText(R.id.item_pk_record_left_value, String.valueOf(item.getSelfScore()));
        helper.setText(R.id.item_pk_record_right_value, String.valueOf(item.getOpponentScore()));

        // The bar shows the left side's share of the combined score, truncated, so 30 against 70
        // gives 3000 / 100 = 30. When both scores are 0, the bar sits at the midpoint 50 and no
        // division happens.
        long totalValue = selfValue + opponentValue;
        if (totalValue == 0) {
            helper.setProgress(R.id.item_pk_record_pb, 50);
        } else {
            int leftProgress = (int) (selfValue * 100 / totalValue);
            helper.setProgress(R.id.item_pk_record_pb, leftProgress);
        }
    }

    /**
     * Mirror of showOpponentWin: the left marker shows the win icon and the right one is GONE.
     */
    private void showSelfWin(@NonNull BaseViewHolder helper) {
        helper.setGone(R.id.item_pk_record_left_vs, true);
        helper.setGone(R.id.item_pk_record_right_vs, false);
        helper.setImageResource(R.id.item_pk_record_left_vs, R.drawable.ic_pk_win);
    }

    /**
     * Uses setVisible rather than setGone, so both markers become VISIBLE with the draw icon,
     * undoing any GONE a win layout left on a recycled row.
     */
    private void showDraw(@NonNull BaseViewHolder helper) {
        helper.setVisible(R.id.item_pk_record_left_vs, true);
        helper.setVisible(R.id.item_pk_record_right_vs, true);
        helper.setImageResource(R.id.item_pk_record_left_vs, R.drawable.ic_pk_draw);
        helper.setImageResource(R.id.item_pk_record_right_vs, R.drawable.ic_pk_draw);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PkRecord item) {
        UserBase self = item.getSelf();
        UserBase opponent = item.getOpponent();
        long selfValue = item.getSelfScore();
        long opponentValue = item.getOpponentScore();

        helper.setText(R.id.item_pk_record_left_host, self.getName());
        helper.setText(R.id.item_pk_record_right_host, opponent.getName());

        bindScores(helper, item);

        // If both give-up flags are set, the self give-up branch runs first and the opponent is
        // shown as the winner.
        if (item.selfGiveup()) {
            showOpponentWin(helper);
        } else if (item.opponentGiveup()) {
            showSelfWin(helper);
        } else {
            if (selfValue > opponentValue) {
                showSelfWin(helper);
            } else if (selfValue < opponentValue) {
                showOpponentWin(helper);
            } else {
                showDraw(helper);
            }
        }

        bindAvatars(helper, self, opponent);
    }
}
