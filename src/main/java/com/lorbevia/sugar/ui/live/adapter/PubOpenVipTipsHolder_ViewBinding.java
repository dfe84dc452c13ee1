/*
 * Connects a PubOpenVipTipsHolder to its row: the constructor finds the tip view by id, failing if
 * it is absent or not an AppCompatTextView, and unbind clears it.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubOpenVipTipsHolder_ViewBinding implements Unbinder {
	private PubOpenVipTipsHolder target;

	@UiThread
	public PubOpenVipTipsHolder_ViewBinding(PubOpenVipTipsHolder target, View source) {
		this.target = target;

		target.tipsTv = Utils.findRequiredViewAsType(source, R.id.item_pub_open_vip_tips_tv, "field 'tipsTv'", AppCompatTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PubOpenVipTipsHolder target = this.target;
		// Nulling target on the first call makes any second unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tipsTv = null;
	}
}
