/*
 * Shows a web page in a dialog docked to the bottom of the screen, with a height that follows the
 * screen width. The flow matches the game dialog: the URL goes through the arguments to onCreate,
 * and onCreateDialog sizes the window, builds the WebView and loads the URL. The WebViewClient
 * decides where every link goes: app-scheme links go to PageRouter, http(s) links stay in this
 * WebView, and anything else is handed to an external activity. Page scripts reach the shared
 * JsBridge under the name JsAndroid.
 */
package com.lorbevia.sugar.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.util.ScreenUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.js.JsBridge;
import com.lorbevia.sugar.ui.widget.FixedWebView;

/**
 * 半屏弹窗
 */
public class HalfWebViewDialog extends AppCompatDialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.fl_root)
    FrameLayout mRootFl;

    private WebView webView;
    private String url;

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The load is cancelled on any certificate error, so a page with a bad certificate
                // does not display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("sugarlive://")) {
                    PageRouter.openPage(HalfWebViewDialog.this, url);
                } else if (url.startsWith("http")) {
                    // The "http" prefix also matches "https", so both stay inside this dialog's
                    // WebView.
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // Other schemes go to whatever app handles ACTION_VIEW. If nothing does,
                        // startActivity throws, and the link is dropped after the stack trace is
                        // printed.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };
    }

    public static HalfWebViewDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        HalfWebViewDialog fragment = new HalfWebViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_half_webview, null);
        unbinder = ButterKnife.bind(this, view);

        Context context = getContext();
        // Unlike the game dialog, this uses FullScreenDialogStyle, and the window is then resized
        // by hand instead of being left full screen.
        Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        dialog.setContentView(view);

        // The height keeps a 375:420 width-to-height ratio. For example, a 1080 px wide screen
        // gives 1080*420/375 = 1209 px, because integer division drops the .6.
        int height = ScreenUtils.getScreenWidth(context) * 420 / 375;
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Bottom gravity pins the shorter window to the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);

        webView = new FixedWebView(SugarApplication.getInstance());
        WebViewHelper.addWebView(mRootFl, webView, 0);
        WebViewHelper.configureSettings(webView);

        // The software layer is set on this WebView only; the game dialog leaves its layer type as
        // the default.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The bridge receives the activity rather than the fragment, so its calls act on the host
        // activity.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "JsAndroid");
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new WebViewDownloadListener(context));

        webView.loadUrl(url);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // As in the game dialog, the WebView is released first and the bindings are cleared
        // afterwards.
        WebViewHelper.destroyWebView(webView);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // The log tag here is "WebViewDialog", not the class name.
            Logger.logError("WebViewDialog", e.getLocalizedMessage());
        }
    }
}
