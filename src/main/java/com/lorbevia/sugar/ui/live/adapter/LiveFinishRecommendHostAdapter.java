/*
 * Binds each Anchor into a recommended-host row showing the live room's title, its rounded cover,
 * a looping "living" SVGA badge and the host name. When the recycled view already holds a
 * drawable, the badge animation is reused. Otherwise the shared SVGAParser decodes the asset
 * asynchronously, and the completion callback shows and starts the badge. Rows whose Anchor has no
 * Live hide the badge, and the name is set only when a UserBase is present.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;

public class LiveFinishRecommendHostAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public LiveFinishRecommendHostAdapter() {
        super(R.layout.item_live_recommend_host_layout);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        AppCompatTextView title = helper.getView(R.id.tv_live_item_title);
        SVGAImageView svgaView = helper.getView(R.id.svga_live_living);

        Live live = item.getLive();
        if (live == null) {
            svgaView.setVisibility(View.GONE);
            // svgaView.startAnimation() is called on a hidden view here; when live is null the title and cover
            // keep whatever a recycled row last showed.
            svgaView.startAnimation();
        } else {
            title.setText(live.getTitle());
            GlideHelper.loadRoundedCornersAll(mContext, live.getCover(), 8, R.drawable.bg_pic_defaule_hero, R.drawable.bg_pic_defaule_hero,
                    helper.getView(R.id.iv_live_item_cover));

            // A non-null drawable means an earlier bind already gave this recycled view the
            // decoded animation, so the badge is only made visible and restarted instead of
            // decoding the asset again.
            if (svgaView.getDrawable() != null) {
                svgaView.setVisibility(View.VISIBLE);
                svgaView.startAnimation();
            } else {
                // Decoding finishes later in a callback, so until then the badge keeps its current
                // visibility, and onError leaves it unchanged.
                SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (svgaView != null) {
                            svgaView.setVisibility(View.VISIBLE);
                            svgaView.setVideoItem(videoItem);
                            svgaView.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

        UserBase user = item.getUserBase();
        if (user != null)
            helper.setText(R.id.tv_host_name, user.getName());
    }
}
