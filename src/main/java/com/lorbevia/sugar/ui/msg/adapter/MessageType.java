/*
 * Eight message kinds: official ones, then text, gift and image, each self or others.
 */
package com.lorbevia.sugar.ui.msg.adapter;

public enum MessageType {
    OFFICIAL,
    OFFICIAL_BROADCAST,
    TEXT_SELF,
    TEXT_OTHERS,
    GIFT_SELF,
    GIFT_OTHERS,
    IMG_SELF,
    IMG_OTHERS
}
