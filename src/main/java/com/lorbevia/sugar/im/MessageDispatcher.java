/*
 * Fans incoming instant-message events out to registered PayloadListeners. A single lazily created
 * dispatcher keeps a synchronized listener list. dispatch converts each event once through
 * ImPayloadMapper, then, for every listener whose accepts returns true, calls the one callback
 * matching the payload type. dispatch and removeListener hold the list's own lock while iterating,
 * so registration from other threads waits until a delivery finishes. Listeners stay registered
 * until removed or cleared.
 */
package com.lorbevia.sugar.im;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.im.handler.PayloadListener;
import com.lorbevia.sugar.im.payload.mapper.ImPayloadMapper;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MessageDispatcher {

    private static MessageDispatcher instance;

    /**
     * Creates the instance on first call; the lock is taken only while it is still null, and the
     * second check stops two racing threads from each building one.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized(MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Single calls on this list lock themselves, but iteration does not, which is why every loop
     * over it is wrapped in synchronized (listeners).
     */
    private final List<PayloadListener> listeners = Collections.synchronizedList(new ArrayList<>());
    private MessageDispatcher() {
    }

    /**
     * Calls exactly one callback per message, chosen by payload type. A type without a case here
     * reaches no callback, and a null type makes the switch throw NullPointerException, which
     * dispatch catches. The wrapper is passed raw, so each callback's declared element type is not
     * checked here and must match what the mapper built for that type.
     */
    private void routePayload(PayloadWrapper wrapper, PayloadListener listener) {
        switch (wrapper.getPayloadType()) {
            case USER_TEXT:
                listener.onUserText(wrapper);
                break;
            case USER_IMG:
                listener.onUserImg(wrapper);
                break;
            case USER_AUDIO:
                listener.onUserAudio(wrapper);
                break;
            case USER_VIDEO:
                listener.onUserVideo(wrapper);
                break;
            case USER_GIFT:
                listener.onUserGift(wrapper);
                break;
            case USER_LEVEL_UP:
                listener.onUserLevelUp(wrapper);
                break;
            case OFFICIAL:
                listener.onOfficial(wrapper);
                break;
            case OFFICIAL_BROADCASTING:
                listener.onOfficialBroadcasting(wrapper);
                break;
            case LIVE_WARN:
                listener.onLiveWarn(wrapper);
                break;
            case LIVE_SYS_TEXT:
                listener.onLiveSysText(wrapper);
                break;
            case LIVE_USER_CHAT:
                listener.onLiveUserChat(wrapper);
                break;
            case LIVE_USER_ACTION:
                listener.onLiveUserAction(wrapper);
                break;
            case LIVE_USER_OTHER:
                listener.onLiveUserOther(wrapper);
                break;
            case LIVE_USER_CAR:
                listener.onLiveUserCar(wrapper);
                break;
            case LIVE_USER_GIFT:
                listener.onLiveUserGift(wrapper);
                break;
            case LIVE_USER_GIFT_LUCK:
                listener.onLiveUserGiftLuck(wrapper);
                break;
            case LIVE_HUODONG_WORLD:
                listener.onLiveHuodongWorld(wrapper);
                break;
            case LIVE_FOLLOW_TIPS:
                listener.onLiveFollowTips(wrapper);
                break;
            case LIVE_DIAMOND_CHANGE:
                listener.onLiveDiamondChange(wrapper);
                break;
            case LIVE_AUDIENCE_CHANGE:
                listener.onLiveAudienceChange(wrapper);
                break;
            case LIVE_KICK:
                listener.onLiveKick(wrapper);
                break;
            case LIVE_FORBID:
                listener.onLiveForbid(wrapper);
                break;
            case LIVE_ADMIN:
                listener.onLiveAdmin(wrapper);
                break;
            case LIVE_STREAMING_COMPLETE:
                listener.onLiveStreamingComplete(wrapper);
                break;
            case LIVE_PK_INVITED:
                listener.onLivePkInvited(wrapper);
                break;
            case LIVE_PK_INVITE_CANCEL:
                listener.onLivePkInviteCancel(wrapper);
                break;
            case LIVE_PK_INVITE_ACCEPT:
                listener.onLivePkInviteAccept(wrapper);
                break;
            case LIVE_PK_INVITE_REJECT:
                listener.onLivePkInviteReject(wrapper);
                break;
            case LIVE_PK_BEGIN:
                listener.onLivePkBegin(wrapper);
                break;
            case LIVE_PK_BOARD:
                listener.onLivePkBoard(wrapper);
                break;
            case LIVE_PK_WIN:
                listener.onLivePkWin(wrapper);
                break;
            case LIVE_PK_RUSH:
                listener.onLivePkRush(wrapper);
                break;
            case LIVE_PK_END:
                listener.onLivePkEnd(wrapper);
                break;
            case LIVE_TRANSFORM:
                listener.onLiveTransform(wrapper);
                break;
            case LIVE_TRUMPET_WORLD:
                listener.onLiveTrumpetWorld(wrapper);
                break;
            case LIVE_RECOMMEND_CARD:
                listener.onLiveRecommendCard(wrapper);
                break;
            case LIVE_REDPACK:
                listener.onLiveRedpack(wrapper);
                break;
            case LIVE_REDPACK_NOTIFY:
                listener.onLiveRedpackNotify(wrapper);
                break;
            case LIVE_REDPACK_GLOBAL:
                listener.onLiveRedpackGlobal(wrapper);
                break;
        }
    }

    /**
     * Duplicates are detected with equals, so a listener equal to one already registered is not
     * added again.
     */
    public void addListener(PayloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every listener; later dispatches return at once until one is added.
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Runs on the caller's thread, and all callbacks run while the list lock is held.
     */
    public void dispatch(InstantMessageEvent messageEvent) {
        synchronized (listeners) {
            // Returning before mapping avoids converting events nobody is listening for.
            if (messageEvent == null || listeners == null || listeners.isEmpty()) {
                return;
            }

            // Mapping happens once per event and outside the try, so a mapper exception reaches
            // the caller; a null result drops the event.
            PayloadWrapper wrapper = ImPayloadMapper.toPayloadWrapper(messageEvent);
            if (wrapper == null || listeners.isEmpty()) {
                return;
            }
            try {
                for (PayloadListener listener : listeners) {
                    // accepts lets a listener skip a message; skipping affects only that listener.
                    if (!listener.accepts(wrapper)) {
                        continue;
                    }
                    routePayload(wrapper, listener);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Matches by identity, unlike addListener's equals check, and removes every entry that is that
     * same object. The empty check outside the lock only saves taking it.
     */
    public void removeListener(PayloadListener listener) {
        if (listeners.isEmpty()) {
            return;
        }

        synchronized (listeners) {
            Iterator<PayloadListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }
}
