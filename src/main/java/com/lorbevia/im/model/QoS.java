/*
 * Three MQTT delivery levels, each holding its numeric level 0, 1 or 2 in value.
 */
package com.lorbevia.im.model;

public enum QoS {
    /**
     * 消息尽力发送一次
     */
    AT_MOST_ONCE(0),
    /**
     * 消息至少发送一次
     */
    AT_LEASE_ONCE(1),

    /**
     * 一定成功发送一次
     */
    EXACTLY_ONCE(2);

    public final int value;

    QoS(int value) {
        this.value = value;
    }
}
