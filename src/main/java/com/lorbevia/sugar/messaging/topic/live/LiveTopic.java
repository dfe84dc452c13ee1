package com.lorbevia.sugar.messaging.topic.live;

import com.lorbevia.sugar.messaging.topic.TopicBase;

/**
 * Places every live topic under the live category, giving sugar/live/<suffix>.
 */
public abstract class LiveTopic extends TopicBase {

    @Override
    protected String category() {
        return "live";
    }

}
