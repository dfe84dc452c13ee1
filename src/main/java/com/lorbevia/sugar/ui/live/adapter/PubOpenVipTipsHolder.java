package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Row prompting to open VIP. The adapter attaches a click forwarder to tipsTv.
 */
public class PubOpenVipTipsHolder extends RecyclerView.ViewHolder {
	@BindView(2131296891)
	AppCompatTextView tipsTv;

	public PubOpenVipTipsHolder(@NonNull View itemView) {
		super(itemView);
		// Must run before bindOpenVipTips uses tipsTv.
		ButterKnife.bind(this, itemView);
	}
}
