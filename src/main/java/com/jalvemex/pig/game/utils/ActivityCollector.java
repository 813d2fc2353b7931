/*
 * Keeps one process-wide list of activities that callers add to and remove from. finishAll
 * finishes every listed activity not already finishing and then empties the list.
 */
package com.jalvemex.pig.game.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的 Activity，退出应用时一起关闭
 */
public class ActivityCollector {

    private static final ActivityCollector instance = new ActivityCollector();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // A copy, since each finished activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            // Skips activities already on their way out, so finish is not called twice on them.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
