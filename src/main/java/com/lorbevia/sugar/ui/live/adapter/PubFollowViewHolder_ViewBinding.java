/*
 * Connects a PubFollowViewHolder to its inflated row: the constructor finds both views by id and
 * assigns them, failing at once if either is absent or of another type, and unbind clears them
 * again.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubFollowViewHolder_ViewBinding implements Unbinder {
	private PubFollowViewHolder target;

	@UiThread
	public PubFollowViewHolder_ViewBinding(PubFollowViewHolder target, View source) {
		this.target = target;

		target.followTv = Utils.findRequiredViewAsType(source, R.id.item_pub_follow_tv, "field 'followTv'", AppCompatTextView.class);
		target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_pub_follow_avatar_iv, "field 'avatarIv'", AppCompatImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PubFollowViewHolder target = this.target;
		// Nulling target on the first call makes any second unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.followTv = null;
		target.avatarIv = null;
	}
}
