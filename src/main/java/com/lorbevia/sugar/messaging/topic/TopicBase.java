/*
 * Builds topic names as prefix/category/suffix from subclass parts, e.g. sugar/chat/9/recv/5; a
 * null or empty category drops its segment, giving sugar/<suffix>.
 */
package com.lorbevia.sugar.messaging.topic;

import android.text.TextUtils;

import com.lorbevia.im.model.topic.core.TopicName;

public abstract class TopicBase implements TopicName {
    protected String prefix = "sugar";

    protected abstract String category();
    protected abstract String suffix();

    @Override
    public String getName() {
        if(TextUtils.isEmpty(category())) {
            return  this.prefix + "/" + suffix();
        }

        return this.prefix + "/" + category() + "/" + suffix();
    }
}
