/*
 * Gives image-list fragments their shared list setup, with pull-to-refresh, load-more and
 * scroll-driven pausing of Glide image loads. onCreateView inflates the subclass layout, binds
 * views and configures the list. It then calls initAdapter and loadData in that order, so
 * subclasses can rely on the bound views, context, layout manager and footer being set. Helper
 * methods switch the footer status and the refresh spinner when loads finish. openPixelEditor
 * either opens MainActivity's editor or hides its preview.
 */
package com.qualarel.game.pixel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.MainActivity;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.utils.CustomGridayoutManager;
import com.qualarel.game.pixel.utils.PixelStateManager;
import com.qualarel.recyclerviewrefresh.IRecyclerView;
import com.qualarel.recyclerviewrefresh.OnActionUpListener;
import com.qualarel.recyclerviewrefresh.OnLoadMoreListener;
import com.qualarel.recyclerviewrefresh.OnRefreshListener;
import com.qualarel.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

public abstract class BaseFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, OnActionUpListener {

    @Bind(R.id.recyclerViewRefresh)
    public IRecyclerView mIRecyclerView;
    @Bind(R.id.rl_no_photo)
    public RelativeLayout mRlNoPhoto;

    public Context context;
    public CustomGridayoutManager layoutManager;
    public LoadMoreFooterView loadMoreFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        initAdapter();
        loadData();
        return view;
    }

    private void setupRecyclerView() {
        context = getContext();
        // The layout manager is kept in a field because setScrollEnabled later locks and unlocks
        // scrolling through it.
        layoutManager = new CustomGridayoutManager(context, 2);
        ((SimpleItemAnimator) mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);
        // The footer is cached here; finishRefresh, finishLoadMore, startRefresh and subclasses
        // read its status through this field.
        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);
        mIRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes the host is MainActivity. The finishing check and the catch
                // below both keep a Glide call on a dying activity from crashing the scroll
                // callback.
                if (!((MainActivity) context).isFinishing()) {
                    // Image loading is paused while the list scrolls and resumed once it stops
                    try {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(context).resumeRequests();
                        } else {
                            Glide.with(context).pauseRequests();
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Hides the footer and stops the spinner right away, unlike stopRefresh, which defers the
     * change.
     */
    public void finishRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        mIRecyclerView.setRefreshing(false);
    }

    public void finishLoadMore() {
        // Only a LOADING footer is hidden, so any other footer status set elsewhere is left as it
        // is.
        if (loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        }
        stopRefresh();
    }

    protected abstract int getLayoutId();

    protected abstract void initAdapter();

    protected abstract void loadData();

    /**
     * No-op defaults; subclasses that support pulling override these.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * The null check covers calls made when the views are not bound; posting runs setRefreshing
     * later on the view's UI-thread queue.
     */
    public void stopRefresh() {
        if (mIRecyclerView != null) {
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(false);
                }
            });
        }
    }

    public void startRefresh() {
        if (mIRecyclerView != null) {
            // loadMoreFooter is assumed set whenever mIRecyclerView is, since setupRecyclerView
            // assigns both.
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(true);
                }
            });
        }
    }

    /**
     * With isReset true, attr must be non-null; it is stamped with the id and type first. A
     * customized pixel then opens with its custom URL in place of original. With isReset false
     * only the preview is hidden and every other argument is ignored, and nothing happens unless
     * the host is MainActivity.
     */
    protected void openPixelEditor(int pixelId, int workType, boolean isReset, String original,
                                   String current, ImageAttr attr, int photoCount) {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            if (isReset) {
                attr.setPixelId(pixelId);
                attr.setWorkType(workType);
                if (PixelStateManager.getInstance().isCustomized(pixelId, workType)) {
                    activity.openEditor(attr, PixelStateManager.getInstance()
                            .getCustomUrl(pixelId, workType), current, photoCount);
                } else {
                    activity.openEditor(attr, original, current, photoCount);
                }
            } else {
                activity.hidePreview();
            }
        }
    }

    @Override
    public void onActionUp() {
        // Passing nulls is allowed because isReset false takes the hide-preview branch only.
        openPixelEditor(0, 0, false, null, null, null, 0);
    }

    public void setScrollEnabled(boolean isEnabled) {
        // mIRecyclerView being set stands in for setup having run, since layoutManager is assigned
        // in the same setup.
        if (mIRecyclerView != null) {
            layoutManager.setScrollEnabled(isEnabled);
        }
    }
}
