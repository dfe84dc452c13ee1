/*
 * Acts as a second chat user over MQTT. It connects a Paho client to the broker ChatRelay serves,
 * subscribes to its own receive and receipt topics at QoS 2, and publishes texts, photos and
 * live-room lines in the app's protobuf formats. Incoming wrappers and receipts are parsed on
 * Paho's callback thread into lists the test reads. waitFor drives the app's main looper until a
 * condition holds. Subscriptions listens on the default EventBus for the IM library's results so a
 * test can wait until the app itself is subscribed.
 */
package com.lorbevia.sugar.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.api.event.topic.SubscribeEvent;
import com.lorbevia.im.model.QoS;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Live;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.messaging.topic.chat.ReceiptTopic;
import com.lorbevia.sugar.messaging.topic.chat.RecvTopic;
import com.lorbevia.sugar.messaging.topic.chat.SendTopic;
import com.lorbevia.sugar.messaging.topic.live.BroadcastTopic;
import com.lorbevia.sugar.messaging.topic.live.PublishTopic;
import com.lorbevia.sugar.messaging.topic.live.UnicastTopic;
import com.lorbevia.sugar.standin.ChatRelay;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Another user's device in a chat with the app: a plain Paho client on the same broker, using the
 * app's topic scheme (sends on its SendTopic, listens on its RecvTopic and ReceiptTopic) and
 * payload classes. The IM server's routing between the two is the backend's ChatRelay.
 */
public final class ChatPeer implements AutoCloseable {
    public final String token;
    public final long uid;
    private final MqttClient client;
    /**
     * Copy-on-write lists, because Paho adds to them from its own thread while the test thread
     * reads them.
     */
    private final List<Wrapper.ChatPayloadWrapper> received = new CopyOnWriteArrayList<>();
    private final List<Chat.ChatRcpt> receipts = new CopyOnWriteArrayList<>();

    /** Comes online as the token's account (AppHost.imOnline must have started the broker). */
    public ChatPeer(String token) throws MqttException, IOException {
        this.token = token;
        this.uid = AppHost.backend().uidOf(token);
        ChatRelay.of(AppHost.backend());
        // The random UUID keeps client ids unique, so a second peer for the same uid does not take
        // over the first one's MQTT session.
        client = new MqttClient(ChatRelay.brokerUrl(AppHost.backend()), "peer-" + uid + "-" + UUID.randomUUID(), new MemoryPersistence());
        client.connect(new MqttConnectOptions());
        // Both subscriptions are in place before the constructor returns, so anything routed to
        // this peer afterwards is captured.
        client.subscribe(new RecvTopic(uid, uid).getName(), 2, (topic, message) ->
                received.add(Wrapper.ChatPayloadWrapper.parseFrom(message.getPayload())));
        client.subscribe(new ReceiptTopic(uid, uid).getName(), 2, (topic, message) ->
                receipts.add(Chat.ChatRcpt.parseFrom(message.getPayload())));
    }

    /** Sends a text to the user, as the app's chat screen does. */
    public void sendText(long toUid, long clientMsgId, String text) throws MqttException {
        Chat.ChatSendBody body = Chat.ChatSendBody.newBuilder().setClientMsgId(clientMsgId).setBody(text).build();
        // QoS 2 and not retained: the broker delivers the message once and keeps no copy for later
        // subscribers.
        client.publish(new SendTopic(uid, toUid).getName(), body.toByteArray(), 2, false);
    }

    /** Sends a photo (its url after upload) to the user, as the app's chat screen does. */
    public void sendImage(long toUid, long clientMsgId, String imageUrl) throws MqttException {
        Chat.ChatSendBody body = Chat.ChatSendBody.newBuilder().setClientMsgId(clientMsgId).setImageUrl(imageUrl).build();
        client.publish(new SendTopic(uid, toUid).getName(), body.toByteArray(), 2, false);
    }

    /** Types a line in the host's live room, as LiveFragment.sendMessage does. */
    public void sendRoomText(long hostUid, String text) throws MqttException {
        byte[] body = Live.LiveSendBody.newBuilder().setBody(text).build().toByteArray();
        // Published on the PublishTopic from this peer to the host, so the room line is sent as
        // this peer's uid.
        client.publish(new PublishTopic(uid, hostUid).getName(), body, 2, false);
    }

    /**
     * Returns the live list itself, so a test holding it also sees messages that arrive later.
     */
    public List<Wrapper.ChatPayloadWrapper> received() {
        return received;
    }

    public List<Chat.ChatRcpt> receipts() {
        return receipts;
    }

    @Override
    public void close() throws MqttException {
        client.disconnect();
        client.close();
    }

    /**
     * Runs the app (main looper, started activities) until the condition holds or timeoutMillis
     * pass; returns whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // Each pass drains the main looper, checks the condition, then sleeps 20 ms so Paho's
        // thread can deliver. The final check after the deadline catches a condition met during
        // the last sleep. With a timeout of zero or less the loop is skipped and only that final
        // check runs, without idling.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            AppHost.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Collects the IM library's subscribe results, to wait until the app listens. */
    public static final class Subscriptions {
        private final List<SubscribeEvent> ok = new CopyOnWriteArrayList<>();
        private final List<String> seen = new CopyOnWriteArrayList<>();

        public Subscriptions() {
            // Registered from construction on, so stop must be called to leave the default bus;
            // otherwise it keeps collecting events in later tests.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onSubscribe(SubscribeEvent event) {
            // Only successful subscribes count toward live and any.
            if (event.getResult() == OperationEvent.OperationResult.SUCCESS) {
                ok.add(event);
            }
        }

        @Subscribe
        public void onOperation(OperationEvent event) {
            seen.add(event.getClass().getSimpleName() + " " + event.getResult());
        }

        /** The IM library's operation results so far (for a failure message). */
        @Override
        public String toString() {
            return seen.toString();
        }

        /** Whether the app, as user uid, listens to the live room of host (TopicSubscriber.subscribeLive). */
        public boolean live(long host, long uid) {
            TopicSubscription[] room = {
                    new TopicSubscription(new BroadcastTopic(host), QoS.EXACTLY_ONCE),
                    new TopicSubscription(new UnicastTopic(uid, host), QoS.EXACTLY_ONCE)};
            // True for a successful subscribe whose topics hasSameTopics judges equal to the
            // host's broadcast topic plus the user's unicast topic to that host, both at
            // exactly-once QoS.
            return ok.stream().anyMatch(e -> e.hasSameTopics(room));
        }

        public boolean any() {
            return !ok.isEmpty();
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
