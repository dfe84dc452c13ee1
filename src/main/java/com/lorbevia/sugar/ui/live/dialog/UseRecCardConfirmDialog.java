/*
 * A centred confirm dialog with a title, an OK button that runs a listener supplied by the caller,
 * and a cancel button that closes it. newInstance stores the title in the arguments, onCreate
 * reads it, and onCreateDialog inflates and binds the layout, sets the window width and attaches
 * the listeners. setConfirmListener must be called before onCreateDialog runs, because that is the
 * only place the listener is copied onto the OK view. show commits with state loss allowed and
 * prints any IllegalStateException.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

public class UseRecCardConfirmDialog extends AppCompatDialogFragment {
  private String title;
  private Unbinder unbinder;
  @BindView(R.id.tv_ok) AppCompatTextView mOKTv;
  @BindView(R.id.tv_cancel) AppCompatTextView mCancelTv;
  @BindView(R.id.tv_title) AppCompatTextView mTitleTv;
  /**
   * OK does not dismiss the dialog itself, so closing after a confirm is up to this listener; if
   * it is null, OK has no click action.
   */
  private View.OnClickListener confirmListener;

  public static UseRecCardConfirmDialog newInstance(String title) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    UseRecCardConfirmDialog dialog = new UseRecCardConfirmDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  private void onCancelClick(View view) {
    dismissAllowingStateLoss();
  }

  public void setConfirmListener(View.OnClickListener listener) {
    confirmListener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments the title stays null and the title view shows no text.
    if (bundle != null) {
      title = bundle.getString("title");
    }
  }

  @NonNull @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    View view = View.inflate(getActivity(), R.layout.dialog_use_rec_card, null);
    unbinder = ButterKnife.bind(this, view);
    Dialog dialog = new WeakListenerDialog(getContext(), R.style.ShowPictureInCenterDialog);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    // The width comes from DensityUtils.dpToPx(300); the height wraps the content.
    window.setLayout(DensityUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    // Runs after binding, so mOKTv is non-null here; the listener held at this moment is the one
    // used.
    mOKTv.setOnClickListener(confirmListener);
    mCancelTv.setOnClickListener(view1 -> onCancelClick(view1));
    mTitleTv.setText(title);
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      // Adds the fragment in its own transaction instead of calling super.show; state loss is
      // allowed, and an IllegalStateException is printed rather than thrown.
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }
}
