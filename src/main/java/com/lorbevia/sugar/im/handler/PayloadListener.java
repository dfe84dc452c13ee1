/*
 * Declares the callbacks a receiver of instant messages implements: MessageDispatcher first calls
 * accepts and, only on true, calls the single on method that matches the payload type. Each
 * method's type argument names the payload class it receives. Several message types share one
 * class, so the method called, not the payload class, tells which case arrived. Every method is
 * abstract, so implementers must provide all of them.
 */
package com.lorbevia.sugar.im.handler;

import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.chat.ChatAudio;
import com.lorbevia.sugar.data.im.payload.chat.ChatGift;
import com.lorbevia.sugar.data.im.payload.chat.ChatImg;
import com.lorbevia.sugar.data.im.payload.chat.ChatOffical;
import com.lorbevia.sugar.data.im.payload.chat.ChatOfficalBrocasting;
import com.lorbevia.sugar.data.im.payload.chat.ChatText;
import com.lorbevia.sugar.data.im.payload.chat.ChatUserLevelUp;
import com.lorbevia.sugar.data.im.payload.chat.ChatVideo;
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
import com.lorbevia.sugar.data.im.payload.live.LiveStatistics;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveTransform;
import com.lorbevia.sugar.data.im.payload.live.LiveTrumpet;
import com.lorbevia.sugar.data.im.payload.pk.PkBoard;
import com.lorbevia.sugar.data.im.payload.pk.PkCountdown;
import com.lorbevia.sugar.data.im.payload.pk.PkInvitation;
import com.lorbevia.sugar.data.im.payload.pk.PkResult;

public interface PayloadListener {
    /**
     * Called for each message before routing, under the dispatcher's list lock on the dispatching
     * thread; false skips only this listener for this message.
     */
    boolean accepts(PayloadWrapper wrapper);

    /**
     * Dispatch does not check these type arguments, so a payload of another class fails only when
     * the implementation uses it as the declared type, and that exception is caught by dispatch.
     */
    void onUserText(PayloadWrapper<ChatText> wrapper);
    void onUserImg(PayloadWrapper<ChatImg> wrapper);
    void onUserAudio(PayloadWrapper<ChatAudio> wrapper);
    void onUserVideo(PayloadWrapper<ChatVideo> wrapper);
    void onUserGift(PayloadWrapper<ChatGift> wrapper);
    void onUserLevelUp(PayloadWrapper<ChatUserLevelUp> wrapper);

    void onOfficial(PayloadWrapper<ChatOffical> wrapper);
    void onOfficialBroadcasting(PayloadWrapper<ChatOfficalBrocasting> wrapper);

    // Live
    void onLiveWarn(PayloadWrapper<LiveText> wrapper);
    /**
     * Shares LiveText with onLiveWarn.
     */
    void onLiveSysText(PayloadWrapper<LiveText> wrapper);
    /**
     * onLiveUserChat and onLiveUserOther both receive LiveAction, while onLiveUserAction and
     * onLiveUserCar both receive LiveEntry.
     */
    void onLiveUserChat(PayloadWrapper<LiveAction> wrapper);
    void onLiveUserAction(PayloadWrapper<LiveEntry> wrapper);
    void onLiveUserOther(PayloadWrapper<LiveAction> wrapper);
    void onLiveUserCar(PayloadWrapper<LiveEntry> wrapper);
    void onLiveUserGift(PayloadWrapper<LiveGift> wrapper);
    void onLiveUserGiftLuck(PayloadWrapper<LiveLuckGift> wrapper);
    void onLiveHuodongWorld(PayloadWrapper<LiveNotification> wrapper);
    void onLiveFollowTips(PayloadWrapper<LiveFollow> wrapper);
    void onLiveDiamondChange(PayloadWrapper<LiveStatistics> wrapper);
    void onLiveAudienceChange(PayloadWrapper<LiveAudience> wrapper);
    /**
     * Kick, forbid and admin all carry LiveOnoff.
     */
    void onLiveKick(PayloadWrapper<LiveOnoff> wrapper);
    void onLiveForbid(PayloadWrapper<LiveOnoff> wrapper);
    void onLiveAdmin(PayloadWrapper<LiveOnoff> wrapper);
    void onLiveStreamingComplete(PayloadWrapper<LiveComplete> wrapper);

    /**
     * The four invite stages share PkInvitation.
     */
    void onLivePkInvited(PayloadWrapper<PkInvitation> wrapper);
    void onLivePkInviteCancel(PayloadWrapper<PkInvitation> wrapper);
    void onLivePkInviteAccept(PayloadWrapper<PkInvitation> wrapper);
    void onLivePkInviteReject(PayloadWrapper<PkInvitation> wrapper);
    /**
     * Begin and board share PkBoard; rush and end below share PkCountdown, while win has its own
     * PkResult.
     */
    void onLivePkBegin(PayloadWrapper<PkBoard> wrapper);
    void onLivePkBoard(PayloadWrapper<PkBoard> wrapper);
    void onLivePkWin(PayloadWrapper<PkResult> wrapper);
    void onLivePkRush(PayloadWrapper<PkCountdown> wrapper);
    void onLivePkEnd(PayloadWrapper<PkCountdown> wrapper);

    void onLiveTransform(PayloadWrapper<LiveTransform> wrapper);
    void onLiveTrumpetWorld(PayloadWrapper<LiveTrumpet> wrapper);

    void onLiveRecommendCard(PayloadWrapper<LiveRecommendCard> wrapper);

    /**
     * Each of the three redpack callbacks receives its own payload class.
     */
    void onLiveRedpack(PayloadWrapper<LiveHappyTime> wrapper);
    void onLiveRedpackNotify(PayloadWrapper<LiveHappyTimeNotify> wrapper);
    void onLiveRedpackGlobal(PayloadWrapper<LiveHappyTimeGlobal> wrapper);
}
