package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Send-gift prompt row. Clicks go through to giftTipClickListener.
 */
public class PubSendGiftTipHolder extends RecyclerView.ViewHolder {
	@BindView(2131296892)
	AppCompatTextView tipsTv;

	public PubSendGiftTipHolder(@NonNull View itemView) {
		super(itemView);
		// Must run before bindSendGiftTip uses tipsTv.
		ButterKnife.bind(this, itemView);
	}
}
