/*
 * Lists File thumbnails in a RecyclerView with optional header and footer rows. getItemViewType
 * gives type 0 to a header at position 0, type 1 to a footer at the last position and type 2 to
 * every file row. onCreateViewHolder and onBindViewHolder branch on those types, and only type 2
 * rows get a thumbnail. Clicks on any row, header and footer included, reach the listener with the
 * row's layout position.
 */
package app.pixel.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.BitmapUtils;

public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.FileViewHolder> {
    private List<File> items;
    private OnItemClickListener listener;
    private View headerView;
    private View footerView;

    public FileGridAdapter(){
        items = new ArrayList<>();
    }

    public void addFile(File file){
        items.add(file);
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Leaves items as a new empty list, so the adapter can be used again afterwards.
     */
    public void clear(){
        if(items != null){
            // Emptying the old list before replacing it also empties any list a caller got from
            // getItems, and that caller's list no longer tracks the adapter.
            items.clear();
            items = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list itself, so changes made through it skip the adapter's notify calls.
     */
    public List<File> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        if(getItemViewType(position) == 2){
            File file = items.get(position);
            // Decoded through BitmapUtils with a requested size of 180 by 180 on every bind.
            holder.thumbnailView.setImageBitmap(BitmapUtils.decodeSampledBitmap(file, 180, 180));
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(headerView != null && viewType == 0){
            return new FileViewHolder(headerView, listener);
        }

        if(footerView != null && viewType == 1){
            return new FileViewHolder(footerView, listener);
        }

        // Only file rows are inflated here; header and footer rows reuse the views that were
        // passed in.
        View grid_item_layout = LayoutInflater.from(parent.getContext()).inflate(2131558511, parent, false);
        return new FileViewHolder(grid_item_layout, listener);
    }

    public void setFooterView(View footerView){
        this.footerView = footerView;
        // The count is taken after the footer is set, so the index is the footer's own: with three
        // files and no header, getItemCount is 4 and position 3 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The header and the footer each add one row to the file count.
        if(headerView == null && footerView == null){
            return items.size();
        }else if(headerView == null && footerView != null){
            return items.size() + 1;
        }else if(headerView != null && footerView == null){
            return items.size() + 1;
        }else{
            return items.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(headerView != null && position == 0){
            return 0;
        }
        // Example: with a footer, no header and two files, the count is 3 and position 2 is the
        // footer.
        if(footerView != null && position == getItemCount() - 1){
            return 1;
        }
        return 2;
    }

    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnailView;
        /**
         * Captured at creation, so a later setOnItemClickListener reaches only holders created
         * afterwards.
         */
        private OnItemClickListener listener;

        public FileViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Header and footer holders skip the lookup and keep thumbnailView null; binding
            // touches it only for type 2 rows.
            if(itemView == headerView){
                return;
            }
            if(itemView == footerView){
                return;
            }
            thumbnailView = (ImageView)itemView.findViewById(R.id.iv_thumb);
        }
        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
