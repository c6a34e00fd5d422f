package cn.com.qualerix.www.xuepinapp.UI.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities that registered themselves, so that logging out can close them all.
 */
public class ActivityManager {
    private static ActivityManager activityManager;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * The one instance; the context is not kept.
     */
    public static synchronized ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * Registering the same activity twice keeps one entry.
     */
    public void putActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity and forgets them. Activities that never registered, such
     * as one just started, stay open.
     */
    public void exit() {
        // A copy, because an activity's onDestroy calls removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
