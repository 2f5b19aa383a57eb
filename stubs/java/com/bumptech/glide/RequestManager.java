// Stand-in for Glide 4's com.bumptech.glide.RequestManager (Glide is not served). Written from
// this app's calls: load(String|File|Integer|Uri), asBitmap(), pauseRequests(), resumeRequests().
// While paused, newly started requests wait and begin on resumeRequests().
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    final Context context;
    private final WeakReference<Activity> activity;
    private boolean paused;
    private final List<RequestBuilder.Request> pending = new ArrayList<>();

    RequestManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity == null ? null : new WeakReference<>(activity);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Bitmap.class);
    }

    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<>(this, Drawable.class).load(string);
    }

    public RequestBuilder<Drawable> load(File file) {
        return new RequestBuilder<>(this, Drawable.class).load(file);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(this, Drawable.class).load(resourceId);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<>(this, Drawable.class).load(uri);
    }

    public synchronized void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        List<RequestBuilder.Request> toStart;
        synchronized (this) {
            paused = false;
            toStart = new ArrayList<>(pending);
            pending.clear();
        }
        for (RequestBuilder.Request request : toStart) {
            request.begin();
        }
    }

    /** Returns false and keeps the request when paused; it then begins on resumeRequests(). */
    synchronized boolean canStart(RequestBuilder.Request request) {
        if (paused) {
            pending.add(request);
            return false;
        }
        return true;
    }

    synchronized void forget(RequestBuilder.Request request) {
        pending.remove(request);
    }

    /** Results are not delivered to an activity that has been destroyed meanwhile. */
    boolean isDestroyed() {
        if (activity == null) {
            return false;
        }
        Activity a = activity.get();
        return a == null || a.isDestroyed();
    }
}
