/*
 * Bottom sheet that lists the user's live-room items in a four-column grid and lets them be used
 * in the current room. Items load from the view model when the dialog is created; a tap opens the
 * item's jump URL, confirms a recommend card, or fetches extra info and opens the speaker or
 * happy-time sub-dialog. Each use goes through a submit method that reports loading to the
 * StateListener, then a result handler reports the outcome, shows the top-up dialog on a balance
 * error and closes dialogs. Sub-dialogs are created once, cached in fields and dismissed in
 * onDestroyView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.http.param.UseHappyTimeItemParam;
import com.lorbevia.sugar.data.http.param.UseItemParam;
import com.lorbevia.sugar.data.model.HappyTimeExtraInfo;
import com.lorbevia.sugar.data.model.LiveItems;
import com.lorbevia.sugar.data.model.TrumpExtraInfo;
import com.lorbevia.sugar.data.model.UserLiveItems;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.live.adapter.UserLiveItemsAdapter;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LiveItemsViewModel;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public class ItemsDialog extends AppCompatDialogFragment {
    /**
     * Obtained in onCreate, even when there are no arguments, so it exists before onCreateDialog
     * starts observing items.
     */
    private LiveItemsViewModel viewModel;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.loading_fl)
    FrameLayout mLoadingFl;
    @BindView(R.id.tip_tv)
    AppCompatTextView mTipTv;

    private Unbinder unbinder;

    private UserLiveItemsAdapter adapter;

    /**
     * Optional; every call through it is null-checked, so without a listener results are still
     * handled but not reported.
     */
    private StateListener listener;

    /**
     * Each is created lazily on first need and then reused, so its listeners and constructor data
     * are set only once.
     */
    private DiamondInsufficientDialog diamondDialog;
    private SendSpeakerDialog speakerDialog;
    private HappyTimeDialog happyTimeDialog;

    /**
     * Room and anchor ids from the arguments, sent as lid and tid with every use request; both
     * stay 0 if no arguments were given.
     */
    private long livingId;
    private long anchorId;

    /**
     * Last loaded list with null-pid entries removed; null when the response carried no list.
     */
    private List<UserLiveItems.LiveItem> items;

    /**
     * The ids travel in the arguments bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static ItemsDialog newInstance(long livingId, long anchorId) {
        Bundle args = new Bundle();
        args.putLong("livingId", livingId);
        args.putLong("anchorId", anchorId);
        ItemsDialog dialog = new ItemsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The cancel and recharge listeners are attached only when the dialog is first created; the
     * isAdded check keeps a repeated balance error from showing it twice.
     */
    private void showDiamondInsufficientDialog() {

        if (diamondDialog == null) {
            diamondDialog = new DiamondInsufficientDialog();
            diamondDialog.setCancelListener(v -> onDiamondDialogCancel(v));

            diamondDialog.setRechargeListener(v -> onDiamondDialogRecharge(v));

        }

        if (!diamondDialog.isAdded()) {
            diamondDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
    }

    /**
     * Reports (true, false, "") before the request, and onHappyTimeUseResult ends the loading
     * state. The LiveData is observed with this fragment as owner, so the result arrives only
     * while the fragment is started.
     */
    private void submitHappyTimeUse(UseHappyTimeItemParam param) {
        if (listener != null) {
            listener.onLoadingState(true, false, "");
        }

        viewModel.useHappyTimeItem2(param)
                .observe(this, response -> onHappyTimeUseResult(response));
    }

    /**
     * Same flow as submitHappyTimeUse for a recommend card; onUseItemResult receives the response.
     */
    private void submitUseItem(UseItemParam param) {
        if (listener != null) {
            listener.onLoadingState(true, false, "");
        }
        viewModel.useRecommendCardItem2(param)
                .observe(this, response -> onUseItemResult(response));
    }

    /**
     * Same flow for a speaker message; the response goes to onSpeakerUseResult.
     */
    private void submitSpeakerUse(UseItemParam param) {
        if (listener != null) {
            listener.onLoadingState(true, false, "");
        }
        viewModel.useTrumpItem2(param)
                .observe(this, response -> onSpeakerUseResult(response));

    }

    @OnClick(R.id.tip_icon)
    public void click(View view) {
        ItemHelperDialog.newInstance().show(getChildFragmentManager(), "ItemHelperDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(LiveItemsViewModel.class);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        livingId = bundle.getLong("livingId");
        anchorId = bundle.getLong("anchorId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_items, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new WeakListenerDialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();

        // Full width, 240dp tall and pinned to the bottom; the height is converted to pixels for
        // the current screen density.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(240));
        dialogWindow.setGravity(Gravity.BOTTOM);

        // Four items per row; the adapter attaches itself to the list through bindToRecyclerView
        // before the click listener is set.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new UserLiveItemsAdapter();
        adapter.bindToRecyclerView(mRv);
        adapter.setOnItemClickListener((adapter, itemView, position) -> onAdapterItemClick(adapter, itemView, position));

        // The load starts here, so the list is fetched again each time the dialog is created.
        observeItems();

        return dialog;
    }

    /**
     * The lambda's adapter argument is not used; the item is read from this.adapter by position.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserLiveItems.LiveItem item = this.adapter.getItem(position);

        // Items without a product id cannot be routed, so the tap does nothing.
        if (item == null || item.getPid() == null) {
            return;
        }

        // A non-empty jump URL takes precedence over the product type: the page opens and this
        // sheet closes.
        if (!TextUtils.isEmpty(item.getJumpUrl())) {
            PageRouter.openPage(getActivity(), item.getJumpUrl());
            dismissAllowingStateLoss();
            return;
        }

        // Locked speaker and red packet items ignore the tap, while a locked recommend card still
        // reaches showUseItemConfirm, which shows a VIP prompt. Other product types do nothing.
        switch (item.getPid()) {
            case RECOMMEND_CARD:
                showUseItemConfirm(item);
                break;
            case TRUMP:
                if (item.isLock()) {
                    return;
                }
                fetchItemExtra(item);
                break;
            case RED_PACKET:
                if (item.isLock()) {
                    return;
                }
                fetchItemExtra(item);
                break;
            default:
                break;
        }
    }

    /**
     * The extra info is used only when the dialog is first built; later calls reshow the cached
     * dialog with its first data.
     */
    private void showHappyTimeDialog(HappyTimeExtraInfo data) {
        if (happyTimeDialog == null) {
            happyTimeDialog = HappyTimeDialog.newInstance(data);
            happyTimeDialog.setUseItemListener(param -> prepareHappyTimeUse(param));
        }

        if (!happyTimeDialog.isAdded()) {
            happyTimeDialog.show(getChildFragmentManager(), "happyTimeDialog");
        }
    }

    /**
     * Cases are checked in order: a locked card prompts to open VIP, a count of 0 shows an OK-only
     * notice, and otherwise the user confirms by item name and useItem sends the request. For
     * example, a locked card with count 0 gets the VIP prompt, because the lock is checked first.
     */
    private void showUseItemConfirm(UserLiveItems.LiveItem item) {
        if (item.isLock()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
            confirmDialog.setMessage(getString(R.string.use_rec_card_not_vip3_tip));
            confirmDialog.setConfirmText(getString(R.string.open_vip));
            confirmDialog.setConfirmListener(v -> goToVip(confirmDialog,v));
            confirmDialog.setCancelListener(v -> confirmDialog.dismissAllowingStateLoss());
            confirmDialog.show(getChildFragmentManager(), "ConfirmDialog");
        } else if (item.getCount() == 0) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
            confirmDialog.setMessage(getString(R.string.use_rec_card_zero_tip));
            confirmDialog.setCancelVisible(false);
            confirmDialog.setConfirmText(getString(R.string.ok));
            confirmDialog.setConfirmListener(v -> confirmDialog.dismissAllowingStateLoss());
            confirmDialog.show(getChildFragmentManager(), "ConfirmDialog");
        } else {
            UseRecCardConfirmDialog dialog = UseRecCardConfirmDialog.newInstance(item.getName());
            dialog.setConfirmListener(v -> useItem(item,v));
            dialog.show(getChildFragmentManager(), "UseRecCardConfirmDialog");
        }
    }

    /**
     * Prices are read from the extra info by pid. For example, entries TRUMP_WORLD 100 and
     * TRUMP_LIVE 20 give newInstance(20, 100), live price first. If either entry is absent its
     * price stays -1, nothing is shown and speakerDialog stays null, so the next tap tries again.
     * Once the dialog exists, later prices are ignored.
     */
    private void showSpeakerDialog(TrumpExtraInfo data) {
        if (speakerDialog == null) {
            int worldPrice = -1;
            int livePrice = -1;
            for (TrumpExtraInfo.Item i : data.getExtraInfo()) {
                if (i.getPid() == LiveItems.TRUMP_WORLD) {
                    worldPrice = i.getPrice();
                } else if (i.getPid() == LiveItems.TRUMP_LIVE) {
                    livePrice = i.getPrice();
                }
            }

            if (worldPrice == -1 || livePrice == -1) {
                return;
            }

            speakerDialog = SendSpeakerDialog.newInstance(livePrice, worldPrice);
            speakerDialog.setListener((items, text) -> sendSpeakerMessage(items, text));
        }
        if (!speakerDialog.isAdded()) {
            speakerDialog.show(getChildFragmentManager(), "sendSpeakerDialog");
        }
    }

    /**
     * Starts the VIP screen, then dismisses both the prompt and this sheet.
     */
    private void goToVip(ConfirmDialog confirmDialog, View v) {
        startActivity(VipActivity.createIntent(getContext()));
        confirmDialog.dismissAllowingStateLoss();
        dismissAllowingStateLoss();
    }

    /**
     * The product id is sent as the enum constant's name, with an empty JSON object as the extra.
     */
    private void useItem(UserLiveItems.LiveItem item, View v) {
        UseItemParam param = new UseItemParam();
        param.setLid(livingId);
        param.setTid(anchorId);
        param.setPid(item.getPid().name());

        param.setPropExtra("{}");
        submitUseItem(param);
    }

    private void sendSpeakerMessage(LiveItems items, String text) {
        UseItemParam param = new UseItemParam();
        param.setLid(livingId);
        param.setTid(anchorId);
        // items is the LiveItems value the speaker dialog passes back, and its enum name becomes
        // the product id.
        param.setPid(items.name());
        // The user's text is quoted and escaped so that it stays a valid JSON string
        param.setPropExtra("{ \"text\" : " + JSONObject.quote(text) + " }");
        submitSpeakerUse(param);
    }

    /**
     * Adds the room and anchor ids to the parameters built by the happy-time dialog, then submits
     * them.
     */
    private void prepareHappyTimeUse(UseHappyTimeItemParam param) {
        param.setLid(livingId);
        param.setTid(anchorId);

        submitHappyTimeUse(param);
    }

    private void observeItems() {
        viewModel.getLiveItems().observe(this, response -> onItemsLoaded(response));
    }

    /**
     * Hides the loading layer first, whatever the outcome. On success the list is filtered in
     * place; a null or emptied list clears the grid and shows the empty tip, otherwise the tip is
     * hidden. On failure the server message is shown and the grid is left as it was.
     */
    private void onItemsLoaded(ApiResponse response) {
        mLoadingFl.setVisibility(View.INVISIBLE);
        if (response.isSuccess()) {
            UserLiveItems userLiveItems = (UserLiveItems) response.getData();
            items = userLiveItems.getDataList();
            removeInvalidItems(items);
            if (items == null || items.isEmpty()) {
                adapter.setNewData(null);
                mTipTv.setVisibility(View.VISIBLE);
                mTipTv.setText(getString(R.string.your_items_is_empty));
            } else {
                adapter.setNewData(items);
                mTipTv.setVisibility(View.INVISIBLE);
            }
        } else {
            mTipTv.setVisibility(View.VISIBLE);
            mTipTv.setText(response.getMessage());
        }
    }

    /**
     * Handles the extra-info response from fetchItemExtra, not a use result. On success the data
     * is cast to the type that matches the item's pid and the sub-dialog opens; on failure the
     * message is shown as a toast.
     */
    private void onItemUseResult(UserLiveItems.LiveItem item, ApiResponse apiResponse) {
        mLoadingFl.setVisibility(View.INVISIBLE);
        if (apiResponse.isSuccess()) {
            switch (item.getPid()) {
                case TRUMP:
                    showSpeakerDialog((TrumpExtraInfo) apiResponse.getData());
                    break;
                case RED_PACKET:
                    showHappyTimeDialog((HappyTimeExtraInfo) apiResponse.getData());
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(apiResponse.getMessage());
        }
    }

    private void onDiamondDialogCancel(View v) {
        diamondDialog.dismissAllowingStateLoss();
    }

    private void onDiamondDialogRecharge(View v) {
        diamondDialog.dismissAllowingStateLoss();
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    /**
     * Shows the loading layer, which onItemUseResult hides again; the item is captured so the
     * response can be matched to its type.
     */
    private void fetchItemExtra(UserLiveItems.LiveItem item) {
        mLoadingFl.setVisibility(View.VISIBLE);
        viewModel.getLiveItemsExtraInfo(item.getPid().name())
                .observe(this, response -> onItemUseResult(item, response));
    }

    /**
     * Every branch ends the loading state. Success closes the happy-time dialog and this sheet. A
     * balance error reports failure with an empty message and opens the top-up dialog instead;
     * other errors pass the server message on.
     */
    private void onHappyTimeUseResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            if (listener != null) {
                listener.onLoadingState(false, true, "");
            }

            // 关闭相关弹窗
            if (happyTimeDialog != null && happyTimeDialog.isAdded()) {
                happyTimeDialog.dismissAllowingStateLoss();
            }
            dismissAllowingStateLoss();
        } else {
            if (apiResponse.getCode() == ResultCode.F_BALANCE) {
                if (listener != null) {
                    listener.onLoadingState(false, false, "");
                }
                showDiamondInsufficientDialog();
            } else {
                if (listener != null) {
                    listener.onLoadingState(false, false, apiResponse.getMessage());
                }
            }
        }
    }

    /**
     * Success passes the server message on and closes this sheet; failure leaves the sheet open.
     */
    private void onUseItemResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            if (listener != null) {
                listener.onLoadingState(false, true, apiResponse.getMessage());
            }

            // 关闭相关弹窗
            dismissAllowingStateLoss();
        } else {
            if (listener != null) {
                listener.onLoadingState(false, false, apiResponse.getMessage());
            }
        }

    }

    /**
     * Unlike the other result handlers, success here closes only the speaker dialog and leaves
     * this sheet open; the balance case matches onHappyTimeUseResult.
     */
    private void onSpeakerUseResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            if (listener != null) {
                listener.onLoadingState(false, true, apiResponse.getMessage());
            }

            // 关闭相关弹窗
            if (speakerDialog != null && speakerDialog.isAdded()) {
                speakerDialog.dismissAllowingStateLoss();
            }
        } else {
            if (apiResponse.getCode() == ResultCode.F_BALANCE) {
                if (listener != null) {
                    listener.onLoadingState(false, false, "");
                }
                showDiamondInsufficientDialog();
            } else {
                if (listener != null) {
                    listener.onLoadingState(false, false, apiResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Child dialogs are dismissed before super.onDestroyView so none outlives this sheet's
        // view; the bindings are released after it.
        if (speakerDialog != null && speakerDialog.isAdded()) {
            speakerDialog.dismissAllowingStateLoss();
        }

        if (diamondDialog != null && diamondDialog.isAdded()) {
            diamondDialog.dismissAllowingStateLoss();
        }

        if (happyTimeDialog != null && happyTimeDialog.isAdded()) {
            happyTimeDialog.dismissAllowingStateLoss();
        }

        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss instead of the default show, so showing after
     * state was saved does not throw. An IllegalStateException from the transaction is logged, and
     * the sheet is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction mTrasition = manager.beginTransaction();
            mTrasition.add(this, tag);
            mTrasition.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ItemsDialog", e.getLocalizedMessage());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Removes entries with a null pid through the iterator, so the list can be changed while it is
     * walked; the caller's list is modified directly. For example, [A, null-pid, B] becomes [A,
     * B].
     */
    private void removeInvalidItems(List<UserLiveItems.LiveItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        Iterator<UserLiveItems.LiveItem> it = items.iterator();
        while (it.hasNext()) {
            UserLiveItems.LiveItem item = it.next();
            if (item.getPid() == null) {
                it.remove();
            }
        }
    }

    /**
     * ing is true while a request runs, success tells whether it worked, and msg is the server
     * message or empty. Calls come in pairs: (true, false, "") on submit, then one call with ing
     * false.
     */
    public interface StateListener {
        void onLoadingState(boolean ing, boolean success, String msg);
    }
}
