/*
 * Subscribes this device to Firebase Cloud Messaging topics: a shared "broadcast" topic and a
 * per-user "unicast-" topic built from the current user's uid. Every call is asynchronous, and the
 * result is passed to a TopicCompleteListener tagged with the action and topic. Both user methods
 * build the topic name from whichever user UserManager holds at call time.
 */
package com.lorbevia.sugar.service.firebase;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.UserManager;

public final class TopicSubscriber {
    private static final String TAG = "com.lorbevia.sugar.service.firebase.a";

    /**
     * Completion callback shared by every subscribe and unsubscribe call; it carries the action
     * word and topic name so that one class can describe any of them.
     */
    private static final class TopicCompleteListener implements OnCompleteListener<Void> {
        String action;
        String topic;

        TopicCompleteListener(String action, String topic) {
            this.action = action;
            this.topic = topic;
        }

        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                String.format("%s topic:%s successfully", action, topic);
            } else {
                String.format("%s topic:%s failed", action, topic);
            }
        }
    }

    /**
     * 订阅广播 topic
     */
    public static void subscribeBroadcast() {
        FirebaseMessaging.getInstance().subscribeToTopic("broadcast")
                .addOnCompleteListener(new TopicCompleteListener("subscribe", "broadcast"));
    }

    /**
     * 订阅用户 topic
     */
    public static void subscribeUser() {
        // With no current user there is no uid to build a topic from, so the call returns without
        // subscribing.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        // For a user whose uid is 42 the topic is "unicast-42".
        String fcmTopicUser = "unicast-" + user.getUid();
        FirebaseMessaging.getInstance().subscribeToTopic(fcmTopicUser)
                .addOnCompleteListener(new TopicCompleteListener("subscribe", fcmTopicUser));
    }

    /**
     * 取消订阅用户 topic
     */
    public static void unsubscribeUser() {
        // Call this while the same user is still held by UserManager, for example before clearing
        // the login; once the user is null this returns and the topic stays subscribed.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        String fcmTopicUser = "unicast-" + user.getUid();
        // The topic name is built exactly as in subscribeUser, so this removes the subscription
        // that subscribeUser made for the same uid.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(fcmTopicUser)
                .addOnCompleteListener(new TopicCompleteListener("unsubscribe", fcmTopicUser));
    }
}
