/*
 * Abstract base an item subclasses to be shown in RewardLayout, supplying its stay time in ms and
 * its user id.
 */
package com.lorbevia.sugar.ui.widget.rewardlayout.model;

/**
 * An item RewardLayout can show: it stays on screen getTheGiftStay() ms after its last update, and
 * items of one sender and gift merge (see equals of the subclass).
 */
public abstract class RewardComboItem {

    public abstract long getTheGiftStay();

    public abstract long getTheUserId();
}
