/*
 * Forwards each reminder check and record call, for both the live and main cases, to a
 * NotificationOpenRemindRepo. Every instance builds that repo in its constructor, and the manager
 * keeps no other state.
 */
package com.lorbevia.sugar.data.model.manager;

import com.lorbevia.sugar.data.repository.NotificationOpenRemindRepo;

/**
 * 用来处理请求开启通知栏的逻辑
 */
public class NotificationOpenRemindManager {

    private NotificationOpenRemindRepo mRepo;

    public NotificationOpenRemindManager() {
        mRepo = new NotificationOpenRemindRepo();
    }

    public boolean liveRemindEnabled() {
        return mRepo.liveRemindEnabled();
    }

    public boolean mainRemindEnabled() {
        return mRepo.mainRemindEnabled();
    }

    public void recordLiveRemind() {
        mRepo.recordLiveRemind();
    }

    public void recordMainRemind() {
        mRepo.recordMainRemind();
    }

}
