/*
 * Each of the three picture sources in loadWork ends in process on the background executor (a
 * missing download url fails at once), which sets the grid size from the bitmap and passes it to
 * PixelColorProcessor. The processor answers through onPixelBitmapReady, and that forwards the
 * gray picture to PixelCallback. The colour order that getColorsOrder, isComplete,
 * prepareBottomColors and onColorOrderApplied read is the one processing leaves on the work model.
 * Once destroy sets destroyed and clears callback, failures and results coming back from a load
 * still running are dropped, and their gray bitmap is recycled.
 */
package manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;

import java.util.ArrayList;
import java.util.List;

import app.common.BitmapUtils;
import app.common.ImageCache;
import app.common.PixelBitmapCallback;
import app.common.PixelColorProcessor;
import app.pixel.ui.CountBadgeView;
import executor.BackgroundExecutor;
import utils.ScreenUtils;

/**
 * Loads a work's picture, one pixel per cell, and lets PixelColorProcessor number its cells, rank
 * its colours and make the gray picture. The picture comes from the work's cached colour image
 * when there is one, from the bundled assets for local works, and otherwise from its URL (the
 * downloaded picture is then kept as the work's colour image, so the work opens offline later).
 */
public class PixelColorManagerImpl implements PixelColorManager, PixelBitmapCallback {

    /** Cells are single pixels of the picture. */
    private static final int GRID_DENSITY = 1;

    private final Context context;
    /**
     * Set to null by destroy. failed and onPixelBitmapReady copy it into a local before the check,
     * so a destroy on another thread cannot null it between the check and the call.
     */
    private PixelCallback callback;
    private DbWorkPixelModel workModel;
    private CustomTarget<Bitmap> downloadTarget;
    /**
     * Volatile because destroy writes it on the caller's thread while process and the callbacks
     * read it on executor or Glide threads.
     */
    private volatile boolean destroyed;

    public PixelColorManagerImpl(Context context, PixelCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadWork(final DbWorkPixelModel model) {
        // Stored before any branch, because process later reads its id and type on the executor
        // and writes the grid size into it.
        workModel = model;
        final int pixelsId = model.getPixelsId();
        final int workType = model.getWorkType();

        // A cached colour image wins over both other sources; if the file fails to decode, the
        // null bitmap is turned into a failure by process.
        if (ImageCache.getInstance().hasColorImage(pixelsId, workType)) {
            final String path = ImageCache.getInstance().getColorImagePath(pixelsId, workType);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    process(BitmapFactory.decodeFile(path), false);
                }
            });
            return;
        }

        // Local works (negative ids) are bundled assets named by their picture url.
        if (pixelsId < 0 || workType == DbWorkPixelModel.PIXEL_TYPE_LOCAL) {
            // The asset name is picMiniUrl when it is not empty, else downloadUrl; e.g. an empty
            // picMiniUrl with downloadUrl "a.png" loads asset "a.png".
            final String assetPath = !TextUtils.isEmpty(model.getPicMiniUrl()) ? model.getPicMiniUrl() : model.getDownloadUrl();
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    process(BitmapUtils.loadAssetBitmap(context, assetPath), false);
                }
            });
            return;
        }

        String url = pictureUrl(model);
        // With no web address among the candidates, the failure is reported at once on the calling
        // thread, not on the executor.
        if (url == null) {
            failed();
            return;
        }
        downloadTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide delivers the bitmap on the main thread; processing is moved to the
                // executor so it does not run there.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        process(resource, true);
                    }
                });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                failed();
            }

            // Nothing to release here: the bitmap was handed to process and is no longer held by
            // this target.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        // Not kept in the memory cache: the processor recycles the bitmap it is given.
        Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true).dontTransform().into(downloadTarget);
    }

    /**
     * The work's own picture: its download url while that is still a web address (a saved work
     * carries the path of its painted image there), else its picture or preview url.
     */
    private static String pictureUrl(DbWorkPixelModel model) {
        String[] candidates = {model.getDownloadUrl(), model.getPicMiniUrl(), model.getPreviewMiniUrl()};
        for (String candidate : candidates) {
            if (candidate != null && (candidate.startsWith("http://") || candidate.startsWith("https://"))) {
                return candidate;
            }
        }
        return null;
    }

    /** Runs on the background executor. */
    private void process(Bitmap bitmap, boolean downloaded) {
        // Checked before any work, so a load finishing after destroy neither processes nor
        // reports.
        if (destroyed) {
            return;
        }
        // A failed decode, a recycled bitmap or a zero-size picture all end as onPixelDataFailed.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            failed();
            return;
        }
        // Only network pictures are saved; the next loadWork of this work then takes the
        // cached-image branch.
        if (downloaded) {
            ImageCache.getInstance().saveColorImage(bitmap, workModel.getPixelsId(), workModel.getWorkType());
        }
        // One cell per pixel, so the picture's size is the grid's.
        workModel.setWidth(bitmap.getWidth() / GRID_DENSITY);
        workModel.setHeight(bitmap.getHeight() / GRID_DENSITY);
        // This object is the processor's callback, so the result comes back through
        // onPixelBitmapReady.
        PixelColorProcessor.getInstance().processBitmap(workModel, bitmap, GRID_DENSITY, this);
    }

    private void failed() {
        PixelCallback target = callback;
        if (!destroyed && target != null) {
            target.onPixelDataFailed();
        }
    }

    @Override
    public void onPixelBitmapReady(DbWorkPixelModel workPixelModel, Bitmap grayBitmap) {
        PixelCallback target = callback;
        if (destroyed || target == null) {
            // Nobody will take the gray picture after destroy, so it is recycled here.
            if (grayBitmap != null) {
                grayBitmap.recycle();
            }
            return;
        }
        if (grayBitmap == null) {
            target.onPixelDataFailed();
            return;
        }
        // The colour type given to the view is the number of colours in the work's order.
        target.onPixelDataLoaded(workPixelModel.getPixelsId(), workPixelModel.getColorsOrder().size(), grayBitmap);
    }

    @Override
    public DbWorkPixelModel getWorkModel() {
        return workModel;
    }

    @Override
    public List<ColorsOrderCates> getColorsOrder() {
        // A fresh empty list is returned each time and never stored on the model.
        if (workModel == null || workModel.getColorsOrder() == null) {
            return new ArrayList<>();
        }
        return workModel.getColorsOrder();
    }

    @Override
    public int getTypeColor(int index) {
        List<ColorsOrderCates> order = getColorsOrder();
        // An index outside the order gives colour 0.
        if (index < 0 || index >= order.size()) {
            return 0;
        }
        return order.get(index).getColor();
    }

    @Override
    public boolean isComplete() {
        List<ColorsOrderCates> order = getColorsOrder();
        // An empty order counts as unfinished, so a work that has not loaded never reports
        // complete.
        if (order.isEmpty()) {
            return false;
        }
        for (ColorsOrderCates cate : order) {
            if (cate.getRightNumber() < cate.getNumber()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void prepareBottomColors() {
        List<ColorsOrderCates> order = getColorsOrder();
        // Badges are 48 dp squares with 2 dp on each side.
        int size = ScreenUtils.dpToPx(context, 48);
        int margin = ScreenUtils.dpToPx(context, 2);
        for (int i = 0; i < order.size(); i++) {
            ColorsOrderCates cate = order.get(i);
            CountBadgeView badge = new CountBadgeView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            badge.setLayoutParams(params);
            // The zero-based tag matches entry i of the order, which is colour type i+1.
            badge.setTag(i);
            badge.updateBadge(cate.getColor(), cate.getType());
            callback.addBottomColorView(badge);
            // Marks colours that the restored cells already finish.
            callback.onColorCountChanged(true, workModel.getPixelsId(), cate.getType());
        }
    }

    @Override
    public void onColorOrderApplied() {
        List<ColorsOrderCates> order = getColorsOrder();
        for (ColorsOrderCates cate : order) {
            // An original colour of 0 means the colour was not replaced. Resetting it to 0 keeps a
            // second call from restoring again, and the badge index is the 1-based type minus one.
            if (cate.getOriginalColor() != 0) {
                cate.setColor(cate.getOriginalColor());
                cate.setOriginalColor(0);
                callback.onBottomColorChanged(cate.getType() - 1, cate.getColor());
            }
        }
    }

    @Override
    public void pause() {
        // Pause and resume act on Glide's request manager for this context and are skipped after
        // destroy.
        if (!destroyed) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resume() {
        if (!destroyed) {
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public void destroy() {
        // The Glide request is not cancelled here; a result that still arrives reaches process or
        // failed, which return because destroyed is set.
        destroyed = true;
        callback = null;
        downloadTarget = null;
    }
}
