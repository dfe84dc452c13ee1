package com.lorbevia.sugar.data.model;

/**
 * Leaderboard time window, ordered from shortest span to longest.
 */
public enum RankPeriod {
    // 小时榜
    HOURLY,
    // 日榜
    DAILY,
    // 周榜
    WEEKLY,
    // 月榜
    MONTHLY
}
