/*
 * Fetches the app configuration from the server and caches it as JSON in the app_confs preferences
 * under the confs key. A successful fetch posts the new AppConfs on the default EventBus and then
 * stores it. getConfs reads the cached copy back, or returns an empty AppConfs when nothing is
 * stored. The fetch runs asynchronously, so getConfs returns the previous copy until a response is
 * saved.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.core.data.ApiCallback;
import com.lorbevia.sugar.core.data.ServiceFactory;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.service.MiscService;
import com.lorbevia.sugar.data.model.AppConfs;
import com.lorbevia.sugar.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class AppConfsRepo {

    private static final String TAG = "AppConfsRepo";
    private static final String CONFS = "confs";
    private static final String APP_CONFS = "app_confs";

    private SharedPreferences mPreferences;

    public AppConfsRepo() {
        mPreferences = SugarApplication.getInstance().getSharedPreferences(APP_CONFS, Context.MODE_PRIVATE);
    }

    public void fetch() {
        ServiceFactory.create(MiscService.class).fetchAppConfs(new BaseParam<>()).enqueue(new ApiCallback<ApiResponse<AppConfs>>() {
            @Override
            public void onFailed(String message) {
                // On failure the cached configuration stays unchanged.
                Logger.logError(TAG, message);
            }

            @Override
            public void onSucceed(ApiResponse<AppConfs> body) {
                // A response that arrives but does not report success is dropped, and the old
                // cache is kept.
                if (body.isSuccess()) {
                    save(body.getData());
                }
            }
        });
    }

    public AppConfs getConfs() {
        String json = mPreferences.getString(CONFS, "");
        if (TextUtils.isEmpty(json)) {
            return new AppConfs();
        }
        return new Gson().fromJson(json, AppConfs.class);
    }

    public void save(AppConfs confs) {
        // Subscribers are notified before the value is stored, so one that calls getConfs while
        // handling the event may still get the older copy.
        EventBus.getDefault().post(confs);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CONFS, new Gson().toJson(confs));
        editor.apply();
    }
}
