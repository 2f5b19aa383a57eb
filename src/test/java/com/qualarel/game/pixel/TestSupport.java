package com.qualarel.game.pixel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.prefs.AppPrefs;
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

    /**
     * Runs the main looper, its clock moving on (posted refreshes, layout frames), until the
     * condition holds; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(5);
        }
    }

    /** One request of the app's request layer, sent to the listener given. */
    public interface Request<T> {
        void send(RtResultCallbackListener<T> listener);
    }

    /** Sends a request through the app's request layer and waits for its reply; a failed request fails the test. */
    public static <T> T await(Request<T> request) {
        final Object[] reply = new Object[1];
        request.send(new RtResultCallbackListener<T>() {
            @Override
            public void onCompleted(T data, int code) {
                reply[0] = data;
            }

            @Override
            public void onErr(int code) {
                reply[0] = new AssertionError("request failed: " + code);
            }
        });
        waitUntil(() -> reply[0] != null);
        if (reply[0] instanceof AssertionError) {
            throw (AssertionError) reply[0];
        }
        @SuppressWarnings("unchecked")
        T data = (T) reply[0];
        return data;
    }

    /** Sends a login request and waits for its reply; a refused login fails the test. */
    public static LoginBean awaitLogin(Request<LoginBean> request) {
        LoginBean bean = await(request);
        if (bean.getStat() != 10000) {
            throw new AssertionError("login refused: " + bean.getStat());
        }
        return bean;
    }

    /** The guest login SplashActivity makes (plat 0, a new device id), saved the way it saves it. */
    public static LoginBean loginGuest(Context context, String device) {
        LoginBean bean = awaitLogin(listener -> ReqParamsJSONUtils.getmReqParamsInstance().login(0,
                device + "-" + System.nanoTime(), "", "guest", "", "", "", 10000, listener));
        AppPrefs.saveLogin(context, bean.getId(), bean.getToken());
        return bean;
    }

    /** A guest who then binds a Google account, saved as LoginActivity saves it (session type 2). */
    public static LoginBean loginGoogle(Context context, String name) {
        loginGuest(context, name);
        LoginBean bean = awaitLogin(listener -> ReqParamsJSONUtils.getmReqParamsInstance().bindLogin(context, 2,
                "google-" + name + "-" + System.nanoTime(), name, "", "", "", 10001, listener));
        AppPrefs.saveUserSession(context, bean.getId(), bean.getToken(), name, "", 2);
        return bean;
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
        Dialog dialog = field(activity, "progressDialog");
        return dialog != null && dialog.isShowing();
    }

    /** A private field of the app's code (declared by the object's class or a superclass), as it holds it now. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            throw new AssertionError("no field " + name);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The first fragment of a class under this manager that passes the test, searching child managers too. */
    public static <F extends Fragment> F find(FragmentManager fm, Class<F> type, Predicate<F> test) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && test.test(type.cast(f))) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                F inner = find(f.getChildFragmentManager(), type, test);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** A copy of the stand-in server's data folder in a new temporary folder, for a test to add to. */
    public static Path copyOfData(String prefix) throws IOException {
        Path src = Paths.get("stubs/server/data");
        Path dir = Files.createTempDirectory(prefix);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        return dir;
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
