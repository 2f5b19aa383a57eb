/*
 * Lists users in a RecyclerView with their name, a VIP badge and either a follow button or a
 * followed label, and forwards taps to an OnFollowActionListener. The adapter's listener is handed
 * to each holder when the holder is created, so it has to be set before the first holders are
 * built. setFollows fills or extends the list with a full refresh, and toggleFollow flips one
 * user's state and rebinds that row. onBindViewHolder reloads an avatar only when the row last
 * showed a different picture.
 */
package app.pixel.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.FollowBean;
import com.qualarel.game.pixel.views.FontTextView;

import app.common.ImageLoader;
import holder.BaseViewHolder;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {
    private Context context;
    private List<FollowBean> follows;
    private int itemMargin;
    private LayoutInflater inflater;
    RelativeLayout.LayoutParams itemLayoutParams;
    private OnFollowActionListener listener;

    public FollowAdapter(Context context) {
        this.context = context;
        this.follows = new ArrayList<FollowBean>();
        this.inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Item size keeps a 360:183 ratio at full screen width, so a 1080-pixel screen gives 1080
        // × 183 / 360 = 549 pixels of height.
        itemLayoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 183.0F / 360.0F));
        itemMargin = (int) context.getResources().getDimension(2131166028);
    }

    public void setOnFollowActionListener(OnFollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return follows == null ? 0 : follows.size();
    }

    public FollowBean getItem(int position) {
        return follows.get(position);
    }

    /**
     * Changes the model in place and rebinds only that row, which swaps the button and label
     * through onBindViewHolder.
     */
    public void toggleFollow(int position) {
        getItem(position).changeFollowed();
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(2131558509, parent, false);

        return new FollowViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        FollowBean follow = this.follows.get(position);
        holder.nameText.setText(follow.getUserName());

        // Both branches set both views, because holders are reused and may still show the previous
        // user's state.
        if (follow.isFollowed()) {
            holder.followedLabel.setVisibility(View.VISIBLE);
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followedLabel.setVisibility(View.GONE);
            holder.followButton.setVisibility(View.VISIBLE);
        }

        if (follow.isVip()) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }

        // reload the avatar only when the holder shows another picture
        Object tag = holder.nameText.getTag() ;
        // The tag holds the picture of the item last loaded into this holder.
        Object pic = follow.getUserPic();
        // A null tag means the holder has never loaded an avatar. equals compares the stored
        // picture with the new one, so showing the same user again in a holder skips the reload.
        if (tag == null || !tag.equals(pic)) {
            holder.nameText.setTag(pic);
            ImageLoader.getInstance().loadThumbnail(context, holder.avatarView, follow.getUserPic());
        }
    }

    /**
     * With replace, the current users are dropped first; otherwise the new ones go at the end.
     * Either way the whole list is redrawn.
     */
    public void setFollows(boolean replace, List<FollowBean> follows) {
        if (replace) {
            this.follows.clear();
            this.follows.addAll(follows);
        } else {
            this.follows.addAll(follows);
        }
        notifyDataSetChanged();
    }

    class FollowViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView avatarView;
        FontTextView nameText;
        FontTextView subtitleText;
        FontTextView followButton;
        FontTextView followedLabel;
        ImageView vipBadge;

        private OnFollowActionListener listener;

        /**
         * The holder keeps the listener it was created with, so a later setOnFollowActionListener
         * reaches only holders made afterwards.
         */
        public FollowViewHolder(View itemView, OnFollowActionListener listener) {
            super(itemView);

            itemView.setOnClickListener(this);

            this.listener = listener;
            this.avatarView = (ImageView)itemView.findViewById(R.id.avatarImage);
            this.vipBadge = (ImageView)itemView.findViewById(R.id.vip_badge);
            this.nameText = (FontTextView)itemView.findViewById(R.id.name);
            this.subtitleText = (FontTextView)itemView.findViewById(R.id.subtitle);
            this.followButton = (FontTextView)itemView.findViewById(R.id.follow_button);
            this.followedLabel = (FontTextView)itemView.findViewById(R.id.followed_label);

            this.followButton.setOnClickListener(this);
            this.followedLabel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The button and the label both report onFollowClick. Row clicks also arrive here and
            // report onItemClick only when the row's id matches the numeric case; any other id is
            // ignored.
            switch (id) {
                case R.id.follow_button:
                case R.id.followed_label:
                    if (listener != null) {
                        listener.onFollowClick(getItemPosition());
                    }
                    break;
                case 2131361944:
                    if (listener != null) {
                        listener.onItemClick(getItemPosition());
                    }

                    break;
            }
        }
    }

    public interface OnFollowActionListener {
        void onFollowClick(int position);
        void onItemClick(int position);
    }
}
