/*
 * Catalogue of analytics events that AnalyticsTracker reports to Firebase and AppsFlyer. Each
 * constant carries the event name string sent to the SDKs, read through getId. The strings can
 * differ from the constant names; for example, LIVE_LIVEROOM_GIFTPANEL sends "Live_GiftPanel".
 * Renaming a string changes the reported event, while renaming a constant does not.
 */
package com.lorbevia.sugar.analytics;

public enum AnalyticsEvent {

    CHOOSE_LANDING_FACEBOOK("ChooseLanding_Facebook"),

    CHOOSE_LANDING_GOOGLE("ChooseLanding_Google"),

    CHOOSE_LANDING_PHONE("ChooseLanding_Phone"),

    USER_REGISTER_GETPIN("UserRegister_GetPin"),

    USER_REGISTER_NEXT("UserRegister_Next"),

    USER_WRITE_INFORMATION_NEXT("UserWriteInformation_Next"),

    LIVE("Live"),

    LIST_CONTRIBUTION_LIST_FLLOW("List_ContributionList_Fllow"),

    LIST_PROFIT_LIST_FLLOW("List_ProfitList_Fllow"),

    LIVE_LIVE_SETTING_BEAUTY("Live_LiveSetting_Beauty"),

    LIVE_LIVE_SETTING_PUBLIC("Live_LiveSetting_Public"),

    LIVE_LIVE_SETTING_PRIVATE("Live_LiveSetting_Private"),

    LIVE_LIVE_SETTING_GOLIVE("Live_LiveSetting_GoLive"),

    LIVE_PRIVATE_ROOM_NOMONEY("Live_Private_Room_Nomoney"),

    LIVE_LIVEROOM_GIFTPANEL("Live_GiftPanel"),

    LIVE_LIVEROOM_GIFTGIFTPANEL_RECHARGE("Live_GiftGiftPanel_Recharge"),

    LIVE_LIVEROOM_GIFTGIFTPANEL_NOMONEY("Live_GiftGiftPanel_Nomoney"),

    NEWS_NEWSDETAILS_GIFTPANEL("News_GiftPanel"),

    NEWS_NEWSDETAILS_GIFTPANEL_RECHARGE("News_GiftPanel_Recharge"),

    NEWS_NEWSDETAILS_GIFTPANEL_NOMONEY("News_GiftPanel_Nomoney"),

    MINE_MYWALLET_RECHARGERECORD("Mine_MyWallet_RechargeRecord"),

    MINE_MYWALLET_RECHARGE("Mine_MyWallet_Recharge"),

    MINE_VIP_BUY("Mine_VIP_Buy"),

    MINE_VIP_RENEW("Mine_VIP_Renew"),

    MINE_VIP_RENEW_SURE("Mine_VIP_Renew_sure"),

    MINE_VIP_RENEW_CANCEL("Mine_VIP_Renew_Cancel"),

    /**
     * Sent by AnalyticsTracker.trackSendGift once the gift count returned by EventRepo reaches 3.
     */
    USER_SEND_GIFT3("user_send_gift3"),

    USER_HAVE_CAR("user_have_car"),

    USER_VIP("user_vip"),

    /**
     * Sent by AnalyticsTracker.trackFollowAnchors once the follow count returned by EventRepo
     * reaches 15, and only to AppsFlyer.
     */
    USER_FOLLOW_HOST15("user_follow_host15"),

    LOGIN_FAILED("login_failed"),

    LOGIN_SUCCESS("login_success"),

    EDIT_NAME("edit_name"),

    EDIT_AVATAR("edit_avatar"),

    EDIT_ALBUM("edit_album"),

    EDIT_BIO("edit_bio"),

    LIVEROOM_ENTER("liveroom_enter"),

    CODEROOM_ENTER("coderoom_enter"),

    PAYROOM_ENTER("payroom_enter"),

    FOLLOW_CLICK("Follow_click"),

    LIVE_MSG_SEND("Live_msg_send"),

    LIVE_EMOJI_CLICK("Live_emoji_click"),

    PRIVATE_MSG_SEND("private_msg_send"),

    PRIVATE_EMOJI_CLICK("private_emoji_click"),

    LIVE_GIFTPANEL_SEND("Live_GiftPanel_send"),

    HOME_RANKLIST_VIEW("Home_ranklist_view"),

    LIVE_HOURLYLIST_VIEW("Live_hourlylist_view"),

    LIVE_CONTRIBUTE_VIEW("Live_contribute_view"),

    HOME_GAMELIST_VIEW("Home_Gamelist_view"),

    LIVE_GAMELIST_CLICK("Live_Gamelist_click"),

    LIVE_ITEM_SHARE("Live_item_share"),

    MINE_HOSTDATA_CLICK("Mine_hostdata_click"),

    MINE_MYLEVEL_CLICK("Mine_mylevel_click"),

    HOME_NEWLIST("Home_newlist"),

    HOME_FOLLOWING("Home_Following"),

    MINE_MYWALLET_RECHARGE_VIEW("Mine_MyWallet_Recharge_view"),

    MINE_MYWALLET_RECHARGE_FEEDBACK("Mine_MyWallet_Recharge_feedback"),

    VIP_VIEW("VIP_view"),

    VIP_DETAIL_CLICK("VIP_detail_click"),

    VIP_GOLD_PURCHASE("VIP_gold_purchase"),

    VIP_PLATINUM_PURCHASE("VIP_platinum_purchase"),

    VIP_DIAMOND_PURCHASE("VIP_diamond_purchase"),

    MINE_STORE_VIEW("Mine_store_view"),

    MINE_STORE_PURCHASE_CLICK("Mine_store_purchase_click"),

    MINE_STORE_PURCHASE("Mine_store_purchase");

    /**
     * Event name passed to Firebase logEvent and to AppsFlyer trackEvent.
     */
    private String mId;
    /**
     * Optional parameter pair. The constructor does not set mKey or mValue, and the tracker
     * attaches the pair only when both are non-empty.
     */
    private String mKey;
    private String mValue;

    AnalyticsEvent(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
