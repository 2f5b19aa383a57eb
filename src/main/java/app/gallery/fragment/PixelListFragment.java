/*
 * Shows one user's pixel works in the base class's grid, loading them through a works presenter
 * and receiving the results through WorksView callbacks. setupAdapter reads the page type and
 * builds the presenter and adapter, and loadData then picks a path: page type 3 loads without a
 * login and disables refresh and load-more, while other types need a VIP login or show the login
 * layout. The binding's footer view is the empty-list view, the body view is the load-failure
 * view, and the action binding holds the recycler. Tapping an item opens the editor, and
 * removeSelectedPixel later updates the last clicked item, writing to the database on a background
 * executor. List-refresh events re-run loading or redraw the list.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import app.pixel.ui2.WorkAdapter;
import listeners.PurchaseListener;
import app.binding.FrameStackBinding;
import decoration.GridSpacingItemDecoration;
import event.ListRefreshEvent;
import helper.EditorLaunchHelper;
import listener.PixelActionListener;
import app.prefs.AppPrefs;
import executor.BackgroundExecutor;
import works.WorksPresenter;
import works.WorksPresenterImpl;
import works.WorksView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PixelListFragment extends BaseRecyclerFragment implements View.OnClickListener, WorksView, PixelActionListener, PurchaseListener {

    private WorkAdapter pixelAdapter;
    private WorksPresenter presenter;
    /**
     * Set by onItemClick and onPreviewClick; removeSelectedPixel acts on this position.
     */
    private int clickedPosition;
    /**
     * A field and not a local because the background runnable in removeSelectedPixel reads it.
     */
    private DbWorkPixelModel selectedPixel;
    /**
     * Read from the "page_type" argument; types 3 and 4 get special handling below.
     */
    private int pageType;
    private int userId;
    private boolean loggedIn;
    /**
     * Passed unchanged as the second argument of every loadPage call.
     */
    private int initialPage = 10001;
    FrameStackBinding viewBinding;

    private void setupClick() {
        viewBinding.headerBinding.btnFailed.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // A page is requested only when the footer allows it and more than 10 items are shown; at
        // 10 or fewer nothing happens. The LOADING status set here is what onRefresh checks.
        if (footerView.canLoadMore() && pixelAdapter.getItemCount() > 10) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.loadPage(false, initialPage);
        }
    }

    /**
     * A replacing result that is null or empty keeps the current items; an appending result is
     * passed on as it is.
     */
    @Override
    public void onWorksLoaded(boolean replace, List<DbWorkPixelModel> works) {
        if (pixelAdapter == null)
            return;
        if (replace) {
            if (works != null && works.size() > 0) {
                pixelAdapter.setItems(works, false);
            }
        } else
            pixelAdapter.appendItems(works, false);
    }

    /**
     * Returns when the stored position is past the end, for example position 3 in a three-item
     * list. The database reset or delete runs on the background executor while the list updates at
     * once: a delete removes the row, a reset blanks its download URL. The empty view then shows
     * only if no items remain.
     */
    public void removeSelectedPixel(final boolean deleted) {
        if (pixelAdapter != null) {
            if (pixelAdapter.getItemCount() <= clickedPosition) return;
            selectedPixel = pixelAdapter.getItem(clickedPosition);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PixelDatabase pixelDB = PixelDatabase.getmDatabase();
                    pixelDB.onResetAndDeleteClickColorPixel(selectedPixel.getPixelsId(), selectedPixel.getWorkType(), deleted);
                }
            });
            if (deleted) {
                pixelAdapter.removeItem(clickedPosition);
            } else {
                pixelAdapter.updateDownloadUrl(clickedPosition, "");
            }
            if (pixelAdapter.getItemCount() > 0) {
                viewBinding.footerBinding.getRoot().setVisibility(View.GONE);
            } else {
                viewBinding.footerBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        viewBinding = FrameStackBinding.inflate(inflater, container, false);
        return viewBinding;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Two columns to match the base class's span count, with a spacing of 6 passed to the
        // decoration.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(getContext(), 2);
        decoration.setSpacing(6);
        return decoration;
    }

    @Override
    protected IRecyclerView getRecyclerView() {
        // Null once the view is destroyed, which turns the base class helpers into no-ops.
        if (viewBinding != null) {
            return viewBinding.actionBinding.recyclerView;
        }
        return null;
    }

    @Override
    protected void loadData() {
        // The uid comes from the stored login bundle on every call, so a re-run after login picks
        // up the new user.
        Bundle arguments = AppPrefs.getLoginBundle(getContext());
        userId = arguments.getInt("uid");
        if (pageType == 3) {
            loggedIn = false;
            enableLoadMore(false);
            presenter.loadWorks(false, userId);
        } else {
            if (AppPrefs.isVipLogin(getContext())) {
                loggedIn = true;
                viewBinding.actionBinding.recyclerView.setVisibility(View.VISIBLE);
                presenter.loadWorks(true, userId);
                startRefreshing();
                enableLoadMore(true);
            } else {
                viewBinding.headerBinding.loginLayout.setVisibility(View.VISIBLE);
                viewBinding.actionBinding.recyclerView.setVisibility(View.GONE);
                enableLoadMore(false);
            }
        }
    }

    /**
     * On login the login layout is hidden first; on logout nothing is hidden here, and loadData
     * decides what shows.
     */
    private void refreshEmptyState(boolean isLoggedIn) {
        if (isLoggedIn) {
            View login = viewBinding.headerBinding.loginLayout;
            if (login != null) {
                login.setVisibility(View.GONE);
            }
        }
        loadData();//刷新数据
    }

    /**
     * One flag drives both load-more and pull-to-refresh.
     */
    private void enableLoadMore(boolean enable) {
        viewBinding.actionBinding.recyclerView.setLoadMoreEnabled(enable);
        viewBinding.actionBinding.recyclerView.setRefreshEnabled(enable);
    }

    @Override
    protected void setupAdapter() {
        setupClick();
        // Runs before loadData in the base onCreateView sequence, so the presenter exists when
        // loadData uses it.
        pageType = getArguments().getInt("page_type");
        presenter = new WorksPresenterImpl(pageType, this, getContext());
        // Uses the base context field, which initRecyclerView has already set.
        pixelAdapter = new WorkAdapter(pageType, context);
        viewBinding.actionBinding.recyclerView.setIAdapter(pixelAdapter);
        pixelAdapter.setItemActionListener(this);
        pixelAdapter.setPreviewListener(this);
    }

    /**
     * Clears the failure and empty views first. For an empty list, page type 4 shows the login
     * layout when not logged in and the empty view when logged in, and every other type shows the
     * empty view. finishRefresh then stops the spinner and hides the footer.
     */
    @Override
    public void onWorksLoadComplete() {
        viewBinding.bodyBinding.getRoot().setVisibility(View.GONE);
        viewBinding.footerBinding.getRoot().setVisibility(View.GONE);
        if (pixelAdapter != null && pixelAdapter.getItemCount() == 0) {
            if (pageType == 4) {
                if (!AppPrefs.isVipLogin(getContext())) {//未登录
                    viewBinding.headerBinding.loginLayout.setVisibility(View.VISIBLE);
                    if (pixelAdapter.getItemCount() > 0) {//当前列表有值，需清除
                        pixelAdapter.clearAll();
                    }
                } else {
                    viewBinding.headerBinding.loginLayout.setVisibility(View.GONE);
                    viewBinding.footerBinding.getRoot().setVisibility(View.VISIBLE);
                }
            } else {
                viewBinding.footerBinding.getRoot().setVisibility(View.VISIBLE);
            }

        }
        finishRefresh();
    }

    /**
     * The refreshing state is posted, like the base startRefreshing, but the footer is left as it
     * is.
     */
    public void showRefreshing() {
        View recycler = viewBinding.actionBinding.recyclerView;
        if (recycler != null) {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    viewBinding.actionBinding.recyclerView.setRefreshing(true);
                }
            });
        }

    }

    /**
     * The failure view appears only when nothing is listed, so a failed later page keeps the shown
     * items; finishLoadMore clears the footer's LOADING state.
     */
    @Override
    public void onWorksLoadFailed() {
        viewBinding.footerBinding.getRoot().setVisibility(View.GONE);
        if (pixelAdapter != null && pixelAdapter.getItemCount() == 0) {
            viewBinding.bodyBinding.getRoot().setVisibility(View.VISIBLE);
        }
        finishLoadMore();
    }

    /**
     * Opens the host's preview with the item's id, work type, mini image URL and width;
     * applyImageSelection writes the id and type into attr.
     */
    @Override
    public void onItemLongClick(View view, int pos, ImageAttr attr) {
        if (pixelAdapter == null) return;
        DbWorkPixelModel pixel = pixelAdapter.getItem(pos);
        applyImageSelection(pixel.getPixelsId(), pixel.getWorkType(), true,
                pixel.getPicMiniUrl(), attr,
                pixel.getWidth());
    }

    @Override
    public void onPurchase(int pageActionType, int workId, int pixelCount, boolean publish) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The retry button delegates to HomeActivity and does nothing under any other host.
        if (v.getId() == R.id.btn_failed && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).triggerPrimaryClick();
        }
    }

    /**
     * While a page load is running, the pull refresh is stopped rather than starting a second
     * request; otherwise the first page is requested as a replacement.
     */
    @Override
    public void onRefresh() {
        if (footerView.getStatus() != LoadMoreFooterView.Status.LOADING) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            presenter.loadPage(true, initialPage);
        } else {
            stopRefreshing();
        }

    }

    /**
     * Clears and nulls the adapter, which the null checks in the callbacks rely on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pixelAdapter != null) {
            pixelAdapter.clear();
            pixelAdapter = null;
        }
    }

    /**
     * The position is stored before the state check. Items in state 1 do not open, and other items
     * are passed to EditPixelActivity as the "pixel_message" serializable extra, with both
     * page-type branches starting it the same way.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (pixelAdapter == null) return;
        clickedPosition = pos;
        final DbWorkPixelModel selectedPixel = pixelAdapter.getItem(pos);
        if (selectedPixel != null) {
            if (selectedPixel.getState() == 1) {
                return;
            }
            Intent intent = new Intent(context, EditPixelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pixel_message", selectedPixel);
            intent.putExtras(bundle);
            if (pageType == 3) {
                startActivity(intent);
            } else {
                startActivity(intent);
            }
            // Runs after the editor is started, for any page type.
            EditorLaunchHelper.onEditorOpened(getContext());
        }
    }

    /**
     * Only a HomeActivity host shows the dialog, and only then is the position recorded.
     */
    @Override
    public void onPreviewClick(int pos, ImageAttr attr) {
        if (pixelAdapter == null) return;
        DbWorkPixelModel pixel = pixelAdapter.getItem(pos);
        if (getActivity() instanceof HomeActivity && pixel != null) {
            clickedPosition = pos;
            ((HomeActivity) getActivity()).showImageDialog(pixel.getPixelsId(),
                    pixel.getWorkType(),
                    pixel.getUid(), attr);
        }
    }

    /**
     * A tap on empty space dismisses the bottom view, as in onActionUp.
     */
    @Override
    public void onEmptyClick() {
        applyImageSelection(0, 0, false, null, null, 0);
    }

    /**
     * Type 1 re-runs loading after a login, type 2 after a logout, and type 6 reloads page type 3
     * but only redraws other lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        switch (event.getType()) {
            case 1:
                refreshEmptyState(true);
                break;
            case 2:
                refreshEmptyState(false);
                break;
            case 6:
                if (pageType == 3) {
                    presenter.loadWorks(false, userId);
                } else {
                    if (pixelAdapter != null)
                        pixelAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
