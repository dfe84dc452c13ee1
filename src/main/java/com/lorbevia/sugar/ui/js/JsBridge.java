/*
 * Exposes token, user id, analytics and message methods to JavaScript in a WebView, and turns page
 * messages into actions on the hosting activity. WebView calls @JavascriptInterface methods off
 * the main thread, so postMessage hands activity work to JsMessageHandler, which runs handleMsg on
 * its looper's thread. The activity and the bridge are both held weakly, so once either is gone,
 * pending work becomes a no-op.
 */
package com.lorbevia.sugar.ui.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.util.ToastUtils;

import java.lang.ref.WeakReference;

public class JsBridge {
  /**
   * The Handler has no Looper argument, so it binds to the looper of the thread that constructs
   * the bridge.
   */
  private final JsMessageHandler handler = new JsMessageHandler(this);
  private WeakReference<FragmentActivity> activityRef;

  private DiamondInsufficientDialog insufficientDialog;

  public JsBridge(FragmentActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  /**
   * Static and weakly referencing, so queued messages do not keep the bridge reachable.
   */
  private static class JsMessageHandler extends Handler {
    private final WeakReference<JsBridge> bridgeRef;

    JsMessageHandler(JsBridge jsBridge) {
      bridgeRef = new WeakReference<>(jsBridge);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      JsBridge jsBridge = bridgeRef.get();
      if (jsBridge != null) {
        jsBridge.handleMsg(msg);
      }
    }
  }

  @JavascriptInterface
  public String getToken() {
    // A token is returned only while the activity is alive and a user exists; otherwise the result
    // is an empty string.
    if (activityRef != null && activityRef.get() != null) {
      User user = UserManager.getInstance().getUser();
      if (user != null) {
        return user.getToken();
      }
    }
    return "";
  }

  @JavascriptInterface
  public String getUid() {
    if (activityRef != null && activityRef.get() != null) {
      User user = UserManager.getInstance().getUser();
      if (user != null) {
        return String.valueOf(user.getUid());
      }
    }
    return "";
  }

  @JavascriptInterface
  public void onEvent(String event) {
    if (!TextUtils.isEmpty(event)) {
      // An empty or null event is ignored. Otherwise the JSON's eventType and eventValues are
      // passed on with a null third argument.
      JsEvent jsEvent = new Gson().fromJson(event, JsEvent.class);
      AnalyticsTracker.getInstance().trackRawEvent(jsEvent.getEventType(), jsEvent.getEventValues(), null);
    }
  }

  @JavascriptInterface
  public void postMessage(String source) {
    JsResponse response = new Gson().fromJson(source, JsResponse.class);
    Message msg = handler.obtainMessage();
    String type = response.getType();
    // "chargeClose()" queues code 1 with the parsed response, but only while the activity is
    // alive. "tips" shows its content at once. "unbalance" queues code 2. Any other type is
    // ignored.
    switch (type) {
      case "chargeClose()":
        if (activityRef.get() != null) {
          msg.what = 1;
          msg.obj = response;
          handler.sendMessage(msg);
        }
        break;
      case "tips":
        ToastUtils.showToast(response.getContent());
        break;
      case "unbalance":
        msg.what = 2;
        handler.sendMessage(msg);
        break;
      default:
        break;
    }
  }

  private void handleMsg(Message msg) {
    switch (msg.what) {
      case 1:
        //关闭页面
        Intent intent = new Intent();
        // JsResponse is Parcelable, so the caller receives RESULT_OK with it stored under the key
        // "response".
        intent.putExtra("response", (JsResponse) msg.obj);
        if (activityRef.get() != null) {
          activityRef.get().setResult(Activity.RESULT_OK, intent);
          activityRef.get().finish();
        }
        break;
      case 2:
        //余额不足
        showUnbalanceDialog();
        break;
      default:
        break;
    }
  }

  private void showUnbalanceDialog() {
    // The dialog is shown on the top activity from ActivityManager, which may differ from the
    // bridge's own activity, and only when that top activity is a FragmentActivity.
    Activity activity = ActivityManager.getInstance().getTop();
    if (activity instanceof FragmentActivity) {
      // The dialog is created once and reused. The isAdded check keeps repeated unbalance messages
      // from showing it twice.
      if (insufficientDialog == null) {
        insufficientDialog = new DiamondInsufficientDialog();
        insufficientDialog.setCancelListener(v -> dismissDialog(v));
        // The recharge listener captures the activity from when the dialog was first created, and
        // later reuse keeps that same activity.
        insufficientDialog.setRechargeListener(v -> openWallet(activity, v));
      }
      if (!insufficientDialog.isAdded()) {
        insufficientDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "diamondInsufficientDialog");
      }
    }
  }

  private void dismissDialog(View v) {
    // Dismissing with state loss allowed avoids an exception if the host has already saved its
    // state.
    insufficientDialog.dismissAllowingStateLoss();
  }

  private void openWallet(Activity activity, View v) {
    insufficientDialog.dismissAllowingStateLoss();
    Intent intent = new Intent(activity, WalletActivity.class);
    activity.startActivity(intent);
  }
}
