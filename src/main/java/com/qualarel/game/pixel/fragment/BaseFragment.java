/*
 * Base class for the app's two-column list screens. onCreateView inflates the subclass layout,
 * binds the recycler view and the empty-state view, and sets up the grid along with the refresh
 * and load-more listeners; it then calls initViews and loadData in that order. The refresh helpers
 * drive the same IRecyclerView and load-more footer, posting the refreshing state so that it is
 * applied from the view's message queue. Releasing a touch hides the work preview that openWork
 * shows in a BaseAppCompatActivity host.
 */
package com.qualarel.game.pixel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.OnActionUpListener;
import com.simmytech.recyclerviewrefresh.OnLoadMoreListener;
import com.simmytech.recyclerviewrefresh.OnRefreshListener;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener,OnActionUpListener {
    public Context context;
    @Bind(R.id.irv_works)
    public IRecyclerView mIRecyclerView;
    @Bind(R.id.rl_no_photo)
    public RelativeLayout mRlNoPhoto;
    /**
     * Created in setupRecyclerView and used by setLayoutScrollEnabled.
     */
    protected CustomGridLayoutManager layoutManager;
    public LoadMoreFooterView loadMoreFooter;

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the container's layout params are not applied to the inflated root
        // view.
        View view = inflater.inflate(getLayoutId(), null);
        // Binding must come before setupRecyclerView, which uses the bound recycler view, and
        // before the subclass's initViews and loadData.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        initViews();
        loadData();
        return view;
    }

    protected void setupRecyclerView() {
        // context is set here, so it stays null until onCreateView has run.
        this.context = getContext();
        // Two columns; change animations are turned off so that notifyItemChanged rebinds a cell
        // in place without a cross-fade.
        layoutManager = new CustomGridLayoutManager(context, 2);
        ((SimpleItemAnimator) (mIRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);
        // Subclasses may return null to add no decoration.
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mIRecyclerView.addItemDecoration(itemDecoration);
        }
        // Kept so the refresh helpers can hide the footer; the footer must be a LoadMoreFooterView
        // or the cast throws.
        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);
        // image requests are paused while scrolling and resumed when the list is idle
        mIRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The context is cast to Activity, so the fragment must be hosted by an Activity;
                // no Glide calls are made once that activity is finishing.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
            }
        });
    }

    public void completeRefresh() {
        // The footer is hidden whatever its state.
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        mIRecyclerView.setRefreshing(false);
    }

    public void completeLoadMore() {
        // Only a LOADING footer is hidden, so any other status stays visible after a load-more
        // finishes.
        if (loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        }
        mIRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed fragment is handed to the application's reference watcher, which reports
        // it if it stays reachable.
        MyApplication.getInstance().getRefWatcher().watch(this);
    }

    /**
     * 刷新结束
     */
    public void stopRefresh() {
        if (mIRecyclerView != null) {
            // Posting defers the change until the view processes its message queue, for example
            // after a pending layout.
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 刷新开始
     */
    public void refreshFromTop(boolean triggerRefresh) {
        if (mIRecyclerView != null) {
            // Scrolls to the top and hides the footer; refreshing starts only when triggerRefresh
            // is true.
            mIRecyclerView.smoothScrollToPosition(0);
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            if (triggerRefresh) {
                mIRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mIRecyclerView.setRefreshing(true);
                    }
                });
            }
        }
    }

    /**
     * 主动刷新
     */
    public void startRefresh() {
        if (mIRecyclerView != null) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(true);
                }
            });
        }
    }

    // shows the work preview in the host activity, or hides it when openWork is false
    protected void openWork(int picId, int workType, boolean openWork, String channelName,
                            ImageAttr item, int channelType) {
        FragmentActivity activity = getActivity();
        // Hosts that are not a BaseAppCompatActivity ignore the call.
        if (activity instanceof BaseAppCompatActivity) {
            BaseAppCompatActivity activitySupport = (BaseAppCompatActivity) activity;
            if (openWork) {
                // The item passed in is changed in place with the id and type before it is shown.
                item.setPixelId(picId);
                item.setWorkType(workType);
                activitySupport.showPreview(item, channelName, channelType);
            } else {
                activitySupport.hidePreview();
            }
        }
    }

    @Override
    public void onActionUp() {
        // A null item is acceptable here because the hide branch never touches it.
        openWork(0, 0, false, null, null, 0);
    }

    public void setLayoutScrollEnabled(boolean b) {
        // The recycler view check guards against calls before onCreateView, when layoutManager is
        // also still null.
        if (mIRecyclerView != null) {
            layoutManager.setScrollEnabled(b);
        }
    }

    public void setRefreshEnabled(boolean b) {
        // Before onCreateView has bound the views, this does nothing.
        if(mIRecyclerView!=null){
            mIRecyclerView.setRefreshEnabled(b);
        }
    }
}
