/*
 * Answers and records whether the live-setting guide and the live slide guide have been read,
 * passing every call straight to GuideRepo, which holds that state.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.data.repository.GuideRepo;

public class GuideViewModel extends ViewModel {
    
    private GuideRepo guideRepo;
    
    public GuideViewModel() {
        this.guideRepo = new GuideRepo();
    }
    
    public boolean hadReadLiveSettingGuide() {
        return guideRepo.hadReadGuideOfLiveSetting();
    }
    
    public void readLiveSettingGuide() {
        guideRepo.readGuideOfLiveSetting();
    }
    
    public boolean isSlideGuideShown() {
        // Shown and read are the same repo flag here.
        return guideRepo.hadReadGuideOfLiveSlide();
    }
    
    public void setSlideGuideShown() {
        guideRepo.readGuideOfLiveSlide();
    }
}
