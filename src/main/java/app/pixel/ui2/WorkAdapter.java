/*
 * Shows a grid of pixel works in a RecyclerView, choosing for each item an image source, a
 * difficulty icon, a completion mark and an overlay from the model and the local caches.
 * onBindViewHolder picks an uploaded picture, a cached image, a cached colour image drawn in gray,
 * a bundled asset drawn in gray, or a remote preview. It may also write a derived pixel id, width
 * and difficulty back into the model. Each holder keeps the item action listener it was given at
 * creation, while the preview listener is read from the adapter at click time. The public methods
 * replace, append to or trim the list, each notifying the view.
 */
package app.pixel.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import listener.PixelActionListener;
import listeners.PurchaseListener;
import app.common.ImageCache;
import app.common.ImageLoader;
import holder.BaseViewHolder;
import app.common.BitmapUtils;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.views.ShowImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表数据适配器
 */
public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DbWorkPixelModel> works;
    private LayoutInflater inflater;
    private int mode;
    private PurchaseListener previewListener;
    private PixelActionListener itemActionListener;
    private Context context;

    /**
     * Difficulties 1 to 5 each have their own icon; 0, 6 and any other value share the last one.
     */
    private void setDifficultyIcon(int difficulty, ImageView difficultyIcon) {

        if (difficulty == 1) {
            difficultyIcon.setImageResource(2131689497);
        } else if (difficulty == 2) {
            difficultyIcon.setImageResource(2131689496);
        } else if (difficulty == 3) {
            difficultyIcon.setImageResource(2131689495);
        } else if (difficulty == 4) {
            difficultyIcon.setImageResource(2131689494);
        } else if (difficulty == 5) {
            difficultyIcon.setImageResource(2131689498);
        } else {
            difficultyIcon.setImageResource(2131689499);
        }
    }

    /**
     * Difficulty grows with the work's width: under 30 is 1, 30–38 is 2, 39–48 is 3, 49–68 is 4,
     * 69–88 is 5, and 89 or more is 6. A width of 40 gives 3. The result is stored in the model.
     */
    private void updateDifficulty(DbWorkPixelModel work) {
        // 根据宽度更新Difficulty
        int difficulty = 0;
        int width = work.getWidth();
        if (width < 30) {
            difficulty = 1;
        } else if (width < 39) {
            difficulty = 2;

        } else if (width < 49) {

            difficulty = 3;
        } else if (width < 69) {

            difficulty = 4;
        } else if (width < 89) {

            difficulty = 5;
        } else {
            difficulty = 6;
        }

        work.setDifficult(difficulty);
    }

    public WorkAdapter(int mode, Context context) {
        this.works = new ArrayList<DbWorkPixelModel>();
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (works != null) {
            works.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public DbWorkPixelModel getItem(int position) {
        if (position < 0 || position >= works.size()) {
            return null;
        }

        return works.get(position);
    }

    public void clearAll() {
        works.clear();
        notifyDataSetChanged();
    }

    /**
     * onCreateViewHolder builds the same holder for every type, and onBindViewHolder fills only
     * type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return works.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            final WorkViewHolder viewHolder = (WorkViewHolder) holder;
            viewHolder.overlay.setVisibility(View.GONE);
            final DbWorkPixelModel work = works.get(position);
            // A pixel id of 0 falls back to the upload id, so the later cache and database lookups
            // use that id.
            if (work.getPixelsId() == 0) {
                work.setPixelsId(work.getUploadId());
            }
            // 更新缺省的Difficulty
            if (work.getDifficult() == 0 && work.getPixelsId() > 0) {
                // Only positive ids are rated here. Negative ids get their width from the asset
                // bitmap further down and are rated there.
                updateDifficulty(work);
            }

            // Both icons start hidden because a recycled holder may still show them; the branches
            // below show whichever applies.
            viewHolder.completeIcon.setVisibility(View.GONE);
            viewHolder.difficultyIcon.setVisibility(View.GONE);


            // Mode 4 with state 1 shows the uploaded picture at a requested size of 300 and leaves
            // the difficulty icon hidden.
            if (mode == 4 && work.getState() == 1) {
                // 显示上传的图片
                viewHolder.previewImage.setTag(work.getUploadPicUrl());
                ImageLoader.getInstance().loadBitmapIntoView(
                        context,
                        viewHolder.previewImage,
                        work.getUploadPicUrl(),
                        300,
                        false
                );
            } else {
                viewHolder.difficultyIcon.setVisibility(View.VISIBLE);
                setDifficultyIcon(work.getDifficult(), viewHolder.difficultyIcon);

                // if the pixel is exist, use the cache
                if (ImageCache.getInstance().hasImage(work.getPixelsId(), work.getWorkType())) {
                    // A work the database reports as fully coloured shows the completion icon in
                    // place of the difficulty icon.
                    if (PixelDatabase.getmDatabase().isColorComplete(work.getPixelsId(), work.getWorkType())) {
                        viewHolder.completeIcon.setVisibility(View.VISIBLE);

                        viewHolder.difficultyIcon.setVisibility(View.GONE);
                    }

                    String previewImagePath = ImageCache.getInstance().getImagePath(work.getPixelsId(), work.getWorkType());
                    viewHolder.previewImage.setTag(previewImagePath);

                    ImageLoader.getInstance().loadBitmapIntoView(
                            context,
                            viewHolder.previewImage,
                            previewImagePath,
                            work.getWidth(),
                            true
                    );
                } else if (ImageCache.getInstance().hasColorImage(work.getPixelsId(), work.getWorkType())) {
                    String previewImagePath = ImageCache.getInstance().getColorImagePath(work.getPixelsId(), work.getWorkType());
                    viewHolder.previewImage.setTag(previewImagePath);
                    // The decoded file is converted into a gray copy for display, and the source
                    // bitmap is recycled right after, so only the gray copy stays on screen.
                    Bitmap bitmap = BitmapFactory.decodeFile(previewImagePath);

                    viewHolder.previewImage.setImageViewBitmap(ColorBimtapUtils.toGrayBitmap(bitmap, false));
                    BitmapUtils.recycle(bitmap);

                } else if (work.getPixelsId() < 0) {
                    // Negative ids come from bundled assets. The asset's pixel width replaces the
                    // stored width, and the difficulty is recomputed and shown from it.
                    Bitmap bitmap = BitmapUtils.loadAssetBitmap(context, work.getPicMiniUrl());
                    viewHolder.previewImage.setImageViewBitmap(ColorBimtapUtils.toGrayBitmap(bitmap, false));
                    // 更新宽度
                    work.setWidth(bitmap.getWidth());
                    updateDifficulty(work);
                    setDifficultyIcon(work.getDifficult(), viewHolder.difficultyIcon);

                    BitmapUtils.recycle(bitmap);
                } else {
                    // 显示预览图，支持自定义宽度
                    viewHolder.previewImage.setTag(work.getPreviewMiniUrl());
                    ImageLoader.getInstance().loadBitmapIntoView(
                            context,
                            viewHolder.previewImage,
                            work.getPreviewMiniUrl(),
                            work.getWidth(),
                            false
                    );
                }
            }

            // State 1 covers the item with the overlay and hides the zoom button; any other state
            // does the reverse.
            if (work.getState() == 1) {
                viewHolder.overlay.setVisibility(View.VISIBLE);
                viewHolder.zoomButton.setVisibility(View.GONE);
            } else {
                viewHolder.overlay.setVisibility(View.GONE);
                viewHolder.zoomButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(2131558510, parent, false);
        return new WorkViewHolder(itemView, itemActionListener);
    }

    /**
     * Removes by index and redraws the whole list.
     */
    public void removeItem(int position) {
        works.remove(position);
        notifyDataSetChanged();
    }

    public void setPreviewListener(PurchaseListener listener) {
        this.previewListener = listener;
    }

    public void setItemActionListener(PixelActionListener listener) {
        this.itemActionListener = listener;
    }

    /**
     * Null is ignored. Otherwise the new items are reported as inserted after the old ones, so 20
     * existing items plus 10 new give an insertion at 20 with a count of 10.
     */
    public void appendItems(List<DbWorkPixelModel> pixels, boolean hasMore) {
        if (pixels == null) {
            return;
        }

        int positionStart = works.size();
        works.addAll(pixels);

        notifyItemRangeInserted(positionStart, pixels.size());
    }

    /**
     * Out-of-range positions are ignored. No payload overload is defined here, so the change with
     * its payload falls back to the full onBindViewHolder.
     */
    public void updateDownloadUrl(int position, String downloadUrl) {
        if (position < 0 || position >= works.size()) {
            return;
        }

        works.get(position).setDownloadUrl(downloadUrl);
        works.get(position).setBitmapWidth(10);

        // 更新DownloadUrl
        notifyItemChanged(position, "Refresh");
    }

    /**
     * A null list clears the items only when hasMore is true and is otherwise ignored. A non-null
     * list, even an empty one, replaces all items.
     */
    public void setItems(List<DbWorkPixelModel> items, boolean hasMore) {
        if (items == null) {
            if (hasMore) {
                works.clear();

                notifyDataSetChanged();
            }

            return;
        }

        works.clear();

        if (items.size() != 0) {
            works.addAll(items);
        }
        notifyDataSetChanged();
    }

    class WorkViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        ShowImageView previewImage;
        RelativeLayout overlay;
        ImageView zoomButton;
        ImageView completeIcon;
        ImageView difficultyIcon;

        private PixelActionListener listener;

        /**
         * The row gets click, long-click and touch handling, and the zoom button gets click
         * handling, all through this holder.
         */
        public WorkViewHolder(View itemView, PixelActionListener listener) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);

            this.listener = listener;

            this.previewImage = (ShowImageView) itemView.findViewById(R.id.preview_image);
            this.overlay = (RelativeLayout) itemView.findViewById(R.id.item_overlay);
            this.zoomButton = (ImageView) itemView.findViewById(R.id.zoom_button);
            this.completeIcon = (ImageView) itemView.findViewById(R.id.complete_icon);
            this.difficultyIcon = (ImageView) itemView.findViewById(R.id.difficulty_icon);
            this.zoomButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A zoom tap with no preview listener does nothing. Otherwise the button's position in
            // the window is passed along with the item position.
            if (v.getId() == R.id.zoom_button) {
                if (previewListener == null) {
                    return;
                }

                ImageAttr imageAttr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);

                imageAttr.left = location[0];
                imageAttr.top = location[1];
                previewListener.onPreviewClick(getItemPosition(), imageAttr);
            } else {

                if (listener != null) {
                    listener.onItemClick(v, getItemPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true even without a listener, so the long press is always consumed and no
            // click follows it.
            if (listener != null) {
                ImageAttr imageAttr = new ImageAttr();
                int[] location = new int[2];
                v.getLocationInWindow(location);

                imageAttr.left = location[0];
                imageAttr.top = location[1];

                listener.onItemLongClick(v, getHolderPosition(), imageAttr);
            }

            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every finger lift on the row reports onEmptyClick, and returning false lets the
            // click and long-click handling still run.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onEmptyClick();
                }
            }

            return false;
        }
    }

}
