/*
 * Sets up, tears down and publishes through the shared IMService instance. init reads stored
 * IMSettings and, only when they exist, passes the service a URL-lookup config, connection options
 * built from the stored credentials, and a topic filter. release unsubscribes topics, clears
 * subscriptions and then shuts the service down. send and sendPayload wrap a byte payload in an
 * MQTT message and publish it, returning the service's id, or null when input is missing or
 * publishing throws.
 */
package com.lorbevia.sugar.im;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorbevia.im.api.ClientSettings;
import com.lorbevia.im.api.IMService;
import com.lorbevia.im.api.SendOptions;
import com.lorbevia.im.api.TopicFilters;
import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.QoS;
import com.lorbevia.im.model.topic.core.TopicName;
import com.lorbevia.sugar.messaging.topic.TopicSubscriber;
import com.lorbevia.sugar.data.model.IMSettings;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.data.repository.IMSettingsRepo;
import com.lorbevia.sugar.util.Logger;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class IMClient {

    private static ClientSettings buildUrlConfig() {
        // The lookup address is the current base URL with /im/get/url appended, read fresh on each
        // call.
        ClientSettings urlConfig = new ClientSettings(UrlManager.getInstance().getBaseUrl() + "/im/get/url");
        urlConfig.setLevel(Log.DEBUG);
        return urlConfig;
    }

    private static SendOptions buildOptions(IMSettings settings) {
        SendOptions options = new SendOptions(settings.getUsername(), settings.getPwd(), settings.getClientId());

        options.setKeepAliveInterval(5L);
        options.setConnectTimeout(15000L);
        options.setRequestTimeout(10000L);

        return options;
    }

    private static TopicFilters buildFilter() {
        TopicFilters topicFilters = new TopicFilters();
        // The only predicate added returns false for every topic it is given.
        topicFilters.addPredicate(topic -> false);
        return topicFilters;
    }

    public static void init(Context context) {
        final IMSettingsRepo settingsRepo = new IMSettingsRepo();
        IMSettings settings = settingsRepo.load();
        // With no stored settings init does nothing and the service is left uninitialised.
        if (settings != null) {
            IMService.getInstance().init(context.getApplicationContext(), buildUrlConfig(), buildOptions(settings), buildFilter());
        }
    }

    public static void release() {
        try {
            // These steps run in order inside one try: if an unsubscribe or the clear throws, the
            // rest, shutdown included, are skipped and only the message is logged.
            TopicSubscriber.unsubscribePrimary();
            TopicSubscriber.unsubscribeSelf();
            TopicSubscriber.clearAll();

            IMService.getInstance().shutdown();
        }
        catch (Exception e) {
            Logger.logInfo("IMClient", e.getMessage());
        }
    }

    public static String send(TopicName topic, byte[] msg) {
        // Not retained, and EXACTLY_ONCE delivery.
        return sendPayload(topic, msg, false, QoS.EXACTLY_ONCE);
    }

    public static String sendPayload(TopicName topic, byte[] payload, boolean retained, QoS qos) {
        String id = null;

        // A missing topic or payload returns null without building or publishing anything.
        if (topic == null || payload == null) {
            return id;
        }

        MqttMessage message = new MqttMessage(payload);
        // The enum's ordinal is passed as the MQTT level, which Paho accepts only as 0, 1 or 2;
        // this sits outside the try, so a rejected level throws to the caller.
        message.setQos(qos.ordinal());

        PublishMessage pubMsg = new PublishMessage(topic, message);
        try {
            Logger.logInfo("IMClient", "send msg:" + new Gson().toJson(pubMsg));
            // An exception here leaves id null, the same result as missing input.
            id = IMService.getInstance().publish(pubMsg, retained);
        }
        catch (Exception e) {
            Logger.logInfo("IMClient", e.getMessage());
        }

        return id;
    }

}
