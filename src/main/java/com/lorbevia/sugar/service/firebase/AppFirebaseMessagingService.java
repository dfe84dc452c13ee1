/*
 * Firebase Cloud Messaging service whose onMessageReceived override is where the app receives each
 * pushed RemoteMessage delivered to this device.
 */
package com.lorbevia.sugar.service.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * 接收消息
     *
     * @param message
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }
}
