/*
 * Shows one list of work pixels, loaded through a PixelPresenter into a PixelDotAdapter, for the
 * work type found in its arguments. Type 3 loads with pull gestures off; any other type needs a
 * login and enables refresh and load-more. The presenter reports back through onPixelsLoaded,
 * onRefreshDone and onLoadMoreDone. Adapter callbacks open the edit activity, the preview dialog
 * or the pixel editor. selectedPosition, set by an item click or a preview, is the row that
 * updateSelectedPixel and deleteSelected later act on.
 */
package com.qualarel.game.pixel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.mvp.presenter.OnPixelsLoadedListener;
import com.qualarel.game.pixel.mvp.presenter.PixelPresenter;
import com.qualarel.game.pixel.mvp.presenter.PixelPresenterImpl;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.MainActivity;
import com.qualarel.game.pixel.adapter.PixelDotAdapter;
import com.qualarel.game.pixel.adapter.listener.AdapterListener;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.listener.OnPixelImageClickListener;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.prefs.PrefsUtils;
import com.qualarel.game.pixel.transition.TransitionUtils;
import com.qualarel.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.qualarel.stappsdk.thread.ThreadPoolManager;

import java.util.List;

public class MyWorkPixelsFragment extends BaseFragment implements OnPixelsLoadedListener, AdapterListener, OnPixelImageClickListener {
    /**
     * Fixed page id passed to every loadPage call, for both refresh and load-more.
     */
    private int pageId = 10001;

    private PixelDotAdapter adapter;
    private int workType;
    private int selectedPosition;
    private PixelPresenter presenter;

    // Delete Selected
    DbWorkPixelModel selectedModel;

    public static MyWorkPixelsFragment newInstance() {
        return new MyWorkPixelsFragment();
    }

    @Override
    protected void initAdapter() {
        // Arguments must be non-null here. A missing "work_type" key reads as 0, which loadData
        // treats like the upload type because only 3 is special-cased.
        workType = getArguments().getInt("work_type");
        presenter = new PixelPresenterImpl(workType, this, getContext());
        // The context field is already set because setupRecyclerView runs before initAdapter.
        adapter = new PixelDotAdapter(workType, context);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setListener(this);
        adapter.setCallback(this);
    }

    /**
     * Refresh and load-more are always switched together.
     */
    private void setPullEnabled(boolean isAvailable) {
        mIRecyclerView.setLoadMoreEnabled(isAvailable);
        mIRecyclerView.setRefreshEnabled(isAvailable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_work_dots;
    }

    @Override
    protected void loadData() {
        int userId = PrefsUtils.getPrefs(getContext()).getInt("uid");
        if (workType == 3) {
            setPullEnabled(false);
            presenter.loadPixels(false, userId);
        } else {
            boolean isLoggedIn = PrefsUtils.isLoggedIn(getContext());
            if (isLoggedIn) {
                mIRecyclerView.setVisibility(View.VISIBLE);
                presenter.loadPixels(true, userId);
                // The spinner is shown while the presenter loads the logged-in list.
                startRefresh();
                setPullEnabled(true);
            } else {
                mIRecyclerView.setVisibility(View.GONE);
                setPullEnabled(false);
            }
        }
        // Whatever the presenter holds right now is shown at once as a refresh result. For a
        // logged-out upload list an empty result leads to the login prompt.
        onPixelsLoaded(true, presenter.getPixels());
    }

    @Override
    public void onPixelsLoaded(boolean pullToRefresh, List<DbWorkPixelModel> items) {
        // A refresh result replaces the rows, while a load-more result is appended.
        if (pullToRefresh) {
            if (items != null && items.size() > 0) {
                mRlNoPhoto.setVisibility(View.GONE);
                adapter.setItems(items, false);
            } else {
                // An empty result shows the placeholder only if the adapter is empty too, so rows
                // already shown stay visible.
                if (adapter.getItemCount() == 0) {
                    mRlNoPhoto.setVisibility(View.VISIBLE);
                }
                // For the upload type while logged out, the login prompt takes the placeholder's
                // place and any remaining rows are cleared.
                if (workType == 4) {
                    boolean isLoggedIn = PrefsUtils.isLoggedIn(getContext());
                    if (!isLoggedIn) {
                        mRlNoPhoto.setVisibility(View.GONE);
                        mLayoutNoLogin.setVisibility(View.VISIBLE);
                        if (adapter.getItemCount() > 0) {
                            adapter.clearItems();
                        }
                    } else {
                        mLayoutNoLogin.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            adapter.appendItems(items, false);
        }
    }

    @Override
    public void onRefreshDone() {
        finishRefresh();
    }

    @Override
    public void onLoadMoreDone() {
        finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // A refresh started while load-more is running is cancelled, so the two never fetch at the
        // same time.
        if (loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING) {
            stopRefresh();
        } else {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            int userId = PrefsUtils.getPrefs(getContext()).getInt("uid");
            presenter.loadPixels(true, userId);
            presenter.loadPage(true, pageId);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the footer allows it and the list has more than 10 rows; with
        // exactly 10 rows nothing happens.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.loadPage(false, pageId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            selectedPosition = position;
            DbWorkPixelModel model = adapter.getItem(position);
            // Rows in state 1 do not open the edit activity.
            if (model.getState() != 1) {
                Intent intent = new Intent(context, EditPixelActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pixel_message", model);
                intent.putExtras(mBundle);
                // The request code, 10002 for type 3 and 10005 otherwise, tells the host
                // activity's result handler which list the edit came from.
                if (workType == 3) {
                    getActivity().startActivityForResult(intent, 10002);
                }else{
                    getActivity().startActivityForResult(intent, 10005);
                }
                TransitionUtils.onStartActivity(getActivity());
            }
        }
    }

    @Override
    public void onImageClick(View view, int position, ImageAttr attr) {
        if (adapter != null) {
            DbWorkPixelModel model = adapter.getItem(position);
            // Only rows with a positive pixel id open the editor.
            if (model.getPixelsId() > 0) {
                openPixelEditor(model.getPixelsId(), model.getWorkType(), true,
                        model.getPicUrl(), model.getPicMiniUrl(), attr, model.getWidth());
            }
        }
    }

    @Override
    public void onImageRelease() {
        openPixelEditor(0, 0, false, null, null, null, 0);
    }

    @Override
    public void openPixelDetail(int position, ImageAttr attr) {
        if (adapter != null) {
            DbWorkPixelModel model = adapter.getItem(position);
            if (getActivity() instanceof MainActivity) {
                // selectedPosition changes only when the preview is actually shown.
                selectedPosition = position;
                ((MainActivity) getActivity()).showPreviewDialog(model.getPixelsId(), model.getUid(), attr);
            }
        }
    }

    @Override
    public void onSelectChanged(int pixelId, int workId, boolean isSelected) {
    }

    /**
     * Only pixels that the database reports as saved update a row; the database check runs on the
     * calling thread.
     */
    public void addSavedPixel(int pixelId, int workTypeId, String savePath) {
        boolean isAvailable = PixelDatabase.getmDatabase().isSaveMyWork(pixelId, workTypeId);
        if (isAvailable && adapter != null) {
            mRlNoPhoto.setVisibility(View.GONE);
            adapter.updateDownloadUrl(pixelId, workTypeId, savePath);
        }
    }

    public void updateSelectedPixel(String url) {
        if (adapter != null) {
            // Acts on the last clicked or previewed row, which may be out of date if the list
            // changed since.
            adapter.updateItemUrl(selectedPosition, url);
        }
    }

    /**
     * Shows the spinner like startRefresh but leaves the footer status as it is.
     */
    public void refreshList() {
        if (mIRecyclerView != null) {
            mIRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mIRecyclerView.setRefreshing(true);
                }
            });
        }
    }

    public void clearList() {
        if (adapter != null) {
            mIRecyclerView.setVisibility(View.GONE);
            adapter.clearItems();
            // Running the empty refresh path shows the placeholder, or the login prompt for a
            // logged-out upload list.
            onPixelsLoaded(true, null);
        }
    }

    public void reloadNoLogin() {
        // The null check skips reloading when the views are not bound; loadData checks the login
        // state again.
        if (mLayoutNoLogin != null) {
            mLayoutNoLogin.setVisibility(View.GONE);
            loadData();
        }
    }

    public void deleteSelected(final boolean clearColor) {
        // The bounds check skips deletion when selectedPosition is past the end, for example
        // position 0 with an empty list.
        if (adapter != null && adapter.getItemCount() > selectedPosition) {
            selectedModel = adapter.getItem(selectedPosition);
            final DbWorkPixelModel model = selectedModel;
            // The database reset runs on a pool thread while the adapter is updated at once,
            // without waiting for it.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PixelDatabase.getmDatabase().onResetAndDeleteClickColorPixel(model.getPixelsId(), model.getWorkType(), clearColor);
                }
            });
            // clearColor removes the row; otherwise the row stays with its URL blanked.
            if (clearColor) {
                adapter.removeItem(selectedPosition);
            } else {
                adapter.updateItemUrl(selectedPosition, "");
            }
            if (adapter.getItemCount() > 0) {
                mRlNoPhoto.setVisibility(View.GONE);
            } else {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Declared here but bound by this class's binder after the base fields.
     */
    @Bind(R.id.layout_no_login)
    RelativeLayout mLayoutNoLogin;

    @OnClick({R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onUploadClick();
                }
                break;
        }
    }
}
