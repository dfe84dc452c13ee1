/*
 * Binds car rows in two layouts chosen by item type. Store entries (type 0) show the name, the
 * icon, a VIP tier badge, and a price-button label that depends on the current user's VIP level.
 * Owned entries (type 1, and any other type) add an expiry date and use/renew buttons. The text,
 * enabled state and selected state of those buttons come from whether the car is in use, whether
 * it has expired and whether its price is valid. Both branches use the same badge mapping but
 * register different click targets.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Car;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.TimeUtils;

/**
 * 座驾适配器
 */
public class CarAdapter extends BaseMultiItemQuickAdapter<Car, BaseViewHolder>
{

	public CarAdapter()
	{
		super(null);

		addItemType(0, R.layout.item_car_store);
		addItemType(1, R.layout.item_car_mine);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, Car item)
	{
		switch (item.getItemType())
		{
			case 0:
				helper.addOnClickListener(R.id.store_car_info, R.id.car_right_button);

				TextView storeName = helper.getView(R.id.car_name);
				AppCompatTextView storePrice = helper.getView(R.id.car_right_button);
				AppCompatImageView storeVip = helper.getView(R.id.car_vip);
				AppCompatImageView storeIcon = helper.getView(R.id.car_icon);

				storeName.setText(item.getName());
				GlideHelper.loadImage(mContext, item.getIcon(), storeIcon);
				// Badge by VIP code: 0 clears the image (resource 0), 1 gives bronze, 2 silver and
				// 3 gold. Any other value, such as 4 or a negative code, gives the diamond badge.
				switch (item.getCodeForVip())
				{
					case 0:
						storeVip.setImageResource(0);
						break;

					case 1:
						storeVip.setImageResource(R.drawable.vip_bronze_down_right);
						break;

					case 2:
						storeVip.setImageResource(R.drawable.vip_silver_down_right);
						break;

					case 3:
						storeVip.setImageResource(R.drawable.vip_gold_down_right);
						break;

					default:
						storeVip.setImageResource(R.drawable.vip_diamond_new);
						break;
				}

				bindVipPrice(item.getCodeForVip(), storePrice);
				break;

			// Reached by type 1 and by any unregistered type.
			default:
				helper.addOnClickListener(R.id.car_right_button, R.id.right_button_use);
				TextView mineName = helper.getView(R.id.car_name);
				AppCompatTextView mineExpire = helper.getView(R.id.car_expire_time);
				AppCompatTextView mineUse = helper.getView(R.id.right_button_use);
				AppCompatTextView mineRenew = helper.getView(R.id.car_right_button);
				AppCompatImageView mineVip = helper.getView(R.id.car_vip);
				AppCompatImageView mineIcon = helper.getView(R.id.car_icon);

				mineName.setText(item.getName());
				GlideHelper.loadImage(mContext, item.getIcon(), mineIcon);
				switch (item.getCodeForVip())
				{
					case 0:
						mineVip.setImageResource(0);
						break;

					case 1:
						mineVip.setImageResource(R.drawable.vip_bronze_down_right);
						break;

					case 2:
						mineVip.setImageResource(R.drawable.vip_silver_down_right);
						break;

					case 3:
						mineVip.setImageResource(R.drawable.vip_gold_down_right);
						break;

					default:
						mineVip.setImageResource(R.drawable.vip_diamond_new);
						break;
				}

				bindOwnedCar(item, mineExpire, mineUse, mineRenew);
				break;
		}
	}

	/**
	 * The button is always left enabled and unselected. Its label depends on the logged-in user's
	 * VIP level from UserManager, not only on the row. No level, level none, or a level that
	 * Vip.isVipMatching rejects for this code gives the not-equitable text; otherwise the renewal
	 * text is used.
	 */
	private void bindVipPrice(int carCode, AppCompatTextView right)
	{
		right.setEnabled(true);
		right.setSelected(false);
		Vip.Level vipLevel = UserManager.getInstance().getUser().getVipLevelEnum();
		if (vipLevel == null || vipLevel == Vip.Level.none || !Vip.isVipMatching(vipLevel, carCode))
		{
			right.setText(R.string.not_equitable_vip);
		}
		else
		{
			right.setText(R.string.renewal);
		}
	}

	/**
	 * Handles owned cars that are not in use. Expired with a price: the use button is selected and
	 * disabled with the in-use text, and the renew button is enabled. Expired without a price: the
	 * use button is disabled with the unbuyable text, and renew is hidden. Not expired: use is
	 * enabled, and renew is visible but enabled only when a price exists.
	 */
	private void updatePurchaseButtons(boolean isRenewal, AppCompatTextView useButton, AppCompatTextView renewButton,
			boolean expired, boolean canPurchase)
	{
		// the use button is always shown here
		useButton.setVisibility(View.VISIBLE);
		if (expired)
		{
			useButton.setSelected(true);
			if (canPurchase)
			{
				useButton.setText(R.string.in_use);
				useButton.setEnabled(false);

				renewButton.setVisibility(View.VISIBLE);
				renewButton.setEnabled(true);
				renewButton.setSelected(false);
				if (isRenewal)
				{
					renewButton.setText(R.string.renewal);
				}
				else
				{
					renewButton.setText(R.string.purchase);
				}
			}
			else
			{
				useButton.setText(R.string.unbuyable);
				useButton.setEnabled(false);

				renewButton.setVisibility(View.GONE);
			}
		}
		else
		{
			useButton.setEnabled(true);
			useButton.setSelected(false);
			useButton.setText(R.string.use);

			renewButton.setVisibility(View.VISIBLE);
			if (canPurchase)
			{
				renewButton.setEnabled(true);
				renewButton.setSelected(false);
				if (isRenewal)
				{
					renewButton.setText(R.string.renewal);
				}
				else
				{
					renewButton.setText(R.string.purchase);
				}
			}
			else
			{
				renewButton.setEnabled(false);
				renewButton.setText(R.string.unbuyable);
			}
		}
	}

	/**
	 * Expiry is not consulted for the car in use. The use button stays enabled and selected with
	 * the mine-use label, and the renew button follows the price as in the unexpired case.
	 */
	private void bindInUseCar(boolean isRenewal, AppCompatTextView useButton, AppCompatTextView renewButton,
			boolean canPurchase)
	{
		useButton.setEnabled(true);
		useButton.setSelected(true);
		useButton.setText(R.string.mine_use);

		renewButton.setSelected(false);
		if (canPurchase)
		{
			renewButton.setEnabled(true);
			if (isRenewal)
			{
				renewButton.setText(R.string.renewal);
			}
			else
			{
				renewButton.setText(R.string.purchase);
			}
		}
		else
		{
			renewButton.setEnabled(false);
			renewButton.setText(R.string.unbuyable);
		}
	}

	private void bindExpireTime(AppCompatTextView tvExpire, long expireTime)
	{
		tvExpire.setVisibility(View.VISIBLE);

		String time = TimeUtils.formatDate(expireTime, "yyyy.MM.dd");
		String display = mContext.getString(R.string.car_expire_time, time);
		tvExpire.setText(display);
	}

	private void bindOwnedCar(Car car, AppCompatTextView tvExpire, AppCompatTextView useButton, AppCompatTextView renewButton)
	{
		long expireTime = car.getExpireTime();
		// An expireTime equal to the current time gives 0, which counts as expired.
		boolean expired = (expireTime - System.currentTimeMillis()) <= 0;
		boolean hasPrice = car.getPrice().valid();

		bindExpireTime(tvExpire, expireTime);

		// Passed as isRenewal: any VIP code above 0 gives the renewal label, and 0 or below gives
		// the purchase label.
		boolean isEquitable = car.getCodeForVip() > 0;
		if (car.use())
		{
			bindInUseCar(isEquitable, useButton, renewButton, hasPrice);
		}
		else
		{
			updatePurchaseButtons(isEquitable, useButton, renewButton, expired, hasPrice);
		}
	}

}
