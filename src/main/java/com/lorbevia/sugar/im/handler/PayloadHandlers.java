/*
 * Holds static hooks named after every PayloadListener callback, each taking the listener and the
 * wrapper and doing nothing, plus acceptAll, which accepts every wrapper. Nothing here keeps state
 * or calls back into the listener, so using any of them has no effect beyond the true returned by
 * acceptAll.
 */
package com.lorbevia.sugar.im.handler;

import com.lorbevia.sugar.data.im.payload.PayloadWrapper;

/**
 * Because the listener is the first parameter, each method fits a method reference such as
 * PayloadHandlers::onUserText wherever a function of a PayloadListener and a PayloadWrapper is
 * expected. Wrappers are raw here, unlike the typed parameters of the interface methods they
 * mirror.
 */
public final class PayloadHandlers {
    /**
     * Hooks for one-to-one chat payloads: text, image, audio, video, gift and level-up; each body
     * is empty.
     */
    public static void onUserText(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onUserImg(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onUserAudio(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onUserVideo(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onUserGift(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onUserLevelUp(PayloadListener listener, PayloadWrapper wrapper) {

    };
    /**
     * Hooks for official and official broadcasting messages.
     */
    public static void onOfficial(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onOfficialBroadcasting(PayloadListener listener, PayloadWrapper wrapper) {

    };
    /**
     * Live room hooks from here to onLiveStreamingComplete, in the same order as the interface.
     */
    public static void onLiveWarn(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveSysText(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserChat(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserAction(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserOther(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserCar(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserGift(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveUserGiftLuck(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveHuodongWorld(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveFollowTips(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveDiamondChange(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveAudienceChange(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveKick(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveForbid(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveAdmin(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveStreamingComplete(PayloadListener listener, PayloadWrapper wrapper) {

    };
    /**
     * PK hooks: the four invite stages, then begin, board, win, rush and end.
     */
    public static void onLivePkInvited(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkInviteCancel(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkInviteAccept(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkInviteReject(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkBegin(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkBoard(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkWin(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkRush(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLivePkEnd(PayloadListener listener, PayloadWrapper wrapper) {

    };
    /**
     * The remaining live hooks, ending with the three redpack callbacks.
     */
    public static void onLiveTransform(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveTrumpetWorld(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveRecommendCard(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveRedpack(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveRedpackNotify(PayloadListener listener, PayloadWrapper wrapper) {

    };
    public static void onLiveRedpackGlobal(PayloadListener listener, PayloadWrapper wrapper) {

    };
    /**
     * Returns true whatever is passed, nulls included, so a listener using it as accepts receives
     * every routed message.
     */
    public static boolean acceptAll(PayloadListener listener, PayloadWrapper wrapper) {
        return true;
    }

}
