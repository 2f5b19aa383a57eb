package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: either an even gap (setSpacing, in dp) between and
 * around the items, or fixed margins (setMargins, in dp) around every item.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final int spanCount;
    private int spacing;
    private Rect margins;

    public GridSpacingItemDecoration(Context context, int spanCount) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setSpacing(int spacingDp) {
        this.spacing = toPx(spacingDp);
        this.margins = null;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.margins = new Rect(toPx(left), toPx(top), toPx(right), toPx(bottom));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (margins != null) {
            outRect.set(margins);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each column gets the same share of the gaps, the outer edges included.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }

    private int toPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
