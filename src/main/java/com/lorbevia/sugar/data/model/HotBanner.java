/*
 * Wraps a list of banner strings as one row of a multi-type list adapter, which calls getItemType
 * to choose the view for the row.
 */
package com.lorbevia.sugar.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HotBanner implements MultiItemEntity {

    private List<String> mBanners;

    public HotBanner(List<String> banners){
        // The list is stored by reference, so later changes the caller makes to it show through
        // getBanners.
        mBanners = banners;
    }

    public List<String> getBanners() {
        return mBanners;
    }

    public void setBanners(List<String> banners) {
        mBanners = banners;
    }

    @Override
    public int getItemType() {
        // Every instance returns the constant 2, so this value must stay distinct from the types
        // that other rows in the same adapter return.
        return 2;
    }
}
