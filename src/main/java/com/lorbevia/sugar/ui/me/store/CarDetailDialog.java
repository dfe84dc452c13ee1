/*
 * Shows a bottom-sheet dialog for one car and runs the purchase flow from it. The dialog holds the
 * car's name, description, icon and a selectable price list. onCreate reads the car and a "mine"
 * flag from the arguments and creates the price adapter and ShopViewModel. onCreateDialog then
 * binds the views, sets up the list and fills it, so it depends on that earlier step. The action
 * button opens the VIP screen for cars with a VIP code; otherwise it confirms the selected price
 * and calls ShopViewModel.buy. The result of buy leads to closing, a recharge prompt, an
 * insufficient-diamond dialog or a toast.
 */
package com.lorbevia.sugar.ui.me.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Car;
import com.lorbevia.sugar.data.model.Price;
import com.lorbevia.sugar.event.FlagCarrier;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.ShopViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 座驾详情对话框
 */
public class CarDetailDialog extends AppCompatDialogFragment
{

	@BindView(R.id.car_info_icon)
	AppCompatImageView mIconIv;
	@BindView(R.id.car_info_name)
	AppCompatTextView mNameTv;
	@BindView(R.id.car_price_fl)
	FrameLayout mPriceFl;
	@BindView(R.id.car_price_rv)
	RecyclerView mPriceRv;
	@BindView(R.id.car_desc)
	AppCompatTextView mDescTv;
	@BindView(R.id.car_store_action)
	AppCompatTextView mActionTv;

	private Context context;
	private ShopViewModel viewModel;
	private Unbinder unbinder;
	private CarPriceAdapter priceAdapter;

	private Car mCar;
	/**
	 * True when the car's VIP code is above 0; the action button then leads to the VIP screen
	 * instead of buying.
	 */
	private boolean mVipOwned;
	/**
	 * Comes from newInstance's usingCollectAction. After a successful purchase it chooses between
	 * closing with an event and showing the recharge prompt.
	 */
	private boolean mine;

	private void initData()
	{
		context = getContext();
		Bundle args = getArguments();
		if (args != null)
		{
			mine = args.getBoolean("mine");
			mCar = args.getParcelable("car");
			// Clears selection flags already on the prices so that populateViews can mark only the
			// first one.
			for (Price price : mCar.getPrices())
			{
				price.setSelected(false);
			}
			mVipOwned = mCar.getCodeForVip() > 0;
		}

		priceAdapter = new CarPriceAdapter();
		priceAdapter.setOnItemClickListener(this::onPriceSelected);
		viewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
	}

	private void setupPriceList()
	{
		int space = DensityUtils.dpToPx(10);
		int color = getResources().getColor(R.color.divider);
		mPriceRv.addItemDecoration(new LinearItemDecoration(context, LinearLayoutManager.VERTICAL, space, color));
		mPriceRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		priceAdapter.bindToRecyclerView(mPriceRv);
	}

	/**
	 * The codes are enum constants of the response. Success logs both analytics events whether or
	 * not mine is set.
	 */
	private void handlePurchaseResult(ApiResponse response)
	{
		switch (response.getCode())
		{
			case S_OK:
				if (mine)
				{
					dismissAllowingStateLoss();
					EventBus.getDefault().post(new FlagCarrier(true));
				}
				else
				{
					showRechargePrompt();
				}
				AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_STORE_PURCHASE);
				AnalyticsTracker.getInstance().trackAppsFlyerEvent(AnalyticsEvent.USER_HAVE_CAR);
				break;

			case F_BALANCE:
				showInsufficientDiamondDialog();
				break;

			default:
				ToastUtils.showToast(response.getMessage());
				break;
		}
	}

	@OnClick({R.id.car_store_info, R.id.car_store_action})
	void onActionClick(View view)
	{
		switch (view.getId())
		{
			case R.id.car_store_info:
				startActivity(new Intent(context, StoreAlertActivity.class));
				break;

			case R.id.car_store_action:
				if (mVipOwned)
				{
					dismissAllowingStateLoss();
					startActivity(VipActivity.createIntent(context));
				}
				else
				{
					showPurchaseConfirm();
				}
				break;
		}
	}

	/**
	 * With one price nothing changes, because showPurchaseConfirm uses a single price regardless
	 * of its flag. With more prices only the tapped row is selected: three prices and a tap at
	 * position 2 give false, false, true.
	 */
	private void onPriceSelected(BaseQuickAdapter adapter, View view, int position)
	{
		List<Price> prices = priceAdapter.getData();
		int count = prices.size();
		if (count > 1)
		{
			for (int i = 0; i < count; i++)
			{
				Price item = prices.get(i);
				boolean selected = i == position;
				item.setSelected(selected);
			}
			priceAdapter.notifyDataSetChanged();
		}
	}

	private void confirmPurchase(ConfirmDialog dialog, Price price, View v)
	{
		// Closes the confirmation first, then starts the purchase; the result arrives later in
		// handlePurchaseResult.
		dialog.dismissAllowingStateLoss();
		purchase(price);
	}

	private void cancelPurchase(ConfirmDialog dialog, View v)
	{
		dialog.dismissAllowingStateLoss();
		dismissAllowingStateLoss();
	}

	private void goToStore(ConfirmDialog dialog, View v)
	{
		dialog.dismissAllowingStateLoss();
		dismissAllowingStateLoss();
		startActivity(StoreActivity.newIntent(context, true));
	}

	/**
	 * Closes only the insufficient-diamond dialog, so the car dialog stays open behind the wallet
	 * screen.
	 */
	private void goToWallet(DiamondInsufficientDialog dialog, View v)
	{
		dialog.dismissAllowingStateLoss();
		startActivity(WalletActivity.createIntent(context, false));
	}

	private void populateViews()
	{
		mNameTv.setText(mCar.getName());
		mDescTv.setText(mCar.getDesc());
		GlideHelper.loadImage(context, mCar.getIcon(), mIconIv);

		if (mVipOwned)
		{
			mActionTv.setSelected(true);
			mActionTv.setText(R.string.get_by_charging);
		}
		else
		{
			mActionTv.setSelected(false);
			mActionTv.setText(R.string.not_equitable_vip);
		}
		List<Price> prices = mCar.getPrices();
		// When prices exist, the first is preselected, and showPurchaseConfirm picks it unless
		// another row is tapped. With a null or empty list the price area is hidden, and
		// showPurchaseConfirm later does nothing.
		if (prices != null && !prices.isEmpty())
		{
			mPriceFl.setVisibility(View.VISIBLE);
			Price price = prices.get(0);
			price.setSelected(true);
			priceAdapter.setNewData(prices);
		}
		else
		{
			mPriceFl.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the car under "car" and usingCollectAction under "mine", the two keys initData reads
	 * back.
	 */
	public static CarDetailDialog newInstance(Car car, boolean usingCollectAction)
	{
		Bundle args = new Bundle();
		args.putParcelable("car", car);
		args.putBoolean("mine", usingCollectAction);

		CarDetailDialog fragment = new CarDetailDialog();
		fragment.setArguments(args);
		return fragment;
	}

	private void showPurchaseConfirm()
	{
		List<Price> prices = mCar.getPrices();
		if (prices == null || prices.isEmpty())
		{
			return;
		}

		Price price = null;
		// With several prices the first selected one is used, and nothing is shown if none is
		// selected. A single price is used as it is.
		if (prices.size() > 1)
		{
			for (Price item : prices)
			{
				if (item.selected())
				{
					price = item;
					break;
				}
			}
		}
		else
		{
			price = prices.get(0);
		}
		if (price == null)
		{
			return;
		}

		String name = mCar.getName();
		int fee = price.getJewel();
		int time = price.getDays();
		// Format arguments in order: jewel fee, car name, days. A price of 100 jewels for 7 days
		// fills the string with 100, the name and 7.
		String message = getString(R.string.confirm_purchase_car, fee, name, time);
		ConfirmDialog dialog = ConfirmDialog.newInstance(true);
		dialog.setMessage(message);
		// price is reassigned above, so it is not effectively final; this copy lets the lambda
		// capture it.
		Price selectedPrice = price;
		dialog.setConfirmListener(v -> confirmPurchase(dialog, selectedPrice, v));
		dialog.setCancelListener(v -> dialog.dismissAllowingStateLoss());
		dialog.show(getChildFragmentManager(), "confirmDialog");
	}

	private void showRechargePrompt()
	{
		ConfirmDialog dialog = ConfirmDialog.newInstance(true);
		dialog.setMessage(getString(R.string.recharge_prompt));
		dialog.setConfirmText(getString(R.string.menu_recharge));
		// Cancel closes this car dialog as well. Confirm also opens StoreActivity with its flag
		// set to true.
		dialog.setCancelListener(v -> cancelPurchase(dialog, v));
		dialog.setConfirmListener(v -> goToStore(dialog, v));
		dialog.show(getChildFragmentManager(), "confirmDialog");
	}

	private void showInsufficientDiamondDialog()
	{
		DiamondInsufficientDialog dialog = new DiamondInsufficientDialog();
		dialog.setCancelListener(v -> dialog.dismissAllowingStateLoss());
		dialog.setRechargeListener(v -> goToWallet(dialog, v));
		dialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
	}

	private void purchase(Price price)
	{
		AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_STORE_PURCHASE_CLICK);
		// Observed with this fragment as the lifecycle owner, so results reach
		// handlePurchaseResult only while the fragment is active.
		viewModel.buy(price.getCode(), price.getMultiple())
				.observe(this, this::handlePurchaseResult);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.view_car_info, null);
		// The views must be bound here, before setupPriceList and populateViews use them. The
		// unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);

		Dialog dialog = new Dialog(context, R.style.BottomSheet);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		setupPriceList();
		populateViews();

		return dialog;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (unbinder != null)
		{
			unbinder.unbind();
		}
	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		try
		{
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}
		catch (IllegalStateException e)
		{
			Logger.logError("CarDetailDialog", e.getLocalizedMessage());
		}
	}

}
