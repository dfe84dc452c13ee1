package com.lorbevia.sugar.data.model;

/**
 * Outcome of a share attempt.
 */
public enum ShareState {
    // 分享成功
    SUCCEED,
    // 分享失败
    FAILED,
    // 取消分享
    CANCEL
}
