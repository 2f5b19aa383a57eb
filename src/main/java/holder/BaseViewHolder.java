package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder base of the app's grid adapters, with the two positions the item listeners are given.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The item's position in the adapter's data. */
    public int getItemPosition() {
        return getAdapterPosition();
    }

    /** The item's position in the laid-out list. */
    public int getHolderPosition() {
        return getLayoutPosition();
    }
}
