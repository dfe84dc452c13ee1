/*
 * A share sheet anchored to the bottom of the screen that reports which share target was tapped
 * and then closes. onCreateDialog inflates the layout, binds click handling through ButterKnife,
 * and sizes the window to full width at the bottom. Taps arrive in onViewClicked, which maps the
 * tapped view's id to a type string for the listener given at construction. Both show and
 * dismissal allow state loss, and show logs an IllegalStateException instead of throwing it.
 * onDestroyView releases the bindings.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.Logger;

public class ShareDialog extends AppCompatDialogFragment {
  public interface OnShareClickListener {
    void onShare(String type);
  }

  /**
   * Set in onCreateDialog; it stays null if the dialog never built its view, hence the null check
   * in onDestroyView.
   */
  private Unbinder unbinder;
  private OnShareClickListener shareListener;

  /**
   * Leaves shareListener unset; only the listener constructor assigns it.
   */
  public ShareDialog() {

  }

  /**
   * Rejects a null listener up front with a RuntimeException rather than failing later at click
   * time.
   */
  public ShareDialog(OnShareClickListener listener) {
    if (listener == null) {
      throw new RuntimeException("OnShareClickListener is null");
    } else {
      shareListener = listener;
    }
  }

  @NonNull @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View container = View.inflate(getActivity(), R.layout.dialog_share, null);
    unbinder = ButterKnife.bind(this, container);
    // Uses the BottomDialog style on a plain Dialog; both the back button and a touch outside
    // cancel it.
    Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
    dialog.setContentView(container);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // Full width, a height that wraps the content and bottom gravity together make a sheet along
    // the screen's bottom edge.
    window.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (null != unbinder) {
      unbinder.unbind();
    }
  }

  @OnClick({R.id.tv_facebook, R.id.tv_instagram, R.id.tv_twitter,
      R.id.tv_line, R.id.tv_whatsapp, R.id.tv_copy_link})
  public void onViewClicked(View view) {
    // Example: tapping tv_whatsapp sends "WHATSAPP"; an id that matches no case sends nothing.
    switch (view.getId()) {
      case R.id.tv_facebook:
        shareListener.onShare("FACEBOOK");
        break;
      case R.id.tv_instagram:
        shareListener.onShare("INSTAGRAM");
        break;
      case R.id.tv_line:
        shareListener.onShare("LINE");
        break;
      case R.id.tv_twitter:
        shareListener.onShare("TWITTER");
        break;
      case R.id.tv_whatsapp:
        shareListener.onShare("WHATSAPP");
        break;
      case R.id.tv_copy_link:
        shareListener.onShare("COPY_LINK");
        break;
      default:
        break;
    }
    // Runs after every tap, including the default branch, so the sheet always closes.
    dismissAllowingStateLoss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      // Adds the fragment in its own transaction instead of calling super.show; the commit allows
      // state loss and any IllegalStateException is logged under the "ShareDialog" tag.
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
      Logger.logError("ShareDialog", e.getLocalizedMessage());
    }
  }
}
