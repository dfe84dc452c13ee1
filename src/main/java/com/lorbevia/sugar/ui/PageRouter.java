/*
 * Turns app deep links into screens. The public openPage overloads pass into routeUrl, which
 * rewrites the custom scheme to http, parses the link with OkHttp's HttpUrl and dispatches on its
 * host. The targets are a web page, a web dialog, a live room, a profile, feedback records or the
 * wallet. Web targets go through buildUrl, which appends the current user's identity and locale as
 * query parameters. openLive is also public; it fetches the anchor first and opens the live screen
 * only once the response arrives.
 */
package com.lorbevia.sugar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.AnchorParam;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.service.AnchorService;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.me.setting.activity.FeedbackRecordActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;
import com.lorbevia.sugar.ui.webview.WebViewDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import okhttp3.HttpUrl;

public class PageRouter {

    /**
     * Appends uid, index (the same uid value), the first 8 token characters, language, country,
     * name and avatar to url, then any extraParams. A current user must exist, and its token must
     * be at least 8 characters long or substring throws.
     */
    public static String buildUrl(String url, String extraParams) {
        User user = UserManager.getInstance().getUser();
        long userIndex = user.getUid();
        String token = user.getToken();
        //获取当前语言
        Locale locale;
        // From API 24 the configuration holds a locale list and the first entry is the primary
        // one; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = SugarApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = SugarApplication.getInstance().getResources().getConfiguration().locale;
        }

        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Percent signs are stripped from the name because openWebView runs the whole built URL
        // through URLDecoder, where a stray % would begin an escape sequence.
        String nickname = user.getName().replace("%", "");
        String avatar = user.getAvatar();
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.indexOf("?") > 0) {
            sb.append("&uid=").append(userIndex);
        } else {
            sb.append("?uid=").append(userIndex);
        }
        sb.append("&index=").append(userIndex);
        sb.append("&token=").append(token.substring(0, 8));
        sb.append("&language=").append(language);
        sb.append("&country=").append(country);
        sb.append("&name=").append(nickname);
        sb.append("&avatar=").append(avatar);

        // extraParams is appended raw after "&", so callers pass already-formed pairs such as
        // "a=1&b=2".
        if (!TextUtils.isEmpty(extraParams)) {
            sb.append("&").append(extraParams);
        }
        return sb.toString();
    }

    /**
     * Fragment callers supply the fragment as its own lifecycle owner and its context, which is
     * null when the fragment is detached; the target-specific helpers then log and return.
     */
    public static void openPage(Fragment target, String url) {
        openPage(target, url, "");
    }

    public static void openPage(Fragment target, String url, String params) {
        routeUrl(null, target, target.getContext(), target, url, params);
    }

    public static void openPage(FragmentActivity target, String url) {
        openPage(target, url, "");
    }

    public static void openPage(FragmentActivity target, String url, String params) {
        routeUrl(target, null, target, target, url, params);
    }

    /**
     * Exactly one of act and fm is non-null, depending on which openPage overload was used.
     * context opens activities, lifecycleOwner scopes the live lookup, and params is forwarded
     * only to the web targets.
     */
    private static void routeUrl(FragmentActivity act, Fragment fm, Context context, LifecycleOwner lifecycleOwner,
                                 String url, String params) {
        if (TextUtils.isEmpty(url)) {
            Logger.logError("PageRouter", "Url can't be empty.");
            return;
        }
        url = url.replaceAll("^sugarlive", "http");
        HttpUrl parsedUrl;
        try {
            // parse returns null for text it cannot read as a URL; that case and any exception
            // both end routing without a log entry.
            parsedUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            return;
        }
        if (parsedUrl == null || parsedUrl.host() == null) {
            return;
        }
        // Read once because the web targets all use the link's url query parameter. Other hosts
        // ignore it.
        String webUrl = parsedUrl.queryParameter("url");
        // A host matching no case falls through the switch and the link is ignored.
        switch (parsedUrl.host()) {
            case "webview":
                openWebView(context, webUrl, parsedUrl.queryParameter("title"), params);
                break;
            case "halfview":
            // All three dialog hosts open the same WebViewDialog; the host name itself is not
            // passed on.
            case "alphaview":
            case "fullview":
                openWebDialog(act, fm, webUrl, params);
                break;
            case "live":
                String liveId = parsedUrl.queryParameter("tid");
                try {
                    // A missing tid reaches parseLong as null, which throws NumberFormatException
                    // and is logged here like a malformed number.
                    openLive(context, lifecycleOwner, Long.parseLong(liveId));
                } catch (NumberFormatException e) {
                    Logger.logError("PageRouter", "Invalid tid.");
                }
                break;
            case "profile":
                try {
                    openProfile(context, Long.valueOf(parsedUrl.queryParameter("tid")));
                } catch (NumberFormatException e) {
                    Logger.logError("PageRouter", "Invalid tid.");
                }
                break;
            case "feedbackrecord":
                openFeedbackRecord(context);
                break;
            case "charge":
                openWallet(context);
                break;
        }
    }

    private static void openFeedbackRecord(Context context) {
        if (context == null) {
            Logger.logError("PageRouter", "Context can't be empty.");
            return;
        }
        Intent intent = FeedbackRecordActivity.newIntent(context);
        context.startActivity(intent);
    }


    /**
     * Sends a fetchAnchor request for uid and watches the resulting LiveData with lifecycleOwner,
     * so the callback runs only while that owner is active. On success it opens LivePlayActivity
     * only when the anchor has a non-null live value; otherwise nothing happens. On failure it
     * toasts the server message.
     */
    public static void openLive(Context context, LifecycleOwner lifecycleOwner, long uid) {
        if (context == null || lifecycleOwner == null) {
            Logger.logError("PageRouter", "Context or LifecycleOwner can't be empty.");
            return;
        }
        AnchorParam param = new AnchorParam(uid);
        AnchorService apiService = ApiClient.create2(AnchorService.class);
        LiveData<ApiResponse<Anchor>> liveData = apiService.fetchAnchor(new BaseParam<>(param));
        liveData.observe(lifecycleOwner, apiResponse -> {
            if (apiResponse.isSuccess()) {
                Anchor anchor = apiResponse.getData();
                if (anchor != null && anchor.getLive() != null) {
                    Intent intent = LivePlayActivity.createIntent(context, anchor);
                    context.startActivity(intent);
                }
            } else {
                ToastUtils.showToast(apiResponse.getMessage());
            }
        });
    }

    private static void openProfile(Context context, long uid) {
        if (context == null) {
            Logger.logError("PageRouter", "Context can't be empty.");
            return;
        }
        Intent intent = UserInfoActivity.createIntent(context, uid);
        context.startActivity(intent);
    }

    private static void openWallet(Context context) {
        if (context == null) {
            Logger.logError("PageRouter", "Context can't be empty.");
            return;
        }
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the user-augmented URL and then URL-decodes all of it, so percent-escapes in the
     * target link arrive at WebViewActivity decoded.
     */
    private static void openWebView(Context context, String url, String title, String params) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger.logError("PageRouter", "Context or url can't be empty.");
            return;
        }
        try {
            url = URLDecoder.decode(buildUrl(url, params), "UTF-8");
            Intent intent = WebViewActivity.createIntent(context, url, title);
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the activity's support fragment manager; a fragment caller uses the manager its
     * fragment belongs to.
     */
    private static void openWebDialog(FragmentActivity act, Fragment fm, String url, String params) {
        FragmentManager fragmentManager = null;
        if (act != null) {
            fragmentManager = act.getSupportFragmentManager();
        } else if (fm != null) {
            fragmentManager = fm.getFragmentManager();
        }
        // an empty url is passed on unchanged so showWebDialog can reject it
        showWebDialog(fragmentManager, TextUtils.isEmpty(url) ? url : buildUrl(url, params));
    }

    /**
     * The dialog is shown under the tag "webViewDialog" in the given manager.
     */
    private static void showWebDialog(FragmentManager fragmentManager, String url) {
        if (fragmentManager == null || TextUtils.isEmpty(url)) {
            Logger.logError("PageRouter", "FragmentManager or url can't be empty.");
            return;
        }
        WebViewDialog dialog = WebViewDialog.newInstance(url);
        dialog.show(fragmentManager, "webViewDialog");
    }
}
