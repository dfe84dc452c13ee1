/*
 * Connects a PubGiftViewHolder to its row: the constructor finds the text view by id, failing if
 * it is absent or not a PubTextView, and unbind clears it.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.ui.widget.PubTextView;

public class PubGiftViewHolder_ViewBinding implements Unbinder {
	private PubGiftViewHolder target;

	@UiThread
	public PubGiftViewHolder_ViewBinding(PubGiftViewHolder target, View source) {
		this.target = target;

		target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_gift_text_tv, "field 'textTv'", PubTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PubGiftViewHolder target = this.target;
		// Nulling target on the first call makes any second unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textTv = null;
	}
}
