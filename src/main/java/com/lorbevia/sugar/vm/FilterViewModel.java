/*
 * Holds the filter list and the selected filter. The list is loaded once from FilterRepo and
 * cached, while selection changes and the selected index are written back to the repo. The
 * selected filter is published with postValue, so it can be set from any thread.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.faceunity.entity.Filter;
import com.lorbevia.sugar.data.repository.FilterRepo;

import java.util.List;

public class FilterViewModel extends ViewModel {

    private MutableLiveData<List<Filter>> filterListLiveData = new MutableLiveData<>();
    private MutableLiveData<Filter> selectedFilterLiveData = new MutableLiveData<>();

    /**
     * Filled by the first loadFilters or resetFilter; later loads post the same list again without
     * reading the repo.
     */
    private List<Filter> filters;

    private FilterRepo filterRepo = new FilterRepo();

    public void loadFilters(){
        if(filters ==null){
            this.filters = filterRepo.loadAll();
        }
        filterListLiveData.postValue(filters);
    }

    public MutableLiveData<List<Filter>> getFilterList() {
        return filterListLiveData;
    }

    public Filter getSelectedFilter() {
        return filterRepo.getSelectFilter();
    }

    public int getSelectIndex(){
        return filterRepo.getSelectIndex();
    }

    public MutableLiveData<Filter> getSelectedFilterLiveData() {
        return selectedFilterLiveData;
    }

    public void postSelectedFilter(Filter filter) {
        selectedFilterLiveData.postValue(filter);
    }

    /**
     * Needs a loaded, non-empty list. It clears every flag, marks entry 0, publishes and saves it
     * through selectFilter, then stores index 0.
     */
    public void selectFirstFilter(){
        for(int i=0;i<filters.size();i++){
            filters.get(i).setSelected(false);
        }
        Filter filter = filters.get(0);
        filter.setSelected(true);
        this.selectFilter(filter);
        filterRepo.setSelectIndex(0);
    }

    /**
     * Back to the first entry, "origin", whose strength is 0.
     */
    public void resetFilter() {
        if (filters == null) {
            this.filters = filterRepo.loadAll();
        }
        selectFirstFilter();
    }

    /**
     * Posts first, then persists, so observers and the repo both get the same filter object.
     */
    public void selectFilter(Filter filter) {
        selectedFilterLiveData.postValue(filter);
        filterRepo.update(filter);
    }

    public void setSelectIndex(int selectIndex) {
        filterRepo.setSelectIndex(selectIndex);
    }
}
