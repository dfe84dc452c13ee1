/*
 * Activity that shows one web page from the url and title extras, with a back button, a load
 * progress bar and an error panel. initEvents binds the views and builds the WebView with two
 * JavaScript interfaces and its own clients, and loadData then starts the load. The clients share
 * the activity's fields: the page title and progress drive the toolbar, and onReceivedError and
 * onPageFinished hand the errorShown flag between them. File uploads run from onShowFileChooser
 * through the storage permission check and PhotoPicker, back to the stored fileCallback.
 */
package com.lorbevia.sugar.ui.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.js.JsBridge;
import com.lorbevia.sugar.ui.js.JsPageActions;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.FileUriUtils;
import com.lorbevia.sugar.util.PermissionUtils;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * web页面
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    AppCompatTextView titleTv;
    @BindView(R.id.container_fl)
    FrameLayout containerFl;
    @BindView(R.id.loading_pbr)
    ProgressBar loadingPbr;
    @BindView(R.id.error_view)
    NetErrorView errorView;

    private Unbinder unbinder;
    private WebView webView;
    private String url;
    private String title;
    /**
     * Set by onReceivedError and consumed by the next onPageFinished, so the error panel survives
     * the finish event of the failed load itself.
     */
    private boolean errorShown;
    /**
     * Holds the pending answer to the page's file input. It must receive a value, with null
     * meaning nothing was chosen, for the page's request to end.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Created on the first gallery request and reused for later ones.
     */
    private PhotoPicker fileChooser;

    /**
     * An empty title makes onPageFinished fill the toolbar from the page's own title.
     */
    public static Intent createUrlIntent(Context context, String url) {
        return createIntent(context, url, "");
    }

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initEvents() {
        // Binding must happen before any view field is used. onDestroy undoes it.
        unbinder = ButterKnife.bind(this);

        // 给顶部布局加上状态栏高度的内边距，防止内容与状态栏重叠
        StatusBarUtils.addStatusBarPadding(this, findViewById(R.id.top_layout));
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        webView = WebViewHelper.createWebView(containerFl, 0);
        WebViewHelper.configureSettings(webView);

        // Pages see JsPageActions as window.JsBridge and JsBridge as window.JsAndroid.
        webView.addJavascriptInterface(new JsPageActions(this), "JsBridge");
        webView.addJavascriptInterface(new JsBridge(this), "JsAndroid");
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        webView.setDownloadListener(new WebViewDownloadListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back first steps through the WebView's history and returns false without calling super,
        // which keeps the activity open. Only when no history is left does the event reach super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager of the activity's current Resources rather than the base
        // context's.
        return getResources().getAssets();
    }

    @Override
    protected void loadData() {
        // Relies on webView having been created in initEvents. A missing or empty url leaves the
        // page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker answers the page with null. Other results go to PhotoPicker, which
        // reports a chosen file through onFileChosen.
        if (resultCode == RESULT_CANCELED) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
        } else if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        fileCallback = null;
        EventBus.getDefault().unregister(this);
        // The WebView is torn down before the bound views are cleared and before super runs.
        WebViewHelper.destroyWebView(webView);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the one requestStoragePermission(true) uses. Re-checking with false either
        // opens the gallery or gives up with a toast, so a refused request is never asked again in
        // a loop.
        if (requestCode == 100) {
            requestStoragePermission(false);
        }
    }

    @OnClick(R.id.back_ibt)
    public void onViewClicked() {
        finish();
    }

    /**
     * 打开相册
     */
    private void requestStoragePermission(boolean requestAgain) {
        String[] permissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Both read and write storage must be granted before the gallery opens.
        if (PermissionUtils.hasAllPermissions(WebViewActivity.this, permissions)) {
            // 打开相册
            if (fileChooser == null) {
                fileChooser = new PhotoPicker(WebViewActivity.this);
                fileChooser.setCallback(this::onFileChosen);
            }
            fileChooser.openGallery(false);
        } else {
            // requestAgain is true on the first attempt from onShowFileChooser. The
            // permission-result path passes false.
            if (requestAgain) {
                PermissionUtils.requestActivityPermissions(WebViewActivity.this, permissions, 100);
            } else {
                ToastUtils.showToast(getString(R.string.apply_permission_tips));
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
            }
        }
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            // 更新进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (loadingPbr != null) {
                    loadingPbr.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Replaces any earlier callback. Returning true tells the WebView that the
                // activity will answer it.
                fileCallback = filePathCallback;
                // 请求读写存储卡权限
                requestStoragePermission(true);

                return true;
            }
        };
    }

    private WebViewClient createWebViewClient() {
        // A one-element array lets the anonymous client record the URL from onPageStarted and
        // compare it in shouldOverrideUrlLoading.
        String[] lastUrl = new String[1];
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A title from the intent always wins; otherwise the page title, or an empty
                // string, is shown. If titleTv is already unbound, the method returns before
                // touching the other views.
                if (TextUtils.isEmpty(title)) {
                    if (titleTv == null) {
                        return;
                    }
                    titleTv.setText(view.getTitle() == null ? "" : view.getTitle());
                }
                if (loadingPbr != null) {
                    loadingPbr.setVisibility(View.INVISIBLE);
                }
                // Trace: a failed load sets errorShown and shows the panel. Its own onPageFinished
                // finds errorShown true and only resets it, so the panel stays. The next load that
                // finishes cleanly sees the panel visible and the flag false, and hides it.
                if (errorView != null && errorView.getVisibility() == View.VISIBLE && !errorShown) {
                    errorView.setVisibility(View.INVISIBLE);
                } else {
                    errorShown = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                lastUrl[0] = url;
                if (loadingPbr != null) {
                    loadingPbr.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorShown = true;
                errorView.setTips1(getString(R.string.unusual_access) + "（" + errorCode + "）");
                errorView.setTips2(description);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时由默认实现取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 处理跳转事件
                if (url.startsWith("sugarlive://")) {
                    PageRouter.openPage(WebViewActivity.this, url);
                } else if (url.startsWith("http")) {
                    if (lastUrl[0] != null && lastUrl[0].equals(url)) {
                        view.loadUrl(url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    // Any other scheme goes to the system as an ACTION_VIEW intent. If no app
                    // takes it, the exception is printed and the link is still consumed.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };
    }

    private void onFileChosen(File imageFile) {
        // A file that yields no Uri is reported as null, the same as no choice.
        Uri uri = FileUriUtils.getUriForFile(this, imageFile);
        if (uri != null) {
            fileCallback.onReceiveValue(new Uri[] {uri});
        } else {
            fileCallback.onReceiveValue(null);
        }
    }
}
