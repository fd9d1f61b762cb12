/*
 * Keeps a static list of activities and offers helpers to finish them and to start new pages.
 * finishActivity(Class) searches only what addActivity has put into that list.
 */
package com.melbelor.datacollect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内打开的 Activity 栈与页面跳转
 */
public class RxActivityTool {

    private static final List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void finishActivity(Activity activity) {
        activityStack.remove(activity);
        // Skips finish for an activity that is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束该类的所有 Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the list during the
        // loop. Matching is by exact class, so subclasses are left alone.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 非 Activity 的 Context（如 Application）启动页面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        // The new page is started before the current one finishes; with a non-Activity context,
        // the page is only started.
        skipActivity(context, goal);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
