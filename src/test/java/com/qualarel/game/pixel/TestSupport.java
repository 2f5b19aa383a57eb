package com.qualarel.game.pixel;

import android.app.Dialog;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** What the tests share: the stand-in game server and a way to wait for the app's callbacks. */
public final class TestSupport {

    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * The stand-in server, started once per JVM on 127.0.0.1; the app reaches it through the
     * pixel.api.url and pixel.config.url settings.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(Paths.get("stubs/server/data"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("pixel.api.url", server.baseUrl());
            System.setProperty("pixel.config.url", server.baseUrl() + "config/painting_config.config");
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
    }

    /** Lets the app's background threads (network, executors) run. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Whether the screen's loading dialog (showProgress) is up. Screens close it once they have
     * handled the reply they were waiting for, so its closing tells that the reply was applied.
     */
    public static boolean loading(BaseAppCompatActivity activity) {
        try {
            Field f = BaseAppCompatActivity.class.getDeclaredField("progressDialog");
            f.setAccessible(true);
            Dialog dialog = (Dialog) f.get(activity);
            return dialog != null && dialog.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears a static singleton field, so the next use builds it against this test's app. */
    public static void resetSingleton(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
