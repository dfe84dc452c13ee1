/*
 * Wires the views of a ChatFragment's layout into its fields and routes their events back to it.
 * The constructor looks up each required view in the given root, casts it to the field's type and
 * attaches listeners. Eight clickable views all forward to the fragment's single onClick with the
 * clicked view, and the input box also forwards text changes and touches. Views that carry a
 * listener are kept in private fields so unbind can detach exactly what was attached and then
 * clear the fragment's fields. unbind may run only once per instance.
 */
package com.lorbevia.sugar.ui.msg;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.emojiview.EmojiView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ChatFragment target;

  private View inputEdtView;

  /**
   * Held so unbind can pass this same watcher instance to removeTextChangedListener; a new
   * instance would not match, and the old one would stay attached.
   */
  private TextWatcher inputEdtTextWatcher;

  private View chatMoreIvView;

  private View captureIvView;

  private View backIvView;

  private View checkInfoTvView;

  private View attachIvView;

  private View emojiIvView;

  private View imageIvView;

  private View sendTvView;

  /**
   * Must run on the main thread, since it looks up views and sets listeners on them; a missing id
   * fails here with an exception whose message carries the quoted field and method description.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.chat_username_tv, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mChatRv = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'mChatRv'", RecyclerView.class);
    View view;
    // Looked up untyped first because the same view serves the field and two listener methods; the
    // cast to AppCompatEditText is done separately, only for the field.
    view = Utils.findRequiredView(source, R.id.chat_input_edt, "field 'mInputEdt', method 'onInputTextChanged', and method 'onInputEditTouch'");
    target.mInputEdt = Utils.castView(view, R.id.chat_input_edt, "field 'mInputEdt'", AppCompatEditText.class);
    inputEdtView = view;
    // Only onTextChanged is forwarded, with its arguments unchanged; the before and after
    // callbacks do nothing.
    inputEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputEdtTextWatcher);
    // The fragment's return value is passed straight back, so returning true consumes the touch
    // and keeps the edit text from handling it itself, for example moving the cursor or taking
    // focus.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onInputEditTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_send_tv, "field 'mSendTv' and method 'onClick'");
    target.mSendTv = Utils.castView(view, R.id.chat_send_tv, "field 'mSendTv'", AppCompatTextView.class);
    sendTvView = view;
    // Each click listener is a debouncing one, so clicks that follow too quickly are ignored; all
    // of them call the same onClick, which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.chat_emoji_view, "field 'mEmojiView'", EmojiView.class);
    target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.chat_reconnect_tv, "field 'mReconnectTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.chat_more_iv, "field 'mChatMoreIv' and method 'onClick'");
    target.mChatMoreIv = Utils.castView(view, R.id.chat_more_iv, "field 'mChatMoreIv'", AppCompatImageView.class);
    chatMoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_capture_iv, "field 'mCaptureIv' and method 'onClick'");
    target.mCaptureIv = Utils.castView(view, R.id.chat_capture_iv, "field 'mCaptureIv'", AppCompatImageView.class);
    captureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views have no field in the fragment; they are found only to attach a click
    // listener and are kept here only so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.chat_back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_check_info_tv, "method 'onClick'");
    checkInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_emoji_iv, "method 'onClick'");
    emojiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_image_iv, "method 'onClick'");
    imageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_attach_iv, "method 'onClick'");
    attachIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind fails fast here instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment object itself lives on.
    target.mUsernameTv = null;
    target.mChatRv = null;
    target.mInputEdt = null;
    target.mSendTv = null;
    target.mEmojiView = null;
    target.mReconnectTv = null;
    target.mChatMoreIv = null;
    target.mCaptureIv = null;

    ((TextView) inputEdtView).removeTextChangedListener(inputEdtTextWatcher);
    inputEdtTextWatcher = null;
    inputEdtView.setOnTouchListener(null);
    inputEdtView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    chatMoreIvView.setOnClickListener(null);
    chatMoreIvView = null;
    captureIvView.setOnClickListener(null);
    captureIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    checkInfoTvView.setOnClickListener(null);
    checkInfoTvView = null;
    emojiIvView.setOnClickListener(null);
    emojiIvView = null;
    imageIvView.setOnClickListener(null);
    imageIvView = null;
    attachIvView.setOnClickListener(null);
    attachIvView = null;
  }
}
