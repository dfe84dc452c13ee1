/*
 * Binds the recommended live anchors shown above search results: the name and avatar from the
 * UserBase, plus a live animation over the avatar when the anchor has a Live. The animation is
 * decoded asynchronously from an asset and applied only if the view's tag still points to the same
 * item.
 */
package com.lorbevia.sugar.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;

public class SearchHeaderAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public SearchHeaderAdapter() {
        super(R.layout.item_live_recommend);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        SVGAImageView glArea = helper.getView(R.id.sg_header_area);
        if (item.getLive() != null) {
            // The animation is parsed asynchronously, so a recycled holder may receive a result
            // meant for an earlier item; it is used only while the view is still tagged with it.
            glArea.setTag(item);
            // Decodes the same asset as the search rows; here setVideoItem gives the decoded
            // entity straight to the view instead of wrapping it in an SVGADrawable.
            SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (glArea.getTag() != item) {
                        return;
                    }
                    glArea.setVisibility(View.VISIBLE);
                    glArea.setVideoItem(videoItem);
                    glArea.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Clearing the tag makes a decode still in flight for an earlier item drop its result;
            // a row that is not live hides and stops the animation.
            glArea.setTag(null);
            glArea.setVisibility(View.GONE);
            glArea.stopAnimation();
        }
        UserBase userBase = item.getUserBase();
        // With no UserBase, the name and avatar are not set for this row.
        if (userBase != null) {
            helper.setText(R.id.text_header_name, userBase.getName());
            GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.ic_placeholder_avatar,
                    R.drawable.ic_avatar_default, (ImageView) helper.getView(R.id.iv_header_avatar));
        }
    }

}
