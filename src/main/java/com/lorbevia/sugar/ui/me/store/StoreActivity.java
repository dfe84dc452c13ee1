/*
 * Lists cars either from the store or, when started with the mine extra, the user's own cars, and
 * lets the user preview each one, open its details or use it. initViews reads the mode and creates
 * the adapter and ShopViewModel, initEvents binds views and builds the list with its empty and
 * error views, and loadData triggers the first loadCars; the adapter must exist before initEvents
 * attaches it. Each load result goes to showCars, which fills the adapter or swaps in an empty or
 * network-error view. A use request reloads the list on success, as does a FlagCarrier event
 * carrying true.
 */
package com.lorbevia.sugar.ui.me.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Car;
import com.lorbevia.sugar.data.model.CarData;
import com.lorbevia.sugar.data.model.Price;
import com.lorbevia.sugar.event.FlagCarrier;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.ShopViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends BaseActivity {

    @BindView(R.id.mTitleTv)
    AppCompatTextView mTitleTv;
    @BindView(R.id.mMyCarTv)
    AppCompatTextView mMyCarTv;
    @BindView(R.id.mRefreshSl)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.mCarRv)
    RecyclerView mCarRv;
    @BindView(R.id.viewStateBar)
    View viewStateBar;

    private ShopViewModel shopViewModel;

    private CarAdapter carAdapter;

    private NetErrorView netErrorView;
    private EmptyView emptyView;

    private Unbinder unbinder;

    /**
     * True for the my-cars mode: linear list, item type 1, hidden My Car link and the my_car
     * title; false for the two-column store grid.
     */
    private boolean mine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    /**
     * Observes the LiveData for the current mode, tied to this activity's lifecycle; each value is
     * handled by showCars.
     */
    private void loadCars() {
        if (mine) {
            shopViewModel.getMyCars().observe(this, this::showCars);
        } else {
            shopViewModel.getStoreCars().observe(this, this::showCars);
        }
    }

    private void showCars(ApiResponse<CarData> carDataApiResponse) {
        // Stops the refresh spinner on every outcome, including loads started by the retry views.
        mRefreshSl.setRefreshing(false);
        if (carDataApiResponse.isSuccess()) {
            List<Car> cars = carDataApiResponse.getData().getCars();
            // A null or empty list shows the empty view; setNewData(null) clears rows left from an
            // earlier load.
            if (cars == null || cars.isEmpty()) {
                carAdapter.setEmptyView(emptyView);
                carAdapter.setNewData(null);
                return;
            }
            // In mine mode every car is marked with item type 1 before the list reaches
            // CarAdapter.
            if (mine) {
                for (Car car : cars) {
                    car.setItemType(1);
                }
            }
            carAdapter.setNewData(cars);
        } else {
            // A failed response shows the network-error view with no rows.
            carAdapter.setEmptyView(netErrorView);
            carAdapter.setNewData(null);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        onChildClick(v, position);
    }

    private void onNetErrorRetry(View v) {
        mRefreshSl.setRefreshing(true);
        loadCars();
    }

    private void onEmptyRetry(View v) {
        mRefreshSl.setRefreshing(true);
        loadCars();
    }

    /**
     * On success the loading indicator is dismissed and the list reloaded to reflect the change;
     * on failure the response message is passed to showLoadingMessage instead.
     */
    private void onPurchaseResult(ApiResponse purchaseResult) {
        if (purchaseResult.isSuccess()) {
            dismissLoading();
            loadCars();
        } else {
            showLoadingMessage(purchaseResult.getMessage(), false);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, StoreActivity.class);
    }

    public static Intent newIntent(Context context, boolean mine) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("mine", mine);
        return intent;
    }

    /**
     * A position outside the data makes getItem return null, and the click is then ignored.
     */
    private void onChildClick(View view, int position) {
        Car car = carAdapter.getItem(position);
        if (car == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.store_car_info:
                showCarPreview(car);
                break;
            case R.id.car_right_button:
                showCarDetail(car);
                break;
            // The flag sent is the inverse of car.use(): true from use() sends false, and false
            // sends true.
            case R.id.right_button_use:
                if (car.use()) {
                    purchaseCar(car, false);
                } else {
                    purchaseCar(car, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the adapter's empty area and centres the content, so the empty and error views sit
     * mid-screen.
     */
    private void centerLayout(LinearLayoutCompat layoutCompat) {
        layoutCompat.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutCompat.setGravity(Gravity.CENTER);
    }

    private void showCarDetail(Car car) {
        CarDetailDialog.newInstance(car, mine).show(getSupportFragmentManager(), "carDetailDialog");
    }

    private void showCarPreview(Car car) {
        CarPreviewDialog.newInstance(car.getSvga())
                .show(getSupportFragmentManager(), "CarPreviewDialog");
    }

    /**
     * Sends the car's price code, so car.getPrice() must be non-null here; the loading indicator
     * shown first is cleared or replaced in onPurchaseResult.
     */
    private void purchaseCar(Car car, boolean use) {
        showDefaultLoading();
        Price price = car.getPrice();
        shopViewModel.useCar(price.getCode(), use)
                .observe(this, this::onPurchaseResult);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; the FlagCarrier subscriber below depends on it.
        EventBus.getDefault().register(this);

        mine = getIntent().getBooleanExtra("mine", false);

        carAdapter = new CarAdapter();
        carAdapter.setOnItemChildClickListener((adapter, v, position) -> onItemChildClick(adapter, v, position));

        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
    }

    @Override
    protected void initEvents() {
        // Binding must precede every use of the bound view fields below.
        unbinder = ButterKnife.bind(this);

        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);

        // Pull to refresh reloads the list for the current mode.
        mRefreshSl.setOnRefreshListener(this::loadCars);

        if (mine) {
            // My cars use a single column; the store uses a two-column grid.
            mCarRv.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mCarRv.setLayoutManager(new GridLayoutManager(this, 2));
        }
        mCarRv.setHasFixedSize(true);
        mCarRv.setAdapter(carAdapter);

        // Both placeholder views are built once here and swapped in by showCars; their retry
        // buttons turn the spinner on and reload.
        netErrorView = new NetErrorView(this);
        centerLayout(netErrorView);
        netErrorView.setOnRefreshListener(v -> onNetErrorRetry(v));

        emptyView = new EmptyView(this);
        centerLayout(emptyView);
        emptyView.setOnRefreshListener(v -> onEmptyRetry(v));

        if (mine) {
            mMyCarTv.setVisibility(View.GONE);
            mTitleTv.setText(R.string.my_car);
        } else {
            mMyCarTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.store);
        }
    }

    @Override
    protected void loadData() {
        loadCars();
    }

    @OnClick({R.id.back, R.id.mMyCarTv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mMyCarTv:
                // My Car opens a second StoreActivity in mine mode over this one.
                startActivity(newIntent(this, true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in initEvents and the EventBus registration made in
        // initViews.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread in posting order; only a true value triggers a reload, and
     * false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRenewEvent(FlagCarrier renewEvent) {
        if (renewEvent.getValue()) {
            loadCars();
        }
    }
}
