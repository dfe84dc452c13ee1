/*
 * Holds the tip text of one open-VIP tips row; ButterKnife.bind fills the package-private field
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

public class PubOpenVipTipsHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.item_pub_open_vip_tips_tv)
	AppCompatTextView tipsTv;

	public PubOpenVipTipsHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
