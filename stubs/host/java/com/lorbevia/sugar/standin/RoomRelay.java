/*
 * Stand-in for the IM server's live-room side, the part of the backend behind the MQTT broker:
 * after each room endpoint answers S_OK it publishes what the server tells the room, computed
 * from the backend's state, as Wrapper.LivePayloadWrapper (live_uid: the host) on the topics the
 * app subscribes to (sugar/live/{host}/bcast, sugar/live/{host}/ucast/{uid}): entry line and
 * audience (/live/entry, /live/exit, the paid entries), gift and the host's diamonds (/gift/send,
 * /gift/send/bag), speaker (/prop/useTrump: this room, or every live room for TRUMP_WORLD), happy
 * time begin / notify (/prop/useRedpack, /prop/openRedpack), recommend card (/prop/useRecommendCard),
 * kick / forbid / admin to the user (/live/user/*), live complete (/live/off), the room's new live id
 * when the host turns it private (/live/trans2privacy). A room gift carries the gift's picture and
 * animation file (LiveRoutes.giftIcon, animation). Room chat a device
 * publishes on sugar/live/{host}/pub/{uid} (a LiveSendBody) goes to the room as LIVE_USER_CHAT
 * with the sender's profile, unless the sender is muted there. A gift sent outside a room (lid 0,
 * from a chat) reaches the receiver's recv topic as a USER_GIFT chat message (the gift's picture, the
 * list's text). It publishes only
 * once the backend has a broker (setImUrl); one per backend.
 */
package com.lorbevia.sugar.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Live;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.data.im.payload.Wrapper.LivePayloadWrapper.PayloadType;
import com.lorbevia.sugar.messaging.topic.chat.RecvTopic;
import com.lorbevia.sugar.messaging.topic.live.BroadcastTopic;
import com.lorbevia.sugar.messaging.topic.live.UnicastTopic;
import com.lorbevia.sugar.standin.StandInBackend.Account;
import com.lorbevia.sugar.standin.StandInBackend.Reply;
import com.lorbevia.sugar.standin.StandInBackend.Req;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Keeps one relay per backend in a static map, created on first `of()` once the backend has a
 * broker URL; if that connection fails, `of()` throws `IllegalStateException`. `install` wraps
 * handlers already routed, so it must run after the other route installs; `after` reads each
 * handler at that moment. The wrapper lets the handler answer first, then publishes only when the
 * code is `S_OK`, reading the state the handler just changed (the last `giftLog` entry, rooms,
 * `liveRooms`). Every outgoing message, and each incoming room-chat message, goes through one
 * single-thread executor, so messages leave in the order they were queued.
 */
public final class RoomRelay implements MqttCallback {
    private static final Map<StandInBackend, RoomRelay> RELAYS = new HashMap<>();

    private final StandInBackend b;
    private final MqttClient client;
    private final ExecutorService out = Executors.newSingleThreadExecutor();

    private RoomRelay(StandInBackend b, String brokerUrl) throws MqttException {
        this.b = b;
        client = new MqttClient(brokerUrl.endsWith("/") ? brokerUrl.substring(0, brokerUrl.length() - 1) : brokerUrl,
                "live-server-" + UUID.randomUUID(), new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        client.subscribe("sugar/live/+/pub/+", 2);
    }

    /** The relay of this backend, connected on first use; null while the backend has no broker. */
    static synchronized RoomRelay of(StandInBackend b) {
        RoomRelay relay = RELAYS.get(b);
        if (relay == null && b.imUrl() != null) {
            try {
                relay = new RoomRelay(b, b.imUrl());
            } catch (MqttException e) {
                throw new IllegalStateException("live server could not reach the broker", e);
            }
            RELAYS.put(b, relay);
        }
        return relay;
    }

    /** What an endpoint publishes once its handler answered S_OK. */
    private interface Publish {
        void publish(RoomRelay r, Req req, Reply reply);
    }

    /** Hooks the room endpoints: each publishes after its handler answered S_OK. */
    static void install(StandInBackend b) {
        Publish entered = (r, req, reply) -> r.entered(req.caller, req.num("lid", 0));
        after(b, "/live/entry", entered);
        after(b, "/live/pay/passphrase", entered);
        after(b, "/live/pay/price", entered);
        after(b, "/live/pay/price/minute/first", entered);
        after(b, "/live/exit", (r, req, reply) -> r.audience(req.num("lid", 0)));
        after(b, "/gift/send", (r, req, reply) -> r.gift(req));
        after(b, "/gift/send/bag", (r, req, reply) -> r.gift(req));
        after(b, "/prop/useTrump", (r, req, reply) -> r.speaker(req));
        after(b, "/prop/useRecommendCard", (r, req, reply) -> {
            Account host = b.byUid.get(req.num("tid", 0));
            r.toRoom(req.num("lid", 0), PayloadType.LIVE_RECOMMEND_CARD,
                    Live.LiveRecommendCard.newBuilder().setUser(user(host == null ? req.caller : host)).build());
        });
        after(b, "/prop/useRedpack", (r, req, reply) -> r.happyTime(req.caller, req.num("lid", 0), 0, 0));
        after(b, "/prop/openRedpack", (r, req, reply) -> r.happyTime(req.caller, req.num("livingId", 0),
                req.num("redpackId", 0), ((JsonObject) reply.data).get("reward").getAsInt()));
        after(b, "/live/user/kick", (r, req, reply) -> {
            r.toUser(req.num("lid", 0), req.num("tid", 0), PayloadType.LIVE_KICK, true);
            r.audience(req.num("lid", 0));
        });
        after(b, "/live/user/forbid", (r, req, reply) -> r.toUser(req.num("lid", 0), req.num("tid", 0), PayloadType.LIVE_FORBID, true));
        after(b, "/live/user/setadmin", (r, req, reply) -> r.toUser(req.num("lid", 0), req.num("tid", 0), PayloadType.LIVE_ADMIN, req.flag("onoff")));
        after(b, "/live/off", (r, req, reply) -> r.complete(req.caller, (JsonObject) reply.data));
        after(b, "/live/trans2privacy", (r, req, reply) -> {
            long lid = b.liveRooms.get(req.caller.uid).get("lid").getAsLong();
            r.toRoom(lid, PayloadType.LIVE_TRANSFORM, Live.LiveTransform.newBuilder().setLivingId(lid).build());
        });
    }

    private static void after(StandInBackend b, String path, Publish publish) {
        Function<Req, Reply> handler = b.handler(path);
        b.route(path, req -> {
            Reply reply = handler.apply(req);
            RoomRelay r = "S_OK".equals(reply.code) ? of(b) : null;
            if (r != null) {
                publish.publish(r, req, reply);
            }
            return reply;
        });
    }

    // ------------------------------------------------------------ what the room is told

    private void entered(Account viewer, long lid) {
        LiveRoutes.Room room = b.rooms.get(lid);
        if (room == null || room.stopTime > 0 || !room.audience.contains(viewer.uid)) {
            return;
        }
        JsonObject car = null;
        Reply cars = b.handler("/shop/car/mine").apply(new Req(new JsonObject(), viewer));
        for (JsonElement e : ((JsonObject) cars.data).getAsJsonArray("list")) {
            car = e.getAsJsonObject().get("selected").getAsBoolean() ? e.getAsJsonObject() : car;
        }
        toRoom(lid, PayloadType.LIVE_USER_ACTION, Live.LiveEntry.newBuilder()
                .setText(car == null ? "entered the room" : "rides in on the " + car.get("name").getAsString())
                .setHighlight(vip(viewer).getNumber())
                .setSvgaUrl(car == null ? "" : car.get("svgaUrl").getAsString())
                .setUser(user(viewer)).build());
        audience(lid);
    }

    private void audience(long lid) {
        LiveRoutes.Room room = b.rooms.get(lid);
        if (room == null || room.stopTime > 0) {
            return;
        }
        Live.LiveAudience.Builder a = Live.LiveAudience.newBuilder().setAudienceCount(room.audience.size());
        for (long uid : room.audience) {
            Account viewer = b.byUid.get(uid);
            a.addAudienceList(Live.LiveSimpleUser.newBuilder().setUid(uid).setHead(viewer.avatar).setVipLevel(vip(viewer)));
        }
        toRoom(lid, PayloadType.LIVE_AUDIENCE_CHANGE, a.build());
    }

    /** A room gift (the gift and the host's diamonds), or outside a room a chat gift to the receiver. */
    private void gift(Req req) {
        Object[] gift = LiveRoutes.gift(req.num("gid", 0));
        JsonObject last = b.giftLog.get(b.giftLog.size() - 1);
        int count = last.get("count").getAsInt();
        long lid = last.get("lid").getAsLong();
        long to = last.get("to").getAsLong();
        if (lid == 0) {
            Chat.ChatGift g = Chat.ChatGift.newBuilder().setAmount(last.get("diamonds").getAsLong()).setCount(count)
                    .setGiftName((String) gift[1]).setPrice((int) gift[2]).setPriceUnitName("diamond")
                    .setGiftIconUrl(LiveRoutes.giftIcon(b, (long) gift[0])).setText("sent you " + gift[1] + " x" + count)
                    .setTextInList("[Gift] " + gift[1] + " x" + count).build();
            Account from = req.caller;
            Wrapper.ChatPayloadWrapper w = Wrapper.ChatPayloadWrapper.newBuilder().setMsgId(UUID.randomUUID().toString())
                    .setUser(Chat.ChatUser.newBuilder().setUid(from.uid).setName(from.name).setHead(from.avatar).setGender(from.gender))
                    .setTime(System.currentTimeMillis()).setPayloadType(Wrapper.ChatPayloadWrapper.PayloadType.USER_GIFT)
                    .setPayload(Any.pack(g)).build();
            publish(new RecvTopic(to, to).getName(), w.toByteArray());
            return;
        }
        JsonObject live = b.liveRooms.get(to);
        if (live == null || live.get("lid").getAsLong() != lid) {
            return;
        }
        // the combo: how many times in a row the sender sent this gift here
        int loop = 0;
        for (int i = b.giftLog.size() - 1; i >= 0; i--) {
            JsonObject g = b.giftLog.get(i);
            if (g.get("from").getAsLong() != req.caller.uid || g.get("lid").getAsLong() != lid) {
                continue;
            }
            if (g.get("gid").getAsLong() != (long) gift[0]) {
                break;
            }
            loop++;
        }
        toRoom(lid, PayloadType.LIVE_USER_GIFT, Live.LiveGift.newBuilder().setGid((long) gift[0]).setCount(count)
                .setLoopCount(loop).setPub(true).setText("sent " + gift[1]).setUser(user(req.caller))
                .setIconUrl(LiveRoutes.giftIcon(b, (long) gift[0])).setWebpUrl(LiveRoutes.animation(b, (long) gift[0])).build());
        // the host's hour rank: place among hosts by diamonds received in rooms this past hour
        Map<Long, Long> hour = new HashMap<>();
        for (JsonObject g : b.giftLog) {
            if (g.get("lid").getAsLong() > 0 && g.get("time").getAsLong() > System.currentTimeMillis() - 3600000L) {
                hour.merge(g.get("to").getAsLong(), g.get("diamonds").getAsLong(), Long::sum);
            }
        }
        int rank = 1;
        for (long sum : hour.values()) {
            rank += sum > hour.get(to) ? 1 : 0;
        }
        toRoom(lid, PayloadType.LIVE_DIAMOND_CHANGE, Live.LiveStatistics.newBuilder()
                .setDiamondCount(live.get("diamondSum").getAsLong()).setRank(rank).build());
    }

    private void speaker(Req req) {
        JsonElement text = JsonParser.parseString(req.str("propExtra")).getAsJsonObject().get("text");
        long lid = req.num("lid", 0);
        Long host = hostOf(lid);
        Live.LiveTrumpet t = Live.LiveTrumpet.newBuilder().setAvatar(req.caller.avatar).setName(req.caller.name)
                .setText(text == null ? "" : text.getAsString()).setType(req.str("pid"))
                .setJumpUrl(host == null ? "" : "sugarlive://live?tid=" + host).build();
        if ("TRUMP_WORLD".equals(req.str("pid"))) {
            for (JsonObject live : b.liveRooms.values()) {
                toRoom(live.get("lid").getAsLong(), PayloadType.LIVE_TRUMPET_WORLD, t);
            }
        } else {
            toRoom(lid, PayloadType.LIVE_TRUMPET_WORLD, t);
        }
    }

    /** The room's newest happy time (id 0: it began) or the one opened (notify: who got what; none if nothing). */
    private void happyTime(Account caller, long lid, long id, int reward) {
        LiveRoutes.Room room = b.rooms.get(lid);
        if (room == null || room.happyTimes.isEmpty()) {
            return;
        }
        JsonObject h = room.happyTimes.get(room.happyTimes.size() - 1);
        for (JsonObject each : room.happyTimes) {
            h = each.get("redpackId").getAsLong() == id ? each : h;
        }
        if (id == 0) {
            toRoom(lid, PayloadType.LIVE_REDPACK, Live.LiveRedpack.newBuilder().setLivingId(lid)
                    .setRedpackId(h.get("redpackId").getAsLong()).setAmount(h.get("amount").getAsInt())
                    .setAmountBeLeft(h.get("amountBeLeft").getAsInt()).setHead(b.byUid.get(room.hostUid).avatar)
                    .setMaxReward(h.get("maxReward").getAsInt()).setSpend(h.get("spend").getAsInt())
                    .setStartTime(h.get("startTime").getAsLong()).setTime(h.get("time").getAsInt()).build());
            return;
        }
        if (reward == 0) {
            return;
        }
        toRoom(lid, PayloadType.LIVE_REDPACK_NOTIFY, Live.LiveRedpackNotify.newBuilder().setLivingId(lid)
                .setRedpackId(h.get("redpackId").getAsLong()).setAmount(h.get("amount").getAsInt())
                .setAmountBeLeft(h.get("amountBeLeft").getAsInt()).setCompleted(h.get("amountBeLeft").getAsInt() == 0)
                .setText(caller.name + " got " + reward + " diamonds").build());
    }

    private void complete(Account host, JsonObject entry) {
        JsonObject live = entry.getAsJsonObject("fullLive").getAsJsonObject("live");
        JsonObject detail = entry.getAsJsonObject("fullLive").getAsJsonObject("detail");
        Live.LiveComplete c = Live.LiveComplete.newBuilder().setAudienceCount(live.get("audienceCount").getAsLong())
                .setCoverUrl(live.get("coverUrl").getAsString()).setDiamondCount(live.get("diamondSum").getAsLong())
                .setFollowCount(detail.get("newFansCount").getAsLong()).setStartTime(detail.get("startTime").getAsLong())
                .setStopTime(detail.get("stopTime").getAsLong()).setTitle(live.get("title").getAsString())
                .setUser(user(host)).build();
        publish(new BroadcastTopic(host.uid).getName(), wrap(host.uid, PayloadType.LIVE_STREAMING_COMPLETE, c));
    }

    private void toUser(long lid, long uid, PayloadType type, boolean on) {
        Long host = hostOf(lid);
        if (host != null) {
            publish(new UnicastTopic(uid, host).getName(), wrap(host, type, Live.LiveOnoff.newBuilder().setOnoff(on).build()));
        }
    }

    private void toRoom(long lid, PayloadType type, Message payload) {
        Long host = hostOf(lid);
        if (host != null) {
            publish(new BroadcastTopic(host).getName(), wrap(host, type, payload));
        }
    }

    /** The host of the live room lid (null if it is not live). */
    private Long hostOf(long lid) {
        for (Map.Entry<Long, JsonObject> e : b.liveRooms.entrySet()) {
            if (e.getValue().get("lid").getAsLong() == lid) {
                return e.getKey();
            }
        }
        return null;
    }

    static Live.LiveUser user(Account a) {
        return Live.LiveUser.newBuilder().setUid(a.uid).setShortId(a.shortId).setName(a.name).setHead(a.avatar).build();
    }

    private static Live.LiveSimpleUser.VipLevel vip(Account a) {
        return a.vip == null || a.vipExpire <= System.currentTimeMillis()
                ? Live.LiveSimpleUser.VipLevel.none : Live.LiveSimpleUser.VipLevel.valueOf(a.vip);
    }

    private static byte[] wrap(long host, PayloadType type, Message payload) {
        return Wrapper.LivePayloadWrapper.newBuilder().setMsgId(UUID.randomUUID().toString()).setLiveUid(host)
                .setTime(System.currentTimeMillis()).setPayloadType(type).setPayload(Any.pack(payload)).build().toByteArray();
    }

    /** Publishes in order off the caller's thread (ChatRelay.publish: waits for the broker, never drops). */
    private void publish(String topic, byte[] message) {
        out.execute(() -> ChatRelay.publish(client, topic, message));
    }

    // ------------------------------------------------------------ room chat

    /** Handled on the publishing thread: Paho's callback thread, which frees the in-flight slots, must not wait for the backend. */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        out.execute(() -> {
            try {
                roomChat(topic, Live.LiveSendBody.parseFrom(message.getPayload()));
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void roomChat(String topic, Live.LiveSendBody body) {
        // sugar/live/{host}/pub/{uid}
        String[] parts = topic.split("/");
        long host = Long.parseLong(parts[2]);
        long from = Long.parseLong(parts[4]);
        synchronized (b) {
            JsonObject live = b.liveRooms.get(host);
            Account sender = b.byUid.get(from);
            if (live == null || sender == null) {
                return;
            }
            LiveRoutes.Room room = b.rooms.get(live.get("lid").getAsLong());
            if (room != null && room.forbidden.contains(from)) {
                return;
            }
            publish(new BroadcastTopic(host).getName(), wrap(host, PayloadType.LIVE_USER_CHAT, Live.LiveChat.newBuilder()
                    .setText(body.getBody()).setStyle(vip(sender).getNumber()).setUser(user(sender)).build()));
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
