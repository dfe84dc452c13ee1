/*
 * Runs the wallet screen: it shows the diamond balance and either a server-supplied list of charge
 * methods paid through a web page, or a grid of store billing SKUs, depending on the channel.
 * loadData starts three observed requests: balance, charge list and supported countries. A charge
 * list result either fills the expandable method list or turns the first method's catalog codes
 * into an SKU query, whose details arrive through the billing view model, get sorted by price and
 * fill the grid. Purchase outcomes return through onActivityResult for web orders and an EventBus
 * OwnershipHolder event for billing. Closing posts a RechargeEvent reporting whether a purchase
 * finished.
 */
package com.lorbevia.sugar.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.ChargeList;
import com.lorbevia.sugar.data.model.ChargeMethod;
import com.lorbevia.sugar.data.model.ChargeOrderInfo;
import com.lorbevia.sugar.data.model.ChargeSupportedCountry;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.event.CountryHolder;
import com.lorbevia.sugar.event.OwnershipHolder;
import com.lorbevia.sugar.event.RechargeEvent;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.js.JsResponse;
import com.lorbevia.sugar.ui.me.wallet.adapter.ChargeMethodAdapter;
import com.lorbevia.sugar.ui.me.wallet.adapter.SkuDetailsAdapter;
import com.lorbevia.sugar.ui.me.wallet.dialog.ChargeSupportedCountryDialog;
import com.lorbevia.sugar.ui.webview.WebViewActivity;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.BillingViewModel;
import com.lorbevia.sugar.vm.BillingViewModelFactory;
import com.lorbevia.sugar.vm.UserViewModel;
import com.lorbevia.sugar.vm.WalletViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

  @BindView(R.id.charge_method_lv) ExpandableListView mChargeMethodLv;
  @BindView(R.id.bill_rv) RecyclerView mBillingRv;
  @BindView(R.id.amount_tv) AppCompatTextView mWalletAmountTv;
  @BindView(R.id.status_bar) View mStateBar;
  @BindView(R.id.empty_tv) AppCompatTextView mEmptyTv;
  @BindView(R.id.channel_rl) RelativeLayout mChannelRl;
  @BindView(R.id.country_tv) AppCompatTextView mCountryTv;

  private Unbinder unbinder;

  private ChargeMethodAdapter chargeMethodAdapter;
  private SkuDetailsAdapter skuAdapter;

  private WalletViewModel walletViewModel;
  private UserViewModel userViewModel;
  private BillingViewModel billingViewModel;

  /**
   * Taken from the starting intent and passed back unchanged in the RechargeEvent on close.
   */
  private boolean needTicket;
  private boolean useBilling;
  /**
   * Set only when the web charge page reports chargeClose(), and reported in the close event.
   */
  private boolean purchaseDone;
  /**
   * Stays null until a successful, non-empty country response arrives.
   */
  private List<ChargeSupportedCountry> supportedCountries;

  /**
   * The returned intent carries need_ticket, which initViews reads back with a default of false.
   */
  public static Intent createIntent(Context context, boolean needTicket) {
    Intent intent = new Intent(context, WalletActivity.class);
    intent.putExtra("need_ticket", needTicket);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wallet;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    // Registered this early so country and purchase events are received; onDestroy unregisters.
    EventBus.getDefault().register(this);
    Intent intent = getIntent();
    if (intent != null) {
      needTicket = intent.getBooleanExtra("need_ticket", false);
    }
    // Fixed for the activity's lifetime, and decides which list is shown in initEvents and in
    // onChargeListResult.
    useBilling = ChannelUtils.isSggpChannel();
    chargeMethodAdapter = new ChargeMethodAdapter(this);
    chargeMethodAdapter.setOnChildClickListener((groupPosition, childPosition) -> onCatalogClick(groupPosition, childPosition));

    skuAdapter = new SkuDetailsAdapter();
    skuAdapter.setOnItemClickListener((adapter, view, position) -> onSkuClick(adapter, view, position));

    walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
    userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    billingViewModel = ViewModelProviders.of(this, new BillingViewModelFactory()).get(BillingViewModel.class);
    // Each new SKU list from the billing view model is sorted in place and then handed to the grid
    // adapter.
    billingViewModel.getSkuDetailsList().observe(this, list -> {
      sortSkuDetails(list);
    });
    AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYWALLET_RECHARGE_VIEW);
  }

  private void sortSkuDetails(List list) {
     // Orders the SKUs by price, cheapest first. For example, SKUs priced at 2,000,000 and 990,000
     // micros end up as 990,000 then 2,000,000. The raw list is cast because it holds SkuDetails.
     Collections.sort(list, (Comparator<SkuDetails>) (o1, o2) -> {
        if (o1.getPriceAmountMicros() > o2.getPriceAmountMicros()) {
          return 1;
        }else {
          return -1;
        }
    });
     skuAdapter.setNewData(list);
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, mStateBar);
    // Only one of the two purchase UIs is visible: the channel row and method list for web
    // charging, or the two-column SKU grid for billing.
    mChannelRl.setVisibility(useBilling ? View.GONE : View.VISIBLE);
    mChargeMethodLv.setVisibility(useBilling ? View.GONE : View.VISIBLE);
    mBillingRv.setVisibility(useBilling ? View.VISIBLE : View.GONE);
    mBillingRv.setLayoutManager(new GridLayoutManager(this, 2));
    mBillingRv.setAdapter(skuAdapter);
    mChargeMethodLv.setAdapter(chargeMethodAdapter);
  }

  @Override
  protected void loadData() {
    // One loading indicator covers all three requests. A successful charge list dismisses it, and
    // a failed one replaces it with the error message.
    showDefaultLoading();
    loadWalletAmount(false);
    loadChargeMethods();
    loadSupportedCountries();
  }

  private void loadWalletAmount(boolean showToastOnSuccess) {
    userViewModel.getAccount().observe(this, result -> onWalletAmountResult(showToastOnSuccess, result));
  }

  private void loadChargeMethods() {
    walletViewModel.getChargeList().observe(this, result -> onChargeListResult(result));
  }

  private void loadSupportedCountries() {
    walletViewModel.getSupportedCountries().observe(this, result -> onSupportedCountriesResult(result));
  }

  private void loadChargeMethodsByCountry(String country) {
    showDefaultLoading();
    walletViewModel.getChargeListByCountry(country).observe(this, result -> onCountryChargeResult(result));
  }

  private void loadChargeOrder(final String catalogCode) {
    walletViewModel.getChargeOrder(catalogCode).observe(this, response -> onOrderResult(response));
  }

  private void showCountryDialog() {
    // The cast assumes the list is an ArrayList. It is null until countries load, and country_tv
    // can still be tapped before then.
    ChargeSupportedCountryDialog dialog = ChargeSupportedCountryDialog.newInstance((ArrayList<ChargeSupportedCountry>) supportedCountries);
    dialog.show(getSupportFragmentManager(), "chargeSupportedCountryDialog");
  }

  private void onWalletAmountResult(boolean showToastOnSuccess, ApiResponse<Account> response) {
    // Despite its name, the flag only decides whether this result dismisses the loading indicator.
    // It is true on the purchase paths, which show loading before reloading, and false on the
    // first load, where the charge list result dismisses it.
    if (showToastOnSuccess) {
      dismissLoading();
    }
    if (response.isSuccess()) {
      Account account = response.getData();
      mWalletAmountTv.setText(String.valueOf(account.getJewel()));
    } else {
      ToastUtils.showToast(response.getMessage());
    }
  }

  private void onChargeListResult(ApiResponse<ChargeList> response) {
    if(response.isSuccess()) {
      dismissLoading();
      List<ChargeMethod> methods = response.getData().getChargeMethodList();
      if (methods != null && !methods.isEmpty()) {
        mEmptyTv.setVisibility(View.GONE);
        // Methods with no catalogs are dropped before the list is used, so neither the adapter nor
        // the SKU query sees them.
        filterEmptyMethods(methods);
        if (useBilling) {
          mBillingRv.setVisibility(View.VISIBLE);
          queryBillingSkus(methods);
        } else {
          mChargeMethodLv.setVisibility(View.VISIBLE);
          chargeMethodAdapter.setData(methods);
        }
      } else {
        mEmptyTv.setVisibility(View.VISIBLE);
        if (useBilling) {
          mBillingRv.setVisibility(View.GONE);
        }else {
          mChargeMethodLv.setVisibility(View.GONE);
        }
      }
    }else {
      showLoadingMessage(response.getMessage(), false);
    }
  }

  private void queryBillingSkus(List<ChargeMethod> methods) {
    // Only the first method's catalogs are turned into SKU ids. Each catalog code is sent as a
    // product id, so the catalogs "a" and "b" become the query [a, b].
    List<ChargeMethod.ChargeCatalog> catalogList = methods.get(0).getCatalogs();
    if (catalogList != null && !catalogList.isEmpty()) {
      List<String> ids = new ArrayList<>();
      for (ChargeMethod.ChargeCatalog catalog : catalogList) {
        ids.add(catalog.getCatalogCode());
      }
      billingViewModel.querySkuDetails(ids);
    }
  }

  private void onCountryChargeResult(ApiResponse<ChargeList> response) {
    if(response.isSuccess()) {
      dismissLoading();
      List<ChargeMethod> methods = response.getData().getChargeMethodList();
      if (methods != null && !methods.isEmpty()) {
        mEmptyTv.setVisibility(View.GONE);
        // A country's charge list always goes to the method list, even when the screen uses
        // billing.
        mChargeMethodLv.setVisibility(View.VISIBLE);
        filterEmptyMethods(methods);
        chargeMethodAdapter.setData(methods);
      } else {
        mEmptyTv.setVisibility(View.VISIBLE);
        mChargeMethodLv.setVisibility(View.GONE);
      }
    }else {
      showLoadingMessage(response.getMessage(), false);
    }
  }

  private void onSupportedCountriesResult(ApiResponse<List<ChargeSupportedCountry>> response) {
    if(response.isSuccess()) {
      List<ChargeSupportedCountry> countries = response.getData();
      if (countries != null && !countries.isEmpty()) {
        mCountryTv.setVisibility(View.VISIBLE);
        // Kept for the country dialog, which is opened by tapping country_tv.
        supportedCountries = countries;
      }else {
        mCountryTv.setVisibility(View.GONE);
      }
    }else {
      mCountryTv.setVisibility(View.GONE);
    }
  }

  private void filterEmptyMethods(List<ChargeMethod> methods) {
    Iterator<ChargeMethod> iterator = methods.iterator();
    while (iterator.hasNext()) {
      // Removal goes through the iterator so the list can be changed while it is being walked.
      // Each method's getCatalogs() must not return null.
      if (iterator.next().getCatalogs().isEmpty()) {
        iterator.remove();
      }
    }
  }

  private void onOrderResult(ApiResponse<ChargeOrderInfo> response) {
    if (response.isSuccess()) {
      dismissLoading();
      ChargeOrderInfo orderInfo = response.getData();
      // The order URL opens in a web view with request code 1000, and the page's outcome comes
      // back to onActivityResult.
      startActivityForResult(WebViewActivity.createUrlIntent(this, orderInfo.getUrl()), 1000);
    } else {
      showLoadingMessage(response.getMessage(), false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, such as the user backing out of the web page, leaves the screen
    // unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    JsResponse response = data.getParcelableExtra("response");
    // Only a chargeClose() message from the page counts as a completed purchase. It sets
    // purchaseDone and reloads the balance, and that reload dismisses the loading shown here.
    if ("chargeClose()".equals(response.getType())) {
      purchaseDone = true;
      ToastUtils.showShortToast(R.string.tip_purchase_success);
      showDefaultLoading();
      loadWalletAmount(true);
    }
  }

  private void onCatalogClick(int groupPosition, int childPosition) {
    ChargeMethod method = chargeMethodAdapter.getGroup(groupPosition);
    // The positions index first the adapter's method and then that method's catalog list, which
    // matches what filterEmptyMethods left.
    ChargeMethod.ChargeCatalog catalog = method.getCatalogs().get(childPosition);
    showDefaultLoading();
    // The loading shown here is dismissed or replaced with a message in onOrderResult.
    loadChargeOrder(catalog.getCatalogCode());
    AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYWALLET_RECHARGE);
  }

  private void onSkuClick(BaseQuickAdapter adapter, View view, int position) {
    SkuDetails skuDetails = skuAdapter.getItem(position);
    // The purchase result does not come back here; it arrives later as an OwnershipHolder event
    // handled in onConsumePurchaseEvent.
    billingViewModel.launchBillingFlow(this, skuDetails);
    AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYWALLET_RECHARGE);
  }

  @OnClick
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        // The close event is posted before finishing so subscribers learn whether a purchase
        // happened; onBackPressed does the same for the system back button.
        postCloseEvent();
        finish();
        break;
      case R.id.bill_tv:
        startActivity(new Intent(this, ChargeRecordActivity.class));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYWALLET_RECHARGERECORD);
        break;
      case R.id.amount_iv:
        startActivity(WebViewActivity.createUrlIntent(this, UrlManager.getInstance().getFeedBackUrl()));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.MINE_MYWALLET_RECHARGE_FEEDBACK);
        break;
        case R.id.country_tv:
          showCountryDialog();
          break;
    }
  }

  @Override
  public void onBackPressed() {
    postCloseEvent();
    super.onBackPressed();
  }

  private void postCloseEvent() {
    // Reports the starting need_ticket value and whether a web purchase completed during this
    // visit.
    EventBus.getDefault().post(new RechargeEvent(needTicket, purchaseDone));
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
    // Unregistering last means events that arrive during teardown still find a registered
    // subscriber.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onSelectChargeSupportedCountryEventEvent(CountryHolder holder) {
    if (holder != null) {
      ChargeSupportedCountry country = holder.getCountry();
      String countryName = country.getCountryName();
      // The new country is compared with the displayed name, so picking the country already shown
      // does not reload. The reload itself uses the country code.
      if (!mCountryTv.getText().toString().equals(countryName)) {
        mCountryTv.setText(country.getCountryName());
        loadChargeMethodsByCountry(country.getCountryCode());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onConsumePurchaseEvent(final OwnershipHolder holder) {
    OwnershipHolder.Ownership ownership = holder.getOwnership();
    // OWNED shows a failure toast. COMPETED shows success and reloads the balance, which also
    // dismisses the loading shown here. Any other ownership value is ignored.
    if (ownership == OwnershipHolder.Ownership.OWNED) {
      ToastUtils.showShortToast(R.string.tip_purchase_fail2);
    }else if (ownership == OwnershipHolder.Ownership.COMPETED) {
      ToastUtils.showShortToast(R.string.tip_purchase_success);
      showDefaultLoading();
      loadWalletAmount(true);
    }
  }
}
