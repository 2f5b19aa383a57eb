/*
 * Shows one page of pixel works in a recycler list whose behaviour depends on the page_type
 * argument. Type 3 loads through the presenter without a login check, with pull-to-refresh and
 * load-more turned off. Other types show a no-login layout until the user logs in. The
 * PixelListView callbacks fill the MineAdapter or switch the empty and network-error layouts. A
 * tapped work's position is kept so deleteWork can later remove or reset that same item, and
 * EventBus PageEvents reload or redraw the list.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.adapter.MineAdapter;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.callback.OnPhotoClickListener;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.mvp.work.PixelListPresenter;
import com.qualarel.game.pixel.mvp.work.PixelListPresenterImpl;
import com.qualarel.game.pixel.mvp.work.PixelListView;
import com.qualarel.game.pixel.navigation.EditPixelNavigator;
import com.qualarel.game.pixel.other.ListItemDecoration;
import com.qualarel.game.pixel.util.FavoriteUtils;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.simmytech.stappsdk.thread.ThreadPoolManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineItemFragment extends BaseFragment implements OnItemClickListener, OnPhotoClickListener, PixelListView {

    @Bind(R.id.layout_no_login)
    RelativeLayout mLayoutNoLogin;
    @Bind(R.id.rl_net_err)
    RelativeLayout mRlNetWorkErr;

    private MineAdapter adapter;
    private int pageType;
    /**
     * Set by onItemClick and openPixelWork and read by deleteWork, so a delete acts on the last
     * item opened from this fragment.
     */
    private int clickedPosition;
    DbWorkPixelModel clickedModel;
    private boolean loggedIn;
    private int uid;
    private PixelListPresenter presenter;
    /**
     * Sent unchanged with every refresh and load-more request; nothing in this class changes it.
     */
    private int pageNumber = 10001;


    @Override
    protected void initViews() {
        // getArguments() is null when no arguments were set, so the fragment must be created with
        // a Bundle holding page_type or this throws.
        pageType = getArguments().getInt("page_type");
        presenter = new PixelListPresenterImpl(pageType, this, getContext());
        adapter = new MineAdapter(pageType, context);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setActionListener(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        ListItemDecoration listItemDecoration = new ListItemDecoration(getContext(), 2);
        listItemDecoration.setSpacing(6);
        return listItemDecoration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events keep arriving while the view is gone,
        // and handlers guard against null views and adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Once the adapter is nulled, later presenter callbacks and events that check it return
        // without touching the list.
        if (adapter != null) {
            adapter.clearWorks();
            adapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event) {
        // Types 1 and 2 both reload through refreshLoginState, and only type 1 hides the no-login
        // layout first; every other type is ignored.
        switch (event.getType()) {
            case 1:
                refreshLoginState(true);
                break;
            case 2:
                refreshLoginState(false);
                break;
            case 6:
                // 本地作品页重新加载，其它页只刷新列表
                if (pageType == 3) {
                    presenter.loadWorks(false, uid);
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void refreshLoginState(boolean loggedIn) {
        if (mLayoutNoLogin == null) {
            return;
        }
        if (loggedIn) {
            mLayoutNoLogin.setVisibility(View.GONE);
        }
        loadData();
    }

    private void setLoadEnabled(boolean enabled) {
        mIRecyclerView.setLoadMoreEnabled(enabled);
        mIRecyclerView.setRefreshEnabled(enabled);
    }

    @Override
    protected void loadData() {
        int uid = FavoriteUtils.getUserInfo(getContext()).getInt("uid");
        this.uid = uid;
        if (pageType == 3) {
            loggedIn = false;
            setLoadEnabled(false);
            presenter.loadWorks(false, uid);
        } else {
            // Other page types need a login. When logged in, the list is shown, a clean load
            // starts and refresh and paging are enabled. Otherwise the no-login layout replaces
            // the list and both gestures are disabled, so no request can start.
            if (FavoriteUtils.isLoggedIn(getContext())) {
                loggedIn = true;
                mIRecyclerView.setVisibility(View.VISIBLE);
                presenter.loadWorks(true, uid);
                startRefresh();
                setLoadEnabled(true);
            } else {
                mLayoutNoLogin.setVisibility(View.VISIBLE);
                mIRecyclerView.setVisibility(View.GONE);
                setLoadEnabled(false);
            }
        }
    }

    @Override
    public void onPixelsLoaded(boolean cleanBeforeSet, List<DbWorkPixelModel> pixels) {
        if (adapter == null) {
            return;
        }
        // A clean load with a null or empty list keeps the current items instead of clearing them.
        if (cleanBeforeSet) {
            if (pixels != null && pixels.size() > 0) {
                adapter.setWorks(pixels, false);
            }
        } else {
            adapter.appendWorks(pixels, false);
        }
    }

    @Override
    public void onDataEmpty() {
        mRlNetWorkErr.setVisibility(View.GONE);
        mRlNoPhoto.setVisibility(View.GONE);
        if (adapter != null && adapter.getItemCount() == 0) {
            if (pageType == 4) {
                if (!FavoriteUtils.isLoggedIn(getContext())) {
                    mLayoutNoLogin.setVisibility(View.VISIBLE);
                    if (adapter.getItemCount() > 0) {
                        adapter.clearAllWorks();
                    }
                } else {
                    mLayoutNoLogin.setVisibility(View.GONE);
                    mRlNoPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            }
        }
        completeRefresh();
    }

    @Override
    public void onLoadError() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The error layout covers only an empty list; items already shown stay visible after a
        // failed load.
        if (adapter != null && adapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }
        completeLoadMore();
    }

    @Override
    public void onRefresh() {
        // While the footer is loading more, the refresh is skipped and its spinner stopped, so a
        // refresh and a load-more are not started together; otherwise the footer is hidden before
        // the request flagged true.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            presenter.requestWorks(true, pageNumber);
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging needs more than 10 items: with exactly 10 loaded nothing is requested, and with
        // 11 the footer switches to loading and a request flagged false is sent.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.requestWorks(false, pageNumber);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            this.clickedPosition = position;
            DbWorkPixelModel clickedModel = adapter.getWork(position);
            if (clickedModel != null && clickedModel.getState() != 1) {
                Intent intent = new Intent(context, EditPixelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pixel_message", clickedModel);
                intent.putExtras(bundle);
                if (pageType == 3) {
                    getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
                EditPixelNavigator.applyTransition(getActivity());
            }
        }

    }

    @Override
    public void onStateChanged(int viewId, int state, int position, boolean load) {

    }

    @Override
    public void onItemImageClick(View view, int position, ImageAttr attr) {
        if (adapter != null) {
            DbWorkPixelModel clickedModel = adapter.getWork(position);
            openWork(clickedModel.getPixelsId(), clickedModel.getWorkType(), true, clickedModel.getPicMiniUrl(), attr, clickedModel.getWidth());
        }
    }

    @Override
    public void onRetry() {
        openWork(0, 0, false, null, null, 0);
    }

    @Override
    public void openPixelWork(final int pixelId, ImageAttr imageAttr) {
        if (adapter != null) {
            DbWorkPixelModel clickedModel = adapter.getWork(pixelId);
            if (getActivity() instanceof HomeActivity && clickedModel != null) {
                clickedPosition = pixelId;
                ((HomeActivity) getActivity()).openWorkDetail(clickedModel.getPixelsId(), clickedModel.getWorkType(), clickedModel.getUid(), imageAttr);
            }
        }
    }


    public void startRefreshing() {
        // The field is null before the view is bound. Posting runs setRefreshing later on the UI
        // thread, once the view is attached.
        if (mIRecyclerView != null) {
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 删除或重置当前点击的作品
     */
    public void deleteWork(final boolean directly) {
        if (adapter != null) {
            // The list may have shrunk since the tap, so an out-of-range position returns before
            // the database is touched.
            if (adapter.getItemCount() <= clickedPosition) {
                return;
            }
            clickedModel = adapter.getWork(clickedPosition);
            // A final copy is captured so the background task works on this model even if
            // clickedModel changes before it runs.
            final DbWorkPixelModel model = clickedModel;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PixelDatabase.getmDatabase().onResetAndDeleteClickColorPixel(model.getPixelsId(), model.getWorkType(), directly);
                }
            });
            // The adapter changes at once without waiting for the database task. With directly
            // set, the row is removed; otherwise the row stays and its download URL becomes an
            // empty string.
            if (directly) {
                adapter.removeWork(clickedPosition);
            } else {
                adapter.updateDownloadUrl(clickedPosition, "");
            }
            if (adapter.getItemCount() > 0) {
                mRlNoPhoto.setVisibility(View.GONE);
            } else {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_go_login)
    public void onClick(View view) {
        // Only a HomeActivity host starts login; under any other host the tap does nothing.
        if (view.getId() == R.id.tv_go_login) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).goLogin();
            }
        }
    }
}
