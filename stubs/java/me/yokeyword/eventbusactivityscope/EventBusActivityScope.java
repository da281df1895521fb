// Stand-in of eventbus-activity-scope: one real EventBus per activity, dropped when that activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();

    /** A null activity gets one bus of its own, shared by all such calls. */
    public static synchronized EventBus getDefault(Activity activity) {
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(activity, bus);
            if (activity != null) {
                activity.getApplication().registerActivityLifecycleCallbacks(new Dropper(activity));
            }
        }
        return bus;
    }

    private static class Dropper implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;

        Dropper(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                synchronized (EventBusActivityScope.class) {
                    BUSES.remove(activity);
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
