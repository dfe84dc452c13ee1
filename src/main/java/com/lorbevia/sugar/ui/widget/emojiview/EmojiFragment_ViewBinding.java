/*
 * Wires the fragment's RecyclerView field. The constructor looks up emoji_rv in the source view
 * and assigns it to the target's field. unbind clears both the field and the target, so a second
 * unbind throws.
 */
package com.lorbevia.sugar.ui.widget.emojiview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  @UiThread
  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    // Fails with an exception when emoji_rv is missing from the source or is not a RecyclerView.
    target.mEmojiRv = Utils.findRequiredViewAsType(source, R.id.emoji_rv, "field 'mEmojiRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes a repeated unbind throw rather than run silently.
    this.target = null;

    target.mEmojiRv = null;
  }
}
