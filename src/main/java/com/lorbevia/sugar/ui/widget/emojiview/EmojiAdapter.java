/*
 * Binds each Emoji to a text cell in the grid. The entry named "delete" shows the delete drawable
 * with empty text. Every other entry shows its unicode text with no drawable.
 */
package com.lorbevia.sugar.ui.widget.emojiview;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Emoji;

/**
 * Emoji grid adapter.
 */
public class EmojiAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {

    public EmojiAdapter() {
        super(R.layout.item_emoji);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Emoji item) {
        AppCompatTextView emojiView = helper.getView(R.id.emoji);
        if (item.getName().equals("delete")) {
            emojiView.setText("");
            emojiView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emoji_delete, 0, 0, 0);
        } else {
            emojiView.setText(item.getUnicode());
            // The drawable is cleared because a recycled cell may still carry the delete icon from
            // an earlier bind.
            emojiView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
