package com.lorbevia.sugar.data.model;

/**
 * 新手引导
 */

public enum Guide {
    /**
     * Relies on constant order if ordinal() is used anywhere, so append new guides at the end.
     */
    LIVE_SETTING,//直播设置
    LIVE_SLIDE,  //直播上下滑
}
