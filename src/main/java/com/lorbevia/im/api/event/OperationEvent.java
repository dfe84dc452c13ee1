/*
 * Adds a SUCCESS or FAIL outcome, fixed at construction, so listeners can tell whether an
 * operation worked.
 */
package com.lorbevia.im.api.event;

public abstract class OperationEvent extends Event {
    private final OperationResult result;

    protected OperationEvent(String prefix, OperationResult result) {
        super(prefix);
        this.result = result;
    }

    public OperationResult getResult() {
        return result;
    }

    public enum OperationResult {
        SUCCESS,

        FAIL,
    }
}
