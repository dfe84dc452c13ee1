/*
 * Singleton that forwards app events to Firebase Analytics and AppsFlyer, tagging Firebase data
 * with a channel string built once from ChannelUtils. init must run after SugarApplication has set
 * its instance, because SDK setup and every tracking call use SugarApplication.getInstance() as
 * the Context. trackEvent sends one AnalyticsEvent to both SDKs, and trackPurchase reports revenue
 * to AppsFlyer. The follow and gift milestones keep a count and a done flag in EventRepo, and stop
 * reporting once that flag is set.
 */
package com.lorbevia.sugar.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerTrackingRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.model.BillingPurchase;
import com.lorbevia.sugar.data.repository.EventRepo;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures it is constructed only once, even when callers arrive concurrently.
     */
    private static class SingletonHolder {
        private static AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    /**
     * Built in the constructor and never refreshed, so later changes in ChannelUtils are not
     * picked up.
     */
    private String channel;

    private AnalyticsTracker() {
        channel = buildChannel(ChannelUtils.getMainChannel(), ChannelUtils.getSubChannel());
    }

    /**
     * Joins the two parts with an underscore: ("gp", "a1") gives "gp_a1", ("gp", "") gives "gp",
     * and an empty main channel gives "" whatever the sub channel is.
     */
    private String buildChannel(String mainChannel, String subChannel) {
        if (TextUtils.isEmpty(mainChannel)) {
            return "";
        }

        if (TextUtils.isEmpty(subChannel)) {
            return mainChannel;
        }

        return mainChannel + "_" + subChannel;
    }

    public static AnalyticsTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initAppsFlyer() {
        // The conversion and attribution callbacks only log each attribute; nothing is stored.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Logger.logInfo("Analytics", "AppsFlyerLib, attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Logger.logInfo("Analytics", "AppsFlyerLib, error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Logger.logInfo("Analytics", "AppsFlyerLib, attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.logInfo("Analytics", "AppsFlyerLib, error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().setDebugLog(false);
        // init must come before startTracking, which begins sessions using the listener registered
        // here.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, SugarApplication.getInstance());
        AppsFlyerLib.getInstance().startTracking(SugarApplication.getInstance());
    }

    /**
     * The channel is set as a Firebase user property, so Firebase attaches it to this user's later
     * events.
     */
    private void initFirebase() {
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(SugarApplication.getInstance());
        fa.setUserProperty("channel", channel);
    }

    private void trackAppsFlyerPurchase(BillingPurchase purchase) {
        Map<String, Object> eventValue = new HashMap<>();
        String contentId = purchase.getSku();
        String contentType = "Recharge";
        // Prices arrive in micros. Casting to double before dividing keeps the fraction: 4990000
        // gives 4.99, whereas long division would give 4.
        double revenue = (double) purchase.getPriceMicros() / 1000000;
        String currency = purchase.getCurrency();
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_currency", currency);

        // The event uses AppsFlyer's predefined af_ purchase name and parameter keys.
        AppsFlyerLib.getInstance().trackEvent(SugarApplication.getInstance(), "af_purchase", eventValue);
        Logger.logInfo("Analytics", String.format("onAppsFlyerPurchaseEvent eventMap: {contentId:%s, contentType:%s, revenue:%f, currency:%s}", contentId, contentType, revenue, currency));
    }

    public void init() {
        initFirebase();
        initAppsFlyer();
    }

    /**
     * Every Firebase event carries the channel parameter; the event's own key/value pair is added
     * only when both are non-empty.
     */
    public void logFirebaseEvent(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        String key = event.getKey();
        String value = event.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(event.getKey(), event.getValue());
        }
        FirebaseAnalytics.getInstance(SugarApplication.getInstance()).logEvent(event.getId(), bundle);
    }

    public void trackEvent(AnalyticsEvent event) {
        logFirebaseEvent(event);
        trackAppsFlyerEvent(event);
    }

    /**
     * A null listener is replaced by a no-op one, so AppsFlyer is always given a listener.
     */
    public void trackRawEvent(String eventName, Map<String, Object> eventValue,
                              AppsFlyerTrackingRequestListener trackingListener) {
        if (trackingListener == null) {
            trackingListener = new AppsFlyerTrackingRequestListener() {
                @Override
                public void onTrackingRequestSuccess() {

                }

                @Override
                public void onTrackingRequestFailure(String s) {

                }
            };
        }

        AppsFlyerLib.getInstance().trackEvent(SugarApplication.getInstance(),
                eventName, eventValue, trackingListener);
    }

    /**
     * Same parameter rule as logFirebaseEvent, but without the channel parameter. The request
     * result is ignored.
     */
    public void trackAppsFlyerEvent(AnalyticsEvent event) {
        Map<String, Object> eventValue = new HashMap<>();
        String key = event.getKey();
        String value = event.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            eventValue.put(event.getKey(), event.getValue());
        }
        AppsFlyerTrackingRequestListener listener = new AppsFlyerTrackingRequestListener() {
            @Override
            public void onTrackingRequestSuccess() {
            }

            @Override
            public void onTrackingRequestFailure(String s) {
            }
        };
        AppsFlyerLib.getInstance().trackEvent(SugarApplication.getInstance(),
                event.getId(), eventValue, listener);
    }

    public void trackPurchase(BillingPurchase purchase) {
        trackAppsFlyerPurchase(purchase);
    }

    /**
     * Returns at once if the milestone flag is already saved. Otherwise it passes the list size to
     * saveFollowAnchorNum and tests the count that call returns. A count of 15 or more sends
     * USER_FOLLOW_HOST15 to AppsFlyer only and sets the flag.
     */
    public void trackFollowAnchors(List<Long> followAnchors) {
        EventRepo eventRepo = new EventRepo();
        if (eventRepo.getFollowAnchorEvent()) {
            return;
        }

        long l = eventRepo.saveFollowAnchorNum(followAnchors.size());
        if (l >= 15) {
            trackAppsFlyerEvent(AnalyticsEvent.USER_FOLLOW_HOST15);
            eventRepo.saveFollowAnchorEvent(true);
        }
    }

    /**
     * Same flow as trackFollowAnchors with a threshold of 3, except that USER_SEND_GIFT3 goes to
     * both SDKs through trackEvent.
     */
    public void trackSendGift(long sendGift) {
        EventRepo eventRepo = new EventRepo();
        if (eventRepo.getSendGiftEvent()) {
            return;
        }

        long l = eventRepo.saveSendGiftNum(sendGift);
        if (l >= 3) {
            trackEvent(AnalyticsEvent.USER_SEND_GIFT3);
            eventRepo.saveSendGiftEvent(true);
        }
    }
}
