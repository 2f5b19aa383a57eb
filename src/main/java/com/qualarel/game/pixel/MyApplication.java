package com.qualarel.game.pixel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.qualarel.game.pixel.billing.BillingClientLifecycle;

import app.common.Logger;

/**
 * The application: the one instance that the rest of the app reaches through getInstance, and the
 * list of open activities that clearActivities and exit close.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    private BillingClientLifecycle billingClientLifecycle;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance != null ? instance.getApplicationContext() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** The one billing connection holder, shared by the screens that observe it. */
    public BillingClientLifecycle getBillingClientLifecycle() {
        if (billingClientLifecycle == null) {
            billingClientLifecycle = new BillingClientLifecycle(this);
        }
        return billingClientLifecycle;
    }

    public BillingClientLifecycle getBillingLifecycle() {
        return getBillingClientLifecycle();
    }

    /** Finishes every open activity. */
    public void clearActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Closes the app: every activity is finished. */
    public void exit() {
        clearActivities();
    }

    /** The local database could not be opened; the app goes on without saved progress. */
    public void onDatabaseError() {
        Logger.logError("MyApplication", "database could not be opened");
    }
}
