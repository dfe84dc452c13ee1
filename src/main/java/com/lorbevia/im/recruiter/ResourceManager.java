/*
 * Process-wide entry point that downloads localized strings and serves them from the local Room
 * database. fetchResources records the device's primary locale, creates one ResourceFetcher on
 * first use and starts the fetch. The fetcher's callback writes every fetched entry into
 * literal_resource, keyed by the server's language and region. getResource looks up a string by
 * the cached locale's language and country and returns it wrapped in a Guava Optional. The locale
 * field is shared by both paths: fetchResources refreshes it on every call, while getResource
 * reuses it once it is set.
 */
package com.lorbevia.im.recruiter;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.common.base.Optional;
import com.lorbevia.im.recruiter.db.LiteralResource;
import com.lorbevia.im.recruiter.db.LiteralResourceDao;
import com.lorbevia.im.recruiter.db.RecruiterDatabase;

import java.util.List;
import java.util.Locale;

public final class ResourceManager {

    /**
     * Created lazily by getInstance.
     */
    private static ResourceManager instance;

    private final static String tag = ResourceManager.class.getCanonicalName();

    private ResourceFetcher fetcher;

    private ResourceManager() {
    }

    /**
     * resolveLocale fills this only while it is still null, so lookups do not pick up a locale
     * change until the next fetchResources call.
     */
    private Locale locale;

    /**
     * On API 24 and above this takes the first entry of the locale list; on older versions it uses
     * the single locale field.
     */
    private Locale resolveLocale(Context context) {
        if (locale != null) {
            return locale;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    /**
     * Creation is double-checked under the class lock, so concurrent first calls share one
     * instance.
     */
    public static ResourceManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ResourceManager.class) {
            if (instance == null) {
                instance = new ResourceManager();
            }
        }
        return instance;
    }

    public void fetchResources(final Context context, String fetchUrl) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // The fetcher and its callback are created only once. The context captured here is the one
        // from the first call, and later fetches reuse it for database access.
        if (fetcher == null) {
            fetcher = new ResourceFetcher(new ResourceFetcher.FetchCallback() {
                @Override
                public void onFetched(ResourceFetcher.ApiResp resp) {
                    // Each entry is stored under the response's language and region, not the
                    // device locale. Because inserts use REPLACE, a re-fetched id overwrites its
                    // earlier content. This code runs on the fetch callback thread.
                    String lang = resp.getLanguage();
                    String region = resp.getRegion();
                    List<ResourceFetcher.DynamicResource> resources = resp.getResources();
                    RecruiterDatabase db = RecruiterDatabase.getInstance(context);
                    LiteralResourceDao dao = db.getLiteralResourceDao();
                    // Each entry becomes its own insert call, and therefore its own transaction.
                    for (ResourceFetcher.DynamicResource r : resources) {
                        dao.insert(new LiteralResource(lang, region, r.getResId(), r.getContent()));
                        Log.d(tag, String.format("Save dynamic literal resource, lang:%s, region:%s, res_id:%s, content:%s",
                                lang, region, r.getResId(), r.getContent()));
                    }
                }

                @Override
                public void onFailed() {
                    // A failure is only logged, and rows stored by earlier fetches remain.
                    Log.d(tag, "Fetch resources failed");
                }
            });
        }
        fetcher.fetch(fetchUrl);
    }

    public Optional<String> getResource(Context context, String literalResId) {
        RecruiterDatabase db = RecruiterDatabase.getInstance(context);
        LiteralResourceDao dao = db.getLiteralResourceDao();
        // Matches on Locale.getLanguage() and getCountry(), for example "en" and "US". Rows saved
        // under any other region string for the same language are not returned.
        LiteralResource literalResource = dao.find(resolveLocale(context).getLanguage(), resolveLocale(context).getCountry(), literalResId);
        return literalResource == null ? Optional.absent() : Optional.of(literalResource.getContent());
    }
}
