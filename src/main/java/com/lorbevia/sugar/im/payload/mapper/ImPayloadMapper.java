/*
 * Converts raw instant-messaging events into the app's own PayloadWrapper objects, and has a
 * separate path for receipts. An event's topic picks the decoder: a topic containing "live" is
 * parsed as a Wrapper.LivePayloadWrapper, otherwise one containing "chat" is parsed as a
 * Wrapper.ChatPayloadWrapper. Each envelope carries a type tag and a protobuf Any, which is
 * unpacked into the matching message and copied field by field into a local model. Small static
 * helpers turn embedded protobuf user and contributor messages into model objects for both
 * decoders. Every method is static and no state is kept, and input that fails protobuf parsing
 * comes back as null after its stack trace is printed.
 */
package com.lorbevia.sugar.im.payload.mapper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Live;
import com.lorbevia.sugar.data.im.payload.PK;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.data.im.payload.chat.ChatAudio;
import com.lorbevia.sugar.data.im.payload.chat.ChatGift;
import com.lorbevia.sugar.data.im.payload.chat.ChatImg;
import com.lorbevia.sugar.data.im.payload.chat.ChatOffical;
import com.lorbevia.sugar.data.im.payload.chat.ChatOfficalBrocasting;
import com.lorbevia.sugar.data.im.payload.chat.ChatText;
import com.lorbevia.sugar.data.im.payload.chat.ChatUserLevelUp;
import com.lorbevia.sugar.data.im.payload.chat.ChatVideo;
import com.lorbevia.sugar.data.im.payload.chat.Receipt;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveAudience;
import com.lorbevia.sugar.data.im.payload.live.LiveComplete;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveFollow;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTimeGlobal;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTimeNotify;
import com.lorbevia.sugar.data.im.payload.live.LiveLuckGift;
import com.lorbevia.sugar.data.im.payload.live.LiveNotification;
import com.lorbevia.sugar.data.im.payload.live.LiveOnoff;
import com.lorbevia.sugar.data.im.payload.live.LiveRecommendCard;
import com.lorbevia.sugar.data.im.payload.live.LiveSimpleUser;
import com.lorbevia.sugar.data.im.payload.live.LiveStatistics;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveTransform;
import com.lorbevia.sugar.data.im.payload.live.LiveTrumpet;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.im.payload.pk.PkBoard;
import com.lorbevia.sugar.data.im.payload.pk.PkContributor;
import com.lorbevia.sugar.data.im.payload.pk.PkCountdown;
import com.lorbevia.sugar.data.im.payload.pk.PkInvitation;
import com.lorbevia.sugar.data.im.payload.pk.PkResult;
import com.lorbevia.sugar.data.im.payload.pk.PkUser;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.Vip;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of static conversion methods; nothing here needs an instance, and no field survives
 * between calls.
 */
public class ImPayloadMapper {

    /**
     * Copies the sender on a chat envelope into a model ChatUser, renaming uid to id and head to
     * avatar. The label URL list is handed over as the protobuf getter returns it; this method
     * does not build a new list. Protobuf getters return a default instance for an unset
     * sub-message, so an envelope without a user still yields a ChatUser, with empty or zero
     * fields.
     */
    private static ChatUser toChatUser(Chat.ChatUser chatUser) {
        ChatUser user = new ChatUser();
        user.setId(chatUser.getUid());
        user.setName(chatUser.getName());
        user.setAvatar(chatUser.getHead());
        user.setGender(chatUser.getGender());
        user.setLabels(chatUser.getLabelUrlListList());
        return user;
    }

    /**
     * Builds the LiveUser model used inside live-room payloads such as gifts, chat, entries, luck
     * gifts, recommend cards and stream summaries. Unlike toChatUser it keeps shortId and has no
     * gender. head becomes avatar, and the label list is passed through as returned.
     */
    private static LiveUser toLiveUser(Live.LiveUser liveUser) {
        LiveUser user = new LiveUser();
        user.setUid(liveUser.getUid());
        user.setShortId(liveUser.getShortId());
        user.setName(liveUser.getName());
        user.setAvatar(liveUser.getHead());
        user.setLabels(liveUser.getLabelUrlListList());
        return user;
    }

    /**
     * Maps one PK contributor to a model holding only uid and avatar, where avatar is taken from
     * head.
     */
    private static PkContributor toPkContributor(PK.PkContributor pkContributor) {
        PkContributor contributor = new PkContributor();
        contributor.setUid(pkContributor.getUid());
        contributor.setAvatar(pkContributor.getHead());
        return contributor;
    }

    /**
     * Converts the list element by element, in the original order, into a fresh ArrayList, so an
     * empty input gives an empty, non-null list. For example, contributors A, B and C come out as
     * three models A, B and C in that order.
     */
    private static List<PkContributor> toPkContributors(List<PK.PkContributor> pkContributors) {
        List<PkContributor> contributors = new ArrayList<>();
        for (PK.PkContributor contributor : pkContributors)
            contributors.add(toPkContributor(contributor));
        return contributors;
    }

    /**
     * Maps a PK participant; it is used for invitations and for both sides of a PK board. name
     * becomes username and coverUrl becomes cover, and toPkContributors turns the head list into
     * the contributor list.
     */
    private static PkUser toPkUser(PK.PkUser pkUser) {
        PkUser user = new PkUser();
        user.setId(pkUser.getUid());
        user.setShortId(pkUser.getShortId());
        user.setUsername(pkUser.getName());
        user.setAvatar(pkUser.getHead());
        user.setCover(pkUser.getCoverUrl());
        user.setContributors(toPkContributors(pkUser.getHeadListList()));
        return user;
    }

    /**
     * Entry point for a whole event. A null event gives null without reaching the decoders;
     * otherwise only the event's topic and payload bytes are used.
     */
    public static PayloadWrapper toPayloadWrapper(InstantMessageEvent event) {
        if (event == null) return null;

        // The result is whatever decodePayload produces. So null here can mean a null event, an
        // unmatched topic, an unhandled type tag or a parse failure.
        return decodePayload(event.getTopic(), event.getPayload());
    }

    // The topic decides whether the payload is a live-room or a chat message
    public static PayloadWrapper decodePayload(String topic, byte[] payload) {
        // Starts as null, so a topic matching neither keyword, an unhandled type tag or a parse
        // failure all reach the caller as null. The topic must be non-null, because contains is
        // called on it directly.
        PayloadWrapper wrapper = null;
        // The live test runs first, so a topic containing both keywords is decoded as a live
        // envelope. Matching is a case-sensitive substring test. For example, "room/live/7" goes
        // to the live decoder, "user/chat/9" goes to the chat decoder, and "notice" returns null.
        if (topic.contains("live"))
            wrapper = decodeLivePayload(payload, wrapper);
        else if (topic.contains("chat"))
            wrapper = decodeChatPayload(payload, wrapper);
        return wrapper;
    }

    /**
     * Decodes a chat envelope and returns the wrapper argument unchanged when nothing matches.
     * decodePayload always passes null, so the result is either a filled wrapper or null. Each
     * case follows the same order: unpack the Any into the type-specific message, build the model,
     * then create the wrapper and copy msgId, sender, type and time from the envelope.
     */
    private static PayloadWrapper decodeChatPayload(byte[] payload, PayloadWrapper wrapper) {
        try {
            // Throws InvalidProtocolBufferException for bytes that are not a valid
            // ChatPayloadWrapper; the catch below turns that into a null result.
            Wrapper.ChatPayloadWrapper payloadWapper = Wrapper.ChatPayloadWrapper.parseFrom(payload);
            Wrapper.ChatPayloadWrapper.PayloadType payloadType = payloadWapper.getPayloadType();
            switch (payloadType) {
                // Runs for any tag that has no case below. Such a tag leaves wrapper null, so the
                // message is dropped and nothing is logged.
                default:
                    break;
                case USER_TEXT: {
                    // Any.unpack throws InvalidProtocolBufferException when the packed type
                    // differs from the requested class, so a tag that disagrees with its payload
                    // ends in the catch. wrapper is assigned only after the unpack succeeds, so
                    // the result is still null in that case.
                    Chat.ChatText chatText = payloadWapper.getPayload().unpack(Chat.ChatText.class);
                    ChatText textMessage = new ChatText();
                    textMessage.setText(chatText.getText());
                    // The wrapper is created only after the payload model is complete. The local
                    // PayloadType constant is written by hand to match the protobuf tag; it is not
                    // looked up by name.
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    // Chat envelopes carry the sender at the envelope level, so the user goes on
                    // the wrapper. Live envelopes instead put an anchor uid on the wrapper and
                    // keep any user inside the payload.
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_TEXT);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(textMessage);
                    break;
                }
                // Image messages keep only the URL and the list-preview text (textInList); audio,
                // video and gift messages copy the same textInList field.
                case USER_IMG: {
                    Chat.ChatImage chatImg = payloadWapper.getPayload().unpack(Chat.ChatImage.class);
                    ChatImg imageMessage = new ChatImg();
                    imageMessage.setUrl(chatImg.getImgUrl());
                    imageMessage.setTextInList(chatImg.getTextInList());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_IMG);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(imageMessage);
                    break;
                }
                // Audio adds a duration in seconds to the URL and preview text; the video case
                // below has the same three fields.
                case USER_AUDIO: {
                    Chat.ChatAudio chatAudio = payloadWapper.getPayload().unpack(Chat.ChatAudio.class);
                    ChatAudio audioMessage = new ChatAudio();
                    audioMessage.setSeconds(chatAudio.getSeconds());
                    audioMessage.setUrl(chatAudio.getAudioUrl());
                    audioMessage.setTextInList(chatAudio.getTextInList());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_AUDIO);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(audioMessage);
                    break;
                }
                case USER_VIDEO: {
                    Chat.ChatVideo chatVideo = payloadWapper.getPayload().unpack(Chat.ChatVideo.class);
                    ChatVideo videoMessage = new ChatVideo();
                    videoMessage.setSeconds(chatVideo.getSeconds());
                    videoMessage.setUrl(chatVideo.getVideoUrl());
                    videoMessage.setTextInList(chatVideo.getTextInList());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_VIDEO);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(videoMessage);
                    break;
                }
                // Gift messages copy nine fields one to one, with no arithmetic. Amount, count and
                // price are stored as sent, so no total is computed here.
                case USER_GIFT: {
                    Chat.ChatGift chatGift = payloadWapper.getPayload().unpack(Chat.ChatGift.class);
                    ChatGift giftMessage = new ChatGift();
                    giftMessage.setAmount(chatGift.getAmount());
                    giftMessage.setCount(chatGift.getCount());
                    giftMessage.setGiftIconUrl(chatGift.getGiftIconUrl());
                    giftMessage.setGiftName(chatGift.getGiftName());
                    giftMessage.setPrice(chatGift.getPrice());
                    giftMessage.setPriceUnitIconUrl(chatGift.getPriceUnitIconUrl());
                    giftMessage.setPriceUnitName(chatGift.getPriceUnitName());
                    giftMessage.setText(chatGift.getText());
                    giftMessage.setTextInList(chatGift.getTextInList());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_GIFT);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(giftMessage);
                    break;
                }
                // Official messages store textIn as textI18n, a rename repeated in most
                // text-bearing payloads in this class. Like every other chat case, they still
                // record the envelope user on the wrapper.
                case OFFICIAL: {
                    Chat.ChatOfficial chatOfficial = payloadWapper.getPayload().unpack(Chat.ChatOfficial.class);
                    ChatOffical official = new ChatOffical();
                    official.setText(chatOfficial.getText());
                    official.setTextI18n(chatOfficial.getTextIn());
                    official.setImgUrl(chatOfficial.getImgUrl());
                    official.setJumpUrl(chatOfficial.getJumpUrl());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.OFFICIAL);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(official);
                    break;
                }
                // Broadcasts carry their own display name and head inside the payload, stored as
                // username and avatar. These are separate from the envelope user set on the
                // wrapper.
                case OFFICIAL_BROADCASTING: {
                    Chat.ChatOfficialBroadcasting officalBrocastingMessage = payloadWapper.getPayload().unpack(Chat.ChatOfficialBroadcasting.class);
                    ChatOfficalBrocasting officalBrocasting = new ChatOfficalBrocasting();
                    officalBrocasting.setAvatar(officalBrocastingMessage.getHead());
                    officalBrocasting.setUsername(officalBrocastingMessage.getName());
                    officalBrocasting.setText(officalBrocastingMessage.getText());
                    officalBrocasting.setTextI18n(officalBrocastingMessage.getTextIn());
                    officalBrocasting.setJumpUrl(officalBrocastingMessage.getJumpUrl());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.OFFICIAL_BROADCASTING);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(officalBrocasting);
                    break;
                }
                // Level-up keeps only the new level; the user it belongs to comes from the
                // envelope sender on the wrapper.
                case USER_LEVEL_UP: {
                    Chat.ChatUserLevelUp userLevelUpMessage = payloadWapper.getPayload().unpack(Chat.ChatUserLevelUp.class);
                    ChatUserLevelUp levelUp = new ChatUserLevelUp();
                    levelUp.setLevel(userLevelUpMessage.getLevel());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWapper.getMsgId());
                    wrapper.setUser(toChatUser(payloadWapper.getUser()));
                    wrapper.setPayloadType(PayloadType.USER_LEVEL_UP);
                    wrapper.setTime(payloadWapper.getTime());
                    wrapper.setPayload(levelUp);
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is reported only by printing the stack trace. The method then
            // returns wrapper, which is null after any failure because each case assigns it after
            // its last call that can throw.
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * The live counterpart of decodeChatPayload, with the same contract: decodePayload passes
     * null, and the result stays null unless a handled tag unpacks successfully. Each case sets
     * anchorUid from the envelope's liveUid instead of a user. Several tags share one protobuf
     * message type, so the PayloadType set on the wrapper is the only thing that tells those
     * payloads apart.
     */
    private static PayloadWrapper decodeLivePayload(byte[] payload, PayloadWrapper wrapper) {
        try {
            // Malformed bytes throw here, skip the whole switch and end in the catch below.
            Wrapper.LivePayloadWrapper payloadWrapper = Wrapper.LivePayloadWrapper.parseFrom(payload);
            Wrapper.LivePayloadWrapper.PayloadType payloadType = payloadWrapper.getPayloadType();
            switch (payloadType) {
                // Any tag with no matching case below leaves wrapper null, so the message is
                // dropped and nothing is logged.
                default:
                    break;
                // End-of-stream summary: counts, cover, title, start and stop times and the quiet
                // flag are copied as sent. Nothing, such as a duration, is derived from startTime
                // and stopTime here.
                case LIVE_STREAMING_COMPLETE: {
                    Live.LiveComplete liveComplete = payloadWrapper.getPayload().unpack(Live.LiveComplete.class);
                    LiveComplete complete = new LiveComplete();
                    complete.setAudienceCount(liveComplete.getAudienceCount());
                    complete.setCover(liveComplete.getCoverUrl());
                    complete.setDiamondCount(liveComplete.getDiamondCount());
                    complete.setFollowCount(liveComplete.getFollowCount());
                    complete.setStartTime(liveComplete.getStartTime());
                    complete.setStopTime(liveComplete.getStopTime());
                    complete.setQuiet(liveComplete.getQuiet());
                    complete.setTitle(liveComplete.getTitle());
                    // The streamer's profile sits inside the payload, while the envelope liveUid
                    // becomes anchorUid on the wrapper below.
                    complete.setUser(toLiveUser(liveComplete.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    // Every live case takes anchorUid from the envelope, so it is set even when
                    // the payload has its own user.
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_STREAMING_COMPLETE);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(complete);
                    break;
                }
                case LIVE_TRANSFORM: {
                    Live.LiveTransform liveTransformMessage = payloadWrapper.getPayload().unpack(Live.LiveTransform.class);
                    // LiveTransform receives its living id through the constructor rather than a
                    // setter, and that id is the only field kept.
                    LiveTransform liveTransform = new LiveTransform(liveTransformMessage.getLivingId());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_TRANSFORM);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveTransform);
                    break;
                }
                case LIVE_DIAMOND_CHANGE: {
                    Live.LiveStatistics statistics = payloadWrapper.getPayload().unpack(Live.LiveStatistics.class);
                    LiveStatistics liveStatistics = new LiveStatistics();
                    // The model uses different names: diamondCount is stored as income and rank as
                    // hourRank. Code reading LiveStatistics must use the model names.
                    liveStatistics.setIncome(statistics.getDiamondCount());
                    liveStatistics.setHourRank(statistics.getRank());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_DIAMOND_CHANGE);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveStatistics);
                    break;
                }
                case LIVE_AUDIENCE_CHANGE: {
                    Live.LiveAudience audience = payloadWrapper.getPayload().unpack(Live.LiveAudience.class);
                    // Each audience entry becomes a LiveSimpleUser holding uid, avatar (from head)
                    // and VIP level. Order is preserved, and an empty protobuf list yields an
                    // empty model list.
                    List<Live.LiveSimpleUser> simpleUserList = audience.getAudienceListList();
                    List<LiveSimpleUser> liveSimpleUsers = new ArrayList<>();
                    for (Live.LiveSimpleUser simpleUser : simpleUserList) {
                        LiveSimpleUser liveUser = new LiveSimpleUser();
                        liveUser.setUid(simpleUser.getUid());
                        liveUser.setAvatar(simpleUser.getHead());
                        // The VIP level is converted by constant name, so Vip.Level must declare
                        // every name the protobuf enum can produce. A missing name makes valueOf
                        // throw IllegalArgumentException, which the InvalidProtocolBufferException
                        // catch does not handle.
                        liveUser.setVipLevel(Vip.Level.valueOf(simpleUser.getVipLevel().name()));
                        liveSimpleUsers.add(liveUser);
                    }
                    LiveAudience liveAudience = new LiveAudience();
                    // The count is copied from its own protobuf field, not taken from
                    // liveSimpleUsers.size(). For example, a message with count 120 and five
                    // listed users gives a model with count 120 and five audiences.
                    liveAudience.setCount(audience.getAudienceCount());
                    liveAudience.setAudiences(liveSimpleUsers);
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_AUDIENCE_CHANGE);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveAudience);
                    break;
                }
                // Kick, forbid and admin all arrive as LiveOnoff and produce identical LiveOnoff
                // models holding one on flag. Only the PayloadType on the wrapper tells them
                // apart, so consumers have to switch on that type.
                case LIVE_KICK: {
                    Live.LiveOnoff kick = payloadWrapper.getPayload().unpack(Live.LiveOnoff.class);
                    LiveOnoff onoff = new LiveOnoff();
                    onoff.setOn(kick.getOnoff());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_KICK);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(onoff);
                    break;
                }
                case LIVE_FORBID: {
                    Live.LiveOnoff forbid = payloadWrapper.getPayload().unpack(Live.LiveOnoff.class);
                    LiveOnoff onoff = new LiveOnoff();
                    onoff.setOn(forbid.getOnoff());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_FORBID);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(onoff);
                    break;
                }
                case LIVE_ADMIN: {
                    Live.LiveOnoff admin = payloadWrapper.getPayload().unpack(Live.LiveOnoff.class);
                    LiveOnoff onoff = new LiveOnoff();
                    onoff.setOn(admin.getOnoff());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_ADMIN);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(onoff);
                    break;
                }
                // Room chat and the LIVE_USER_OTHER case below both become LiveAction. Chat also
                // copies style, while the other-text case leaves style unset.
                case LIVE_USER_CHAT: {
                    Live.LiveChat chatMessage = payloadWrapper.getPayload().unpack(Live.LiveChat.class);
                    LiveAction chat = new LiveAction();
                    chat.setText(chatMessage.getText());
                    chat.setTextI18n(chatMessage.getTextIn());
                    chat.setStyle(chatMessage.getStyle());
                    chat.setUser(toLiveUser(chatMessage.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_CHAT);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(chat);
                    break;
                }
                // Unpacks LiveUserText rather than LiveChat, so the packed type has to match this
                // class or the unpack fails and the result is null.
                case LIVE_USER_OTHER: {
                    Live.LiveUserText liveUserTextMessage = payloadWrapper.getPayload().unpack(Live.LiveUserText.class);
                    LiveAction liveUserText = new LiveAction();
                    liveUserText.setText(liveUserTextMessage.getText());
                    liveUserText.setTextI18n(liveUserTextMessage.getTextIn());
                    liveUserText.setUser(toLiveUser(liveUserTextMessage.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_OTHER);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveUserText);
                    break;
                }
                // Car entries and the LIVE_USER_ACTION case below both unpack LiveEntry and copy
                // identical fields, with svgaUrl stored as car. Only the PayloadType differs
                // between the two.
                case LIVE_USER_CAR: {
                    Live.LiveEntry msg = payloadWrapper.getPayload().unpack(Live.LiveEntry.class);
                    LiveEntry car = new LiveEntry();
                    car.setText(msg.getText());
                    car.setTextI18n(msg.getTextIn());
                    car.setStyle(msg.getStyle());
                    car.setHighlight(msg.getHighlight());
                    car.setCar(msg.getSvgaUrl());
                    car.setUser(toLiveUser(msg.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_CAR);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(car);
                    break;
                }
                case LIVE_USER_ACTION: {
                    Live.LiveEntry msg = payloadWrapper.getPayload().unpack(Live.LiveEntry.class);
                    LiveEntry car = new LiveEntry();
                    car.setText(msg.getText());
                    car.setTextI18n(msg.getTextIn());
                    car.setStyle(msg.getStyle());
                    car.setHighlight(msg.getHighlight());
                    car.setCar(msg.getSvgaUrl());
                    car.setUser(toLiveUser(msg.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_ACTION);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(car);
                    break;
                }
                // Luck-gift payloads store luck as times and keep gid, count, icon, jump URL and
                // the sender.
                case LIVE_USER_GIFT_LUCK: {
                    Live.LiveLuckGift msg = payloadWrapper.getPayload().unpack(Live.LiveLuckGift.class);
                    LiveLuckGift luckGift = new LiveLuckGift();
                    luckGift.setGid(msg.getGid());
                    luckGift.setCount(msg.getCount());
                    luckGift.setIconUrl(msg.getIconUrl());
                    luckGift.setTimes(msg.getLuck());
                    luckGift.setJumpUrl(msg.getJumpUrl());
                    luckGift.setUser(toLiveUser(msg.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_GIFT_LUCK);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(luckGift);
                    break;
                }
                // Regular gifts copy more fields than any other case, including the WebP size and
                // URL, the SVGA URL and loopCount, all as sent.
                case LIVE_USER_GIFT: {
                    Live.LiveGift liveGiftMessage = payloadWrapper.getPayload().unpack(Live.LiveGift.class);
                    LiveGift liveGift = new LiveGift();
                    liveGift.setGid(liveGiftMessage.getGid());
                    liveGift.setCount(liveGiftMessage.getCount());
                    liveGift.setLoopCount(liveGiftMessage.getLoopCount());
                    liveGift.setIconUrl(liveGiftMessage.getIconUrl());
                    // pub is stored as showInPub, and luck just below is stored as times, the same
                    // rename as in the luck-gift case.
                    liveGift.setShowInPub(liveGiftMessage.getPub());
                    liveGift.setSvgaUrl(liveGiftMessage.getSvgaUrl());
                    liveGift.setTimes(liveGiftMessage.getLuck());
                    liveGift.setWebpWidth(liveGiftMessage.getWebpWidth());
                    liveGift.setWebpHeight(liveGiftMessage.getWebpHeight());
                    liveGift.setWebpUrl(liveGiftMessage.getWebpUrl());
                    liveGift.setStyle(liveGiftMessage.getStyle());
                    liveGift.setText(liveGiftMessage.getText());
                    liveGift.setTextI18n(liveGiftMessage.getTextIn());
                    liveGift.setUser(toLiveUser(liveGiftMessage.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_USER_GIFT);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveGift);
                    break;
                }
                // World activity notices keep avatar, html, icon and jump URL; the html string is
                // stored as received, with no parsing here.
                case LIVE_HUODONG_WORLD: {
                    Live.LiveNotification liveNotificationMessage = payloadWrapper.getPayload().unpack(Live.LiveNotification.class);
                    LiveNotification notification = new LiveNotification();
                    notification.setAvatar(liveNotificationMessage.getAvatar());
                    notification.setHtml(liveNotificationMessage.getHtml());
                    notification.setIconUrl(liveNotificationMessage.getIconUrl());
                    notification.setJumpUrl(liveNotificationMessage.getJumpUrl());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_HUODONG_WORLD);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(notification);
                    break;
                }
                // Follow tips put the uid, avatar and followed flag directly on the model instead
                // of going through toLiveUser.
                case LIVE_FOLLOW_TIPS: {
                    Live.LiveFollow liveFollowMessage = payloadWrapper.getPayload().unpack(Live.LiveFollow.class);
                    LiveFollow follow = new LiveFollow();
                    follow.setUid(liveFollowMessage.getUid());
                    follow.setAvatar(liveFollowMessage.getHead());
                    follow.setFollowed(liveFollowMessage.getFollowed());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_FOLLOW_TIPS);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(follow);
                    break;
                }
                // System text and the LIVE_WARN case below both unpack LiveText, but only this
                // case copies jumpUrl; the warning case leaves jumpUrl unset.
                case LIVE_SYS_TEXT: {
                    Live.LiveText liveText = payloadWrapper.getPayload().unpack(Live.LiveText.class);
                    LiveText text = new LiveText();
                    text.setText(liveText.getText());
                    text.setTextI18n(liveText.getTextIn());
                    text.setJumpUrl(liveText.getJumpUrl());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_SYS_TEXT);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(text);
                    break;
                }
                case LIVE_WARN: {
                    Live.LiveText liveText = payloadWrapper.getPayload().unpack(Live.LiveText.class);
                    LiveText text = new LiveText();
                    text.setText(liveText.getText());
                    text.setTextI18n(liveText.getTextIn());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_WARN);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(text);
                    break;
                }
                // The recommended user goes through toLiveUser into the liveUser field, along with
                // the card's icon and style.
                case LIVE_RECOMMEND_CARD: {
                    Live.LiveRecommendCard liveRecommendCardMessage = payloadWrapper.getPayload().unpack(Live.LiveRecommendCard.class);
                    LiveRecommendCard liveRecommendCard = new LiveRecommendCard();
                    liveRecommendCard.setIconUrl(liveRecommendCardMessage.getIconUrl());
                    liveRecommendCard.setLiveUser(toLiveUser(liveRecommendCardMessage.getUser()));
                    liveRecommendCard.setStyle(liveRecommendCardMessage.getStyle());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_RECOMMEND_CARD);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(liveRecommendCard);
                    break;
                }
                // Trumpet messages are renamed on the way: text becomes content and type becomes
                // itemType, alongside avatar, name and jump URL.
                case LIVE_TRUMPET_WORLD: {
                    Live.LiveTrumpet liveTrumpetMessage = payloadWrapper.getPayload().unpack(Live.LiveTrumpet.class);
                    LiveTrumpet trumpet = new LiveTrumpet();
                    trumpet.setAvatar(liveTrumpetMessage.getAvatar());
                    trumpet.setContent(liveTrumpetMessage.getText());
                    trumpet.setItemType(liveTrumpetMessage.getType());
                    trumpet.setJumpUrl(liveTrumpetMessage.getJumpUrl());
                    trumpet.setName(liveTrumpetMessage.getName());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_TRUMPET_WORLD);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(trumpet);
                    break;
                }
                // The four invitation tags (invited, cancel, accept, reject) all unpack
                // PkInvitation and build the same model with pk id, countdown seconds and the
                // invitation's user mapped through toPkUser. The wrapper type is the only
                // difference between them.
                case LIVE_PK_INVITED: {
                    PK.PkInvitation pkInvitation = payloadWrapper.getPayload().unpack(PK.PkInvitation.class);
                    PkInvitation invitation = new PkInvitation();
                    invitation.setPkId(pkInvitation.getPkId());
                    invitation.setCountdown(pkInvitation.getCountdownSeconds());
                    invitation.setUser(toPkUser(pkInvitation.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_INVITED);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(invitation);
                    break;
                }
                case LIVE_PK_INVITE_CANCEL: {
                    PK.PkInvitation pkInvitation = payloadWrapper.getPayload().unpack(PK.PkInvitation.class);
                    PkInvitation invitation = new PkInvitation();
                    invitation.setPkId(pkInvitation.getPkId());
                    invitation.setCountdown(pkInvitation.getCountdownSeconds());
                    invitation.setUser(toPkUser(pkInvitation.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_INVITE_CANCEL);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(invitation);
                    break;
                }
                case LIVE_PK_INVITE_ACCEPT: {
                    PK.PkInvitation pkInvitation = payloadWrapper.getPayload().unpack(PK.PkInvitation.class);
                    PkInvitation invitation = new PkInvitation();
                    invitation.setPkId(pkInvitation.getPkId());
                    invitation.setCountdown(pkInvitation.getCountdownSeconds());
                    invitation.setUser(toPkUser(pkInvitation.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_INVITE_ACCEPT);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(invitation);
                    break;
                }
                case LIVE_PK_INVITE_REJECT: {
                    PK.PkInvitation pkInvitation = payloadWrapper.getPayload().unpack(PK.PkInvitation.class);
                    PkInvitation invitation = new PkInvitation();
                    invitation.setPkId(pkInvitation.getPkId());
                    invitation.setCountdown(pkInvitation.getCountdownSeconds());
                    invitation.setUser(toPkUser(pkInvitation.getUser()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_INVITE_REJECT);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(invitation);
                    break;
                }
                // Rush and end both unpack PkCountdown and keep only the pk id and countdown
                // seconds; the wrapper type tells them apart.
                case LIVE_PK_RUSH: {
                    PK.PkCountdown pkCountdownMessage = payloadWrapper.getPayload().unpack(PK.PkCountdown.class);
                    PkCountdown pkCountdown = new PkCountdown();
                    pkCountdown.setPkId(pkCountdownMessage.getPkId());
                    pkCountdown.setCountdown(pkCountdownMessage.getCountdownSeconds());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_RUSH);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(pkCountdown);
                    break;
                }
                case LIVE_PK_END: {
                    PK.PkCountdown pkCountdownMessage = payloadWrapper.getPayload().unpack(PK.PkCountdown.class);
                    PkCountdown pkCountdown = new PkCountdown();
                    pkCountdown.setPkId(pkCountdownMessage.getPkId());
                    pkCountdown.setCountdown(pkCountdownMessage.getCountdownSeconds());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_END);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(pkCountdown);
                    break;
                }
                // Begin and board updates share PkBoard. Self and match both go through toPkUser,
                // with match stored as opponent.
                case LIVE_PK_BEGIN: {
                    PK.PkBoard pkBoardMessage = payloadWrapper.getPayload().unpack(PK.PkBoard.class);
                    PkBoard pkBoardBegin = new PkBoard();
                    pkBoardBegin.setPkId(pkBoardMessage.getPkId());
                    pkBoardBegin.setCountdown(pkBoardMessage.getCountdownSeconds());
                    pkBoardBegin.setSelf(toPkUser(pkBoardMessage.getSelf()));
                    pkBoardBegin.setOpponent(toPkUser(pkBoardMessage.getMatch()));
                    // PkResult.Result must have a constant for every name in the protobuf result
                    // enum. Otherwise valueOf throws IllegalArgumentException, which escapes this
                    // method because only InvalidProtocolBufferException is caught. The
                    // LIVE_PK_BOARD and LIVE_PK_WIN cases rely on the same name match.
                    pkBoardBegin.setResult(PkResult.Result.valueOf(pkBoardMessage.getResult().name()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_BEGIN);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(pkBoardBegin);
                    break;
                }
                case LIVE_PK_BOARD: {
                    PK.PkBoard pkBoardMessage = payloadWrapper.getPayload().unpack(PK.PkBoard.class);
                    PkBoard board = new PkBoard();
                    board.setPkId(pkBoardMessage.getPkId());
                    board.setCountdown(pkBoardMessage.getCountdownSeconds());
                    board.setSelf(toPkUser(pkBoardMessage.getSelf()));
                    board.setOpponent(toPkUser(pkBoardMessage.getMatch()));
                    board.setResult(PkResult.Result.valueOf(pkBoardMessage.getResult().name()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_BOARD);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(board);
                    break;
                }
                // A win message becomes a PkResult with pk id, countdown and result, and carries
                // no user data, unlike the board cases above.
                case LIVE_PK_WIN: {
                    PK.PkWin pkWinMessage = payloadWrapper.getPayload().unpack(PK.PkWin.class);
                    PkResult result = new PkResult();
                    result.setPkId(pkWinMessage.getPkId());
                    result.setCountdown(pkWinMessage.getCountdownSeconds());
                    result.setResult(PkResult.Result.valueOf(pkWinMessage.getResult().name()));
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_PK_WIN);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(result);
                    break;
                }
                // Red-pack messages are stored as LiveHappyTime models, with redpackId renamed to
                // happyTimeId and head to avatar; amounts and reward are copied without
                // calculation.
                case LIVE_REDPACK: {
                    Live.LiveRedpack liveRedpackMessage = payloadWrapper.getPayload().unpack(Live.LiveRedpack.class);
                    LiveHappyTime happyTime = new LiveHappyTime();
                    happyTime.setLivingId(liveRedpackMessage.getLivingId());
                    happyTime.setHappyTimeId(liveRedpackMessage.getRedpackId());
                    happyTime.setAmount(liveRedpackMessage.getAmount());
                    happyTime.setAmountBeLeft(liveRedpackMessage.getAmountBeLeft());
                    happyTime.setAvatar(liveRedpackMessage.getHead());
                    happyTime.setMaxReward(liveRedpackMessage.getMaxReward());
                    happyTime.setSpend(liveRedpackMessage.getSpend());
                    happyTime.setStartTime(liveRedpackMessage.getStartTime());
                    // This time comes from inside the red-pack payload and is kept on the model.
                    // It is separate from the envelope time set on the wrapper below.
                    happyTime.setTime(liveRedpackMessage.getTime());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_REDPACK);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(happyTime);
                    break;
                }
                // The notify variant maps to LiveHappyTimeNotify and keeps the completed flag and
                // text. Unlike most cases, textIn is stored under the name textIn, not textI18n.
                case LIVE_REDPACK_NOTIFY: {
                    Live.LiveRedpackNotify liveRedpackNotifyMessage = payloadWrapper.getPayload().unpack(Live.LiveRedpackNotify.class);
                    LiveHappyTimeNotify happyTimeNotify = new LiveHappyTimeNotify();
                    happyTimeNotify.setLivingId(liveRedpackNotifyMessage.getLivingId());
                    happyTimeNotify.setHappyTimeId(liveRedpackNotifyMessage.getRedpackId());
                    happyTimeNotify.setAmount(liveRedpackNotifyMessage.getAmount());
                    happyTimeNotify.setAmountBeLeft(liveRedpackNotifyMessage.getAmountBeLeft());
                    happyTimeNotify.setCompleted(liveRedpackNotifyMessage.getCompleted());
                    happyTimeNotify.setText(liveRedpackNotifyMessage.getText());
                    happyTimeNotify.setTextIn(liveRedpackNotifyMessage.getTextIn());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_REDPACK_NOTIFY);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(happyTimeNotify);
                    break;
                }
                // The global variant keeps only a name and a jump URL.
                case LIVE_REDPACK_GLOBAL: {
                    Live.LiveRedpackGlobal liveRedpackGlobalMessage = payloadWrapper.getPayload().unpack(Live.LiveRedpackGlobal.class);
                    LiveHappyTimeGlobal happyTimeGlobal = new LiveHappyTimeGlobal();
                    happyTimeGlobal.setName(liveRedpackGlobalMessage.getName());
                    happyTimeGlobal.setJumpUrl(liveRedpackGlobalMessage.getJumpUrl());
                    wrapper = new PayloadWrapper<>();
                    wrapper.setMsgId(payloadWrapper.getMsgId());
                    wrapper.setAnchorUid(payloadWrapper.getLiveUid());
                    wrapper.setPayloadType(PayloadType.LIVE_REDPACK_GLOBAL);
                    wrapper.setTime(payloadWrapper.getTime());
                    wrapper.setPayload(happyTimeGlobal);
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Handles failures the same way as the chat decoder. The stack trace is printed and
            // null is returned, because every case assigns wrapper only after its unpack succeeds.
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * Parses a receipt from a chat-topic event. Unlike the payload decoders, the bytes are read
     * directly as Chat.ChatRcpt, with no envelope and no Any unpacking. A null event, a topic
     * without "chat", or bytes that fail to parse all return null.
     */
    public static Receipt parseReceipt(InstantMessageEvent event) {
        if (event == null) return null;

        Receipt receipt = null;
        // The same case-sensitive substring test as decodePayload, so any topic containing "chat"
        // qualifies, including one that also contains "live".
        if (event.getTopic().contains("chat")) {
            try {
                // Throws on malformed bytes before the Receipt is created, so a failure leaves
                // receipt null.
                Chat.ChatRcpt rcpt = Chat.ChatRcpt.parseFrom(event.getPayload());
                receipt = new Receipt();
                receipt.setClientMsgId(rcpt.getClientMsgId());
                // The receipt type is mapped by constant name, so Receipt.Type needs every name
                // the protobuf type enum uses. A mismatch throws IllegalArgumentException, which
                // the catch below does not cover.
                receipt.setType(Receipt.Type.valueOf(rcpt.getType().name()));
            } catch (InvalidProtocolBufferException e) {
                // As in the decoders, the failure is only printed and the method goes on to return
                // null.
                e.printStackTrace();
            }
        }
        return receipt;
    }
}
