/*
 * Keeps beauty filter settings in the "filter" SharedPreferences file. loadAll builds a fixed list
 * of six filters, five of them with stored strength levels, and marks the saved selection;
 * setSelectIndex and update write the chosen index and one filter's level back. getSelectFilter
 * indexes into the list that loadAll fills, so loadAll must run first on the same instance.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.faceunity.entity.Filter;
import com.lorbevia.sugar.SugarApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class FilterRepo {

    /**
     * Order matters because the stored select index points into this list: origin sits at 0,
     * followed by the five named filters.
     */
    private List<Filter> mFilters = new ArrayList<>();

    private static final String FILTER = "filter";
    private static final String SELECT_INDEX = "select_index";

    private SharedPreferences mPreferences = SugarApplication.getInstance().getSharedPreferences(FILTER, Context.MODE_PRIVATE);

    private Filter mSelectFilter;

    public Filter getSelectFilter() {
        int selectIndex = getSelectIndex();
        return mFilters.get(selectIndex);
    }

    /**
     * Defaults to 0, the "origin" entry, the same default that loadAll uses.
     */
    public int getSelectIndex() {
        return mPreferences.getInt(SELECT_INDEX, 0);
    }

    public List<Filter> loadAll() {
        // Each level defaults to 0.7 until update stores one; origin has no stored level and is
        // always built with 0.
        float bailiang = mPreferences.getFloat("bailiang1", 0.7f);
        float fennen = mPreferences.getFloat("fennen1", 0.7f);
        float xiaoqingxin = mPreferences.getFloat("xiaoqingxin6", 0.7f);
        float lengsediao = mPreferences.getFloat("lengsediao1", 0.7f);
        float nuansediao = mPreferences.getFloat("nuansediao1", 0.7f);
        mFilters.add(new Filter("origin", com.faceunity.ui.R.string.filter_origin, com.faceunity.ui.R.drawable.face_beauty_control_none, 0));
        mFilters.add(new Filter("bailiang1", com.faceunity.ui.R.string.filter_bailiang1, com.faceunity.ui.R.drawable.face_beauty_control_bailiang1, bailiang));
        mFilters.add(new Filter("fennen1", com.faceunity.ui.R.string.filter_fennen1, com.faceunity.ui.R.drawable.face_beauty_control_fennen1, fennen));
        mFilters.add(new Filter("xiaoqingxin6", com.faceunity.ui.R.string.filter_xiaoqingxin6, com.faceunity.ui.R.drawable.face_beauty_control_xiaoqingxin6, xiaoqingxin));
        mFilters.add(new Filter("lengsediao1", com.faceunity.ui.R.string.filter_lengsediao1, com.faceunity.ui.R.drawable.face_beauty_control_lengsediao1, lengsediao));
        mFilters.add(new Filter("nuansediao1", com.faceunity.ui.R.string.filter_nuansediao1, com.faceunity.ui.R.drawable.face_beauty_control_nuansediao1, nuansediao));
        // Example: with no stored index this gives 0 and marks origin; a stored 3 marks
        // xiaoqingxin6.
        int selectIndex = getSelectIndex();
        Filter filter = mFilters.get(selectIndex);
        filter.setSelected(true);
        return mFilters;
    }

    public void setSelectIndex(int index) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SELECT_INDEX, index);
        editor.apply();
    }

    public void update(Filter filter) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The filter's name is used as the key, so loadAll reads a level back only when it matches
        // one of the five literal keys it uses.
        editor.putFloat(filter.getName(), filter.getLevel());
        editor.apply();
    }
}
