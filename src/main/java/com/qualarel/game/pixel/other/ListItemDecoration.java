/*
 * Gives items in a grid their spacing, converting the dp values from setSpacing to pixels and
 * choosing left and right offsets from the item's column. Outer edges get double spacing and inner
 * sides single, so with setSpacing(6) in two columns the left item gets 12dp left and 6dp right,
 * the right item 6dp left and 12dp right, and the gap between them is 12dp, equal to each outer
 * margin. Full-span items get the doubled value on both sides, and every decorated item gets a
 * doubled top offset.
 */
package com.qualarel.game.pixel.other;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private Context context;

    private int leftSpace;
    private int topSpace;
    private int rightSpace;
    private int bottomSpace;

    public ListItemDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    public void setSpacing(int left, int top, int right, int bottom) {
        this.leftSpace = UIUtil.dip2px(context,left);
        this.topSpace = UIUtil.dip2px(context,top);
        this.rightSpace = UIUtil.dip2px(context,right);
        this.bottomSpace = UIUtil.dip2px(context,bottom);
    }

    public void setSpacing(int space) {
        setSpacing(space, space, space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildLayoutPosition(view);
        // The first two and last two positions get no offsets, and only GridLayoutManager layouts
        // are decorated.
        if (childAdapterPosition - 2 >= 0 && childAdapterPosition < parent.getAdapter().getItemCount() - 2) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount);
                // An item spanning all columns counts as both first and last column, so both its
                // sides are doubled.
                if (spanSizeLookup.getSpanSize(childAdapterPosition) == spanCount) {
                    outRect.left = leftSpace * 2;
                    outRect.right = rightSpace * 2;
                } else if (spanIndex % spanCount == 0) {
                    outRect.left = leftSpace * 2;
                    outRect.right = rightSpace;
                } else if (spanIndex % spanCount == spanCount - 1) {
                    outRect.left = leftSpace;
                    outRect.right = rightSpace * 2;
                } else {
                    outRect.left = leftSpace;
                    outRect.right = rightSpace;
                }
                outRect.top = topSpace * 2;
            }
        }
    }
}
