package com.lorbevia.sugar.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.data.model.LiveTag;

/**
 * Carries the tag picked in SelectTagDialog to the live setting screen (activity scope).
 */
public class SelectTagViewModel extends ViewModel {

    private final MutableLiveData<LiveTag> selectedTag = new MutableLiveData<>();

    public MutableLiveData<LiveTag> getSelectedTag() {
        return selectedTag;
    }

    public void selectTag(LiveTag tag) {
        selectedTag.setValue(tag);
    }
}
