/*
 * Ends the app: one shared instance finishes each activity the tracker recorded, then kills the
 * process.
 */
package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;

public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every activity in the ActivityStack, then ends the process.
     */
    public void exitApp() {
        // A copy is iterated so that removals by the tracker cannot disturb the loop.
        for (Activity activity : new ArrayList<>(ActivityStack.getInstance().activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
