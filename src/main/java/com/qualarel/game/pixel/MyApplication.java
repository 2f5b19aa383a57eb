package com.qualarel.game.pixel;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.cyteto.stfcmlibrary.data.PushHelper;
import com.cyteto.stfcmlibrary.data.PushMessage;
import com.cyteto.stfcmlibrary.data.PushProvider;
import com.qualarel.game.pixel.activity.SplashActivity;
import com.qualarel.game.pixel.billing.BillingClientLifecycle;

import app.common.Logger;

/**
 * The application: the one instance that the rest of the app reaches through getInstance, and the
 * list of open activities that clearActivities and exit close. It is also the push library's
 * provider: the icon, reminder and tap target of the notifications the library posts.
 */
public class MyApplication extends Application implements PushProvider {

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
        PushHelper.provider = this;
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

    @Override
    public int getSmallIcon() {
        return R.drawable.push_icon;
    }

    @Override
    public PushMessage getPushMessage(final Context context) {
        return new PushMessage() {
            @Override
            public Bitmap getLargeIcon() {
                return null;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.app_name);
            }

            @Override
            public String getContent() {
                return context.getString(R.string.push_reminder_content);
            }
        };
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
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
