/*
 * Supplies the topic string used for subscribing and publishing; implementations decide how it is
 * built.
 */
package com.lorbevia.im.model.topic.core;

public interface TopicName {
    /**
     * @return 返回消息订阅/发布的主题名
     */
    String getName();
}
