/*
 * Four room access kinds; LiveSecretState stores one as its ticket type.
 */
package com.lorbevia.sugar.data.model;

public enum LiveRoomType {
    PASSPHRASE,
    PRICE,
    PRICE_IN_PERIOD,
    PUBLIC
}
