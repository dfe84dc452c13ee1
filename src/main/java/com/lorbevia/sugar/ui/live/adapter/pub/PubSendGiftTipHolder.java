package com.lorbevia.sugar.ui.live.adapter.pub;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for the send-gift tip row. Its text view's tag caches the click listener.
 */
public class PubSendGiftTipHolder extends RecyclerView.ViewHolder {
    @BindView(2131296937)
    AppCompatTextView tipsTv;

    public PubSendGiftTipHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
