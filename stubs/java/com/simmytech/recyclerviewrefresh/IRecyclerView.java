// Stand-in for the maker's pull-to-refresh list library (com.simmytech.recyclerviewrefresh, not
// served), written from the app's calls: an androidx RecyclerView whose adapter (setIAdapter) is
// wrapped with four extra full-width rows: 0 = refresh header (a spinner, shown while refreshing or
// pulled down), 1 = header views (addHeaderView), then the items, then an empty footer row and the
// LoadMoreFooterView. A GridLayoutManager's SpanSizeLookup is wrapped so that these rows span the
// whole width and the app's lookup sees item positions.
// Refresh: pulling down at the top past the threshold, or setRefreshing(true), shows the spinner
// and calls OnRefreshListener.onRefresh(); setRefreshing(false) hides it. setRefreshEnabled only
// turns the pull gesture on or off.
// Load more: when the list is scrolled to its end, loading more is enabled and the footer's
// canLoadMore() holds, OnLoadMoreListener.onLoadMore() is called (posted, outside the scroll pass).
// OnActionUpListener.onActionUp() is called at the end of every touch gesture on the list.
package com.simmytech.recyclerviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import java.util.List;

/**
 * Shows the app's adapter as the item rows of a RecyclerView, shifting each position by
 * LEADING_ROWS on the way in and on every change notice passed back, while the pull gesture,
 * setRefreshing and the spinner's visibility all go through the one refreshHeaderHeight field.
 */
public class IRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;
    /** Rows before the first item: the refresh header and the header views. */
    /** Rows the list puts before the items: the refresh row and the header row. */
    public static final int LEADING_ROWS = 2;
    private static final int EXTRA_ROWS = 4;

    private final FrameLayout refreshHeaderView;
    private final ProgressBar refreshProgress;
    private final LinearLayout headerContainer;
    private final LinearLayout footerContainer;
    private final LoadMoreFooterView loadMoreFooterView;
    private final int refreshTriggerHeight;

    private WrapperAdapter wrapperAdapter;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private boolean loadMorePosted;
    private int refreshHeaderHeight;
    private float lastTouchY;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnActionUpListener onActionUpListener;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshTriggerHeight = (int) (56 * density);
        refreshHeaderView = new FrameLayout(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setIndeterminate(true);
        refreshProgress.setVisibility(View.GONE);
        int spinner = (int) (32 * density);
        refreshHeaderView.addView(refreshProgress, new FrameLayout.LayoutParams(spinner, spinner, Gravity.CENTER));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        loadMoreFooterView = new LoadMoreFooterView(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setIAdapter(Adapter adapter) {
        if (wrapperAdapter != null) {
            wrapperAdapter.release();
        }
        wrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        setAdapter(wrapperAdapter);
        wrapSpanSizeLookup();
    }

    public void addHeaderView(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int height = lp == null ? LinearLayout.LayoutParams.WRAP_CONTENT : lp.height;
        // The header row re-measures through the normal layout request.
        headerContainer.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled && pulling) {
            pulling = false;
            setRefreshHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            if (!refreshing) {
                setRefreshHeaderHeight(0);
            }
            return;
        }
        this.refreshing = refreshing;
        pulling = false;
        if (refreshing) {
            setRefreshHeaderHeight(refreshTriggerHeight);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            setRefreshHeaderHeight(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        onActionUpListener = listener;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        wrapSpanSizeLookup();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A SpanSizeLookup set on the grid after setIAdapter is wrapped here.
        wrapSpanSizeLookup();
        super.onMeasure(widthSpec, heightSpec);
    }

    private void wrapSpanSizeLookup() {
        LayoutManager lm = getLayoutManager();
        if (wrapperAdapter == null || !(lm instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) lm;
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (!(current instanceof RowSpanSizeLookup)) {
            grid.setSpanSizeLookup(new RowSpanSizeLookup(grid, current));
        }
    }

    /** Extra rows take the full width; item rows ask the app's lookup with item positions. */
    private final class RowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup itemLookup;

        RowSpanSizeLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup itemLookup) {
            this.grid = grid;
            this.itemLookup = itemLookup instanceof GridLayoutManager.DefaultSpanSizeLookup ? null : itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapperAdapter == null || wrapperAdapter.isExtraRow(position)) {
                return grid.getSpanCount();
            }
            return itemLookup == null ? 1 : itemLookup.getSpanSize(position - LEADING_ROWS);
        }
    }

    // ---- touch: pull to refresh and action-up ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean handled = super.dispatchTouchEvent(e);
        lastTouchY = e.getY();
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onActionUpListener != null) {
            onActionUpListener.onActionUp();
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing && wrapperAdapter != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                pulling = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dy = e.getY() - lastTouchY;
                if (pulling || (dy > 0 && !canScrollVertically(-1))) {
                    int height = Math.max(0, Math.min(refreshHeaderHeight + (int) (dy / 2), refreshTriggerHeight * 2));
                    setRefreshHeaderHeight(height);
                    pulling = height > 0;
                    if (pulling) {
                        return true;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (pulling) {
                    pulling = false;
                    if (action == MotionEvent.ACTION_UP && refreshHeaderHeight >= refreshTriggerHeight) {
                        setRefreshing(true);
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                    super.onTouchEvent(e);
                    return true;
                }
            }
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeaderHeight(int height) {
        if (height == refreshHeaderHeight) {
            return;
        }
        refreshHeaderHeight = height;
        refreshProgress.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            refreshHeaderView.setLayoutParams(lp);
        }
    }

    // ---- load more ----

    private void checkLoadMore() {
        if (!canTriggerLoadMore() || loadMorePosted) {
            return;
        }
        boolean atEnd = !canScrollVertically(1);
        if (!atEnd && getChildCount() > 0) {
            View last = getChildAt(getChildCount() - 1);
            atEnd = getChildLayoutPosition(last) >= wrapperAdapter.getItemCount() - 2;
        }
        if (!atEnd) {
            return;
        }
        loadMorePosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadMorePosted = false;
                if (canTriggerLoadMore()) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private boolean canTriggerLoadMore() {
        return loadMoreEnabled && !refreshing && onLoadMoreListener != null && wrapperAdapter != null
                && wrapperAdapter.getItemCount() > EXTRA_ROWS && loadMoreFooterView.canLoadMore();
    }

    // ---- adapter wrapper ----

    /** Holder of one of the extra rows; its item view hosts the shared row view. */
    private static final class RowHolder extends ViewHolder {
        RowHolder(FrameLayout itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + LEADING_ROWS + i, toPosition + LEADING_ROWS + i);
                }
            }
        };

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isExtraRow(int position) {
            return position < LEADING_ROWS || position >= getItemCount() - 2;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + EXTRA_ROWS;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getItemCount();
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            if (position == count - 2) {
                return TYPE_FOOTER;
            }
            if (position == count - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - LEADING_ROWS);
        }

        @Override
        public long getItemId(int position) {
            if (isExtraRow(position)) {
                return Long.MIN_VALUE + getItemViewType(position) - (long) Integer.MIN_VALUE;
            }
            return inner.getItemId(position - LEADING_ROWS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    row = refreshHeaderView;
                    height = refreshHeaderHeight;
                    break;
                case TYPE_HEADER:
                    row = headerContainer;
                    break;
                case TYPE_FOOTER:
                    row = footerContainer;
                    break;
                case TYPE_LOAD_MORE_FOOTER:
                    row = loadMoreFooterView;
                    break;
                default:
                    return inner.onCreateViewHolder(parent, viewType);
            }
            FrameLayout host = new FrameLayout(parent.getContext());
            host.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            host.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RowHolder(host);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof RowHolder)) {
                inner.onBindViewHolder(holder, position - LEADING_ROWS);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof RowHolder)) {
                inner.onBindViewHolder(holder, position - LEADING_ROWS, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !(holder instanceof RowHolder) && inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof RowHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
