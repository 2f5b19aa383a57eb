/*
 * Turns app events into log lines: each static track or log method hands a fixed event name, with
 * a topic id or diamond count appended for two of them, to log, which adds the caller's simple
 * class name. register hooks the application's activity callbacks once, so resumes and pauses are
 * logged the same way. The shared instance times one page at a time: enter sets currentPage and
 * pageStartTime, and exit logs the elapsed time and clears the start.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.common.Logger;

/**
 * The app's usage tracking. There is no analytics service: every event is written through
 * {@link Logger} under the tag "Analytics".
 */
public class AnalyticsUtils {
    private static final String TAG = "Analytics";
    private static final AnalyticsUtils INSTANCE = new AnalyticsUtils();
    /**
     * Set by the first register call and never cleared here, so later calls return at once and the
     * process keeps one set of lifecycle callbacks.
     */
    private static boolean activitiesRegistered;

    private int currentPage;
    /**
     * Start of the timed page in wall-clock milliseconds; 0 means no page is being timed.
     */
    private long pageStartTime;

    public static AnalyticsUtils getInstance() {
        return INSTANCE;
    }

    private static void log(Context context, String event) {
        // A null context gives an empty screen name: trackShare(null) logs "share_app ()", while a
        // call from an activity class named Home logs "share_app (Home)".
        String screen = context == null ? "" : context.getClass().getSimpleName();
        Logger.logInfo(TAG, event + " (" + screen + ")");
    }

    // Settings screen and feedback dialog.
    public static void trackRate(Context context) {
        log(context, "rate");
    }

    public static void trackShare(Context context) {
        log(context, "share_app");
    }

    public static void trackFeedback(Context context) {
        log(context, "feedback");
    }

    public static void trackOfficial(Context context) {
        log(context, "official_account");
    }

    // Works tab: selection shown and hidden.
    public static void trackShown(Context context) {
        log(context, "selection_shown");
    }

    public static void trackHidden(Context context) {
        log(context, "selection_hidden");
    }

    // Share screen.
    public static void trackInstagram(Context context) {
        log(context, "share_instagram");
    }

    public static void trackFacebook(Context context) {
        log(context, "share_facebook");
    }

    public static void trackMore(Context context) {
        log(context, "share_more");
    }

    public static void trackSaveChoice(Context context) {
        log(context, "share_save_choice");
    }

    public static void trackTopic(Context context, int topicId) {
        log(context, "topic_" + topicId);
    }

    // Store screen.
    public static void logStoreOpen(Context context) {
        log(context, "store_open");
    }

    public static void logDiamondPurchase(Context context, int diamonds) {
        // 100 diamonds gives "diamond_purchase_100", so each amount is a separate event name.
        log(context, "diamond_purchase_" + diamonds);
    }

    /** Logs every activity of the application as it is resumed and paused; registers once. */
    public static void register(Activity activity) {
        // Without this guard each call would add another callback, and every resume and pause
        // would then be logged once per call.
        if (activitiesRegistered) {
            return;
        }
        activitiesRegistered = true;
        // The callbacks are registered on the Application, so they fire for all of its activities,
        // not only the one passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                log(a, "resume");
            }

            @Override
            public void onActivityPaused(Activity a) {
                log(a, "pause");
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** Starts timing the page with this id. */
    public void enter(int page) {
        // A second enter without an exit replaces the page and restarts the clock; the earlier
        // page gets no exit line.
        currentPage = page;
        pageStartTime = System.currentTimeMillis();
        Logger.logInfo(TAG, "page_enter_" + page);
    }

    /** Ends the current page and logs how long it was shown. */
    public void exit() {
        // Example: enter(3) at 1000 ms and exit at 3500 ms logs "page_exit_3 2500ms"; exit with no
        // enter before it, or a second exit, logs 0ms for currentPage.
        long shown = pageStartTime == 0 ? 0 : System.currentTimeMillis() - pageStartTime;
        Logger.logInfo(TAG, "page_exit_" + currentPage + " " + shown + "ms");
        // Cleared so that a repeated exit reports 0ms rather than a time that keeps growing.
        pageStartTime = 0;
    }
}
