/*
 * Lays out a topic's works in square cells, half the screen width minus a margin each. Each bind
 * gives even positions a left margin and odd ones a right margin. Mode 2 shows a ranking with
 * prize icons, rank numbers and scaled scores. Any other mode locks each work until the one before
 * it is marked done, which markDone does. Previews come from the cached preview file if present,
 * otherwise from the remote mini URL.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.utils.WorkFileCache;
import com.simmytech.stappsdk.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.List;

public class TopicDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DbWorkPixelModel> models;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private int mode;
    RelativeLayout.LayoutParams itemLayoutParams;
    private int itemMargin;

    public TopicDetailsAdapter(Context context) {
        this.context = context;
        int itemWidth = ScreenUtils.getScreenWidth(this.context);
        itemMargin = (int) context.getResources().getDimension(R.dimen.index_item_margin);
        // Template cell size, e.g. screen width 1080 and margin 10 give 530 by 530.
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth / 2 - itemMargin, itemWidth / 2 - itemMargin);
        inflater = LayoutInflater.from(this.context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TopicDetailsHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the root's XML layout params, so bindHolder sets
        // the container params itself.
        View view = inflater.inflate(R.layout.item_topic_detail, null);
        return new TopicDetailsHolder(this,view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicDetailsHolder) holder, position);
    }

    public void bindHolder(TopicDetailsHolder holder, int position) {
        LogUtils.debug("TopicDetailsAdapter","onBindViewHolder:"+position);
        DbWorkPixelModel model = models.get(position);
        holder.titleText.setText(model.getTitle());
        // Fresh params are made on each bind so the shared template is never mutated.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height);
        if (position % 2 == 0) {
            params.setMargins(itemMargin, 0, 0, 0);
        } else {
            params.setMargins(0, 0, itemMargin, 0);
        }
        holder.container.setLayoutParams(params);

        // Mode 2 shows the ranking with prize icons and scores.
        if (mode == 2) {
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.lockMark.setVisibility(View.GONE);
            // Positions 0 to 2 get prize icons; later positions show text, e.g. position 3 shows
            // "No.4".
            switch (position) {
                case 0:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.rankIcon.setImageResource(R.drawable.topics_prize01);
                    break;
                case 1:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.rankIcon.setImageResource(R.drawable.topics_prize02);
                    break;
                case 2:
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                    holder.rankIcon.setImageResource(R.drawable.topics_prize03);
                    break;
                default:
                    holder.rankIcon.setVisibility(View.GONE);
                    holder.rankText.setVisibility(View.VISIBLE);
                    holder.rankText.setText("No." + (position + 1));
                    break;
            }
            long n =  model.getScore();
            String s;
            // Units are 10^8 and 10^4, and 99995000 is where the value rounds to 1.0 in the larger
            // unit: 99994999 gives 9999.5 of the smaller unit, and 123456 gives 12.3.
            if (n >= 99995000) {
                s =  BigDecimal.valueOf(n, 8).setScale(1, BigDecimal.ROUND_HALF_UP) + "亿";
            } else if (n >= 10000) {
                s = BigDecimal.valueOf(n, 4).setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
            } else {
                s =String.valueOf(n);
            }
            holder.scoreText.setText(s);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.GONE);
            holder.scoreText.setVisibility(View.GONE);
            // Outside ranking mode the lock depends on the previous work's done flag.
            if (isUnlocked(position)) {
                holder.lockMark.setVisibility(View.GONE);
            } else {
                holder.lockMark.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the ranking data, the preview does not depend on mode.
        if (WorkFileCache.getInstance().hasWorkPreview(model.getPixelsId(), model.getWorkType())) {
            String path = WorkFileCache.getInstance().getWorkPreviewPath(model.getPixelsId(), model.getWorkType());
            holder.previewView.setTag(path);
            ImageLoader.getInstance().loadPixelImage(context, false, holder.previewView, path, model.getWidth(), true);
        } else {
            holder.previewView.setTag(model.getPreviewMiniUrl());
            ImageLoader.getInstance().loadPixelImage(context, false, holder.previewView, model.getPreviewMiniUrl(), model.getWidth(), false);
        }
    }

    public boolean isUnlocked(int index) {
        // Index 0 is always unlocked, and the short-circuit means models.get(-1) is never reached;
        // e.g. index 2 unlocks once item 1 has done == 1.
        return index == 0 ||models.get(index - 1).getDone() ==1;
    }


    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }


    public void setModels(List<DbWorkPixelModel> models) {
        // The given list is kept as is, and the count is 0 while it is null.
        this.models = models;
        notifyDataSetChanged();
    }

    public DbWorkPixelModel getItem(int position) {
        // Out-of-range positions return null.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    public void markDone(int pixelId) {
        // Only the first work with a matching pixelsId is marked done.
        for (DbWorkPixelModel model : models) {
            if (pixelId == model.getPixelsId()) {
                model.setDone(1);
                break;
            }
        }
        // A full refresh is needed because marking one work done changes the next work's lock.
        notifyDataSetChanged();
    }
}
