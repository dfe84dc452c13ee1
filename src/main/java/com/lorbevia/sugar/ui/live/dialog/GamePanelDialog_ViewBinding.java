/*
 * Assigns the game RecyclerView of a GamePanelDialog from its layout and clears it in unbind.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class GamePanelDialog_ViewBinding implements Unbinder {

    private GamePanelDialog target;

    @UiThread
    public GamePanelDialog_ViewBinding(GamePanelDialog target, View source) {
        this.target = target;

        // Throws if the layout has no rv_game view or if that view is not a RecyclerView.
        target.mGameRv = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'mGameRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePanelDialog target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mGameRv = null;
    }
}
