/*
 * Shows a two-column grid of uploaded pixel works, either for a category or, in "other upload"
 * mode, for another user's home page, and reacts to taps, report and edit actions on those works.
 * Creation arguments fix the id and the mode; each view creation builds a CategoryPresenter that
 * loads pages and calls back into onDataLoaded, showContent and showNetworkError. Pull-to-refresh
 * and the load-more footer drive the presenter's requests, while report results come back through
 * onCompleted or onErr. When refreshed data arrives for the preloaded own-upload list (id 0), a
 * native ad is requested and inserted into the adapter.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.UserHomeActivity;
import com.qualarel.game.pixel.adapter.ItemClickListener;
import com.qualarel.game.pixel.adapter.UploadAdapter;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.bean.OtherUploadBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.listener.ListPageListener;
import com.qualarel.game.pixel.presenter.ActionListener;
import com.qualarel.game.pixel.presenter.CategoryPresenter;
import com.qualarel.game.pixel.presenter.ListPresenter;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.other.ListItemDecoration;
import com.qualarel.game.pixel.utils.DialogUtils;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.utils.ToastUtils;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传列表
 */

public class UploadItemFragment extends BaseFragment implements ItemClickListener, ListPageListener, ActionListener, RtResultCallbackListener {

    UploadAdapter adapter;
    /**
     * Category id or user id read from the creation arguments; the value 0 outside other-upload
     * mode means the first page arrives preloaded in the arguments.
     */
    private int categoryOrUserId;
    private View rootView;
    /**
     * Position saved by showReportDialog and editPixel, read later by reportPixel and
     * openEditPixel.
     */
    private int pixelPosition;
    private ListPresenter dataSource;
    /**
     * True when listing another user's uploads; it decides the data bean type and whether event
     * type 1 refreshes.
     */
    private boolean isOtherUpload;

    @Bind(R.id.rl_net_worke_err)
    RelativeLayout mRlNetWorkErr;

    MtgNativeHandler nativeHandler;

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.log("UploadItemFragment", "onCreateView--:" + categoryOrUserId);
        // The inflated view is cached across view recreation, so binding and recycler setup run
        // once, while loadData runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
            initSpanSizeLookup();
            initViews();
        }
        loadData();
        return rootView;
    }


    /**
     * 设置GridLayoutManger的span，让Ad独占一行
     */
    private void initSpanSizeLookup() {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Each view type fills one column except type 1, which spans two columns and so
                // takes a whole row of the two-column grid.
                int spanSize = 1;
                int itemViewType = adapter.getItemViewType(position);

                switch (itemViewType) {
                    case 1:
                        spanSize = 2;
                        break;
                }

                return spanSize;
            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new UploadAdapter(getContext(), isOtherUpload);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        ListItemDecoration itemDecoration = new ListItemDecoration(getContext(), 2);
        itemDecoration.setSpacing(6);
        return itemDecoration;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter, empties the list and stops the refresh spinner; the cached root
        // view is detached from its parent so a later onCreateView can return it again.
        super.onDestroyView();
        LogUtils.log("UploadItemFragment", "onDestroyView--:" + categoryOrUserId);
        if (dataSource != null) {
            dataSource.release();

        }
        if (adapter != null) {
            adapter.clear();
        }
        if (mIRecyclerView != null) {
            mIRecyclerView.setRefreshing(false);
        }
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // The ad handler is released and nulled so that loadNativeAd builds a fresh one next time.
        if (nativeHandler != null) {
            nativeHandler.release();
            nativeHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so page events arrive for
        // the fragment's whole lifetime, even while its view is destroyed.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        categoryOrUserId = bundle.getInt("extra_category_or_user_id");
        isOtherUpload = bundle.getBoolean("extra_is_other_upload", false);
        LogUtils.log("UploadItemFragment", "onCreate--:" + categoryOrUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.log("UploadItemFragment", "onDestroy--:" + categoryOrUserId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event) {
        // Type 1 reloads the list only in other-upload mode; type 6 redraws the existing items
        // without reloading.
        int which = event.getType();
        switch (which) {
            case 1:
                if(isOtherUpload){
                    startRefresh();
                }
                break;
            case 6:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        // isOtherUpload 他人主页
        dataSource = new CategoryPresenter(categoryOrUserId, this, getContext(), isOtherUpload ? 3 : 2);
        // For the own-upload list with id 0, the first page comes from the arguments: its min id
        // seeds the presenter so that load-more continues after it, and the bean is fed through
        // onDataLoaded as a refresh without any request.
        if (!isOtherUpload && categoryOrUserId == 0) {

            UploadBean uploadBean = (UploadBean) bundle.getSerializable("extra_data_bean");
            dataSource.setMinId(uploadBean.getMinId());
            onDataLoaded(true, uploadBean);
        } else {
            startRefresh();
        }

    }

    private void loadNativeAd() {
        // The handler and its properties (720x480 video support, one ad per request) are built
        // once and then reused; each call only issues another load.
        if (nativeHandler == null) {
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties("YOUR_NATIVE_UNIT_ID");
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            properties.put("ad_num", 1);
            if (nativeHandler == null) {
                nativeHandler = new MtgNativeHandler(properties, getContext());
                nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                    @Override
                    public void onAdLoaded(List<Campaign> campaigns, int template) {
                        // Only the first returned campaign is wrapped in a model and handed to the
                        // adapter along with the handler.
                        if (campaigns != null && campaigns.size() > 0) {

                            DbWorkPixelModel adModel = new DbWorkPixelModel(1, campaigns.get(0));
                            adapter.insertAd(adModel,nativeHandler, 6);


                        }
                    }

                    @Override
                    public void onAdFramesLoaded(List<Frame> list) {

                    }

                    @Override
                    public void onAdLoadError(String s) {

                    }

                    @Override
                    public void onAdClick(Campaign campaign) {
                        Log.e("", "onAdClick");
                    }

                    @Override
                    public void onLoggingImpression(int ad_source_type) {

                    }
                });
            }
        }
        nativeHandler.load();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /***********
     * 列表回调事件
     *****************/

    @Override
    public void onRefresh() {
        // A refresh is refused while a load-more request is running, so the two requests never
        // overlap; otherwise the footer is hidden and page one is requested with code 100001.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            dataSource.requestList(true, 100001);
        } else {
            stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        // Paging is skipped when the footer forbids it or the list holds 10 items or fewer; with
        // exactly 10 items, no further page is requested.
        if (!loadMoreFooter.canLoadMore() || adapter.getItemCount() <= 10) {
            return;
        }

        loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
        dataSource.requestList(false, 100001);

    }


    /**
     * 跳转到编辑页面
     */
    private void openEditPixel() {

        // The item at the position stored by editPixel is passed to the editor as a serialized
        // extra.
        Intent intent = new Intent(getContext(), EditPixelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pixel_message", adapter.getItem(pixelPosition));
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /***********
     * 列表条目事件
     *****************/

    @Override
    public void openUserHome(int position) {
        int userId = adapter.getItem(position).getUid();
        Intent intent = new Intent(getContext(), UserHomeActivity.class);
        intent.putExtra("extra_uid", userId);
        startActivity(intent);
    }

    @Override
    public void showReportDialog(int position) {
        pixelPosition = position;
        DialogUtils.showReportDialog(getContext(), 2, this);
    }

    @Override
    public void editPixel(int position) {
        if (adapter != null) {
            pixelPosition = position;
            openEditPixel();
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageAttr imageAttr) {

        if (adapter != null) {
            DbWorkPixelModel workPixelModel = adapter.getItem(position);
            // The work type passed on is 2 for every item, since onDataLoaded sets it on each
            // loaded item.
            openWork(workPixelModel.getPixelsId(), workPixelModel.getWorkType(), true, workPixelModel.getPicMiniUrl(), imageAttr, workPixelModel.getWidth());
        }
    }

    @Override
    public void resetList() {
        // Passes zero ids, no image data and false to openWork.
        openWork(0, 0, false, null, null, 0);
    }

    /***********
     * 网络回调
     *****************/

    @Override
    public void onDataLoaded(boolean isRefresh, Object data) {
        if (data != null) {
            List<DbWorkPixelModel> list = null;
            // The data type depends on the mode: OtherUploadBean also carries the user info shown
            // in the hosting UserHomeActivity, while the other mode takes a ListBean.
            if (isOtherUpload) {
                OtherUploadBean uploadBean = (OtherUploadBean) data;
                ((UserHomeActivity) getActivity()).setUserInfo(uploadBean);
                list = uploadBean.getList();
            } else {
                list = ((ListBean) data).getList();
            }
            if (list == null) return;
            // Every item is marked as work type 2; in other-upload mode each also gets the page
            // owner's name, which the list items do not carry.
            for (DbWorkPixelModel workPixelModel : list) {
                workPixelModel.setWorkType(2);
                if (isOtherUpload) {
                    workPixelModel.setUserName(((OtherUploadBean) data).getUserName());
                }
            }
            // A refresh replaces the adapter contents and, only for the preloaded own-upload list,
            // asks for an ad; later pages are appended.
            if (isRefresh) {
                adapter.setItems(list);
                if(!isOtherUpload && categoryOrUserId == 0){
                    loadNativeAd();
                }
            } else {
                adapter.appendItems(list);
            }
        }
    }

    @Override
    public void showContent() {
        // The empty placeholder is shown only when loading succeeded but the adapter holds no
        // items.
        mRlNetWorkErr.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        } else {
            mRlNoPhoto.setVisibility(View.GONE);
        }
        completeRefresh();
    }

    @Override
    public void showNetworkError() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The error view appears only when nothing is listed, so items already loaded stay visible
        // after a failed page load.
        if (adapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        } else {
            mRlNetWorkErr.setVisibility(View.GONE);
        }
        completeLoadMore();
    }


    @Override
    public void showLoading() {
        ((BaseAppCompatActivity) getActivity()).toLogin();
    }

    @Override
    public void onCompleted(Object data, int what) {
        // Only code 100002, the report request, is handled: status 10000 shows the success dialog
        // and 10006 sends the user to login; the progress dialog opened by reportPixel is
        // dismissed in every case.
        if (what == 100002) {
            BaseResponseBean responseStatus = (BaseResponseBean) data;
            if (responseStatus.getStat() == 10000) {
                DialogUtils.showTipDialog(getContext(), R.string.report_suc_tag, R.string.report_suc_content, null);
            } else if (responseStatus.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).toLogin();
            }

        }

        ((BaseAppCompatActivity) getActivity()).dismissProgressDialog();

    }


    @Override
    public void onErr(int what) {
        ((BaseAppCompatActivity) getActivity()).dismissProgressDialog();
        ToastUtils.show(getContext(), R.string.netwrok_anomaly);
    }

    @Override
    public void reportPixel(int reportType) {
        ((BaseAppCompatActivity) getActivity()).showProgressDialog();
        // 举报
        ReqParamsJSONUtils.getmReqParamsInstance().report(getContext(), reportType, 2, adapter.getItem(pixelPosition).getPixelsId(), 100002, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }
}
