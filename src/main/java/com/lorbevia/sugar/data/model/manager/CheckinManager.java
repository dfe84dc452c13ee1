/*
 * Forwards to a CheckinRepo it creates both the check of whether the check-in dialog should show
 * and the mark that it has shown.
 */
package com.lorbevia.sugar.data.model.manager;

import com.lorbevia.sugar.data.repository.CheckinRepo;

public class CheckinManager {

    private CheckinRepo mRepo;

    public CheckinManager() {
        this.mRepo = new CheckinRepo();
    }

    public void setHaveShowCheckinDialog() {
        mRepo.setHaveShowCheckinDialog();
    }

    public boolean shouldShowCheckinDialog() {
        return mRepo.shouldShowCheckinDialog();
    }
}
