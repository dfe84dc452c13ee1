/*
 * Collects string predicates in insertion order through a chainable addPredicate.
 */
package com.lorbevia.im.api;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class TopicFilters {
    private List<Predicate<String>> predicates = new ArrayList<>();

    public TopicFilters addPredicate(Predicate<String> predicate) {
        predicates.add(predicate);

        return this;
    }

    public List<Predicate<String>> getPredicates() {
        // Returns an immutable snapshot, so later additions don't appear in lists already handed
        // out; Guava's copyOf rejects null elements.
        return ImmutableList.copyOf(predicates);
    }
}
