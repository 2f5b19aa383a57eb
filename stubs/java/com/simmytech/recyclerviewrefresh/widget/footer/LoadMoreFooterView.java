// Stand-in for the maker's pull-to-refresh list library (com.simmytech.recyclerviewrefresh, not
// served), written from the app's calls: the footer row IRecyclerView shows after the items.
// Status GONE shows nothing and allows loading more; LOADING shows a spinner and blocks further
// load-more calls until the app sets GONE again.
package com.simmytech.recyclerviewrefresh.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    private Status status = Status.GONE;
    private final ProgressBar progressView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = padding;
        lp.bottomMargin = padding;
        addView(progressView, lp);
        apply();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        apply();
    }

    public boolean canLoadMore() {
        return status == Status.GONE;
    }

    private void apply() {
        progressView.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
    }
}
