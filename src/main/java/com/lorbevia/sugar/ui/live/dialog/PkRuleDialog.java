/*
 * Shows a fixed PK rules layout in a dialog at the bottom of the screen, which closes on its close
 * button, a tap outside, or back. onCreate stores the context before onCreateDialog uses it to
 * inflate the layout and build the dialog. ButterKnife binds the close click, and onDestroyView
 * unbinds it. show commits the fragment while allowing state loss and logs any failure.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

public class PkRuleDialog extends AppCompatDialogFragment {

  private Unbinder unbinder;

  private Context context;

  public static PkRuleDialog newInstance() {
    return new PkRuleDialog();
  }

  /**
   * The binding class wires this method to the rule close view.
   */
  @OnClick public void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before onCreateDialog, because the inflate there uses the stored context.
    initContext();
  }

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View view = View.inflate(context, R.layout.dialog_pk_rule, null);
    unbinder = ButterKnife.bind(this, view);
    Dialog dialog = new Dialog(context, R.style.BottomDialogTheme);
    dialog.setContentView(view);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // Width wraps the content and height is fixed at 280dp.
    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(280));
    window.setGravity(Gravity.BOTTOM);

    return dialog;
  }

  private void initContext() {
    context = getContext();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      // unbinder stays null if onCreateDialog never ran.
      unbinder.unbind();
    }
  }

  // Commits allowing state loss so showing after the host saved its state does not crash.
  @Override public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
      // If the transaction throws, the error is only logged and the dialog is not shown.
      Logger.logError("PkRuleDialog", e.getLocalizedMessage());
    }
  }
}
