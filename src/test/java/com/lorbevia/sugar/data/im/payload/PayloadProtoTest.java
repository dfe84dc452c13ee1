/*
 * Encodes a live gift the way it arrives over the wire: a LivePayloadWrapper with the gift packed
 * into a protobuf Any. It then decodes those bytes with ImPayloadMapper and checks that each field
 * lands in the app's LiveGift model.
 */
package com.lorbevia.sugar.data.im.payload;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.Any;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.im.payload.mapper.ImPayloadMapper;
import com.lorbevia.sugar.messaging.topic.live.BroadcastTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * P5: a live message built with the generated classes (payload packed into Any) goes over the wire
 * as bytes and comes back through ImPayloadMapper, as MessageDispatcher decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayloadProtoTest {

    @Test
    public void liveGiftRoundTripsThroughTheWrapper() {
        Live.LiveGift gift = Live.LiveGift.newBuilder()
                .setGid(12).setCount(3).setLuck(50).setPub(true).setWebpUrl("http://x/g.webp").setText("sent a rose")
                .setUser(Live.LiveUser.newBuilder().setUid(5).setName("anna").addLabelUrlList("l1"))
                .build();
        // The wrapper carries the message id, the host uid and the payload type next to the packed
        // gift; the assertions expect them back as getMsgId, getAnchorUid (5) and the same
        // LIVE_USER_GIFT type.
        byte[] wire = Wrapper.LivePayloadWrapper.newBuilder()
                .setMsgId("m1").setLiveUid(5).setTime(1000)
                .setPayloadType(Wrapper.LivePayloadWrapper.PayloadType.LIVE_USER_GIFT)
                .setPayload(Any.pack(gift))
                .build().toByteArray();

        // The event comes on host 5's broadcast topic, matching the wrapper's live uid.
        PayloadWrapper<?> wrapper = ImPayloadMapper.toPayloadWrapper(
                new InstantMessageEvent(new BroadcastTopic(5).getName(), wire));

        assertEquals(PayloadType.LIVE_USER_GIFT, wrapper.getPayloadType());
        assertEquals("m1", wrapper.getMsgId());
        assertEquals(5, wrapper.getAnchorUid());
        LiveGift decoded = (LiveGift) wrapper.getPayload();
        assertEquals(12, decoded.getGid());
        assertEquals(3, decoded.getCount());
        // The wire field luck (50) comes back as the model's times, not under its own name.
        assertEquals(50, decoded.getTimes());
        assertEquals("http://x/g.webp", decoded.getWebpUrl());
        assertEquals("sent a rose", decoded.getText());
        assertEquals("anna", decoded.getUser().getName());
        assertEquals("l1", decoded.getUser().getLabels().get(0));
    }
}
