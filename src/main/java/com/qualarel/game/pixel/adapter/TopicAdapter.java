/*
 * Lists topics, each row inflating item_topic and loading the topic's banner image into it. The
 * constructor reads one of two spacing dimensions into itemSpacing, chosen by compact. setItems
 * replaces or appends models, and clearItems and removeItem shrink the list with matching
 * notifications. After clearData the list is null; getItemCount then reports 0, and the other list
 * methods need a list again before they can be used.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.listener.OnPhotoClickListener;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TopicDetailsBean> items;
    private LayoutInflater inflater;
    private int itemSpacing;
    private OnItemClickListener listener;
    OnPhotoClickListener eventListener;
    boolean compact;

    public TopicAdapter(Context context, boolean compact) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.compact = compact;
        if (this.compact) {
            itemSpacing = (int) context.getResources().getDimension(R.dimen.topic_spacing_compact);
        } else {
            itemSpacing = (int) context.getResources().getDimension(R.dimen.topic_spacing_normal);
        }
    }

    public void clearData() {
        if (items != null) {
            items.clear();
            // The list is dropped without notifying the view.
            items = null;
        }
    }

    public void setEventListener(OnPhotoClickListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same topic layout.
        return createHolder(parent, viewType);
    }

    public TopicHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic, parent, false);
        return new TopicHolder(this,view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns TopicHolder.
        bindHolder((TopicHolder) holder, position);
    }

    public void bindHolder(TopicHolder holder, int position) {
        LogUtils.debug("TopicAdapter","onBindViewHolder:"+position);
        TopicDetailsBean uploadWallpaperBean = items.get(position);
        // Only the banner image is bound from the topic.
        ImageLoader.getInstance().loadImage(context, uploadWallpaperBean.getBanner(), holder.bannerImage);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(boolean clearPrevious, List<TopicDetailsBean> models) {
        // True replaces the contents and false appends; either way the whole list is refreshed,
        // and models must not be null.
        if (clearPrevious) {
            items.clear();
            items.addAll(models);
        } else {
            items.addAll(models);
        }
        notifyDataSetChanged();
    }

    public TopicDetailsBean getItem(int index) {
        // No bounds check, so an out-of-range index throws.
        return items.get(index);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        TopicDetailsBean model = items.remove(position);
        // Only the removed row is animated out; later rows shift up one position.
        notifyItemRemoved(position);
    }
}
