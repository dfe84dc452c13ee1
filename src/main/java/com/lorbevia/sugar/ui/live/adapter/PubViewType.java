package com.lorbevia.sugar.ui.live.adapter;

/**
 * Row kinds of the public chat list; PubAdapter uses the ordinals as RecyclerView view types.
 */
public enum PubViewType {
    TEXT,
    FOLLOW,
    GIFT,
    SEND_TEXT_TIPS,
    SEND_GIFT_TIPS,
    LIVE_OPEN_VIP_TIPS
}
