/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (androidx flavour, JitPack only, not served
 * here): MultiItemEntity, an item that tells a multi-type adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
