/*
 * Holds the tip text of one send-text tips row; ButterKnife.bind fills the package-private field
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

public class PubSendTextTipHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_send_text_tips_tv)
	AppCompatTextView tipsTv;

	public PubSendTextTipHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
