/*
 * Holds the gift button shown over a live room and turns a gift chosen for that room into a
 * GiftWrapper event. It tracks the anchor, taken from the arguments or from setAnchor, the entry
 * data from the activity-scoped LiveViewModel, and the last gift announced by a GiftHolder event.
 * Tapping the button opens GiftDialog with the resolved live id and the anchor's uid. When the
 * dialog is cancelled, the stored gift is posted on the default EventBus.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.event.GiftComboFinishedEvent;
import com.lorbevia.sugar.event.GiftHolder;
import com.lorbevia.sugar.event.GiftWrapper;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.rank.dialog.GiftDialog;
import com.lorbevia.sugar.vm.LiveViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveClearFragment extends BaseFragment {

    @BindView(R.id.gift_iv) AppCompatImageView mGiftIv;

    private Unbinder unbinder;
    /**
     * Last gift from a GiftHolder event; sendSelectedGift posts it whenever it is non-null.
     */
    private Gift gift;
    private LiveEntryData entryData;
    /**
     * Makes onEntryDataReceived keep only the first entry data; onLiveOn can still replace
     * entryData later.
     */
    private boolean entryDataReceived;
    private Anchor anchor;

    public static LiveClearFragment newInstance(Anchor anchor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor",anchor);
        LiveClearFragment liveClearFragment = new LiveClearFragment();
        liveClearFragment.setArguments(bundle);

        return liveClearFragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroyView, so the two calls must
        // stay balanced.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchor = bundle.getParcelable("anchor");
        }

        // Scoped to the activity, so this observes live data that other parts of the same activity
        // update.
        LiveViewModel liveViewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
        liveViewModel.getLiveOnData().observe(this, liveOnData -> onLiveOn(liveOnData));
        liveViewModel.getEntryLiveData()
                     .observe(this, liveEntryData -> onEntryDataReceived(liveEntryData));
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this,view);
    }

    @Override
    protected void initEvents() {

    }

    private void onLiveOn(LiveOnData liveOnData) {
        entryData = liveOnData.getEntryData();
    }

    private void onEntryDataReceived(LiveEntryData entryData) {
        if (entryDataReceived) return;
        entryDataReceived = true;
        this.entryData = entryData;
    }

    @OnClick(R.id.gift_iv)
    void onGiftClick(View v) {
        // showGiftDialog reads the anchor's uid, so without an anchor a tap does nothing.
        if (anchor != null) {
            showGiftDialog();
        }
    }

    /**
     * MAIN_ORDERED handlers run on the main thread, queued in posting order rather than inside the
     * post call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onClickGiftEvent(GiftHolder giftHolder) {
        gift = giftHolder.getGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGiftComboFinished(GiftComboFinishedEvent event) {
        if (gift != null && event != null) {
            // 连击结束，清除 loopId
            gift.setLoopId(null);
        }
    }

    private long resolveLiveId() {
        long liveId = 0;
        Live live = null;
        // The anchor's live takes priority, and the entry data is used only when there is no
        // anchor; 0 is returned when neither yields a Live.
        if (anchor == null) {
            if (entryData != null) {
                live = entryData.getLiveFull().getLive();
            }
        } else {
            live = anchor.getLive();
        }
        if (live != null) {
            liveId = live.getLiveId();
        }

        return liveId;
    }

    private void showGiftDialog() {
        GiftDialog giftDialog = GiftDialog.newInstance(resolveLiveId(),
                anchor.getUserBase().getUid(), "live", true);
        // The gift is sent only when the dialog is cancelled, so what gets posted is whatever the
        // latest GiftHolder event selected.
        giftDialog.setCancelListener(dialog -> onGiftDialogDismiss(dialog));
        // The child fragment manager ties the dialog to this fragment.
        giftDialog.show(getChildFragmentManager(),"giftDialog");
    }

    private void onGiftDialogDismiss(DialogInterface dialog) {
        sendSelectedGift();
    }

    private void sendSelectedGift() {
        if (gift != null) {
            GiftWrapper giftWrapper = new GiftWrapper(gift);
            EventBus.getDefault().post(giftWrapper);
        }
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setGiftIconVisible(boolean visible) {
        if (mGiftIv != null) {
            // mGiftIv is null before binding and after unbind, so the call then does nothing;
            // INVISIBLE keeps the icon's layout space.
            mGiftIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_clear;
    }
}
