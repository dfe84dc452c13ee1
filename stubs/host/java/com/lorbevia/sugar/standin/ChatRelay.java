/*
 * Stand-in for the IM server's private-chat routing, the part of the backend behind the MQTT
 * broker: it takes what a device publishes on its send topic ({peer}/send/{uid}, a ChatSendBody),
 * delivers it to the peer's recv topic as a ChatPayloadWrapper with the sender's profile from the
 * backend's accounts, and answers the sender on its rcpt topic (DELIVER, or REFUSE_BLACK when the
 * peer blocked the sender, REFUSE_UNKNOWN for no such peer). Acks ({uid}/ack/{uid}) are recorded.
 * It finds the broker as the app does, through GET {baseUrl}/im/get/url. One per backend.
 */
package com.lorbevia.sugar.standin;

import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.messaging.topic.chat.ReceiptTopic;
import com.lorbevia.sugar.messaging.topic.chat.RecvTopic;
import com.lorbevia.sugar.standin.StandInBackend.Account;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChatRelay implements MqttCallback {
    private static StandInBackend relayedBackend;
    private static ChatRelay relay;

    private final StandInBackend b;
    private final MqttClient client;
    private final ExecutorService out = Executors.newSingleThreadExecutor();
    private final List<String> acks = new ArrayList<>();

    private ChatRelay(StandInBackend b, String brokerUrl) throws MqttException {
        this.b = b;
        client = new MqttClient(brokerUrl, "im-server-" + UUID.randomUUID(), new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        client.subscribe(new String[]{"sugar/chat/+/send/+", "sugar/chat/+/ack/+"}, new int[]{2, 2});
    }

    /** The relay of this backend, started on first use (the broker url must be set by then). */
    public static synchronized ChatRelay of(StandInBackend b) {
        if (relay == null || relayedBackend != b) {
            try {
                relay = new ChatRelay(b, brokerUrl(b));
            } catch (MqttException | IOException e) {
                throw new IllegalStateException("IM server could not reach the broker", e);
            }
            relayedBackend = b;
        }
        return relay;
    }

    /** The broker url as GET /im/get/url answers it, without the trailing slash. */
    public static String brokerUrl(StandInBackend b) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(b.baseUrl() + "/im/get/url").openConnection();
        try (InputStream in = c.getInputStream()) {
            String url = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("url").getAsString();
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        } finally {
            c.disconnect();
        }
    }

    /**
     * A message the server itself sends the user (official notice, "anchor is live" card, level
     * up), as an operator action: published on the user's recv topic.
     */
    public void push(long toUid, Wrapper.ChatPayloadWrapper message) {
        out.execute(() -> publish(client, new RecvTopic(toUid, toUid).getName(), message.toByteArray()));
    }

    /**
     * Publishes at QoS 2 and waits for the broker's answer. Paho frees a publish's in-flight slot
     * (10 of them) on the client's callback thread, after the publish has returned: a publish that
     * finds them all taken (a burst, or a callback thread still busy) is not dropped, it waits.
     */
    static void publish(MqttClient client, String topic, byte[] message) {
        while (true) {
            try {
                client.publish(topic, message, 2, false);
                return;
            } catch (MqttException e) {
                if (e.getReasonCode() != MqttException.REASON_CODE_MAX_INFLIGHT) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Message ids acked so far by the devices, in order. */
    public synchronized List<String> acks() {
        return new ArrayList<>(acks);
    }

    /** Handled on the publishing thread: Paho's callback thread, which frees the in-flight slots, must not wait for the backend. */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        out.execute(() -> {
            try {
                relay(topic, message);
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void relay(String topic, MqttMessage message) throws InvalidProtocolBufferException {
        // sugar/chat/{to}/send/{from} or sugar/chat/{uid}/ack/{uid}
        String[] parts = topic.split("/");
        if (parts.length != 5) {
            return;
        }
        if (parts[3].equals("ack")) {
            synchronized (this) {
                acks.add(new String(message.getPayload(), StandardCharsets.UTF_8));
            }
            return;
        }
        long to = Long.parseLong(parts[2]);
        long from = Long.parseLong(parts[4]);
        Chat.ChatSendBody body = Chat.ChatSendBody.parseFrom(message.getPayload());
        Chat.ChatRcpt.Type verdict;
        Wrapper.ChatPayloadWrapper delivery = null;
        synchronized (b) {
            Account sender = b.byUid.get(from);
            Account peer = b.byUid.get(to);
            if (sender == null || peer == null) {
                verdict = Chat.ChatRcpt.Type.REFUSE_UNKNOWN;
            } else if (peer.blacks.contains(from)) {
                verdict = Chat.ChatRcpt.Type.REFUSE_BLACK;
            } else {
                verdict = Chat.ChatRcpt.Type.DELIVER;
                Chat.ChatUser user = Chat.ChatUser.newBuilder().setUid(sender.uid).setName(sender.name)
                        .setHead(sender.avatar).setGender(sender.gender).build();
                Wrapper.ChatPayloadWrapper.Builder w = Wrapper.ChatPayloadWrapper.newBuilder()
                        .setMsgId(UUID.randomUUID().toString()).setUser(user).setTime(System.currentTimeMillis());
                if (body.getImageUrl().isEmpty()) {
                    w.setPayloadType(Wrapper.ChatPayloadWrapper.PayloadType.USER_TEXT)
                            .setPayload(Any.pack(Chat.ChatText.newBuilder().setText(body.getBody()).build()));
                } else {
                    w.setPayloadType(Wrapper.ChatPayloadWrapper.PayloadType.USER_IMG)
                            .setPayload(Any.pack(Chat.ChatImage.newBuilder().setImgUrl(body.getImageUrl()).build()));
                }
                delivery = w.build();
            }
        }
        if (delivery != null) {
            publish(client, new RecvTopic(to, to).getName(), delivery.toByteArray());
        }
        publish(client, new ReceiptTopic(from, from).getName(),
                Chat.ChatRcpt.newBuilder().setClientMsgId(body.getClientMsgId()).setType(verdict).build().toByteArray());
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
