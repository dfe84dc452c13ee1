/*
 * Fetches and looks up localized string resources through ResourceManager. checkResource builds a
 * request URL from the device's primary locale and asks ResourceManager to fetch it. getResource
 * reads one string by name and returns an empty string when nothing is found. One shared instance
 * is reached through getInstance.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.lorbevia.im.recruiter.ResourceManager;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.model.manager.UrlManager;

import java.util.Locale;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class I18nRepo {

    public static synchronized I18nRepo getInstance() {
        return SingletonFactory.sInstance;
    }

    private I18nRepo() {
    }

    public void checkResource() {
        Context context = SugarApplication.getInstance();
        Locale locale;
        // From Android N the configuration holds a list of locales, and the first entry is the
        // primary one; older versions expose only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: an en_US locale gives "?region=US&language=en", which is appended to the i18n
        // base URL.
        String query = String.format(Locale.getDefault(), "?region=%s&language=%s", country, language);
        String url = UrlManager.getInstance().getI18nUrl() + query;
        ResourceManager.getInstance().fetchResources(context, url);
    }

    public String getResource(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        SugarApplication context = SugarApplication.getInstance();
        Optional<String> optional = ResourceManager.getInstance().getResource(context, name);
        return optional.isPresent() ? optional.get() : "";
    }

    private static class SingletonFactory {

        /**
         * Created when SingletonFactory is first loaded, which happens on the first getInstance
         * call; class initialization runs only once.
         */
        private static I18nRepo sInstance = new I18nRepo();

    }
}
