/*
 * Lists topics one per row, loaded page by page by TopicPageLoader into TopicAdapter, for either
 * the user's own topics or another set chosen by the "extra_is_mine" argument. Tapping a row opens
 * topic details. Tapping a preview opens a positioned popup; its choice opens a purchase-choice
 * dialog, and that dialog's onPurchase callback deletes the topic at the remembered position. The
 * delete reply removes the row in onCompleted. Loading starts only when AppPrefs reports a VIP
 * login; otherwise the footer view is shown and no request is made.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import app.binding.FrameStackBinding;
import app.common.PixelDialogs;
import app.common.ToastUtils;
import app.pixel.ui.PositionedPopupDialog;
import app.pixel.ui2.TopicAdapter;
import app.prefs.AppPrefs;

import app.listener.ChoiceListener;
import listeners.PurchaseListener;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.TopicDetailsActivity;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import decoration.GridSpacingItemDecoration;
import event.ListRefreshEvent;
import listener.PixelActionListener;
import paging.PagingCallback;
import paging.PagingLoader;
import paging.TopicPageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends BaseRecyclerFragment implements RtResultCallbackListener, PixelActionListener, PurchaseListener, ChoiceListener, PagingCallback {

    /**
     * Set in createBinding and read by getRecyclerView and the visibility toggles, so it must
     * exist before initRecyclerView runs.
     */
    FrameStackBinding binding3;
    /**
     * Request id shared by refresh and load-more.
     */
    private int loadRequestCode = 10002;
    private TopicAdapter adapter;
    /**
     * Set in onPreviewClick; onPurchase and the delete reply in onCompleted both act on this row.
     */
    private int selectedPosition;
    /**
     * Chooses EventBus registration, whether pull-to-refresh stays on, and the adapter and loader
     * mode.
     */
    private boolean isMine;
    private PagingLoader pageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        isMine = arguments.getBoolean("extra_is_mine");
        // Only the "mine" list listens for ListRefreshEvent; onDestroy unregisters under the same
        // condition, so the two checks must stay matched.
        if (isMine) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reached through event action 2: it shows the footer view and empties the list.
     */
    private void showLoadingView() {
        binding3.footerBinding.getRoot().setVisibility(View.VISIBLE);
        adapter.clearItems();
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the footer allows it and more than 10 topics are shown.
        if (footerView.canLoadMore() && (adapter.getItemCount() > 10)) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            pageLoader.load(false, loadRequestCode);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh started while load-more is running is cancelled at once.
        if (footerView.getStatus() != LoadMoreFooterView.Status.LOADING) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            pageLoader.load(true, loadRequestCode);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public void hideContent() {
        // Hides the body view and shows the footer view only while the list is empty, then ends
        // the refresh.
        binding3.bodyBinding.getRoot().setVisibility(View.GONE);
        if (adapter != null && adapter.getItemCount() == 0) {
            binding3.footerBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding3.footerBinding.getRoot().setVisibility(View.GONE);
        }
        finishRefresh();
    }

    @Override
    public void showContent() {
        // Shows the body view when the list is empty and ends the load-more; it never hides the
        // body view.
        binding3.footerBinding.getRoot().setVisibility(View.GONE);
        if (adapter != null && adapter.getItemCount() == 0) {
            binding3.bodyBinding.getRoot().setVisibility(View.VISIBLE);
        }
        finishLoadMore();
    }

    @Override
    public void onPurchase(int value1, int value2, int value3, boolean flag) {
        // Reads the position stored by onItemLongClick. The delete reply arrives with request id
        // 10001.
        TopicDetailsBean bean = adapter.getItem(selectedPosition);
        // No delete request is sent when getItem returns null for the stored position; the
        // progress shown here is dismissed in onCompleted or onErr.
        if (bean != null) {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).showProgress();
            }
            ReqParamsJSONUtils.getmReqParamsInstance().deleteTopic(getContext(), bean.getId(), 10001, this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
            // The whole topic is passed to the details screen as the extra "extra_topic".
            intent.putExtra("extra_topic", adapter.getItem(position));
            startActivity(intent);
        }
    }

    @Override
    public void onPreviewClick(int position, ImageAttr attr) {
        if (adapter != null) {
            // The popup is anchored at the tapped preview's attributes and reports back through
            // onChoice; the position is stored for the later delete.
            PositionedPopupDialog mDialog = new PositionedPopupDialog(getContext(), R.style.PopupDialog, false);
            mDialog.showAt(attr, 0, 0, 0);
            mDialog.setListener(this);
            mDialog.show();
            this.selectedPosition = position;
        }
    }

    @Override
    public void onChoice(int value1, int value2, int value3, boolean flag) {
        // Forwards the popup's values, with true added, to the purchase-choice dialog, with this
        // fragment as listener so the choice comes back as onPurchase.
        PixelDialogs.showPurchaseChoiceDialog(getContext(), value1, value2, value3, flag, true, this);
    }

    @Override
    protected void loadData() {
        // Without a VIP login the footer view is shown and nothing is requested.
        if (AppPrefs.isVipLogin(getContext())) {
            startRefreshing();
        } else {
            binding3.footerBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the base setup with a one-column layout. Change animations are off so updated rows
     * are redrawn in place without a cross-fade.
     */
    @Override
    protected void initRecyclerView() {
        layoutManager = new CustomGridLayoutManager(context, 1);
        ((SimpleItemAnimator) getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        getRecyclerView().setLayoutManager(layoutManager);
        // Only the "mine" list keeps pull-to-refresh.
        if (!isMine) {
            getRecyclerView().setRefreshEnabled(false);
        }
        getRecyclerView().setLayoutManager(layoutManager);
        footerView = (LoadMoreFooterView) getRecyclerView().getLoadMoreFooterView();
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            getRecyclerView().addItemDecoration(itemDecoration);
        }
        getRecyclerView().setOnRefreshListener(this);
        getRecyclerView().setOnLoadMoreListener(this);
        getRecyclerView().setOnActionUpListener(this);
        // Image loading is paused while the list scrolls and resumed once it is idle; nothing is
        // done once the host is finishing.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                    } else {
                        com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                    }
                }
            }
        });
    }

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        binding3 = FrameStackBinding.inflate(inflater, container, false);
        return binding3;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        GridSpacingItemDecoration gird = new GridSpacingItemDecoration(getContext(), 1);
        // One column with margins of 12 on the sides and 9 above and below.
        gird.setMargins(12, 9, 12, 9);
        return gird;
    }

    @Override
    protected IRecyclerView getRecyclerView() {
        return binding3 != null ? binding3.actionBinding.recyclerView : null;
    }

    @Override
    protected void setupAdapter() {
        adapter = new TopicAdapter(getContext(), isMine);
        getRecyclerView().setIAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setDeleteListener(this);
        // The loader is made here rather than in loadData, so it already exists when the first
        // refresh asks it for a page.
        pageLoader = new TopicPageLoader(isMine, this, getContext());
    }

    /**
     * Only the delete reply (10001) is handled. Stat 10000 removes the stored row and shows the
     * body view if the list is now empty, 10006 sends the user to login, and any other stat shows
     * a network error. Progress is dismissed for every reply while the host is alive.
     */
    @Override
    public void onCompleted(Object response, int requestId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
            if (requestId == 10001) {
                BaseResponseBean bean = (BaseResponseBean) response;
                if (bean.getStat() == 10000) {
                    adapter.removeItem(selectedPosition);
                    if (adapter.getItemCount() > 0) {
                        binding3.bodyBinding.getRoot().setVisibility(View.GONE);
                    } else {
                        binding3.bodyBinding.getRoot().setVisibility(View.VISIBLE);
                    }
                } else if (bean.getStat() == 10006) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).openLogin();
                    }
                } else {
                    ToastUtils.showToastResource(getContext(), R.string.net_error);
                }
            }
        }
    }

    @Override
    public void onErr(int requestId) {
        // Progress is dismissed only with a host, but the error toast is always shown.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).dismissProgress();
        }
        ToastUtils.showToastResource(getContext(), R.string.net_error);
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isMine) {
            EventBus.getDefault().unregister(this);
        }
        if (pageLoader != null) {
            pageLoader.onDestroy();
        }
        if (adapter != null) {
            adapter.releaseItems();
            // The adapter is set to null after release. hideContent, showContent and
            // onItemClick check for null before using it.
            adapter = null;
        }
    }

    @Override
    public void onDataLoaded(boolean isInit, Object data) {
        // Null data is ignored; otherwise the page list and the isInit flag go to the adapter
        // together.
        if (data != null) {
            TopicBean bean = (TopicBean) data;
            adapter.updateItems(isInit, bean.getList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        // Action 1 reloads, checking the VIP login again, and action 2 empties the list and shows
        // the footer view; other actions are ignored.
        switch (event.getAction()) {
            case 1:
                loadData();
                break;
            case 2:
                showLoadingView();
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ImageAttr attr) {

    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public void onLoadFailed() {

    }
}
