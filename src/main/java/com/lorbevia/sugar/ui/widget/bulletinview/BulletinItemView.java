/*
 * One bulletin row that inflates the item_bulletin layout into itself, using a tag line in a bold
 * italic font from the app's assets, an avatar and a tips line. setBulletin runs Bulletin.parse on
 * the given bulletin and then binds its tag, tips and avatar.
 */
package com.lorbevia.sugar.ui.widget.bulletinview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Bulletin;
import com.lorbevia.sugar.loader.GlideHelper;

public class BulletinItemView extends FrameLayout {
    private AppCompatTextView tagView;
    private AppCompatImageView avatarView;
    private AppCompatTextView tipsView;

    public BulletinItemView(@NonNull Context context) {
        this(context, null);
    }

    public BulletinItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletinItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.item_bulletin, this);
        tagView = view.findViewById(R.id.tag_view);
        avatarView = view.findViewById(R.id.avatar_view);
        tipsView = view.findViewById(R.id.tips_view);

        // 设置英文斜体字体
        tagView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SeravekBasic-BoldItalic.otf"));
    }

    public void setBulletin(Bulletin bulletin) {
        // Called for its effect on the bulletin. Any return value is ignored, and the getters
        // below read the same object.
        Bulletin.parse(bulletin);
        tagView.setText(bulletin.getTag());
        tipsView.setText(bulletin.getTips());
        // The last two drawables are the placeholder shown while the avatar loads and the image
        // shown if loading fails.
        GlideHelper.loadWithCustomTransform(getContext(), bulletin.getAvatar(), R.drawable.ic_default_avatar, R.drawable.ic_broken_avatar, avatarView);
    }
}
