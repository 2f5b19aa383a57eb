/*
 * Binds a two-column grid of works in one of two modes chosen by setTopicType. Mode 2 shows a
 * ranking with medals for the top three, a rank label for the rest and an abbreviated score; any
 * other mode shows a lock overlay on each work whose predecessor is not done. setData takes the
 * caller's list reference as it is, refreshPixel marks a work done and rebinds every row, which
 * can lift the lock on the next work, and the holder forwards clicks, long clicks and touch
 * releases to a PixelActionListener.
 */
package app.pixel.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;

import java.math.BigDecimal;
import java.util.List;

import app.common.ImageCache;
import app.common.ImageLoader;
import app.common.Logger;
import holder.BaseViewHolder;
import listener.PixelActionListener;
import utils.ScreenUtils;

@SuppressLint("NotifyDataSetChanged")
public class WorkPixelAdapter extends RecyclerView.Adapter<WorkPixelAdapter.WorkPixelHolder> {
    private final Context context;
    private LayoutInflater inflater;
    private List<DbWorkPixelModel> items;
    private PixelActionListener clickListener;
    /**
     * mode stays 0 until setTopicType is called; itemPadding is the work item padding dimension in
     * pixels.
     */
    private int mode, itemPadding;
    /**
     * A single LayoutParams built in the constructor and reused by every bind, with its margins
     * rewritten on each call.
     */
    RelativeLayout.LayoutParams layoutParams;

    public WorkPixelAdapter(Context context) {
        this.context = context;
        int width = ScreenUtils.getScreenWidth(context);
        itemPadding = (int) context.getResources().getDimension(R.dimen.work_item_padding);
        // Square cells half the screen wide minus the padding; on a 1080-pixel screen with
        // 16-pixel padding each cell is 524 by 524.
        layoutParams = new RelativeLayout.LayoutParams(width / 2 - itemPadding, width / 2 - itemPadding);
        inflater = LayoutInflater.from(context);
    }

    public DbWorkPixelModel getItem(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    public boolean isItemUnlocked(int position) {
        // Position 0 is always unlocked; any other work unlocks once the work before it has done
        // equal to 1.
        return position == 0 || items.get(position - 1).getDone() == 1;
    }

    @Override
    public void onBindViewHolder(@NonNull WorkPixelHolder holder, int position) {
        Logger.logError("PixDot", "onBindViewHolder:" + position);
        DbWorkPixelModel bean = items.get(position);
        holder.titleText.setText(bean.getTitle());
        // Even positions fall in the left column and take a left margin, odd positions the right
        // column and a right margin.
        if (position % 2 == 0) {
            layoutParams.setMargins(itemPadding, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, itemPadding, 0);
        }
        holder.itemView.setLayoutParams(layoutParams);
        if (mode == 2) {
            // Ranking mode: medals for the first three places, a number for the rest
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.gold);
                    break;
                case 1:
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.silver);
                    break;
                case 2:
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.copper);
                    break;
                default:
                    holder.icon.setVisibility(View.GONE);
                    holder.rankText.setVisibility(View.VISIBLE);
                    holder.rankText.setText("No." + (position + 1));
                    break;
            }
            // The score keeps one decimal with half-up rounding, in units of 10^4 with suffix 万
            // from 10000 and units of 10^8 with suffix 亿 from 99995000. That cut avoids 10000.0万,
            // since 99995000 rounds to 1.0亿. 12345 becomes 1.2万; values below 10000 stay plain.
            long score = bean.getScore();
            String finalScore = String.valueOf(score);
            if (score >= 99995000) {
                finalScore = BigDecimal.valueOf(score).movePointLeft(8).setScale(1, BigDecimal.ROUND_HALF_UP) + "亿";
            } else if (score >= 10000) {
                finalScore = BigDecimal.valueOf(score).movePointLeft(4).setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
            }

            holder.scoreText.setText(finalScore);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.GONE);
            holder.scoreText.setVisibility(View.GONE);
            // The container is shown over a work that is still locked and hidden once it unlocks.
            if (isItemUnlocked(position)) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
            }
        }
        // A locally painted image takes priority over the remote preview, and the last loader
        // argument is true only for the painted one.
        if (ImageCache.getInstance().hasImage(bean.getPixelsId(), bean.getWorkType())) {
            String paintedImagePath = ImageCache.getInstance().getImagePath(bean.getPixelsId(), bean.getWorkType());
            holder.image.setTag(paintedImagePath);
            ImageLoader.getInstance().loadBitmapIntoView(context, holder.image, paintedImagePath, bean.getWidth(), true);
        } else {
            holder.image.setTag(bean.getPreviewMiniUrl());
            ImageLoader.getInstance().loadBitmapIntoView(context, holder.image, bean.getPreviewMiniUrl(), bean.getWidth(), false);
        }
    }

    @NonNull
    @Override
    public WorkPixelHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_pixels, null);
        return new WorkPixelHolder(view, clickListener);
    }

    public void setData(List<DbWorkPixelModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(PixelActionListener listener) {
        this.clickListener = listener;
    }

    public void setTopicType(int mode) {
        this.mode = mode;
    }

    /**
     * Marks only the first work with a matching pixels id as done, then rebinds every row so the
     * next work's lock is recomputed; an unmatched id still triggers the refresh.
     */
    public void refreshPixel(int pixelsId) {
        for (DbWorkPixelModel model : items) {
            if (pixelsId == (model.getPixelsId())) {
                model.setDone(1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Checks for null because items stays null until setData is called.
        return items == null ? 0 : items.size();
    }

    class WorkPixelHolder extends BaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {
        ShowImageView image;
        RelativeLayout container;
        View itemView;
        FontTextView rankText, titleText, scoreText;
        ImageView icon;

        /**
         * The whole item view, not just the image, receives clicks, long clicks and touches.
         */
        public WorkPixelHolder(View itemView, PixelActionListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            this.listener = listener;
            image = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            rankText = itemView.findViewById(R.id.rank);
            titleText = itemView.findViewById(R.id.title);
            scoreText = itemView.findViewById(R.id.score);
            this.itemView = itemView;
        }

        @UiThread
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getItemPosition());
            }
        }

        private PixelActionListener listener;

        @UiThread
        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                ImageAttr attr = new ImageAttr();
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                attr.left = loc[0];
                attr.top = loc[1];
                // The view's top-left window coordinates go to the listener, and returning true
                // consumes the long press so no click follows.
                listener.onItemLongClick(view, getHolderPosition(), attr);
            }
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_UP reports onEmptyClick, and returning false lets the click handlers
            // still run.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onEmptyClick();
                }
            }
            return false;
        }
    }
}
