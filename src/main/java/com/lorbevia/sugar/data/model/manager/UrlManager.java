/*
 * Keeps the API and web page base URLs and builds the page and endpoint URLs from them. The bases
 * start from persisted values, or from the built-in defaults when nothing is stored. downloadDN
 * fetches a JSON document in the background. When its state flag is true, each non-empty url and
 * h5_url field replaces the matching base, both in memory and in the app_confs preferences, so the
 * new hosts apply at once and again after restart. The URL getters always build on whatever bases
 * are current at call time.
 */
package com.lorbevia.sugar.data.model.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorbevia.im.mqtt.manager.RetryInterceptor;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlManager {

    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_BASE_H5_URL = "base_h5_url";
    // 正式
    private static final String DEFAULT_BASE_URL = "https://in.app-host.example";
    private static final String DEFAULT_H5_BASE_URL = "https://app-host.example";
    // DN
    private static final String GET_DN_URL = "https://dn-bucket.example/hu_png";
    // 连接超时时间，单位：秒
    private static final int CONNECT_TIMEOUT = 60;
    // 写超时时间，单位：秒
    private static final int WRITE_TIMEOUT = 10 * 60;
    // 读超时时间，单位：秒
    private static final int READ_TIMEOUT = 2 * 60;

    /**
     * Set once by getInstance while holding the class lock.
     */
    private static UrlManager mInstance;
    /**
     * This is the same app_confs preferences file that AppConfsRepo uses; the two classes store
     * different keys in it.
     */
    private final SharedPreferences mPreferences;
    // 域名
    private String mBaseUrl;
    // H5域名
    private String mBaseH5Url;

    // play store
    public  static final String GPLAY_DOWNLOAD = "https://play.google.com/store/apps/details?id=com.lorbevia.sugar";

    private UrlManager() {
        // Reads through the application object, so the first getInstance call must come after
        // SugarApplication has an instance.
        mPreferences = SugarApplication.getInstance().getSharedPreferences("app_confs", Context.MODE_PRIVATE);
        // A value stored by an earlier download wins over the default.
        mBaseUrl = mPreferences.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        mBaseH5Url = mPreferences.getString(KEY_BASE_H5_URL, DEFAULT_H5_BASE_URL);
    }

    public static UrlManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (UrlManager.class) {
                if (mInstance == null) {
                    mInstance = new UrlManager();
                }
            }
        }
        return mInstance;
    }

    public void downloadDN() {
        Request request = new Request.Builder().url(GET_DN_URL).build();
        // Each call builds a fresh client with its own timeouts, in seconds, and a
        // RetryInterceptor constructed with 3.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(3))
                .build();
        // The call is enqueued through the Firebase Performance wrapper, so the method returns at
        // once and the callbacks run later on an OkHttp thread; the URLs change only after that.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request) , new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On failure both base URLs keep their current values.
                Logger.logError(UrlManager.class.getName(), String.format("download error: %s", e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String content = getContent(response.body().byteStream());
                Logger.logError(UrlManager.class.getName(), content);
                try {
                    JSONObject object = new JSONObject(content);
                    // optBoolean yields false when state is missing or not a boolean, so such a
                    // response changes nothing.
                    boolean state = object.optBoolean("state");
                    if (state) {
                        // optString gives an empty string for a missing field, and the setters
                        // ignore empty values, so a response can update just one of the two bases.
                        String url = object.optString("url");
                        String h5Url = object.optString("h5_url");
                        setBaseUrl(url);
                        setBaseH5Url(h5Url);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the URLs keep their values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the stream line by line into text, ending each line with a newline. A null stream
     * gives an empty string, and a read error returns whatever was read before it.
     */
    private String getContent(InputStream inputStream) {
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader;
        try {
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String s;
                //获取网络返回的信息
                while ((s = bufferedReader.readLine()) != null) {
                    content.append(s).append("\n");
                }
                // Reached only after a full read; an exception thrown earlier skips the close.
                inputStream.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return content.toString();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    private void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        mBaseUrl = baseUrl.startsWith("http") ? baseUrl : "https://" + baseUrl;
        // The field is already updated before this line, so getBaseUrl returns the new value at
        // once while apply writes to disk in the background.
        mPreferences.edit().putString(KEY_BASE_URL, mBaseUrl).apply();
    }

    public String getBaseH5Url() {
        return mBaseH5Url;
    }

    private void setBaseH5Url(String baseH5Url) {
        if (TextUtils.isEmpty(baseH5Url)) {
            return;
        }
        // Same normalisation and persistence as setBaseUrl, applied to the H5 base.
        mBaseH5Url = baseH5Url.startsWith("http") ? baseH5Url : "https://" + baseH5Url;
        mPreferences.edit().putString(KEY_BASE_H5_URL, mBaseH5Url).apply();
    }

    public String getFeedBackUrl() {
        // These page URLs append a fixed path to the current H5 base, so they follow any base that
        // downloadDN has changed.
        return getBaseH5Url() + "/help_feedback/submit.html";
    }

    public String getContactUsUrl() {
        return getBaseH5Url() + "/contact.html";
    }

    public String getPrivacyPolicyUrl() {
        return getBaseH5Url() + "/privacy.html";
    }

    public String getUserAgreementUrl() {
        return getBaseH5Url() + "/agreement.html";
    }

    public String getI18nUrl() {
        return getBaseUrl() + "/i18n/get/conf";
    }

    public String getShareOfficialWebsite() {
        // The sggp channel links to the gp.html page, and every other channel gets the bare H5
        // base.
        if (ChannelUtils.isSggpChannel()) {
            return getBaseH5Url() + "/gp.html";
        } else {
            return getBaseH5Url();
        }
    }
}
