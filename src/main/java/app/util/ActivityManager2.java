/*
 * Tracks open activities in a static stack so the app can find the top one, finish them one at a
 * time, finish all but one class, finish everything, or end the process. addActivity pushes
 * activities onto the stack. The remove methods take them off and call finish on each. exitApp
 * drains the stack through currentActivity and removeActivity, then calls System.exit. The stack
 * is static, so every caller of getInstance sees the same contents.
 */
package app.util;

import android.app.Activity;

import java.util.Collection;
import java.util.Stack;

public class ActivityManager2 {

    private static ActivityManager2 instance;

    /**
     * The last element counts as the current activity, which is the one added most recently.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager2 getInstance() {

        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (null == instance) {

            synchronized (ActivityManager2.class) {

                if (null == instance) {

                    instance = new ActivityManager2();
                }
            }
        }

        return instance;
    }

    /**
     * 将activity添加到堆栈
     *
     * @param activity
     */
    public void addActivity(Activity activity) {

        AppLog.infoWithTag("ActivityManager-->>addActivity", null != activity ? activity.toString() : "");

        if (activityStack == null) {

            activityStack = new Stack<>();
        }

        // Null is accepted and stored; a null on top makes currentActivity return null, which
        // exitApp treats as an empty stack.
        activityStack.add(activity);

        AppLog.errorWithTag("ActivityManager-->>addActivity-->>activityStack的size:", "" + activityStack.size());
    }


    public Activity currentActivity() {

        Activity activity = null;

        // An empty stack returns null here instead of letting lastElement throw.
        if (!activityStack.empty()) {

            activity = activityStack.lastElement();

            AppLog.infoWithTag("ActivityManager-->>currentActivity-->>size", "" + activityStack.size());
        }

        AppLog.infoWithTag("ActivityManager-->>currentActivity", "" + activity);

        return activity;
    }


    public void exitApp() {

        AppLog.infoWithTag("ActivityManager-->>exitApp", "exitApp-->>占用内存：" + Runtime.getRuntime().totalMemory());

        // Each pass finishes and removes the current top, so the loop ends once currentActivity
        // finds nothing, and then the process exits.
        while (true) {

            final Activity activity = this.currentActivity();

            if (null == activity) {

                //结束JVM
                System.gc();

                System.exit(0);

                return;
            }

            this.removeActivity(activity);
        }
    }

    /**
     * 将activity从堆栈中移除
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {

        AppLog.infoWithTag("ActivityManager-->>removeActivity", null != activity ? activity.toString() : "");

        if (activity != null) {

            if (activityStack == null) {

                activityStack = new Stack<>();
            }

            // Only the first matching entry is removed, and the activity is finished whether or
            // not it was in the stack.
            activityStack.remove(activity);

            activity.finish();

            AppLog.errorWithTag("ActivityManager-->>removeActivity-->>activityStack的size:", "" + activityStack.size());
        }
    }

    /**
     * 移除除class之外的Activity
     *
     * @param clazz
     */
    public void removeActivityExcept(Class clazz) {

        if (null != activityStack && 0 < activityStack.size()) {

            Collection<Activity> activities = new Stack<>();

            for (final Activity activity : activityStack) {

                // The match is on the exact class, so subclasses of clazz are finished too, and a
                // null clazz finishes every non-null entry.
                if (null != activity && !activity.getClass().equals(clazz)) {

                    activities.add(activity);

                    activity.finish();

                    //不在此处移除，否则会报（foreach 不能删除）异常
                }
            }

            // removeAll drops every entry equal to a collected activity, including repeats.
            activityStack.removeAll(activities);

            AppLog.errorWithTag("ActivityManager-->>removeActivityExcept-->>activityStack的size:", "" + activityStack.size());
        }

        AppLog.infoWithTag("ActivityManager-->>removeActivityExcept", "removeActivityExcept:" + activityStack.size());
    }


    /**
     * 从堆栈中移除所有Activity
     */
    public void removeAllActivity() {

        if (null != activityStack && 0 < activityStack.size()) {

            Collection<Activity> activities = new Stack<>();

            for (final Activity activity : activityStack) {

                // Null entries are skipped here and so stay in the stack.
                if (null != activity) {

                    activities.add(activity);

                    activity.finish();

                    //不在此处移除，否则会报（foreach 不能删除）异常
                }
            }

            activityStack.removeAll(activities);
        }

        AppLog.infoWithTag("ActivityManager-->>removeAllActivity-->>size", "" + activityStack.size());

        AppLog.infoWithTag("ActivityManager-->>removeAllActivity", "removeAllActivity");
    }

}
