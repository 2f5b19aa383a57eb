/*
 * Lists users with their follow state in a RecyclerView. Each row inflates item_follow and is
 * bound with the user name, one of two follow views and an avatar. updateFollows replaces or
 * appends to the whole list with a full refresh, while toggleFollow flips one bean and rebinds
 * only that row. The click listener is handed to each holder when it is created, so
 * setFollowListener should run before rows appear.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.FollowBean;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.simmytech.stappsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private FollowClickListener listener;

    private List<FollowBean> follows;
    RelativeLayout.LayoutParams itemLayoutParams;
    private int cornerRadius;

    public FollowAdapter(Context context){
        this.context = context;
        follows = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        int layoutwidth = ScreenUtils.getScreenWidth(this.context);
        // Height keeps a 360:183 ratio to the screen width; a 1080 px wide screen gives
        // 1080*183/360 = 549 px.
        int layoutheight = (int)(layoutwidth*183.0f/360.0f);
        itemLayoutParams = new RelativeLayout.LayoutParams(layoutwidth, layoutheight);
        cornerRadius = (int)context.getResources().getDimension(R.dimen.image_cornerradius);
    }

    public void setFollowListener(FollowClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowHolder((FollowViewHolder)holder, position);
    }

    public FollowViewHolder createFollowHolder(ViewGroup parent, int viewType){
        View article = inflater.inflate(R.layout.item_follow, parent, false);
        return new FollowViewHolder(this, article, listener);
    }
    public void bindFollowHolder(FollowViewHolder itemHolder, int position){
        FollowBean followBean = follows.get(position);
        itemHolder.tvUserName.setText(followBean.getUserName());
        // Exactly one of the followed and follow views is visible.
        if(followBean.isFollowed()){
            itemHolder.followedView.setVisibility(View.VISIBLE);
            itemHolder.followView.setVisibility(View.GONE);
        }else{
            itemHolder.followedView.setVisibility(View.GONE);
            itemHolder.followView.setVisibility(View.VISIBLE);
        }
        // The tag holds the avatar url last bound to this holder. The avatar is reloaded only when
        // the holder shows a different url, so a rebind from toggleFollow does not fetch it again.
        Object tag = itemHolder.tvUserName.getTag();
        if(tag==null || !tag.equals(followBean.getUserPic())){
            itemHolder.tvUserName.setTag(followBean.getUserPic());
            ImageLoader.getInstance().loadAvatar(context, itemHolder.ivAvatar, followBean.getUserPic());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return follows==null ? 0 : follows.size();
    }

    public void updateFollows(boolean refresh, List<FollowBean> data){
        // With refresh the list is emptied first; either way all rows are redrawn.
        if(refresh){
            follows.clear();
            follows.addAll(data);
        }else{
            follows.addAll(data);
        }
        notifyDataSetChanged();
    }

    public FollowBean getFollow(int index){
        return follows.get(index);
    }

    /**
     * The bean at postion is changed in place and only that row is rebound.
     */
    public void toggleFollow(int postion){
        getFollow(postion).changeFollowed();
        notifyItemChanged(postion);
    }



}
