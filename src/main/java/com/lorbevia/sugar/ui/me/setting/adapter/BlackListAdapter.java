/*
 * Fills one blacklist row for each LiveUser. Each row gets the formatted short id, the name, the
 * avatar image, a strip of badges for gender and level, and an animated live icon that can appear
 * only for users who have a live entry. Every row registers the operation view as a child-click
 * target, so the owner of the adapter receives those taps through BaseQuickAdapter's child-click
 * callback.
 */
package com.lorbevia.sugar.ui.me.setting.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.LiveUser;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.LabelView;

import java.util.LinkedList;

public class BlackListAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder>
{

	/**
	 * One list is shared by all rows. Each bind clears and refills it before handing it to the
	 * LabelView: a gender drawable id first, then the level icon.
	 */
	private final LinkedList<Object> badges = new LinkedList<>();

	public BlackListAdapter()
	{
		super(R.layout.item_black_list);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, LiveUser item)
	{
		AppCompatImageView avatar = helper.getView(R.id.item_iv_avatar);
		LabelView labelView = helper.getView(R.id.label_view);
		SVGAImageView svgaImageView = helper.getView(R.id.item_living_icon);

		helper.addOnClickListener(R.id.item_operation);
		UserBase userBase = item.getUser();
		helper.setText(R.id.item_abstracts_id, String.format(mContext.getString(R.string.user_abstracts_id), userBase.getShortId()));
		helper.setText(R.id.item_tv_name, userBase.getName());
		if (item.getLive() == null)
		{
			// Clearing the tag makes any parse still pending for an earlier item on this recycled
			// row drop its result.
			svgaImageView.setTag(null);
			svgaImageView.setVisibility(View.GONE);
			svgaImageView.stopAnimation();
		}
		else
		{
			// The view is only made visible once parsing succeeds; on error it keeps whatever
			// visibility it already had. It is used only while the row is still tagged with this item.
			svgaImageView.setTag(item);
			SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion()
			{
				@Override
				public void onComplete(SVGAVideoEntity svgaVideoEntity)
				{
					if (svgaImageView.getTag() != item)
					{
						return;
					}
					SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
					svgaImageView.setVisibility(View.VISIBLE);
					svgaImageView.setImageDrawable(drawable);
					svgaImageView.startAnimation();
				}

				@Override
				public void onError()
				{

				}
			});
		}
		GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.default_round_avatar, R.drawable.anonymous, avatar);
		// Any gender string other than the female name gets the male badge, including an unknown
		// value.
		boolean isFemale = userBase.getGender().equals(Gender.female.name());
		badges.clear();
		badges.add(isFemale ? R.drawable.female : R.drawable.male);
		badges.add(userBase.getLevelIcon());
		labelView.setData(badges);
	}

}
