/*
 * Provides an abstract base fragment that shows a two-column grid inside a pull-to-refresh,
 * load-more recycler view, and routes that view's refresh, load-more and touch-release callbacks
 * to methods subclasses can override. onCreateView runs a fixed sequence: the subclass inflates
 * its binding, the recycler is configured, the subclass attaches its adapter, and then it loads
 * data. The public refresh and footer helpers reach the list only through getRecyclerView, and
 * each first checks it for null. Glide image requests are paused while the list scrolls and
 * resumed once it settles.
 */
package app.gallery.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.OnActionUpListener;
import com.simmytech.recyclerviewrefresh.OnLoadMoreListener;
import com.simmytech.recyclerviewrefresh.OnRefreshListener;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseRecyclerFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener, OnActionUpListener {

    /**
     * Created in initRecyclerView, so setSpanSizeEnabled depends on that method having run first.
     */
    protected CustomGridLayoutManager layoutManager;
    /**
     * Taken from the recycler's load-more footer in initRecyclerView; the helpers below
     * dereference it without a null check.
     */
    public LoadMoreFooterView footerView;
    /**
     * Captured in initRecyclerView; the scroll listener casts it to Activity, so the fragment must
     * be attached to an activity context.
     */
    public Context context;

    /**
     * Held from onCreateView until onDestroyView.
     */
    private ViewBinding binding;

    //刷新到顶部
    public void scrollToTopAndRefresh(final boolean autoRefresh) {
        // Hides the footer so no loading indicator stays visible while the list returns to the
        // top.
        if (getRecyclerView() != null) {
            getRecyclerView().smoothScrollToPosition(0);
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            if (autoRefresh) {
                // The refresh spinner is posted to the view's message queue, so it starts on a
                // later main-thread pass and not inside this call.
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        getRecyclerView().setRefreshing(true);
                    }
                });
            }
        }
    }

    public void enableRefresh(boolean enable) {
        if (getRecyclerView() != null) {
            getRecyclerView().setRefreshEnabled(enable);
        }
    }

    /**
     * The cast needs the recycler's item animator to be a SimpleItemAnimator; with change
     * animations off, a rebound item is redrawn in place rather than cross-faded.
     */
    protected void initRecyclerView() {
        context = getContext();
        // Two spans per row; subclass decorations should use the same column count.
        layoutManager = new CustomGridLayoutManager(context, 2);
        SimpleItemAnimator animator = (SimpleItemAnimator) getRecyclerView().getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        getRecyclerView().setLayoutManager(layoutManager);
        // A subclass may return null to add no decoration.
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            getRecyclerView().addItemDecoration(decoration);
        }
        footerView = (LoadMoreFooterView) getRecyclerView().getLoadMoreFooterView();
        // Registering this fragment means subclass overrides of onRefresh, onLoadMore and
        // onActionUp receive the widget's events.
        getRecyclerView().setOnRefreshListener(this);
        getRecyclerView().setOnLoadMoreListener(this);
        getRecyclerView().setOnActionUpListener(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skipped when there is no context or the activity is finishing; the try block
                // keeps an exception from Glide out of the scroll callback.
                if (context != null && !((Activity) context).isFinishing()) {
                    try {
                        // 停止滚动时恢复图片加载，滚动中暂停
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            com.bumptech.glide.Glide.with(context).resumeRequests();
                        } else {
                            com.bumptech.glide.Glide.with(context).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * No-op by default; subclasses override it to fetch the next page.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Unlike finishRefresh, this only posts the spinner stop and leaves the footer as it is.
     */
    public void stopRefreshing() {
        if (getRecyclerView() != null) {
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().setRefreshing(false);
                }
            });
        }
    }

    /**
     * Applies immediately and also hides the footer, so it ends both a pull refresh and a page
     * load.
     */
    public void finishRefresh() {
        if (getRecyclerView() == null) return;
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        getRecyclerView().setRefreshing(false);
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore() {
        // The footer is reset only from LOADING, so any other footer status set by a subclass
        // stays as it is.
        if (getRecyclerView() == null) return;
        if (footerView.getStatus() == LoadMoreFooterView.Status.LOADING) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        getRecyclerView().setRefreshing(false);
    }

    /**
     * Footer is hidden at once, while the spinner start is posted, as in scrollToTopAndRefresh.
     */
    public void startRefreshing() {
        if (getRecyclerView() != null) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().setRefreshing(true);
                }
            });
        }
    }

    /**
     * Toggles scrolling on the grid layout manager, not its spans; the null check stands in for
     * "view exists", since layoutManager is set only when the recycler is.
     */
    public void setSpanSizeEnabled(boolean enableScroll) {
        if (getRecyclerView() != null) {
            layoutManager.setScrollEnabled(enableScroll);
        }
    }

    /**
     * Does nothing unless the host is a BaseAppCompatActivity. With showDialog false, every other
     * argument is ignored and the bottom view is hidden, which is why callers pass zeros and
     * nulls. With true, imageAttr must be non-null, because it receives the id and type before the
     * preview opens.
     */
    protected void applyImageSelection(int pixelId, int workType, boolean showDialog,
                                       String iconUrl, ImageAttr imageAttr, int imageWidth) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseAppCompatActivity)) {
            return;
        }
        BaseAppCompatActivity dialogHost = (BaseAppCompatActivity) activity;
        if (showDialog) {
            imageAttr.setPixelId(pixelId);
            imageAttr.setWorkType(workType);
            dialogHost.showImagePreview(imageAttr, iconUrl, imageWidth);
        } else {
            dialogHost.hideBottomView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the binding must exist before getRecyclerView can return a view, and the
        // adapter must be set before loadData fills it.
        binding = createBinding(inflater, container);
        initRecyclerView();
        setupAdapter();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActionUp() {
        // Releasing a touch on the list dismisses the bottom view through the host activity.
        applyImageSelection(0, 0, false, null, null, 0);
    }

    protected abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Implementations return null once the view is destroyed, so the helpers above turn into
     * no-ops.
     */
    protected abstract IRecyclerView getRecyclerView();

    protected abstract void setupAdapter();

    protected abstract void loadData();
}
