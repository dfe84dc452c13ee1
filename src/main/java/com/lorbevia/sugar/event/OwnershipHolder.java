/*
 * Carries one Ownership value, OWNED or COMPETED, fixed at construction and returned by
 * getOwnership; it can also hold null.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class OwnershipHolder {

    private Ownership ownership;

    public OwnershipHolder(Ownership ownership) {
        this.ownership = ownership;
    }

    public Ownership getOwnership() {
        return ownership;
    }

    public enum Ownership {
        OWNED, COMPETED
    }
}
