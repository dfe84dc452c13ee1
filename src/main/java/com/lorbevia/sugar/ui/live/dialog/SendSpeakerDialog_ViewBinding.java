/*
 * Binds the views of a SendSpeakerDialog layout to the dialog's fields, routes their events to the
 * dialog, and undoes all of it on unbind. The constructor looks up each required view by id in the
 * given root, casts it and stores it on the target. It gives the clickable views debounced
 * listeners that call onClick, and gives the edit field a text watcher that passes the edited text
 * to onContentChange. Views that carry a listener are also kept in private fields, so unbind can
 * detach exactly what was attached. unbind may run only once; it clears the target's fields,
 * removes the listeners and drops its own references.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SendSpeakerDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private SendSpeakerDialog target;

  private View allRoomsView;

  private View thisRoomView;

  private View contentView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher contentWatcher;

  private View sendView;

  @UiThread
  public SendSpeakerDialog_ViewBinding(final SendSpeakerDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife fails with an error naming the field and method if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_allrooms, "field 'mAllRoomsTv' and method 'onClick'");
    target.mAllRoomsTv = Utils.castView(view, R.id.tv_allrooms, "field 'mAllRoomsTv'", AppCompatTextView.class);
    allRoomsView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'mThisRoomTv' and method 'onClick'");
    target.mThisRoomTv = Utils.castView(view, R.id.tv_room, "field 'mThisRoomTv'", AppCompatTextView.class);
    thisRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_content, "field 'mContentEdt' and method 'onContentChange'");
    target.mContentEdt = Utils.castView(view, R.id.edt_content, "field 'mContentEdt'", AppCompatEditText.class);
    contentView = view;
    ((TextView) view).addTextChangedListener(contentWatcher = new TextWatcher() {
      // Only afterTextChanged forwards anything; this callback and beforeTextChanged are left
      // empty.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Gets the whole editable after every change, including changes made by code rather than
        // typing.
        target.onContentChange(p0);
      }
    });
    // The count and price views take no listener, so they are only stored on the target and not
    // tracked here.
    target.mContentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mContentCountTv'", AppCompatTextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'mSendLl' and method 'onClick'");
    target.mSendLl = Utils.castView(view, R.id.ll_send, "field 'mSendLl'", LinearLayoutCompat.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSpeakerDialog target = this.target;
    // Makes a second unbind throw instead of failing on the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled first, so it no longer holds views from the layout that
    // is being torn down.
    target.mAllRoomsTv = null;
    target.mThisRoomTv = null;
    target.mContentEdt = null;
    target.mContentCountTv = null;
    target.mPriceTv = null;
    target.mSendLl = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the dialog after unbind.
    allRoomsView.setOnClickListener(null);
    allRoomsView = null;
    thisRoomView.setOnClickListener(null);
    thisRoomView = null;
    ((TextView) contentView).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    contentView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
