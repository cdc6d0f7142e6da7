/*
 * Keeps an ordered list of open activities behind a lazily created singleton, holding each through
 * a WeakReference so the list never keeps an activity alive; both methods are synchronized, so
 * pruning and appending never interleave.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 已打开界面的栈（单例）。只持有弱引用，已回收或已结束的界面在下次加入时清掉。
 */
public class AppManager {

    private static AppManager instance;

    private final LinkedList<WeakReference<Activity>> activityStack = new LinkedList<WeakReference<Activity>>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 界面入栈 */
    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Drops cleared, finishing and already-listed entries, so the given activity ends up
            // exactly once, at the tail.
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activityStack.add(new WeakReference<Activity>(activity));
    }
}
