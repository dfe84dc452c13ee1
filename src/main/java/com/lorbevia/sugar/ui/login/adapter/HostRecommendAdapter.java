/*
 * Shows recommended hosts, each with avatar, name and a toggle tick, and reports which are ticked.
 * Tick state lives on each RecommendAnchor, not on the view: convert re-reads it on every bind,
 * the click handler flips it in place, and getSelectedUids scans the same data list for ticked
 * entries.
 */
package com.lorbevia.sugar.ui.login.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.RecommendAnchor;
import com.lorbevia.sugar.loader.GlideHelper;

import java.util.ArrayList;

public class HostRecommendAdapter extends BaseQuickAdapter<RecommendAnchor, BaseViewHolder> {

    public HostRecommendAdapter() {
        super(R.layout.item_host_recommend);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendAnchor item) {
        AppCompatTextView tvName = helper.getView(R.id.tv_name);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        FrameLayout frameLayout = helper.getView(R.id.fl_select);
        //设置数据
        GlideHelper.loadWithPlaceholder(mContext, item.getUserBase().getAvatar(), R.drawable.icon_default_avatar, R.drawable.icon_avatar_error, ivPhoto);
        tvName.setText(item.getUserBase().getName());
        // Rows are recycled, so the tick is reset from the model on each bind; otherwise a row
        // could show another item's state.
        ivSelect.setSelected(item.isSelect());
        frameLayout.setOnClickListener(v -> {
            item.setSelect(!item.isSelect());
            ivSelect.setSelected(item.isSelect());
        });
    }

    /**
     * 查询被选中的主播id
     */
    public ArrayList<Long> getSelectedUids() {
        // Uids come out in list order; with nothing ticked the result is an empty list.
        ArrayList<Long> uids = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            RecommendAnchor recommendAnchor = getData().get(i);
            if (recommendAnchor.isSelect()) {
                uids.add(recommendAnchor.getUserBase().getUid());
            }
        }
        return uids;
    }
}
