package com.lorbevia.sugar.data.model;

/**
 * The constants are lower case, so name() already yields these exact words.
 */
public enum ReportType {
    // 举报用户
    user,
    // 举报弹幕
    chat,
    // 举报直播间
    live
}
