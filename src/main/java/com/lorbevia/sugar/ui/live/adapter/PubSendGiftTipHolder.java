/*
 * Holds the tip text of one send-gift tips row; ButterKnife.bind fills the package-private field
 * before the constructor returns.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PubSendGiftTipHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_send_gift_tips_tv)
	AppCompatTextView tipsTv;

	public PubSendGiftTipHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
