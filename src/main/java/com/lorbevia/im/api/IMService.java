package com.lorbevia.im.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.im.dispatch.EventPoster;
import com.lorbevia.im.mqtt.manager.ActionResultHandler;
import com.lorbevia.im.mqtt.manager.IMSettingFetcher;
import com.lorbevia.im.mqtt.manager.MqttManager;

/**
 * 即时消息（IM）服务
 */
public final class IMService {
    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static final IMService instance = new IMService();
    private MqttManager connection;
    private ActionResultHandler session;
    /**
     * The settings fetch that init started last; shutdown clears it, so a fetch still running then
     * connects nothing.
     */
    private volatile IMSettingFetcher.FetchCallback fetching;

    private IMService() {
    }

    /**
     * 服务未启用且未要求跳过检查时抛出异常
     */
    private void ensureReady(boolean state) {
        // Passes when the service is ready or when the caller asks to skip the check.
        if (!isReady() && !state) {
            throw new RuntimeException("Uninitialized service");
        }
    }

    /**
     * Drops a settings fetch still running, then disconnects and clears both fields together, so
     * isReady turns false afterwards. Disconnects nothing when there is no connection.
     */
    private void release() {
        fetching = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
            session = null;
        }
    }

    /**
     * 返回IMService对象
     */
    public static IMService getInstance() {
        return instance;
    }

    /**
     * 停止IMService
     */
    public void shutdown() {
        // Skips the readiness check, so a shutdown can be attempted before init has finished.
        shutdownService(true);
    }

    /**
     * 停止IMService
     */
    public void shutdownService(boolean state) {
        ensureReady(state);
        // Topics are unsubscribed before disconnecting, while the connection still exists.
        if (session != null) {
            session.unsubscribeAll();
        }
        release();
    }

    /**
     * 订阅多个Topic
     */
    public void subscribe(TopicSubscription[] topicSubscriptions) {
        ensureReady(false);
        session.subscribe(topicSubscriptions);
    }

    /**
     * 取消订阅多个Topic
     */
    public void unsubscribe(TopicSubscription[] topicSubscriptions) {
        ensureReady(false);
        session.unsubscribe(topicSubscriptions);
    }

    /**
     * 初始化IMService
     */
    public void init(final Context context, @NonNull final ClientSettings clientSettings,
                     @NonNull final SendOptions sendOptions, @NonNull final TopicFilters topicFilters) {

        // A second init is ignored once a connection exists. Before the fetch returns, connection
        // is still null, so a repeated call starts another fetch, which replaces the earlier one.
        if (connection != null) return;
        fetching = new IMSettingFetcher.FetchCallback() {
            @Override
            public void onFailed() {
                if (fetching != this) return;
                // A failed settings fetch is reported as a failed connect event, not as an
                // exception.
                EventPoster.postConnectFailed();
            }

            @Override
            public void onFetched(IMSettingFetcher.IMServerResponse response) {
                if (fetching != this) return;
                // The connection and session are set asynchronously in the callback. isReady stays
                // false until both are assigned.
                connection = new MqttManager(response.getUrl(), sendOptions);
                // The session wraps that same connection and exists before connect starts, so a
                // connect that completes at once can subscribe through it.
                session = new ActionResultHandler(connection, sendOptions);
                connection.connect(context, topicFilters);
            }
        };
        new IMSettingFetcher(fetching).fetch(clientSettings);
    }

    /**
     * 判断IMService是否已经启用
     */
    public boolean isReady() {
        return connection != null && session != null;
    }

    /**
     * 发送消息
     */
    public String publish(PublishMessage message, boolean trace) {
        ensureReady(false);
        if (trace) {
            // The trace event is posted before the publish is handed to the session.
            EventPoster.postTraceableMessage(message.getMessageId(), message.getTopic().getName(), message.getMqttMessage().getPayload());
        }
        session.publish(message);

        // Callers can match this id against later publish events.
        return message.getMessageId();
    }
}
