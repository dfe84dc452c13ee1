/*
 * Holds the open-VIP tip text of one row; ButterKnife.bind fills it in the constructor, and
 * PubAdapter attaches its cached click listener.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PubOpenVipTipsHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class can set it.
     */
    @BindView(R.id.item_pub_view_open_vip_tips_tv)
    AppCompatTextView tipsTv;

    public PubOpenVipTipsHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
