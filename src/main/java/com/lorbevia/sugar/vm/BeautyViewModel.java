/*
 * Activity-scoped ViewModel that turns beauty dialog actions into LiveData posts the push screen
 * observes. Slider changes are saved through BeautyRepo before being posted. A reset clears the
 * saved preferences, posts a toggle, and reloads the list from a fresh repo.
 */
package com.lorbevia.sugar.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.beauty.BeautyItem;
import com.lorbevia.sugar.data.repository.BeautyRepo;

import java.util.List;

/**
 * Beauty slider state shared by the push screen and its beauty dialogs (activity scope). Values
 * persist through BeautyRepo; the push screen applies what this posts.
 */
public class BeautyViewModel extends ViewModel {

    /**
     * Both getBeautyList and getBeauties return this same LiveData.
     */
    private final MutableLiveData<List<BeautyItem>> beauties = new MutableLiveData<>();
    private final MutableLiveData<BeautyItem> selectedBeautyItem = new MutableLiveData<>();
    /**
     * Read by LivePushActivity as "reset": true clears every beauty level while a preview is held,
     * false applies the saved levels again.
     */
    private final MutableLiveData<Boolean> beautyEnabled = new MutableLiveData<>();
    /**
     * true makes the push screen apply the default levels.
     */
    private final MutableLiveData<Boolean> beautyToggled = new MutableLiveData<>();

    /**
     * Not final, because refreshBeauties swaps in a fresh repo.
     */
    private BeautyRepo beautyRepo = new BeautyRepo();

    public MutableLiveData<List<BeautyItem>> getBeautyList() {
        return beauties;
    }

    public MutableLiveData<List<BeautyItem>> getBeauties() {
        return beauties;
    }

    public MutableLiveData<BeautyItem> getSelectedBeautyItem() {
        return selectedBeautyItem;
    }

    public MutableLiveData<Boolean> getBeautyEnabled() {
        return beautyEnabled;
    }

    public MutableLiveData<Boolean> getBeautyToggled() {
        return beautyToggled;
    }

    /**
     * Loads once per ViewModel; later calls post the same list again.
     */
    public void loadBeauties() {
        if (beauties.getValue() == null) {
            beauties.postValue(beautyRepo.loadAll());
        } else {
            // Posting the held list again re-notifies observers, so a newly opened dialog rebinds
            // without a reload.
            beauties.postValue(beauties.getValue());
        }
    }

    /**
     * Reads the saved values again, with a new repo since BeautyRepo.loadAll appends to its list.
     */
    public void refreshBeauties() {
        beautyRepo = new BeautyRepo();
        beauties.postValue(beautyRepo.loadAll());
    }

    /**
     * Saves the changed slider and has the push screen apply it.
     */
    public void updateBeauty(BeautyItem item) {
        // Saving comes before the post, so an observer that reloads the list sees the new value.
        beautyRepo.update(item);
        selectedBeautyItem.postValue(item);
    }

    public void disableBeauty() {
        // Posts true, which under the field's reading clears the levels. enableBeauty posts false
        // to restore them.
        beautyEnabled.postValue(true);
    }

    public void enableBeauty() {
        beautyEnabled.postValue(false);
    }

    /**
     * Restores the default levels, as resetBeautyValues does.
     */
    public void resetBeauty() {
        resetBeautyValues();
    }

    /**
     * Drops the saved levels, so BeautyRepo's defaults apply again (the same levels the push
     * screen sets as its default beauty).
     */
    public void resetBeautyValues() {
        // apply() updates the in-memory preferences at once, so the loadAll in refreshBeauties
        // already reads the defaults.
        SugarApplication.getInstance().getSharedPreferences("beauty", Context.MODE_PRIVATE)
                .edit().clear().apply();
        // Only true is ever posted here, so each reset notifies observers again.
        beautyToggled.postValue(true);
        refreshBeauties();
    }
}
