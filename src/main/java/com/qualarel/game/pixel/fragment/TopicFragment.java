/*
 * Shows a one-column list of topics fetched through a TopicPresenter, opens a topic's details on
 * tap, and lets a photo's action dialog lead to deleting that topic on the server. The list's
 * refresh and load-more callbacks ask the presenter for page one or the next page. The presenter
 * answers through onDataLoaded, onLoadSuccess and onLoadFailed, which switch between the list, the
 * no-photo view and the network-error view. A photo tap stores its row in mClickedPosition, which
 * the delete steps read later. Only when built with extra_is_mine true does the fragment keep
 * pull-to-refresh and listen for PageEvents on EventBus.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.qualarel.game.pixel.R;
import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.TopicDetailsActivity;
import com.qualarel.game.pixel.adapter.TopicAdapter;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.callback.OnDialogActionListener;
import com.qualarel.game.pixel.callback.OnPhotoClickListener;
import com.qualarel.game.pixel.presenter.ActionListener;
import com.qualarel.game.pixel.presenter.ListPresenter;
import com.qualarel.game.pixel.presenter.TopicPresenter;
import com.qualarel.game.pixel.storage.FavoriteUtils;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.other.ListItemDecoration;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.qualarel.game.pixel.utils.DialogUtils;
import com.qualarel.game.pixel.utils.ToastUtils;
import com.qualarel.game.pixel.views.ImageActionDialog;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements OnItemClickListener, OnDialogActionListener, OnPhotoClickListener, ActionListener, RtResultCallbackListener {

    private ListPresenter mPresenter;
    private boolean mIsMine;
    private TopicAdapter mAdapter;
    /**
     * Set by onPhotoClick and read by onActionConfirmed and onCompleted, so the delete acts on the
     * row most recently tapped.
     */
    private int mClickedPosition;
    /**
     * Sent with every presenter request; the delete uses its own task id 10001, so onCompleted can
     * tell its reply apart.
     */
    private int mRequestCode = 10002;
    @Bind(R.id.rl_network_err)
    RelativeLayout mRlNetWorkErr;

    @Override
    protected void setupRecyclerView() {
        // A grid with one span lays the topics out as a single column.
        layoutManager = new CustomGridLayoutManager(context, 1);
        ((SimpleItemAnimator) mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);

        // Only the user's own list keeps pull-to-refresh; the other list can still load further
        // pages.
        if (!mIsMine) {
            mIRecyclerView.setRefreshEnabled(false);
        }

        mIRecyclerView.setLayoutManager(layoutManager);
        // Kept so onRefresh and onLoadMore can read and set the footer status.
        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mIRecyclerView.addItemDecoration(itemDecoration);
        }

        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);

        mIRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Returns early while the activity is finishing, so Glide is not touched for a
                // closing screen.
                if (getActivity().isFinishing()) {
                    return;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Image loads resume only once scrolling has stopped.
                    Glide.with(getContext()).resumeRequests();
                } else {
                    // pause image loading while the list is moving
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });

    }

    @Override
    protected void initViews() {
        // The adapter takes mIsMine, so it depends on onCreate having read the arguments before
        // the views are built.
        mAdapter = new TopicAdapter(getContext(), mIsMine);
        mIRecyclerView.setIAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.setEventListener(this);
        // The presenter reports back to this fragment through ActionListener.
        mPresenter = new TopicPresenter(mIsMine, this, getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        ListItemDecoration itemDecoration = new ListItemDecoration(getContext(), 1);
        itemDecoration.setSpacing(12, 9, 12, 9);
        return itemDecoration;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches onCreate, which registers on EventBus only for the user's own list.
        if (mIsMine) {
            EventBus.getDefault().unregister(this);
        }

        if (mPresenter != null) {
            mPresenter.release();
        }

        // Later callbacks check mAdapter for null, so dropping it here keeps them from touching a
        // destroyed list.
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; without one this line throws, and
        // a missing key reads as false.
        mIsMine = getArguments().getBoolean("extra_is_mine");

        // only the user's own topic list listens for page events
        if (mIsMine) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent pageEvent) {
        // Type 1 reloads the list, type 2 empties it and shows the no-photo view, and any other
        // type is ignored.
        switch (pageEvent.getType()) {
            case 1:
                loadData();
                break;
            case 2:
                showEmptyState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // Logged-out users get no request, only the no-photo view.
        if (FavoriteUtils.isLoggedIn(getContext())) {
            startRefresh();
        } else {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
            // The topic at the tapped row goes to the details screen as "extra_topic".
            intent.putExtra("extra_topic", mAdapter.getItem(position));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that starts while a next-page load is running is stopped at once so the two
        // requests never overlap; otherwise the footer is hidden and page one is requested.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            mPresenter.request(true, mRequestCode);
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is asked for only when the footer allows it and the list holds more than
        // 10 rows: with 10 rows nothing is sent, with 11 a request goes out.
        if (loadMoreFooter.canLoadMore() && mAdapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.request(false, mRequestCode);
        }
    }

    @Override
    public void onDataLoaded(boolean isPageOne, Object result) {
        // A null result leaves the list as it is; isPageOne tells setItems whether these items are
        // the first page.
        if (result != null) {
            TopicBean topicBean = (TopicBean) result;
            mAdapter.setItems(isPageOne, topicBean.getList());
        }
    }

    @Override
    public void onLoadSuccess() {
        mRlNetWorkErr.setVisibility(View.GONE);
        // After a successful load, an empty adapter shows the no-photo view and any rows hide it;
        // the refresh indicator is then finished.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        } else {
            mRlNoPhoto.setVisibility(View.GONE);
        }
        completeRefresh();
    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onLoadFailed() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The error view appears only when there is nothing to show, so rows loaded earlier stay
        // on screen after a failed load.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }
        completeLoadMore();
    }

    @Override
    public void onActionUp() {

    }

    @Override
    public void onTokenExpired() {

    }

    /**
     * Called for PageEvent type 2.
     */
    private void showEmptyState() {
        mRlNoPhoto.setVisibility(View.VISIBLE);
        mAdapter.clearItems();
    }

    @Override
    public void onItemImageClick(View view, int position, ImageAttr imageAttrs) {

    }

    @Override
    public void onPhotoClick(int position, ImageAttr imageAttr) {
        if (mAdapter != null) {
            // The dialog reports the user's choice back to this fragment through
            // OnDialogActionListener.
            ImageActionDialog dialog = new ImageActionDialog(getContext(), R.style.DialogTheme, false);
            dialog.setImageAttr(imageAttr, 0, 0, 0);
            dialog.setListener(this);
            dialog.show();
            mClickedPosition = position;
        }
    }

    @Override
    public void onActionConfirmed(int flag1, int flag2, int flag3, boolean flag4) {
        // The flag arguments are not used. The topic at mClickedPosition is deleted with task id
        // 10001, and the reply arrives in onCompleted or onErr.
        TopicDetailsBean topicDetailsBean = mAdapter.getItem(mClickedPosition);
        if (topicDetailsBean != null) {
            ((HomeActivity) getActivity()).showLoading();
            ReqParamsJSONUtils.getmReqParamsInstance().deleteTopic(getContext(), topicDetailsBean.getId(), 10001, this);
        }
    }

    @Override
    public void onActionSelected(int titleId, int msgId, int iconId, boolean isWarning) {
        // This fragment is passed to the confirm dialog as its listener.
        DialogUtils.showConfirmDialog(getContext(), titleId, msgId, iconId, isWarning, true, this);
    }

    @Override
    public void onCompleted(Object object, int taskId) {
        ((HomeActivity) getActivity()).hideLoading();
        // Only the delete reply, task id 10001, is handled; any other task id only hides the
        // loading view.
        if (taskId == 10001) {
            BaseResponseBean baseResponseBean = (BaseResponseBean) object;
            // Stat 10000 removes the row and shows the no-photo view once the list is empty; stat
            // 10006 calls reLogin on the activity; any other stat shows a server-error toast.
            if (baseResponseBean.getStat() == 10000) {
                mAdapter.removeItem(mClickedPosition);
                if (mAdapter.getItemCount() > 0) {
                    mRlNoPhoto.setVisibility(View.GONE);
                } else {
                    mRlNoPhoto.setVisibility(View.VISIBLE);
                }
            } else if (baseResponseBean.getStat() == 10006) {
                ((HomeActivity) getActivity()).reLogin();
            } else {
                ToastUtils.show(getContext(), R.string.error_server);
            }
        }
    }

    @Override
    public void onErr(int taskId) {
        ((HomeActivity) getActivity()).hideLoading();
        // A failed request hides the loading view and shows the same server-error toast.
        ToastUtils.show(getContext(), R.string.error_server);
    }
}
