/*
 * Feeds a RecyclerView with posts and native ads. Model type 0 inflates item_post into a
 * PostViewHolder, and any other type inflates item_mintegral into an AdViewHolder. Only type 1 ad
 * rows are bound, and only with a UnifiedNativeAd. A post row shows the author, time, follow
 * state, image, avatar, like icon with an abbreviated count, and lock and action views. The toggle
 * and mark methods search the list, change the matching beans in place and rebind only those rows.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.LogUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    Context context;
    List<DbWorkPixelModel> items;
    /**
     * The most recently created ad holder; insertItem clears it before inserting a row.
     */
    private AdViewHolder lastAdHolder;
    private PostClickListener listener;
    /**
     * Modes 4 and 5 hide the follow controls.
     */
    private int mode;
    private final SimpleDateFormat dateFormat;

    public PostAdapter(Context context, int mode){
        this.context = context;
        this.mode = mode;
        items = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        // The pattern uses the default locale.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    }

    public void clearItems(){
        if(items!=null){
            items.clear();
            // Only getItemCount checks items for null, so no other method may run after this call.
            items = null;
        }
    }

    public void setPostListener(PostClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
            return items.get(position).getType();

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the ad layout. The listener is given only to post
        // holders, at creation.
        if(viewType==0){
            View postView = inflater.inflate(R.layout.item_post, parent, false);
            return new PostViewHolder(this, postView, listener);
        }else{
            View vAD = inflater.inflate(R.layout.item_mintegral, parent, false);
            lastAdHolder = new AdViewHolder(this, vAD);
            return lastAdHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==0){
            DbWorkPixelModel workPixelModel = items.get(position);
            PostViewHolder itemHolder = (PostViewHolder)holder;
            itemHolder.tvUserName.setText(workPixelModel.getUserName());
            // getTime is in seconds and is scaled to milliseconds for the formatter.
            itemHolder.tvTime.setText(dateFormat.format(workPixelModel.getTime() * 1000L));

            // 模式4、5和用户自己的作品不显示关注
            if(mode == 5 || mode == 4 || workPixelModel.isUserSelf(context)){
                itemHolder.followedView.setVisibility(View.GONE);
                itemHolder.followView.setVisibility(View.GONE);

            }else{
                if(workPixelModel.isFollowed()){
                    itemHolder.followedView.setVisibility(View.VISIBLE);
                    itemHolder.followView.setVisibility(View.GONE);

                }else{
                    itemHolder.followedView.setVisibility(View.GONE);
                    itemHolder.followView.setVisibility(View.VISIBLE);
                }
            }
            // The tag holds the post id as a string. The post image and avatar are loaded only
            // when the holder shows a different post, so rebinds from the toggle methods skip the
            // reload.
            if(!String.valueOf(workPixelModel.getId()).equals(itemHolder.tvUserName.getTag())){
                itemHolder.tvUserName.setTag(String.valueOf(workPixelModel.getId()));
                ImageLoader.getInstance().loadImageWithPlaceholder(context, workPixelModel.getPostUrl(), itemHolder.ivPost, R.drawable.ic_default_img);
                ImageLoader.getInstance().loadAvatar(context, itemHolder.ivAvatar, workPixelModel.getUserPic());
            }

            itemHolder.animView.reset();

            if(workPixelModel.isLiked()){
                itemHolder.ivLike.setImageResource(R.drawable.ic_like_red);
            }else{
                itemHolder.ivLike.setImageResource(R.drawable.ic_like);
            }


            int likeNum = workPixelModel.getLikeNum();
            String likeNumDs;
            // setScale(1, 4) rounds half up to one decimal. 1234 gives 1.234 and so 1.2K, 1550
            // gives 1.6K, and 999949 gives 999.9K. From 999950 the K form would round to 1000.0K,
            // so the M form takes over: 999950 gives 1.0M.
            if(likeNum >= 999950) {
                likeNumDs = BigDecimal.valueOf(likeNum, 6).setScale(1, 4) + "M";
            } else if(likeNum >= 1000) {
                likeNumDs = BigDecimal.valueOf(likeNum, 3).setScale(1, 4) + "K";
            } else {
                likeNumDs = String.valueOf(likeNum);
            }
            itemHolder.tvLikeNum.setText(likeNumDs);

            // Work type 3 shows no lock and hides the action view with INVISIBLE, so the view
            // still takes its layout space.
            if(workPixelModel.getWorkType() == 3) {
                itemHolder.lockView.setVisibility(View.GONE);
                itemHolder.actionView.setVisibility(View.INVISIBLE);
            } else if(workPixelModel.isUnlocked()) {
                itemHolder.lockView.setVisibility(View.GONE);
                itemHolder.actionView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.lockView.setVisibility(View.VISIBLE);
                itemHolder.actionView.setVisibility(View.VISIBLE);
            }

            LogUtils.debug("PostAdapter"," getSize "+
                    "---W:"+itemHolder.animView.getWidth()+" ---H:"+itemHolder.animView.getHeight()+
                    "---W:"+itemHolder.ivPost.getWidth()+"---H:"+itemHolder.ivPost.getHeight());

        }else if(holder.getItemViewType()==1){
            Object ad = items.get(position).getAdData();
            // Anything that is not a UnifiedNativeAd, null included, leaves the ad row as it was.
            if(! (ad instanceof UnifiedNativeAd)) return;
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) ad;
            if(unifiedNativeAd != null){
                ((AdViewHolder)holder).bindAd(unifiedNativeAd);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items==null ? 0 : items.size();
    }

    public DbWorkPixelModel getItem(int position){
        return items.get(position);
    }

    public void setItems(boolean refresh, List<DbWorkPixelModel> data){
        // With refresh the list is emptied first; either way all rows are redrawn.
        if(refresh){
            items.clear();
            items.addAll(data);
        }else{
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void toggleLiked(int Id){
        for(int position = 0; position<items.size(); position++){
            DbWorkPixelModel postBean = items.get(position);
            // Ids are taken as unique, so the search stops at the first match.
            if(postBean.getId() == Id){
                postBean.changeLiked();
                notifyItemChanged(position);
                break;
            }
        }
    }

    public void toggleFollowed(int uid){
        for(int position = 0; position<items.size(); position++){
            DbWorkPixelModel postBean = items.get(position);
            // One user can author several posts, so every post with that uid changes.
            if(postBean.getUid() == uid){
                postBean.changeFollowed();
                notifyItemChanged(position);
            }
        }
    }

    public void markUnlocked(int pixelsId) {
        for(int position = 0; position<items.size(); position++){
            DbWorkPixelModel work = items.get(position);
            int uploadId = work.getPixelsId();
            // Each work's pixelsId is compared, and every match is marked unlocked.
            if(uploadId == pixelsId){
                work.setIsUnlock(1);
                notifyItemChanged(position);
            }
        }
    }

    public void removeItem(int pixelModelPosition) {
        items.remove(pixelModelPosition);
        notifyItemRemoved(pixelModelPosition);
    }

    public void insertItem(DbWorkPixelModel workPixelModel, int pixelModelPosition) {
        if(lastAdHolder!=null) lastAdHolder.clear();
        items.add(pixelModelPosition, workPixelModel);
        notifyItemInserted(pixelModelPosition);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.debug("EditPixelAnimView","onViewRecycled");
    }
}
