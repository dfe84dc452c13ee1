/*
 * Drives the settings screen: the version display and update check, logout with confirmation, and
 * links to the about, feedback and blacklist pages. loadData checks the version quietly when the
 * screen opens, while the refresh button repeats the check with a loading indicator and reports
 * the result in a dialog or toast. An available update is recorded in the static
 * SugarApplication.launched flag, which updateVersionIcon turns into a dot beside the version
 * text. Accepting the version dialog goes through onInstallClick, which may first send the user to
 * the system's unknown-sources settings. onActivityResult then resumes the download, and
 * startApkDownload feeds its progress into the download dialog.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.VersionInfo;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.loader.ApkDownloader;
import com.lorbevia.sugar.loader.InstallUtil;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.version.ApkDownloadDialog;
import com.lorbevia.sugar.ui.webview.WebViewActivity;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.VersionDialog;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.PermissionHelper;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LoginViewModel;
import com.lorbevia.sugar.vm.MiscViewModel;

public class SettingActivity extends BaseActivity {
  @BindView(R.id.text_view_version_status)
  AppCompatTextView versionTv;
  @BindView(R.id.view_log_tv)
  AppCompatTextView viewLogTv;
  @BindView(R.id.view_state_bar)
  View viewStateBar;

  private ConfirmDialog confirmDialog;
  private VersionDialog versionDialog;
  private ApkDownloadDialog apkDownloadDialog;

  /**
   * Version info from the last successful check; it stays null until then, and the dialogs and the
   * download read it.
   */
  private VersionInfo versionInfo;

  private LoginViewModel loginViewModel;
  private MiscViewModel miscViewModel;
  private Unbinder unbinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    String version = AppUtil.getVersionName(this);
    versionTv.setText(version);
  }

  @Override
  protected void loadData() {
    updateVersionIcon();
    loadVersion(false);
  }

  /**
   * check is true for a check the user started: it shows loading and reports every outcome; when
   * false, only errors are shown.
   */
  private void loadVersion(final boolean check) {
    if (check) {
      showDefaultLoading();
    }
    miscViewModel.fetchVersionInfo2().observe(this,
        response -> handleVersionResult(check, response));
  }

  private void handleVersionResult(boolean check, ApiResponse<VersionInfo> response) {
    if (response.isSuccess()) {
      if (check) {
        dismissLoading();
      }
      versionInfo = response.getData();
      // A successful response with null data changes nothing except refreshing the icon.
      if (versionInfo != null) {
        // An update counts as available when it is forced, flagged as an update, or the server
        // asks to show the newest version and gives a non-empty download URL.
        if (versionInfo.isForce() || versionInfo.isUpdate()
            || (versionInfo.isShowNewest() && !TextUtils.isEmpty(versionInfo.getDownloadUrl()))) {
          // 有版本信息，可以有更新或强制更新
          SugarApplication.launched = true;
          if (check) {
            showVersionDialog();
          }
        } else {
          // 已经最新的版本，不作后续处理
          SugarApplication.launched = false;
          if (check) {
            ToastUtils.showShortToast(R.string.current_lastest_version);
          }
        }
      }
      updateVersionIcon();
    } else {
      if (check) {
        // For a check the user started, the error message is shown through the loading indicator;
        // a background check shows a toast instead.
        showLoadingMessage(response.getMessage(), false);
      } else {
        ToastUtils.showToast(response.getMessage());
      }
    }
  }

  private void showApkDownloadDialog(boolean force) {
    // The dialog is created once, with the force flag of the first call, and is reused as built on
    // later calls.
    if (apkDownloadDialog == null) {
      apkDownloadDialog = ApkDownloadDialog.newInstance(force);
    }
    // isAdded keeps the same dialog fragment from being shown twice.
    if (!apkDownloadDialog.isAdded()) {
      apkDownloadDialog.show(this.getSupportFragmentManager(), "apkDownloadDialog");
    }
  }

  private void showVersionDialog() {
    if (versionDialog == null) {
      // The dialog is built once from the versionInfo held at that time and is then reused.
      versionDialog = VersionDialog.newInstance(versionInfo);
      versionDialog.setUpdateListener(this::onInstallClick);
    }
    if (!versionDialog.isAdded()) {
      versionDialog.show(this.getSupportFragmentManager(), "versionDialog");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Request code 100 is the one onInstallClick uses for the unknown-sources settings screen; a
      // RESULT_OK return closes the version dialog and starts the download.
      if (requestCode == 100 && versionInfo != null) {
        if (versionDialog != null && versionDialog.isAdded()) {
          versionDialog.dismissAllowingStateLoss();
        }
        showApkDownloadDialog(versionInfo.isForce());
        startApkDownload();
      }
    }
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({R.id.back_btn, R.id.logout_btn,
      R.id.refresh_btn, R.id.about_btn, R.id.setting_record_btn,
      R.id.blacklist_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        finish();
        break;
      case R.id.logout_btn:
        // Logout first asks for confirmation.
        showConfirmDialog();
        break;
      case R.id.refresh_btn:
        loadVersion(true);
        break;
      case R.id.about_btn:
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.setting_record_btn:
        // This entry opens a web page whose URL comes from UrlManager, not FeedbackRecordActivity.
        startActivity(WebViewActivity.createUrlIntent(this,
            UrlManager.getInstance().getFeedBackUrl()));
        break;
      case R.id.blacklist_btn:
        startActivity(new Intent(this, BlacklistActivity.class));
        break;
      default:
        break;
    }
  }

  private void showConfirmDialog() {
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog();
      confirmDialog.setMessage(getString(R.string.confirm_log_out));
      confirmDialog.setCancelListener(this::onConfirmCancel);
      confirmDialog.setOkListener(this::onConfirmLogout);
    }
    // The dialog is shown through a transaction so that it fades in.
    if (!confirmDialog.isAdded()) {
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      confirmDialog.show(transaction, "confirmDialog");
    }
  }

  private void onConfirmCancel(View view) {
    confirmDialog.dismissAllowingStateLoss();
  }

  private void onConfirmLogout(View view) {
    // After logging out, the login screen is started and this screen finishes.
    confirmDialog.dismissAllowingStateLoss();
    loginViewModel.logout();
    startActivity(LoginActivity.getStartIntent(this));
    finish();
  }

  private void onInstallClick() {
    // On this channel the permission helper runs instead, and nothing is downloaded from here.
    if (ChannelUtils.isSggpChannel()) {
      PermissionHelper.request(this);
      return;
    }
    // When installing is not possible, the dialog is just closed.
    if (!InstallUtil.canInstall(this)) {
      versionDialog.dismissAllowingStateLoss();
      return;
    }
    // From Android 8.0 on, installing an APK needs the per-app unknown-sources permission. Without
    // it the user is sent to that settings page, and the flow carries on in onActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      boolean b = getPackageManager().canRequestPackageInstalls();
      if (!b) {
        // 还没有安装未知来源应用的权限
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        this.startActivityForResult(intent, 100);
      } else {
        versionDialog.dismissAllowingStateLoss();
        startApkDownload();
        showApkDownloadDialog(versionInfo.isForce());
      }
    } else {
      versionDialog.dismissAllowingStateLoss();
      startApkDownload();
      showApkDownloadDialog(versionInfo.isForce());
    }
  }

  /**
   * 开始下载apk
   */
  private void startApkDownload() {
    // Each callback updates the download dialog only while it is shown, so a dismissed dialog, or
    // one not yet shown, is skipped.
    new ApkDownloader().download(versionInfo.getDownloadUrl(), new ApkDownloader.DownloadListener2() {
      @Override
      public void onProgress(int progress) {
        if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
          apkDownloadDialog.showPreparingTips();
          apkDownloadDialog.updateProgress(progress);
        }
      }

      @Override
      public void onComplete() {
        if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
          apkDownloadDialog.updateProgress(100);
          // A forced update keeps the dialog open at 100 percent; otherwise the dialog closes when
          // the download completes.
          if (!versionInfo.isForce()) {
            apkDownloadDialog.dismissAllowingStateLoss();
          }
        }
      }

      @Override
      public void onInstall() {
        if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
          apkDownloadDialog.showInstallTips();
        }
      }

      @Override
      public void onPaused() {
        if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
          apkDownloadDialog.showFinishTips();
        }
      }

      @Override
      public void onFailed() {
        if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
          apkDownloadDialog.showFailedTips();
        }
      }
    });
  }

  private void updateVersionIcon() {
    // A dot to the left of the version text marks an available update; the right arrow is shown in
    // both cases.
    if (SugarApplication.launched) {
      // 有更新
      versionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_num, 0,
          R.drawable.ic_arrow_right, 0);
    } else {
      versionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.ic_arrow_right, 0);
    }
  }
}
