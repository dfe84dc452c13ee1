/*
 * Keeps a process-wide, ordered list of Activity instances that callers register and unregister.
 * It answers which activity was added last, whether an activity of a given class is still alive,
 * and whether a given class is the top activity of the system's front task. The list lives in a
 * lazily created singleton, and finishAll finishes each entry and empties the list.
 */
package com.lorbevia.sugar.data.model.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    /**
     * Ordered by registration, so the last element is the most recently added activity; adding the
     * same activity twice keeps both entries.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return SingletonFactory.sInstance;
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, under the
     * JVM's class-initialization locking.
     */
    private static class SingletonFactory {
        private static final ActivityManager sInstance = new ActivityManager();
    }

    private ActivityManager() {

    }

    public void add(Activity activity) {
        if (activity != null) {
            mActivities.add(activity);
        }
    }

    public boolean foreground(Activity activity) {
        // A null activity throws NullPointerException, because its class name is read before the
        // null check in the two-argument overload.
        return foreground(activity, activity.getClass().getName());
    }

    public boolean foreground(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single front task and compares its top activity's fully qualified
        // class name with name.
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            String cName = runningTaskInfos.get(0).topActivity.getClassName();
            if (name.equals(cName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when nothing is registered.
     */
    public Activity getTop() {
        int size = mActivities.size();
        if (size > 0) {
            return mActivities.get(size - 1);
        }
        return null;
    }

    public void remove(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
        }
    }

    /**
     * False when no activity is registered; otherwise checks whether the last added activity is
     * also on top of the system's front task.
     */
    public boolean appForeground() {
        Activity activity = getTop();
        if (activity != null) {
            return foreground(activity);
        }
        return false;
    }

    public boolean isRunning(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name) && !mActivities.isEmpty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                Activity activity = mActivities.get(i);
                // Entries that are finishing or already destroyed are skipped, so a stale entry
                // never counts as running.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }
                String cName = activity.getClass().getName();
                if (TextUtils.equals(cName, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void finishAll() {
        // Removing through the iterator avoids ConcurrentModificationException while the list is
        // cleared in the same pass.
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
    }
}
