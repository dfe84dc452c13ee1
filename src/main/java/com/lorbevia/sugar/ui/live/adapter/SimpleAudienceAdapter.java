/*
 * Shows each LiveSimpleUser as one small avatar in the row's SugarAvatarView. The adapter passes
 * the avatar and the VIP level to that view in a single updateAvatar call and keeps no state of
 * its own.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveSimpleUser;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;

public class SimpleAudienceAdapter extends BaseQuickAdapter<LiveSimpleUser, BaseViewHolder> {

    public SimpleAudienceAdapter() {
        super(R.layout.item_simple_audience_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveSimpleUser item) {
        SugarAvatarView audienceAvatar = helper.getView(R.id.item_live_pk_audience_avatar);
        audienceAvatar.updateAvatar(item.getAvatar(), item.getVipLevel());
    }

}
