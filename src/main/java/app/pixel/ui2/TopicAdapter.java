/*
 * Shows a list of TopicDetailsBean banners loaded through ImageLoader. Whether each row shows a
 * delete button is fixed at construction. Row clicks go to PixelActionListener.onItemClick, and
 * delete-button clicks go to PurchaseListener.onPreviewClick with the button's window position.
 * Every touch release on a row also reports onEmptyClick. updateItems replaces or appends data,
 * and releaseItems drops the list, after which getItemCount reports 0.
 */
package app.pixel.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.TopicDetailsBean;

import java.util.ArrayList;
import java.util.List;

import listeners.PurchaseListener;
import app.common.ImageLoader;
import app.common.Logger;
import holder.BaseViewHolder;
import listener.PixelActionListener;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
	private Context context;
	private List<TopicDetailsBean> topics;
	private LayoutInflater inflater;
	private PixelActionListener listener;
	private boolean showDeleteButton;
	private int imageSize;
	private PurchaseListener selectionListener;

	public TopicAdapter(Context context,boolean showDeleteButton){
		this.context = context;
		this.topics = new ArrayList<TopicDetailsBean>();
		inflater = LayoutInflater.from(this.context);
		this.showDeleteButton=showDeleteButton;
		if(showDeleteButton){
			// The dimension read depends on showDeleteButton and is truncated to whole pixels.
			imageSize = (int) context.getResources().getDimension(2131166027);
		}else{
			imageSize = (int) context.getResources().getDimension(2131166028);
		}
	}

	public void clearItems(){
		topics.clear();
		notifyDataSetChanged();
	}

	public void releaseItems(){
		if(topics != null){
			topics.clear();
			// With the list set to null, getItemCount reports 0 through its null check.
			topics = null;
		}
	}

	public TopicDetailsBean getItem(int position){
		return topics.get(position);
	}

	@Override
	public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
		Logger.logError("PixDot", "onBindViewHolder:"+position);

		TopicDetailsBean category = topics.get(position);
		// Each bind loads the topic's banner into the row's banner view.
		ImageLoader.getInstance().loadImage(context, category.getBanner(), holder.bannerView);
	}

	@Override
	public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(2131558515, parent, false);
		return new TopicViewHolder(itemView, listener);
	}

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

	public void removeItem(int position) {
		topics.remove(position);
		// notifyDataSetChanged rebinds every row rather than announcing one removal.
		notifyDataSetChanged();
	}

	/** 更新记录 */
	public void updateItems(boolean isInit, List<TopicDetailsBean> data) {
		// isInit replaces the contents, otherwise data is appended; data must not be null, since
		// addAll rejects it.
		if (isInit) {
			topics.clear();
			topics.addAll(data);
		} else {
			topics.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void setDeleteListener(PurchaseListener deleteListener) {
		this.selectionListener = deleteListener;
	}

	public void setOnItemClickListener(PixelActionListener listener){
		this.listener = listener;
	}

	class TopicViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
		ImageView bannerView;
		ImageView deleteView;
		View rootView;
		/**
		 * Captured at creation, unlike selectionListener, which is read at click time.
		 */
		private PixelActionListener listener;

		public TopicViewHolder(View itemView,PixelActionListener listener) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			itemView.setOnTouchListener(this);
			this.listener = listener;
			bannerView = itemView.findViewById(R.id.iv_category_banner);
			deleteView = itemView.findViewById(R.id.iv_delete);
			// The delete button gets a click listener only when it is shown.
			if(showDeleteButton){
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setOnClickListener(this);
			}else{
				deleteView.setVisibility(View.GONE);
			}
			rootView=itemView;
		}

		@Override
		public void onClick(View v){
			// Clicks are told apart by view id: the delete button reports to selectionListener
			// with its window position, and any other view reports to the row listener.
			if(v.getId()==R.id.iv_delete){
				if(selectionListener == null){
					return;
				}

				ImageAttr attr = new ImageAttr();
				int[] location = new int[2];
				v.getLocationInWindow(location);
				attr.left = location[0];
				attr.top = location[1];
				selectionListener.onPreviewClick(getItemPosition(),attr);
			}else{
				if(listener != null){
					listener.onItemClick(v, getItemPosition());
				}
			}
		}

		@Override
		public boolean onLongClick(View v){
			// Consuming the long press does nothing else, but keeps the row from also firing a
			// click.
			return true;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch release reports onEmptyClick; returning false lets click handling go on.
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(listener != null){
					listener.onEmptyClick();
				}
			}
			return false;
		}
	}
}
