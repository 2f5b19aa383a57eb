package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.simmytech.recyclerviewrefresh.IRecyclerView;

/**
 * ViewHolder base of the app's grid adapters, with the two positions the item listeners are given.
 * These adapters all sit in an IRecyclerView, whose own rows come before the items.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The item's position in the adapter's data. */
    public int getItemPosition() {
        return getAdapterPosition() - IRecyclerView.LEADING_ROWS;
    }

    /** The item's position in the laid-out list. */
    public int getHolderPosition() {
        return getLayoutPosition() - IRecyclerView.LEADING_ROWS;
    }
}
