/*
 * Checks when InAppPushService posts its daily reminder by fixing the local clock, storing a
 * last-launch time and sending one time tick. Each test first calls setLocalTime and then
 * tickAfter. tickAfter writes the preference, creates the service, has the tick handled and
 * returns every notification posted so far. The created controller is kept in a field so tearDown
 * can destroy it. tearDown also restores the JVM-wide default zone that setLocalTime replaced, so
 * later tests see the real clock again.
 */
package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qualarel.game.pixel.activity.SplashActivity;
import com.qualarel.game.pixel.service.InAppPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.prefs.AppPrefs;

/**
 * InAppPushService posts its reminder on the time tick of 18:00 when the last launch
 * (AppPrefs.setLastLaunchTime, written by SplashActivity) lies at least a day back. The local
 * time is set by choosing a default time zone in which it is now the wanted hour and minute.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can put it back.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private Context app;
    private NotificationManager notificationManager;
    private ServiceController<InAppPushService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        TimeZone.setDefault(savedZone);
    }

    /** Makes it now hour:minute:05 local time; returns the current time in milliseconds. */
    private static long setLocalTime(int hour, int minute) {
        long now = Calendar.getInstance().getTimeInMillis();
        long target = hour * HOUR + minute * 60 * 1000L + 5000L;
        // Picks the offset in [-12 h, 12 h) that moves the UTC time of day onto the target.
        // Example: at 10:00:00 UTC the target 18:00:05 gives (28,805,000 + 43,200,000) mod
        // 86,400,000 − 43,200,000 = 28,805,000 ms, a zone 8 h 0 min 5 s ahead. At 02:00 UTC the
        // same target gives −28,795,000 ms, which is 18:00:05 of the previous day.
        long offset = Math.floorMod(target - Math.floorMod(now, DAY) + DAY / 2, DAY) - DAY / 2;
        // The offset fits in an int because its size is at most 43,200,000 ms. The extra five
        // seconds make now − 5000 exactly hh:mm:00 local, and the test finishes before the minute
        // changes.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Reminder/Test"));
        return now;
    }

    private List<Notification> tickAfter(long lastLaunch) {
        AppPrefs.setLastLaunchTime(app, lastLaunch);
        // Stored in the field so tearDown destroys the service even when an assertion below fails.
        service = Robolectric.buildService(InAppPushService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the main looper's pending work so the broadcast has been handled before the
        // notifications are read.
        ShadowLooper.idleMainLooper();
        return shadowOf(notificationManager).getAllNotifications();
    }

    @Test
    public void remindsAtSixAfterADayAwayAndOnlyOnce() {
        long now = setLocalTime(18, 0);

        // The last launch is 25 hours back, more than a full day.
        List<Notification> posted = tickAfter(now - DAY - HOUR);

        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("\u5728\u4e48\uff1f\u5c0f\u4f19", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
        // The day is counted afresh from 18:00, so the next tick in the same minute posts nothing.
        assertEquals(now - 5000L, AppPrefs.getStartTime(app));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
    }

    @Test
    public void lessThanADayAwayGetsNoReminder() {
        long now = setLocalTime(18, 0);

        // The last launch is 23 hours back, one hour short of a day, so nothing is posted.
        assertEquals(0, tickAfter(now - DAY + HOUR).size());
    }

    @Test
    public void noReminderAtOtherTimes() {
        long now = setLocalTime(17, 59);

        // Two days away, but the clock reads 17:59:05, one minute before the reminder time.
        assertEquals(0, tickAfter(now - 2 * DAY).size());
    }

    @Test
    public void noReminderBeforeTheFirstLaunch() {
        setLocalTime(18, 0);

        // A last launch of 0 is the stored value for an app that has never been launched.
        assertEquals(0, tickAfter(0L).size());
    }
}
