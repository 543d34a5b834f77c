/*
 * Tracks Android task ids in a static set. addOrRemoveActivities records the activity's task id
 * while ActivityBackgroundLifecycle reports the app as not in the foreground, and drops the id
 * otherwise. isBackgroundDestroyed then reports whether that id is currently recorded.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class ActivitySingleInstanceUtil {
    /**
     * Keyed by task id, so all activities in one task share one entry.
     */
    private static Set<Integer> activitiesIds=new HashSet<>();

    /**
     * 添加后台被杀死的activity
     * @param activity
     */
    private static void addActivitiesIds(Activity activity){
        activitiesIds.add(activity.getTaskId());
    }
    /**
     * 从后台唤醒后移除被杀死的activity
     * @param activity
     */
    private static void removeActivitiesIds(Activity activity){
        activitiesIds.remove(activity.getTaskId());
    }

    public static void addOrRemoveActivities(Activity activity){
        if(!ActivityBackgroundLifecycle.isApplicationInForeground()){
            addActivitiesIds(activity);
        }else{
            removeActivitiesIds(activity);
        }
    }

    public static boolean isBackgroundDestroyed(Activity activity){
        return activitiesIds.contains(activity.getTaskId());
    }


}
