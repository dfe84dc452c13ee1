package com.lorbevia.sugar.messaging.topic.chat;

import com.lorbevia.sugar.messaging.topic.TopicBase;

/**
 * Places every chat topic under the chat category, giving sugar/chat/<suffix>.
 */
public abstract class ChatTopic extends TopicBase {
    @Override
    protected String category() {
        return "chat";
    }
}
