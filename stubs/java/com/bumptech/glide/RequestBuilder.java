// Stand-in for Glide 4's com.bumptech.glide.RequestBuilder (Glide is not served), with the
// request options this app chains on it (diskCacheStrategy, dontAnimate, dontTransform,
// placeholder, error, skipMemoryCache, transform) and into(ImageView) / into(Target).
// The load itself: http(s) URLs are downloaded with java.net on a worker thread (kept in a small
// disk cache unless DiskCacheStrategy.NONE), files, assets, content/resource Uris and resource
// ids are read, BitmapFactory decodes with a power-of-two sample size for the target size, the
// optional BitmapTransformation runs, and the result is posted to the main thread. Decoded
// bitmaps are kept in a memory cache unless skipMemoryCache(true).
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class RequestBuilder<TranscodeType> {

    private final RequestManager manager;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private int placeholderId;
    private int errorId;
    private boolean skipMemoryCache;
    private Transformation<Bitmap> transformation;

    RequestBuilder(RequestManager manager, Class<TranscodeType> transcodeClass) {
        this.manager = manager;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<TranscodeType> load(File file) {
        model = file;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    /** Results are shown at once; this loader never animates, so there is nothing to turn off. */
    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    public RequestBuilder<TranscodeType> dontTransform() {
        transformation = null;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * Glide applies a default transformation chosen from the ImageView's scale type (center crop,
     * fit center and so on) unless dontTransform is called; this stub never does, and only a
     * transform set on the builder runs.
     */
    public Target<TranscodeType> into(ImageView view) {
        if (!Glide.isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        if (view == null) {
            throw new NullPointerException("Argument must not be null");
        }
        ImageViewTarget<TranscodeType> target = new ImageViewTarget<>(view);
        Object previous = view.getTag(Glide.VIEW_REQUEST_TAG);
        if (previous instanceof RequestBuilder.Request) {
            ((RequestBuilder<?>.Request) previous).cancel();
        }
        Request request = new Request(target, view);
        view.setTag(Glide.VIEW_REQUEST_TAG, request);
        request.start();
        return target;
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        if (target == null) {
            throw new IllegalArgumentException("You must pass in a non null Target");
        }
        new Request(target, null).start();
        return target;
    }

    /** Sets the drawable on the ImageView the load was started for. */
    private static final class ImageViewTarget<R> implements Target<R> {
        private final ImageView view;

        ImageViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (errorDrawable != null) {
                view.setImageDrawable(errorDrawable);
            }
        }

        @Override
        public void onResourceReady(R resource, com.bumptech.glide.request.transition.Transition<? super R> transition) {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((Drawable) resource);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        /** Not used: the request measures the ImageView itself, waiting for layout if needed. */
        @Override
        public void getSize(SizeReadyCallback callback) {
            callback.onSizeReady(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        }
    }

    /** One started load: a snapshot of the builder's options plus its target. */
    final class Request {
        private final Target<TranscodeType> target;
        private final ImageView view;
        private final Object model = RequestBuilder.this.model;
        private final DiskCacheStrategy strategy = diskCacheStrategy;
        private final boolean skipMemory = skipMemoryCache;
        private final Transformation<Bitmap> transform = transformation;
        private final int placeholder = placeholderId;
        private final int error = errorId;
        private int width;
        private int height;
        private volatile boolean cancelled;

        Request(Target<TranscodeType> target, ImageView view) {
            this.target = target;
            this.view = view;
        }

        void cancel() {
            cancelled = true;
            manager.forget(this);
        }

        void start() {
            // Glide throws IllegalArgumentException from into() when load() was never called; this
            // stub treats that case like load(null) and reports a failure with the error or
            // placeholder drawable.
            if (model == null) {
                target.onLoadFailed(drawable(error != 0 ? error : placeholder));
                return;
            }
            if (view == null) {
                target.getSize(new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int w, int h) {
                        width = w == Target.SIZE_ORIGINAL ? 0 : w;
                        height = h == Target.SIZE_ORIGINAL ? 0 : h;
                    }
                });
                startSized();
                return;
            }
            if (!resolveViewSize()) {
                target.onLoadStarted(drawable(placeholder));
                final ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (cancelled) {
                            removeFrom(this);
                        } else if (resolveViewSize()) {
                            removeFrom(this);
                            startSized();
                        }
                        return true;
                    }
                });
                return;
            }
            startSized();
        }

        private void removeFrom(ViewTreeObserver.OnPreDrawListener listener) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(listener);
            }
        }

        /** A wrap_content side is loaded at screen size; an unmeasured match_parent side waits. */
        private boolean resolveViewSize() {
            int w = sideSize(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                    view.getLayoutParams() == null ? 0 : view.getLayoutParams().width, true);
            int h = sideSize(view.getHeight() - view.getPaddingTop() - view.getPaddingBottom(),
                    view.getLayoutParams() == null ? 0 : view.getLayoutParams().height, false);
            if (w > 0 && h > 0) {
                width = w;
                height = h;
                return true;
            }
            return false;
        }

        private int sideSize(int measured, int param, boolean horizontal) {
            if (measured > 0) {
                return measured;
            }
            if (param > 0) {
                return param;
            }
            if (param == ViewGroup.LayoutParams.WRAP_CONTENT) {
                DisplayMetrics dm = manager.context.getResources().getDisplayMetrics();
                return Math.max(dm.widthPixels, dm.heightPixels);
            }
            return 0;
        }

        private void startSized() {
            if (cancelled) {
                return;
            }
            if (!skipMemory) {
                Bitmap cached = Glide.memoryCache().get(cacheKey());
                if (cached != null && !cached.isRecycled()) {
                    deliver(cached);
                    return;
                }
            }
            target.onLoadStarted(drawable(placeholder));
            if (manager.canStart(this)) {
                begin();
            }
        }

        void begin() {
            if (cancelled) {
                return;
            }
            Glide.executor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap result = null;
                    try {
                        if (!cancelled) {
                            result = loadBitmap();
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        android.util.Log.w("Glide", "Load failed for " + model + ": " + e);
                    }
                    final Bitmap bitmap = result;
                    Glide.mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            finish(bitmap);
                        }
                    });
                }
            });
        }

        private void finish(Bitmap bitmap) {
            if (cancelled || manager.isDestroyed()) {
                return;
            }
            if (view != null && view.getTag(Glide.VIEW_REQUEST_TAG) != this) {
                return;
            }
            if (bitmap == null) {
                // With no error drawable set, Glide hands the placeholder to onLoadFailed; this
                // stub passes null here, so a custom Target gets no drawable, while an ImageView
                // keeps its placeholder because ImageViewTarget ignores null.
                target.onLoadFailed(drawable(error));
                return;
            }
            if (!skipMemory) {
                Glide.memoryCache().put(cacheKey(), bitmap);
            }
            deliver(bitmap);
        }

        @SuppressWarnings("unchecked")
        private void deliver(Bitmap bitmap) {
            Object resource = transcodeClass == Bitmap.class
                    ? bitmap
                    : new BitmapDrawable(manager.context.getResources(), bitmap);
            // Glide always passes a Transition object, a no-op one when nothing animates; this
            // stub passes null, so a Target that calls methods on the transition fails.
            target.onResourceReady((TranscodeType) resource, null);
        }

        private String cacheKey() {
            return model + "|" + width + "x" + height + "|"
                    + (transform == null ? "" : transform.getClass().getName());
        }

        private Drawable drawable(int resourceId) {
            if (resourceId == 0) {
                return null;
            }
            try {
                return ContextCompat.getDrawable(manager.context, resourceId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }

        // ---- worker thread ----

        private Bitmap loadBitmap() throws IOException {
            Bitmap bitmap;
            if (model instanceof Integer) {
                bitmap = decodeResource((Integer) model);
            } else {
                byte[] data = readModel();
                bitmap = data == null ? null : decode(data);
            }
            if (bitmap != null && transform != null && width > 0 && height > 0) {
                bitmap = transform.transform(manager.context, bitmap, width, height);
            }
            return bitmap;
        }

        private byte[] readModel() throws IOException {
            Context context = manager.context;
            if (model instanceof File) {
                return readFully(new FileInputStream((File) model));
            }
            if (model instanceof Uri) {
                return readUri((Uri) model);
            }
            String s = model.toString();
            if (s.isEmpty()) {
                return null;
            }
            if (s.startsWith("/")) {
                return readFully(new FileInputStream(s));
            }
            if (s.startsWith("file:///android_asset/")) {
                return readFully(context.getAssets().open(s.substring("file:///android_asset/".length())));
            }
            return readUri(Uri.parse(s));
        }

        private byte[] readUri(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return download(uri.toString());
            }
            if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                String path = uri.getPath();
                if (path != null && path.startsWith("/android_asset/")) {
                    return readFully(manager.context.getAssets().open(path.substring("/android_asset/".length())));
                }
                return readFully(new FileInputStream(path));
            }
            InputStream in = manager.context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            return readFully(in);
        }

        private byte[] download(String url) throws IOException {
            File cacheFile = null;
            if (strategy != DiskCacheStrategy.NONE) {
                File dir = new File(manager.context.getCacheDir(), "image_manager_disk_cache");
                cacheFile = new File(dir, md5(url));
                if (cacheFile.isFile()) {
                    return readFully(new FileInputStream(cacheFile));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                byte[] data = readFully(connection.getInputStream());
                if (cacheFile != null) {
                    writeCache(cacheFile, data);
                }
                return data;
            } finally {
                connection.disconnect();
            }
        }

        private void writeCache(File file, byte[] data) {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(data);
            } catch (IOException e) {
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        }

        private Bitmap decode(byte[] data) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        private Bitmap decodeResource(int id) {
            Resources res = manager.context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
            if (bitmap != null) {
                return bitmap;
            }
            // Not a bitmap file (a vector or other xml drawable): draw it into a bitmap.
            Drawable d = ContextCompat.getDrawable(manager.context, id);
            if (d == null) {
                return null;
            }
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.max(width, 1);
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.max(height, 1);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            return out;
        }

        /** Largest power of two that keeps both sides at least the target size. */
        private int sampleSize(int srcWidth, int srcHeight) {
            int sample = 1;
            if (width <= 0 || height <= 0 || srcWidth <= 0 || srcHeight <= 0) {
                return sample;
            }
            while (srcWidth / (sample * 2) >= width && srcHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            return sample;
        }
    }

    private static byte[] readFully(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
