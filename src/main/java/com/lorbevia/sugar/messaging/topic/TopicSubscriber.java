/*
 * Keeps messaging subscriptions in static state and passes them to IMService: one chat pair for
 * the signed-in user and one live pair per channel, all at EXACTLY_ONCE. Each subscribe records
 * its array, and the matching unsubscribe hands that same array back, so subscribe must come
 * first. Service errors are logged, never rethrown.
 */
package com.lorbevia.sugar.messaging.topic;

import androidx.collection.ArrayMap;

import com.lorbevia.im.api.IMService;
import com.lorbevia.im.model.QoS;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.messaging.topic.chat.ReceiptTopic;
import com.lorbevia.sugar.messaging.topic.chat.RecvTopic;
import com.lorbevia.sugar.messaging.topic.live.BroadcastTopic;
import com.lorbevia.sugar.messaging.topic.live.UnicastTopic;
import com.lorbevia.sugar.util.Logger;

import java.util.Map;

public class TopicSubscriber {
    private static TopicSubscription[] primarySubscriptions;
    private static TopicSubscription[] selfSubscriptions;
    /**
     * Holds the latest array created per channel until unsubscribeLive removes it.
     */
    private final static Map<Long, TopicSubscription[]> subscriptionsById = new ArrayMap<>();

    /**
     * Drops references only and unsubscribes nothing on the service, so any topics still active
     * there can no longer be released through this class.
     */
    public static void clearAll() {
        if(primarySubscriptions != null) {
            primarySubscriptions = null;
        }
        if(selfSubscriptions != null) {
            selfSubscriptions = null;
        }
        if(subscriptionsById != null) {
            subscriptionsById.clear();
        }
    }

    public static void subscribeSelf() {
        // getUser() must return a user, since its uid is read directly and serves as both ids: uid
        // 5 gives sugar/chat/5/recv/5 and sugar/chat/5/rcpt/5.
        final long userId = UserManager.getInstance().getUser().getUid();
        RecvTopic recvTopic = new RecvTopic(userId, userId);

        TopicSubscription recvSub = new TopicSubscription(recvTopic, QoS.EXACTLY_ONCE);

        ReceiptTopic receiptTopic = new ReceiptTopic(userId, userId);

        // Stored before subscribing, so unsubscribeSelf can still release it if the subscribe call
        // throws.
        selfSubscriptions = new TopicSubscription[]{recvSub, new TopicSubscription(receiptTopic, QoS.EXACTLY_ONCE)};

        try {
            IMService.getInstance().subscribe(selfSubscriptions);
        } catch (Exception e) {
            Logger.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static TopicSubscription[] subscribeLive(long channel) {
        long userId = UserManager.getInstance().getUser().getUid();
        BroadcastTopic broadcastTopic = new BroadcastTopic(channel);
        TopicSubscription broadcastSub = new TopicSubscription(broadcastTopic, QoS.EXACTLY_ONCE);

        UnicastTopic unicastTopic = new UnicastTopic(userId, channel);
        TopicSubscription[] subscriptions = new TopicSubscription[] {broadcastSub, new TopicSubscription(unicastTopic, QoS.EXACTLY_ONCE)};
        // A repeat call for the same channel replaces the earlier array, so unsubscribeLive
        // releases only the latest.
        subscriptionsById.put(channel, subscriptions);
        try {
            IMService.getInstance().subscribe(subscriptions);
        } catch (Exception e) {
            Logger.logError("TopicSubscriber", e.getMessage());
        }

        return subscriptions;
    }

    public static void unsubscribePrimary() {
        if(primarySubscriptions == null) {
            return;
        }

        try {
            IMService.getInstance().unsubscribe(primarySubscriptions);
            // Cleared only after the call returns, so a failed unsubscribe keeps the array for a
            // retry.
            primarySubscriptions = null;
        } catch (Exception e) {
            Logger.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void unsubscribeSelf() {
        if(selfSubscriptions == null) {
            return;
        }

        try {
            IMService.getInstance().unsubscribe(selfSubscriptions);
            selfSubscriptions = null;
        } catch (Exception e) {
            Logger.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void unsubscribeLive(long channel) {
        // Removed before the service call, so after a throw a repeat call returns early.
        TopicSubscription[] subscriptions = subscriptionsById.remove(channel);
        if(subscriptions == null) {
            return;
        }

        try {
            IMService.getInstance().unsubscribe(subscriptions);
        } catch (Exception e) {
            Logger.logError("TopicSubscriber", e.getMessage());
        }
    }
}
