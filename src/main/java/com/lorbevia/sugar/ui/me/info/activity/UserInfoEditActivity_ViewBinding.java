/*
 * Connects the activity's annotated fields and click handler to the layout. The constructor looks
 * up each required view by id, stores it in the target's field with the declared type, and gives
 * each clickable view a debouncing listener that forwards to onViewClicked. The clickable views
 * are also kept in private fields so unbind can remove their listeners; unbind then clears every
 * target field and refuses a second call.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private UserInfoEditActivity target;

  /**
   * Each view field keeps a clickable view only so that unbind can detach its listener.
   */
  private View viewPhotoImg1;

  private View viewPhotoImg2;

  private View viewPhotoImg3;

  private View viewPhotoImg4;

  private View viewPhotoImg5;

  private View viewBackBtn;

  private View viewAvatarBtn;

  private View viewNameBtn;

  private View viewCountryBtn;

  private View viewBirthdayBtn;

  private View viewBioBtn;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each album slot is looked up once and serves both as the typed field and as a click source.
    view = Utils.findRequiredView(source, R.id.photo_img_1, "field 'photoImg1' and method 'onViewClicked'");
    target.photoImg1 = Utils.castView(view, R.id.photo_img_1, "field 'photoImg1'", AppCompatImageView.class);
    viewPhotoImg1 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img_2, "field 'photoImg2' and method 'onViewClicked'");
    target.photoImg2 = Utils.castView(view, R.id.photo_img_2, "field 'photoImg2'", AppCompatImageView.class);
    viewPhotoImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img_3, "field 'photoImg3' and method 'onViewClicked'");
    target.photoImg3 = Utils.castView(view, R.id.photo_img_3, "field 'photoImg3'", AppCompatImageView.class);
    viewPhotoImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img_4, "field 'photoImg4' and method 'onViewClicked'");
    target.photoImg4 = Utils.castView(view, R.id.photo_img_4, "field 'photoImg4'", AppCompatImageView.class);
    viewPhotoImg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img_5, "field 'photoImg5' and method 'onViewClicked'");
    target.photoImg5 = Utils.castView(view, R.id.photo_img_5, "field 'photoImg5'", AppCompatImageView.class);
    viewPhotoImg5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only displayed, so they get fields but no listeners.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", AppCompatImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", AppCompatTextView.class);
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", AppCompatTextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", AppCompatTextView.class);
    target.bioTv = Utils.findRequiredViewAsType(source, R.id.bio_tv, "field 'bioTv'", AppCompatTextView.class);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    // The buttons are click targets only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_btn, "method 'onViewClicked'");
    viewAvatarBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_btn, "method 'onViewClicked'");
    viewNameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_btn, "method 'onViewClicked'");
    viewCountryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_btn, "method 'onViewClicked'");
    viewBirthdayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bio_btn, "method 'onViewClicked'");
    viewBioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling target first makes a second unbind throw instead of clearing state that
    // is already cleared.
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its show methods must not run once it is
    // unbound.
    target.photoImg1 = null;
    target.photoImg2 = null;
    target.photoImg3 = null;
    target.photoImg4 = null;
    target.photoImg5 = null;
    target.headImg = null;
    target.nameTv = null;
    target.genderTv = null;
    target.countryTv = null;
    target.birthdayTv = null;
    target.bioTv = null;
    target.viewStateBar = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // forwarding listener or the activity it captures.
    viewPhotoImg1.setOnClickListener(null);
    viewPhotoImg1 = null;
    viewPhotoImg2.setOnClickListener(null);
    viewPhotoImg2 = null;
    viewPhotoImg3.setOnClickListener(null);
    viewPhotoImg3 = null;
    viewPhotoImg4.setOnClickListener(null);
    viewPhotoImg4 = null;
    viewPhotoImg5.setOnClickListener(null);
    viewPhotoImg5 = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewAvatarBtn.setOnClickListener(null);
    viewAvatarBtn = null;
    viewNameBtn.setOnClickListener(null);
    viewNameBtn = null;
    viewCountryBtn.setOnClickListener(null);
    viewCountryBtn = null;
    viewBirthdayBtn.setOnClickListener(null);
    viewBirthdayBtn = null;
    viewBioBtn.setOnClickListener(null);
    viewBioBtn = null;
  }
}
