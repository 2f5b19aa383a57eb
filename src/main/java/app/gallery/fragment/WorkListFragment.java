/*
 * Shows a two-column grid of pixel works for either one category or one user's uploads, with
 * pull-to-refresh, load-more, reporting, multi-select removal and navigation to the editor or a
 * user's page. onCreate reads the id and the user-uploads flag from the arguments and registers
 * for EventBus events. onCreateView builds the view only once and keeps rootView across view
 * destruction, but calls loadData every time, which creates a new loader. Loader results flow into
 * onDataLoaded, which tags each item and then either replaces the adapter's items or appends to
 * them. Item callbacks record the chosen index in selectedPosition, which the report and edit
 * paths both read.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.UserHomeActivity;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.bean.OtherUploadBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import app.binding.FrameStackBinding;
import androidx.viewbinding.ViewBinding;
import decoration.GridSpacingItemDecoration;
import event.ListRefreshEvent;
import listeners.ChoiceListener2;
import paging.ListPresenter;
import paging.PagingCallback;
import paging.PagingLoader;
import app.state.AppState;
import app.pixel.ui2.WorkListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.Logger;
import app.common.PixelDialogs;
import app.common.ToastUtils;

public class WorkListFragment extends BaseRecyclerFragment implements WorkListAdapter.OnItemActionListener,
        PagingCallback, RtResultCallbackListener, ChoiceListener2 {

    private WorkListAdapter pixelAdapter;
    private PagingLoader presenter;
    /**
     * Zero, together with isOtherUpload being false, selects the list whose first page is passed
     * in through the arguments.
     */
    private int categoryOrUserId;//分类或者用户Id
    /**
     * Kept after onDestroyView so that onCreateView can reuse the same view tree instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Read by onSelected and openEditPixel.
     */
    private int selectedPosition;
    private boolean isOtherUpload;
    /**
     * Set by createBinding; until then getRecyclerView returns null.
     */
    FrameStackBinding binding4;

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        binding4 = FrameStackBinding.inflate(inflater, container, false);
        return binding4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Requires arguments to be set; a missing id key yields 0, which selects the id-0 path in
        // loadData.
        categoryOrUserId = args.getInt("extra_category_or_user_id");
        isOtherUpload = args.getBoolean("extra_is_other_upload", false);
        Logger.logInfo("PixDot", "onCreate--:" + categoryOrUserId);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Decoration for a grid with 2 columns, with spacing set to 6.
        GridSpacingItemDecoration layoutManager = new GridSpacingItemDecoration(getContext(), 2);
        layoutManager.setSpacing(6);
        return layoutManager;
    }

    @Override
    protected IRecyclerView getRecyclerView() {
        return binding4 != null ? binding4.layoutRecycler.recyclerView : null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.logInfo("PixDot", "onCreateView--:" + categoryOrUserId);
        // The setup order matters: initRecyclerView prepares the layoutManager that
        // setupSpanLookup needs, and setupAdapter needs binding4 to exist.
        if (rootView == null) {
            createBinding(inflater, container);
            rootView = binding4.getRoot();
            initRecyclerView();
            setupSpanLookup();
            setupAdapter();

        }
        // Runs even when rootView is reused, so each new view gets a new loader; onDestroyView
        // destroys the previous one.
        loadData();
        return rootView;
    }

    @Override
    protected void loadData() {
        Bundle args = getArguments();
        presenter = new ListPresenter(categoryOrUserId, this, getContext(),
                isOtherUpload ? 3 : 2);
        // This list takes its first page from the arguments: the bean's min id is given to the
        // loader, and the bean is then shown as a refresh. Because onDataLoaded casts it to
        // ListBean, the bean must be one.
        if (!isOtherUpload && categoryOrUserId == 0) {
            UploadBean bean = (UploadBean) args.getSerializable("extra_data_bean");
            presenter.setMinId(bean.getMinId());
            onDataLoaded(true, bean);
        } else {
            startRefreshing();
        }
    }

    private void setupSpanLookup() {
        // Items of view type 1 span both columns of the grid; items of type 0, or of any other
        // type, take one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = pixelAdapter.getItemViewType(position);
                switch (type) {
                    //header的跨列情况
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                }
                return 1;
            }
        });
    }

    @Override
    protected void setupAdapter() {
        pixelAdapter = new WorkListAdapter(getContext(), true);
        getRecyclerView().setIAdapter(pixelAdapter);
        pixelAdapter.setListener(this);
    }

    private void autoLoadMore() {
        // Adds the load-more item only to the id-0 category list, only when it has at least 6
        // items and select mode is off; for example, 5 items get no load-more item, while 6 items
        // get one.
        if (!isOtherUpload && categoryOrUserId == 0 && pixelAdapter.getItemCount() >= 6 && !AppState.isSelectMode()) {
            pixelAdapter.addLoadMoreItem();
        }
    }

    @Override
    public void onLoadMore() {
        // Loads only when the footer allows it and there are more than 10 items; the LOADING
        // status is what onRefresh checks.
        if (footerView.canLoadMore() && pixelAdapter.getItemCount() > 10) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.load(false, 100001);
        }
    }

    @Override
    public void onShareClick(int position) {
        // Remembered so that onSelected and openEditPixel act on this item; an image click
        // overwrites it.
        selectedPosition = position;
        PixelDialogs.showOptionDialog(getContext(), 2, this);
    }

    @Override
    public void onSelected(int type) {

        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showProgress();
        }
        // The response arrives in onCompleted with type 100002, or in onErr; both of them dismiss
        // the progress shown here.
        ReqParamsJSONUtils.getmReqParamsInstance().report(getContext(), type, 2,
                pixelAdapter.getItem(selectedPosition).getPixelsId(), 100002, this);
    }

    private void openEditPixel() {
        Intent in = new Intent(getContext(), EditPixelActivity.class);
        Bundle params = new Bundle();
        params.putSerializable("pixel_message", pixelAdapter.getItem(selectedPosition));
        in.putExtras(params);
        startActivity(in);
    }


    @Override
    public void onDataLoaded(boolean refresh, Object object) {
        if (getActivity() == null || getActivity().isFinishing() || object == null) {
            return;
        }
        List<DbWorkPixelModel> list = null;
        // The expected type depends on isOtherUpload: a user's list expects an OtherUploadBean and
        // a UserHomeActivity host, and any other list expects a ListBean.
        if (isOtherUpload) {
            OtherUploadBean userBean = (OtherUploadBean) object;
            if(getActivity()!=null) {
                ((UserHomeActivity) getActivity()).bindUserInfo(userBean);
            }
            list = userBean.getList();
        } else {
            ListBean bean = (ListBean) object;
            list = bean.getList();
        }
        if (list == null) {
            return;
        }
        // Every item is marked with work type 2; items in a user's list also get that user's name
        // from the response.
        for (DbWorkPixelModel e : list) {
            e.setWorkType(2);
            if (isOtherUpload) {
                e.setUserName(((OtherUploadBean) object).getUserName());
            }
        }
        // A refresh replaces all items and may add the load-more item; a paging load appends to
        // the existing items.
        if (refresh) {
            pixelAdapter.setItems(list);
            autoLoadMore();
        } else {
            pixelAdapter.appendItems(list);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives while load-more is running is dropped and its spinner stopped, so
        // the two loads never overlap.
        if (footerView.getStatus() != LoadMoreFooterView.Status.LOADING) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            presenter.load(true, 100001);
        } else {
            stopRefreshing();
        }

    }

    @Override
    public void showContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Hides the empty view, shows the error view only when the adapter has no items, then
            // ends the load-more state.
            binding4.layoutEmpty.getRoot().setVisibility(View.GONE);

            if (pixelAdapter.getItemCount() == 0) {
                binding4.layoutNetError.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding4.layoutNetError.getRoot().setVisibility(View.GONE);
            }
            finishLoadMore();
        }
    }

    @Override
    public void onLoadFailed() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showError();
        }
    }

    @Override
    public void hideContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Hides the error view, shows the empty view only when the adapter has no items, then
            // ends the refresh.
            binding4.layoutNetError.getRoot().setVisibility(View.GONE);

            if (pixelAdapter.getItemCount() == 0) {
                binding4.layoutEmpty.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding4.layoutEmpty.getRoot().setVisibility(View.GONE);
            }
            finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        // Type 1 refreshes only a user's list. Type 6 redraws every item and then falls through to
        // type 8, which removes the selected items in select mode and otherwise may add the
        // load-more item.
        switch (event.getType()) {
            case 1:
                if (isOtherUpload) {
                    startRefreshing();
                }
                break;
            case 6:
                if (pixelAdapter != null) {
                    pixelAdapter.notifyDataSetChanged();
                }
                // fall through
            case 8:
                if (AppState.isSelectMode()) {
                    if (pixelAdapter != null) {
                        pixelAdapter.removeSelected();
                    }
                } else if (pixelAdapter != null) {
                    autoLoadMore();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration matches onCreate, not the view, so events can arrive while no view exists;
        // each handler branch that touches the adapter checks pixelAdapter for null.
        EventBus.getDefault().unregister(this);
        Logger.logInfo("PixDot", "onDestroy--:" + categoryOrUserId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo("PixDot", "onDestroyView--:" + categoryOrUserId);
        if (presenter != null) {
            // Each onCreateView creates a new loader through loadData, so the current one is
            // destroyed together with its view.
            presenter.onDestroy();
        }

        if (pixelAdapter != null) {
            // Emptied so that the reused rootView shows no old items until loadData fills it
            // again.
            pixelAdapter.clearAll();
        }
        if (getRecyclerView() != null) {
            getRecyclerView().setRefreshing(false);
        }
        // A view can have only one parent, so the kept rootView is detached here to let the next
        // onCreateView return it into a new container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onItemLongPress(View itemView, int position, ImageAttr imageAttr) {
        if (pixelAdapter != null) {
            DbWorkPixelModel item = pixelAdapter.getItem(position);
            // Passes the item's details with true to start the selection; onTouchRelease clears it
            // again with false and zeroed values.
            applyImageSelection(item.getPixelsId(), item.getWorkType(), true, item.getPicMiniUrl(), imageAttr, item.getWidth());
        }
    }

    @Override
    public void onTouchRelease() {
        applyImageSelection(0, 0, false, null, null, 0);
    }

    @Override
    public void onUserClick(int position) {
        // Positions that have no item are ignored.
        if (pixelAdapter == null || pixelAdapter.getItem(position) == null) {
            return;
        }
        int uid = pixelAdapter.getItem(position).getUid();
        Intent intent = new Intent(getContext(), UserHomeActivity.class);
        intent.putExtra("extra_uid", uid);
        startActivity(intent);
    }

    @Override
    public void onImageClick(int position) {
        if (pixelAdapter != null) {
            selectedPosition = position;
            openEditPixel();
        }
    }

    @Override
    public void onCompleted(Object response, int type) {
        // Only report responses are handled: stat 10000 shows a dialog, stat 10006 shows the
        // host's error, and any other stat shows nothing. Progress is dismissed for every type.
        if (type == 100002) {
            BaseResponseBean bean = (BaseResponseBean) response;
            if (bean.getStat() == 10000) {
                PixelDialogs.showTwoLineDialog(getContext(), 2131886411, 2131886410, null);
            } else if (bean.getStat() == 10006) {
                if (getActivity() != null) {
                    ((BaseAppCompatActivity) getActivity()).showError();
                }
            }
        }
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void onErr(int flag) {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
        }
        ToastUtils.showToastResource(getContext(), 2131886370);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadEmpty() {
    }

    @Override
    public void onLater() {
    }
}
