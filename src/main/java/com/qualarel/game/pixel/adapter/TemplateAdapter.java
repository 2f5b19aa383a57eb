/*
 * Feeds a staggered grid of pixel-art works mixed with native ad rows; each model's getType picks
 * the row kind, 0 for a work and anything else for an ad. setItems and appendItems reorder the
 * list so works the database reports as colour-complete follow the unfinished ones, while
 * appendItems keeps the item placed by insertItem at its recorded index. Binding a work picks the
 * first available preview source, derives a difficulty label from the work's width, and shows
 * completion, lock, view count and favourite marks.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.favorite.FavoriteUtils;
import com.qualarel.game.pixel.utils.BitmapLoader2;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.WorkFileCache;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.simmytech.stappsdk.utils.BitmapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DbWorkPixelModel> items = new ArrayList<>();
    /**
     * Scratch list used only during reordering; it is emptied again before each reorder method
     * returns.
     */
    private ArrayList<DbWorkPixelModel> completedItems = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Most recently created ad holder; it is reset when the list is cleared or an item is
     * inserted.
     */
    private AdHolder adHolder;
    /**
     * Index recorded by insertItem; appendItems puts the item at this index back in place, and
     * setItems and clearItems reset it to 0.
     */
    private int pendingPosition;

    public TemplateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        if (completedItems != null) {
            completedItems.clear();
        }
        if (adHolder != null) {
            adHolder.reset();
        }
        pendingPosition = 0;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DbWorkPixelModel> models) {
        items.clear();
        if (models != null && models.size() != 0) {
            items.addAll(models);
        }
        completedItems.clear();
        // Completed works are moved to the end of the list.
        for (int i = 0, size = items.size(); i < size; i++) {
            DbWorkPixelModel model = items.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                // Removing at i shifts the next element into slot i, so i and size step back to
                // re-check that slot; order is kept, e.g. [A done, B, C done, D] becomes [B, D, A,
                // C].
                completedItems.add(items.remove(i));
                i--;
                size--;
            }
        }
        items.addAll(completedItems);
        completedItems.clear();
        pendingPosition = 0;
        notifyDataSetChanged();
    }

    public void appendItems(List<DbWorkPixelModel> models) {
        if (models == null)
            return;
        items.addAll(models);
        // The pending item keeps its position while completed works move to the end.
        DbWorkPixelModel model = pendingPosition < items.size() ? items.remove(pendingPosition) : null;
        completedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            DbWorkPixelModel item = items.get(i);
            if (PixelDatabase.getmDatabase().isColorComplete(item.getPixelsId(), item.getWorkType())) {
                // The whole list, including earlier pages, is re-sorted, not just the newly
                // appended models.
                completedItems.add(items.remove(i));
                i--;
            }
        }
        items.addAll(completedItems);
        if (model != null) {
            // Example with pendingPosition 0: [P, X done, Y] plus [Z] holds P, sorts [X, Y, Z]
            // into [Y, Z, X], then gives [P, Y, Z, X].
            items.add(pendingPosition, model);
        }
        completedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 inflates the ad layout, and only the newest ad holder is kept
        // in adHolder.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_template_staggered, parent, false);
            holder = new TemplateHolder(this, view, listener);
        } else {
            View view = inflater.inflate(R.layout.item_fan_ad_staggered, parent, false);
            holder = adHolder= new AdHolder(this,view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // The model's own type decides the row kind; onBindViewHolder fills only types 0 and 1.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            TemplateHolder templateHolder = (TemplateHolder) holder;
            DbWorkPixelModel model = items.get(position);
            // A pixelsId of 0 is replaced by the upload id, so cache lookups and database checks
            // below use that id.
            if (model.getPixelsId() == 0) {
                model.setPixelsId(model.getUploadId());
            }

            // Difficulty is filled in once, only for positive ids with no value yet; negative ids
            // get theirs after their bitmap supplies a width.
            if (model.getDifficult() == 0 && model.getPixelsId() > 0) {
                computeDifficulty(model);
            }
            setDifficultyIcon(model.getDifficult(), templateHolder.difficultyIcon);
            // Preview sources in order: cached preview file, cached source file, bitmap from the
            // mini picture URL for negative ids, then the remote mini preview.
            if (WorkFileCache.getInstance().hasWorkPreview(model.getPixelsId(), model.getWorkType())) {
                String path = WorkFileCache.getInstance().getWorkPreviewPath(model.getPixelsId(), model.getWorkType());
                // The view's tag is set to the same path or URL that is handed to the loader.
                templateHolder.previewView.setTag(path);
                ImageLoader.getInstance().loadPixelImage(context, false, templateHolder.previewView, path, model.getWidth(), true);
            } else {
                if (WorkFileCache.getInstance().hasWorkSource(model.getPixelsId(), model.getWorkType())) {
                    String path = WorkFileCache.getInstance().getWorkSourcePath(model.getPixelsId(), model.getWorkType());
                    templateHolder.previewView.setTag(path);
                    // The source file is decoded on the binding thread, turned into a preview, and
                    // the decoded bitmap is recycled once the preview exists.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    templateHolder.previewView.setImageViewBitmap(ColorBimtapUtils.createPreviewBitmap(bitmap, false));
                    BitmapUtils.recycle(bitmap);
                } else {
                    if (model.getPixelsId() < 0) {
                        Bitmap bitmap = BitmapLoader2.loadBitmap(MyApplication.getAppContext(), model.getPicMiniUrl());
                        templateHolder.previewView.setImageViewBitmap(ColorBimtapUtils.createPreviewBitmap(bitmap, false));
                        // The width comes from the loaded bitmap, so the difficulty is recomputed
                        // right after.
                        model.setWidth(bitmap.getWidth());
                        computeDifficulty(model);
                        BitmapUtils.recycle(bitmap);
                    } else {
                        templateHolder.previewView.setTag(model.getPreviewMiniUrl());
                        ImageLoader.getInstance().loadPixelImage(context, false, templateHolder.previewView, model.getPreviewMiniUrl(), model.getWidth(), false);
                    }

                }
            }

            // Completed works show the completion mark in place of the difficulty label.
            if (PixelDatabase.getmDatabase().isColorComplete(model.getPixelsId(), model.getWorkType())) {
                templateHolder.completeMark.setVisibility(View.VISIBLE);
                templateHolder.difficultyIcon.setVisibility(View.GONE);
            } else {
                templateHolder.completeMark.setVisibility(View.GONE);
                templateHolder.difficultyIcon.setVisibility(View.VISIBLE);
            }


            if (!model.isUnlocked()) {
                templateHolder.lockMark.setVisibility(View.VISIBLE);
            } else {
                templateHolder.lockMark.setVisibility(View.GONE);
            }

            // Works with negative ids have no view count or favourite mark, and the early return
            // skips that part.
            if (model.getPixelsId() < 0) {
                templateHolder.viewCountText.setVisibility(View.GONE);
                templateHolder.favoriteMark.setVisibility(View.GONE);
                return;
            }
            templateHolder.viewCountText.setVisibility(View.VISIBLE);
            int n = model.getView();
            String s;
            // The threshold 999950 is where the value rounds to 1.0M: 999949 gives 999.9K, 999950
            // gives 1.0M, 1234 gives 1.2K and 999 stays 999.
            if (n >= 999950) {
                s = BigDecimal.valueOf(n, 6).setScale(1, BigDecimal.ROUND_HALF_UP) + "M";
            } else if (n >= 1000) {
                s = BigDecimal.valueOf(n, 3).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            } else {
                s = String.valueOf(n);
            }
            templateHolder.viewCountText.setText(s);
            if (FavoriteUtils.isFavorite(context, model.getPixelsId())) {
                templateHolder.favoriteMark.setVisibility(View.VISIBLE);
            } else {
                templateHolder.favoriteMark.setVisibility(View.GONE);
            }

        } else if (holder.getItemViewType() == 1) {
            // An ad row is bound only when its data is a UnifiedNativeAd; any other object leaves
            // the holder as it was.
            Object object = items.get(position).getAdData();
            if (object instanceof UnifiedNativeAd) {
                UnifiedNativeAd ad = (UnifiedNativeAd) object;
                if (ad != null)
                    ((AdHolder) holder).bindAd(ad);
            }
        }
    }

    /**
     * Width buckets: below 30 is 1, below 39 is 2, below 49 is 3, below 69 is 4, below 89 is 5,
     * otherwise 6; e.g. width 40 gives 3.
     */
    private void computeDifficulty(DbWorkPixelModel model) {
        int width = model.getWidth();
        if (width < 30) {
            model.setDifficult(1);
        } else if (width < 39) {
            model.setDifficult(2);
        } else if (width < 49) {
            model.setDifficult(3);
        } else if (width < 69) {
            model.setDifficult(4);
        } else if (width < 89) {
            model.setDifficult(5);
        } else {
            model.setDifficult(6);
        }
    }

    /**
     * Levels 1 to 5 get their own labels; any other value, including 0, gets the hardest label.
     */
    private void setDifficultyIcon(int difficulty, ImageView imageView) {
        if (difficulty == 1) {
            imageView.setImageResource(R.drawable.label_easy);
        } else if (difficulty == 2) {
            imageView.setImageResource(R.drawable.label_normal);
        } else if (difficulty == 3) {
            imageView.setImageResource(R.drawable.label_medium);
        } else if (difficulty == 4) {
            imageView.setImageResource(R.drawable.label_hard);
        } else if (difficulty == 5) {
            imageView.setImageResource(R.drawable.label_veryhard);
        } else {
            imageView.setImageResource(R.drawable.label_superhard);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DbWorkPixelModel getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void insertItem(DbWorkPixelModel model, int position) {
        // Records the index for the next appendItems and notifies a single insertion instead of a
        // full refresh.
        pendingPosition = position;
        if (adHolder != null) {
            adHolder.reset();
        }
        items.add(position, model);
        notifyItemInserted(position);
    }

    public void unlockItem(int pixelId) {
        // Unlocks only the first work whose pixelsId matches and refreshes just that row.
        for (int i = 0, size = items.size(); i < size; i++) {
            DbWorkPixelModel model = items.get(i);
            if (model.getPixelsId() == pixelId) {
                model.setIsUnlock(1);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
