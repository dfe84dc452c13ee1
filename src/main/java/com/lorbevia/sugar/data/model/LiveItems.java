package com.lorbevia.sugar.data.model;

/**
 * Section kinds on the live page. Ordinal order matters if these are used as view types.
 */
public enum LiveItems {
    TRUMP,//热门主播
    TRUMP_LIVE,//热门直播
    TRUMP_WORLD,//热门话题
    RECOMMEND_CARD,
    RED_PACKET,
}
