// Stand-in for Glide 4 (com.bumptech.glide:glide), which is not served: the entry point
// com.bumptech.glide.Glide. Written from this app's calls only: with(Context|Activity|
// FragmentActivity|Fragment) returning a RequestManager. Loading happens in RequestManager /
// RequestBuilder; this class holds the shared pieces (worker threads, main-thread handler,
// memory cache, the request currently bound to each ImageView).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class Glide {

    private static final Map<Object, RequestManager> MANAGERS = new WeakHashMap<>();
    /**
     * View tag key under which an ImageView keeps the request last started for it (a newer one
     * cancels it). Any key whose top byte is at least 2 is accepted by View.setTag(int, Object);
     * package 0x02 is never used by app resources, so it cannot clash with the app's own tags.
     */
    static final int VIEW_REQUEST_TAG = 0x02ff0001;

    private static ExecutorService executor;
    private static Handler mainHandler;
    private static LruCache<String, Bitmap> memoryCache;

    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            return with((Activity) c);
        }
        return managerFor(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                null);
    }

    public static RequestManager with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Activity");
        }
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return managerFor(activity, activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return with((Activity) activity);
    }

    public static RequestManager with(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            throw new IllegalArgumentException(
                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
        }
        return with(fragment.getActivity());
    }

    private static synchronized RequestManager managerFor(Context key, Activity activity) {
        RequestManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new RequestManager(key.getApplicationContext() != null ? key.getApplicationContext() : key,
                    activity);
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    static synchronized ExecutorService executor() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "glide-standin-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }

    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static synchronized LruCache<String, Bitmap> memoryCache() {
        if (memoryCache == null) {
            int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
            memoryCache = new LruCache<String, Bitmap>(Math.max(maxBytes, 1024 * 1024)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return memoryCache;
    }

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
