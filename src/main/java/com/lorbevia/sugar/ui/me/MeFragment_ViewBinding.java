/*
 * Wires MeFragment's layout to its fields and click handler. The constructor looks up thirteen
 * views by id and assigns them into the fragment's package-visible fields, then looks up ten entry
 * views and gives each a debouncing listener that forwards to onViewClicked, which switches on the
 * clicked id. unbind reverses this: it clears the fragment's fields, removes every listener and
 * drops its own references, so the fragment must treat its views as null afterwards.
 */
package com.lorbevia.sugar.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which marks this binding as spent.
     */
    private MeFragment target;

    /**
     * Entry views are kept so unbind can detach their click listeners; the fragment itself holds
     * no reference to them.
     */
    private View userInfoEntry;
    private View fansEntry;
    private View followingEntry;
    private View walletEntry;
    private View vipEntry;
    private View storeEntry;
    private View liveDataEntry;
    private View storeCardEntry;
    private View myLevelEntry;
    private View settingEntry;

    /**
     * Must run on the main thread, since it touches views and sets listeners.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, naming the field in the message, so a layout change fails fast here.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mUidTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'mUidTv'", AppCompatTextView.class);
        target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mUsernameTv'", AppCompatTextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'headImg'", SugarAvatarView.class);
        target.mLabelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLabelView'", LabelView.class);
        target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'fansCountTv'", AppCompatTextView.class);
        target.followCountTv = Utils.findRequiredViewAsType(source, R.id.following_count_tv, "field 'followCountTv'", AppCompatTextView.class);
        target.beansCountTv = Utils.findRequiredViewAsType(source, R.id.beans_count_tv, "field 'beansCountTv'", AppCompatTextView.class);
        target.sendCountTv = Utils.findRequiredViewAsType(source, R.id.send_gift_count_tv, "field 'sendCountTv'", AppCompatTextView.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", AppCompatTextView.class);
        target.vipTipTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'vipTipTv'", AppCompatTextView.class);
        // These two are used only as plain Views, so no type check is needed.
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
        target.settingRedPointView = Utils.findRequiredView(source, R.id.views_red_point_setting, "field 'settingRedPointView'");
        // The description names onViewClicked so that a missing entry view reports which method
        // needed it.
        userInfoEntry = Utils.findRequiredView(source, R.id.user_info_entry, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further clicks until the next frame is posted, and its
        // flag is shared by all instances, so a quick double tap cannot open two screens.
        userInfoEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners forward to the same method; its switch on the view id picks
                // the screen.
                target.onViewClicked(v);
            }
        });
        fansEntry = Utils.findRequiredView(source, R.id.fans_entry, "method 'onViewClicked'");
        fansEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        followingEntry = Utils.findRequiredView(source, R.id.following_entry, "method 'onViewClicked'");
        followingEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        walletEntry = Utils.findRequiredView(source, R.id.wallet_entry, "method 'onViewClicked'");
        walletEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        vipEntry = Utils.findRequiredView(source, R.id.vip_entry, "method 'onViewClicked'");
        vipEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        storeEntry = Utils.findRequiredView(source, R.id.store_entry, "method 'onViewClicked'");
        storeEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        liveDataEntry = Utils.findRequiredView(source, R.id.live_data_entry, "method 'onViewClicked'");
        liveDataEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        storeCardEntry = Utils.findRequiredView(source, R.id.store_card_entry, "method 'onViewClicked'");
        storeCardEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        myLevelEntry = Utils.findRequiredView(source, R.id.my_level_entry, "method 'onViewClicked'");
        myLevelEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        settingEntry = Utils.findRequiredView(source, R.id.setting_entry, "method 'onViewClicked'");
        settingEntry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws, since the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the destroyed views; afterwards headImg is null,
        // which MeFragment checks before use.
        target.refreshLayout = null;
        target.mUidTv = null;
        target.mUsernameTv = null;
        target.headImg = null;
        target.mLabelView = null;
        target.fansCountTv = null;
        target.followCountTv = null;
        target.beansCountTv = null;
        target.sendCountTv = null;
        target.balanceTv = null;
        target.vipTipTv = null;
        target.viewStateBar = null;
        target.settingRedPointView = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the fragment.
        userInfoEntry.setOnClickListener(null);
        userInfoEntry = null;
        fansEntry.setOnClickListener(null);
        fansEntry = null;
        followingEntry.setOnClickListener(null);
        followingEntry = null;
        walletEntry.setOnClickListener(null);
        walletEntry = null;
        vipEntry.setOnClickListener(null);
        vipEntry = null;
        storeEntry.setOnClickListener(null);
        storeEntry = null;
        liveDataEntry.setOnClickListener(null);
        liveDataEntry = null;
        storeCardEntry.setOnClickListener(null);
        storeCardEntry = null;
        myLevelEntry.setOnClickListener(null);
        myLevelEntry = null;
        settingEntry.setOnClickListener(null);
        settingEntry = null;
    }
}
