/*
 * Wires a CarDetailDialog to its inflated layout. The constructor looks up six views into the
 * dialog's fields and attaches debounced click listeners to the info and action views; both
 * listeners forward to onActionClick. unbind clears the fields and the listeners. The dialog calls
 * ButterKnife.bind in onCreateDialog and unbind in onDestroyView.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class CarDetailDialog_ViewBinding implements Unbinder
{

	private CarDetailDialog target;

	/**
	 * Kept so that unbind can detach the listeners set in the constructor.
	 */
	private View actionView;
	private View infoView;

	@UiThread
	public CarDetailDialog_ViewBinding(CarDetailDialog target, View source)
	{
		this.target = target;

		target.mIconIv = Utils.findRequiredViewAsType(source, R.id.car_info_icon, "field 'mIconIv'", AppCompatImageView.class);
		target.mNameTv = Utils.findRequiredViewAsType(source, R.id.car_info_name, "field 'mNameTv'", AppCompatTextView.class);
		target.mPriceFl = Utils.findRequiredViewAsType(source, R.id.car_price_fl, "field 'mPriceFl'", FrameLayout.class);
		target.mPriceRv = Utils.findRequiredViewAsType(source, R.id.car_price_rv, "field 'mPriceRv'", RecyclerView.class);
		target.mDescTv = Utils.findRequiredViewAsType(source, R.id.car_desc, "field 'mDescTv'", AppCompatTextView.class);
		// The action view is both a field and a click target, so it is found once and then cast.
		// The info view is only a click target and gets no field.
		View view = Utils.findRequiredView(source, R.id.car_store_action, "field 'mActionTv' and method 'onActionClick'");
		target.mActionTv = Utils.castView(view, R.id.car_store_action, "field 'mActionTv'", AppCompatTextView.class);
		actionView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onActionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.car_store_info, "method 'onActionClick'");
		infoView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onActionClick(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		CarDetailDialog target = this.target;
		// A second unbind throws because the first one nulled the target.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mIconIv = null;
		target.mNameTv = null;
		target.mPriceFl = null;
		target.mPriceRv = null;
		target.mDescTv = null;
		target.mActionTv = null;

		// Removing the listeners drops their captured reference to the dialog.
		actionView.setOnClickListener(null);
		actionView = null;
		infoView.setOnClickListener(null);
		infoView = null;
	}

}
