/*
 * Dialog fragment that shows a web page in a WebView pinned to the bottom of the screen, sized and
 * styled from query parameters of its own URL. onCreate decodes the url argument and reads width,
 * height, cancel and bg. onCreateDialog applies those values, builds and loads the WebView, and
 * schedules a check 500 ms later. The chrome client's progress and the loading layout's visibility
 * and tag together make the spinner appear only for slow loads. The web client's pageLoading flag
 * gates the page callback run in onResume, and back navigates page history before closing.
 */
package com.lorbevia.sugar.ui.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.js.JsBridge;
import com.lorbevia.sugar.ui.js.JsPageActions;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.FixedWebView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.ui.widget.RoundProgressBar;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ScreenUtils;
import com.lorbevia.sugar.util.ThreadManager;

import java.net.URLDecoder;

import okhttp3.HttpUrl;

/**
 * 信息页面显示对话框
 */
public class WebViewDialog extends AppCompatDialogFragment implements DialogInterface.OnKeyListener {
    @BindView(R.id.root_fl)
    FrameLayout mRootFl;
    @BindView(R.id.error_view)
    NetErrorView errorView;
    @BindView(R.id.loading_ll)
    LinearLayoutCompat loadingLl;
    @BindView(R.id.loading_rpb)
    RoundProgressBar loadingRpb;

    private Unbinder unbinder;
    private WebView webView;
    private String url;
    /**
     * Set when a load fails and reset by the next onPageFinished, which keeps the error panel up
     * through the failing load's own finish event.
     */
    private boolean errorShown;
    // 页面是否正在加载中标记
    private boolean pageLoading = true;
    // 控制是否可以点击外部取消弹层
    private boolean cancelOnTouchOutside = true;
    // 控制背景是否为半透明
    private boolean fullScreen = true;
    // web页面宽
    private int webWidth = -1;
    // web页面高
    private int webHeight = -1;
    // 当前加载进度
    private int progress = 0;

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            // 更新进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Stored even while the loading layout is hidden, so the delayed check knows
                // whether the page has already finished.
                progress = newProgress;
                if (loadingLl != null && loadingLl.getVisibility() == View.VISIBLE) {
                    // 已显示loading的情况下，才更新
                    if (loadingRpb != null) {
                        loadingRpb.setProgress(newProgress);
                    }
                }
                if (loadingLl != null && loadingLl.getVisibility() == View.VISIBLE && newProgress == 100) {
                    // 进度完成时把loading隐藏
                    loadingLl.setVisibility(View.INVISIBLE);
                    // Tag true marks loading as done, which stops a later showLoadingIfSlow from
                    // showing the layout again.
                    loadingLl.setTag(true);
                }
            }
        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // From now on, each onResume calls the page's rechargeCB.
                pageLoading = false;
                if (errorView != null && errorView.getVisibility() == View.VISIBLE && !errorShown) {
                    errorView.setVisibility(View.INVISIBLE);
                } else {
                    errorShown = false;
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
                    // PageRouter receives the fragment here, not an activity.
                    PageRouter.openPage(WebViewDialog.this, url);
                } else if (url.startsWith("http")) {
                    // Every http or https link, including one to the current page, is loaded by
                    // hand and consumed, so navigation always stays in this WebView.
                    view.loadUrl(url);
                } else {
                    // Other schemes go to the system as ACTION_VIEW, and a failure is only
                    // printed.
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

    private void showLoadingIfSlow() {
        // Trace: if the page finishes at 300 ms, progress is 100 and nothing is shown. If it is
        // still at 40 at 500 ms, the layout is shown, later progress updates it, and at 100 it
        // hides and is tagged.
        if (loadingLl != null && loadingLl.getTag() == null && progress < 100) {
            // 如果正在加载中，且加载后就立即隐藏loading的话，就什么也不用做
            // 如果超过500ms，还没有加载完毕，就显示loading，这时候会有一个进度一直在加载告诉用户发生异常了
            loadingLl.setVisibility(View.VISIBLE);
        }
    }

    public static WebViewDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebViewDialog dialog = new WebViewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            try {
                // The argument arrives percent-encoded and is decoded once before parsing. The
                // decoded form is also what loadUrl receives.
                url = URLDecoder.decode(url, "utf8");
                // 解析url，获取width，height，cancel，fullScreen
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl != null) {
                    String width = httpUrl.queryParameter("width");
                    String height = httpUrl.queryParameter("height");
                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        // width，height都不为空的情况下，才进行设置值，否则使用默认值
                        webWidth = Integer.parseInt(width);
                        webHeight = Integer.parseInt(height);
                    }

                    String cancel = httpUrl.queryParameter("cancel");
                    if (!TextUtils.isEmpty(cancel)) {
                        // parseBoolean treats anything but a case-insensitive "true" as false, so
                        // cancel=1 turns outside-touch cancelling off.
                        cancelOnTouchOutside = Boolean.parseBoolean(cancel);
                    }

                    String background = httpUrl.queryParameter("bg");
                    if (!TextUtils.isEmpty(background)) {
                        // bg=true selects FullScreenDialog in onCreateDialog, and any other value
                        // selects TranslucentDialog.
                        fullScreen = Boolean.parseBoolean(background);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_web_view, null);
        unbinder = ButterKnife.bind(this, contentView);

        WeakListenerDialog dialog = new WeakListenerDialog(getContext(),
                fullScreen ? R.style.FullScreenDialog : R.style.TranslucentDialog);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(this);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        if (webWidth != -1 && webHeight != -1) {
            // 设置webView宽高
            int screenWidth = ScreenUtils.getScreenWidth(SugarApplication.getInstance()); // 获取屏幕宽度
            // The height keeps the page's aspect ratio at full screen width, and the
            // multiplication comes before the division. Example: width=750 and height=600 on a
            // 1080 px wide screen gives 600 * 1080 / 750 = 864 px.
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, webHeight * screenWidth / webWidth);
        } else {
            // 未设置宽高，默认使用填充父窗体
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }

        // The WebView is built on the application context, not the hosting activity, while
        // JsBridge still receives the activity.
        webView = new FixedWebView(SugarApplication.getInstance());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);

        WebViewHelper.addWebView(mRootFl, webView, 0);
        WebViewHelper.configureSettings(webView);

        // With a transparent background, the dialog window's style shows wherever the page paints
        // nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.addJavascriptInterface(new JsPageActions(this), "JsBridge");
        webView.addJavascriptInterface(new JsBridge(getActivity()), "JsAndroid");
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        webView.setDownloadListener(new WebViewDownloadListener(getContext()));
        webView.loadUrl(url);

        // The 500 ms delay is the threshold for a slow load, as checked by showLoadingIfSlow.
        ThreadManager.getInstance().postDelayed(this::showLoadingIfSlow, 500);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The WebView is torn down before the bound views are cleared.
        WebViewHelper.destroyWebView(webView);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back first steps through page history and consumes the key. With no history left, the
        // dialog is dismissed even after state has been saved, and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                dismissAllowingStateLoss();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面已加载完成时，回到前台后调用页面的rechargeCB
        if (!pageLoading && webView != null) {
            webView.evaluateJavascript("javascript:window.rechargeCB()", s -> {
                Logger.logInfo("WebViewDialog", String.format("onReceiveValue:%s", s));
            });
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits while allowing state loss, so showing after the host has saved its state does
        // not throw. Any IllegalStateException still raised is logged, and the dialog is then not
        // shown.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("WebViewDialog", e.getLocalizedMessage());
        }
    }
}
