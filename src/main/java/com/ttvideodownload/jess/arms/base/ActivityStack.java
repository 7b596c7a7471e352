package com.ttvideodownload.jess.arms.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive in this process, oldest first. BaseApplication adds each one when it is
 * created and removes it when it is destroyed.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public boolean isActivityExist(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }
}
