/*
 * Lets page JavaScript close its host or open the wallet. The host may be a FragmentActivity or an
 * AppCompatDialogFragment; for any other host, both methods do nothing.
 */
package com.lorbevia.sugar.ui.js;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;

public class JsPageActions {

  /**
   * Typed as Object so one class serves both kinds of host; the type is checked on every call.
   */
  private Object host;

  public JsPageActions(Object host) {
    this.host = host;
  }

  @JavascriptInterface
  public void quit() {
    if (host instanceof FragmentActivity) {
      ((FragmentActivity) host).finish();
    } else if (host instanceof AppCompatDialogFragment) {
      ((AppCompatDialogFragment) host).dismissAllowingStateLoss();
    }
  }

  @JavascriptInterface
  public void recharge() {
    // A dialog host starts the wallet through itself, and builds the intent from its own context.
    if (host instanceof FragmentActivity) {
      ((FragmentActivity) host).startActivity(WalletActivity.createIntent(((FragmentActivity) host), false));
    } else if (host instanceof AppCompatDialogFragment) {
      ((AppCompatDialogFragment) host).startActivity(WalletActivity.createIntent(((AppCompatDialogFragment) host).getContext(), false));
    }
  }
}
