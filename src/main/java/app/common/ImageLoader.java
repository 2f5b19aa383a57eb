/*
 * Loads images through Glide into plain ImageViews and the custom ShowImageView, and shares remote
 * images. Bitmaps delivered to ShowImageView are copied into mutable ARGB_8888 bitmaps, and the
 * view's previous bitmap is released before the copy is set. loadBitmapIntoView treats the view's
 * tag as the url it currently expects and drops results for any other url. shareBitmap caches a
 * download as a PNG named by the url's digest, and passes it to ShareUtils through writePngFile.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.ShowImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader instance;

    private ImageLoader() {
        super();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // Saves the bitmap as a PNG file and shares it once written.
    private void writePngFile(Context context, File file, Bitmap bitmap) {
        boolean written = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                written = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        // Sharing happens only when compress returned true and no IOException was caught;
        // otherwise the file is removed so a later share writes it again.
        if (written && file.exists()) {
            ShareUtils.shareFile(context, true, file, null);
        } else {
            file.delete();
        }
    }

    public void loadImage(final Context context, final String url, ImageView image) {
        // Uses the default click background as the placeholder.
        loadImageWithPlaceholder(context, url, image, R.drawable.click_default_bg);
    }

    public void loadImageWithPlaceholder(final Context context, final String url, ImageView image, int placeholder) {
        try {
            // Exceptions raised while starting the request, such as Glide.with on a destroyed
            // activity, are printed and the load is skipped.
            Glide.with(context).load(url).dontAnimate().placeholder(placeholder).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadThumbnail(Context context, ImageView imageView, String url) {
        // Thumbnails are centre-cropped and bypass the memory cache. The same drawable shows while
        // loading and on error.
        Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().skipMemoryCache(true).placeholder(R.drawable.adapter_placeholder_bg).transform(new CenterCrop()).error(R.drawable.adapter_placeholder_bg).into(imageView);
    }

    public void loadBitmapAsync(final Context context, final ShowImageView showImageView, final String url, final int loadSize, boolean useCache) {
        showImageView.setImageViewBitmapLoading(null);
        // useCache picks Glide's automatic disk caching; otherwise the disk cache is neither read
        // nor written.
        DiskCacheStrategy strategy = useCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE;
        // CustomTarget(loadSize, loadSize) asks Glide for a bitmap sized to that square, and
        // dontTransform skips Glide's default fitting transformation.
        Glide.with(context).asBitmap().load(url).diskCacheStrategy(strategy).dontTransform().skipMemoryCache(true).into(new CustomTarget<Bitmap>(loadSize, loadSize) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide owns and may reuse the delivered bitmap, so the view receives its own
                // mutable copy.
                Bitmap bmp = resource.copy(Bitmap.Config.ARGB_8888, true);
                showImageView.releaseBitmap();
                showImageView.setImageViewBitmap(bmp);
            }
        });
    }

    public void loadBitmapIntoView(final Context context, final ShowImageView view, final String url, final int loadSize, boolean isAsset) {
        view.setImageViewBitmapLoading(null);
        if (isAsset) {
            // On this branch url is a file path, decoded synchronously on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            // The tag must be a String or null. An empty tag accepts any url; otherwise the bitmap
            // is set only when the tag equals url.
            if (TextUtils.isEmpty((String) view.getTag())) {
                view.releaseBitmap();
                view.setImageViewBitmap(bitmap);
            } else if (((String) view.getTag()).equals(url)) {
                view.releaseBitmap();
                view.setImageViewBitmap(bitmap);
            }
        }
        else {
            // Disk caching is off here whatever the source.
            DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
            Glide.with(context).asBitmap().load(url).skipMemoryCache(true).diskCacheStrategy(strategy).into(new CustomTarget<Bitmap>(loadSize, loadSize) {
                @Override
                public void onLoadCleared(Drawable drawable) {

                }

                @Override
                public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                    Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    if (TextUtils.isEmpty((String) view.getTag())) {
                        view.releaseBitmap();
                        view.setImageViewBitmap(copy);
                    } else if (((String) view.getTag()).equals(url)) {
                        view.releaseBitmap();
                        view.setImageViewBitmap(copy);
                    } else if (copy != null) {
                        copy.recycle();
                    }
                }
            });
        }
    }

    public void shareBitmap(final Context context, final String url) {
        Logger.logInfo("shareBitmap", "shareBitmap:" + url);
        // The share file is named by the url's digest plus ".png" under ImageUtils.getPictureFile,
        // so repeated shares of one url reuse one file.
        final File file = ImageUtils.getPictureFile(context, Md5Hasher.getInstance().md5Hex(url) + ".png");
        // A file left by an earlier share is sent again without downloading.
        if (file.exists()) {
            Logger.logInfo("shareBitmap", "shareBitmapDirect:" + file.getAbsolutePath());
            ShareUtils.shareFile(context, true, file, null);
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                Logger.logInfo("shareBitmap", "onResourceReady:" + file.getAbsolutePath());
                // Glide delivers the bitmap at its original size, since no size is given, and
                // writePngFile writes it and then shares it.
                ImageLoader.this.writePngFile(context, file, bmp);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
