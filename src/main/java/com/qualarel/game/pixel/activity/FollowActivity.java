/*
 * Shows a paged list of users whose kind is chosen by the "extra_type" intent extra, with
 * pull-to-refresh, load-more and a follow button on each row. The base class runs
 * createContentView, then initData, which reads the type and wires the list, then
 * onLoadDataBefore, which builds the FollowPagingLoader and starts the first refresh. The
 * overridden callbacks onDataLoaded, showContent, hideContent and onLoadEmpty fill the adapter and
 * reset the refresh and footer states. Follow clicks send a request whose reply, under key 100001,
 * toggles the clicked row.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.FollowBean;
import com.qualarel.game.pixel.bean.FollowListBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import java.util.List;

import app.common.ToastUtils;
import app.binding.ConstraintPanelBinding;
import app.pixel.ui2.FollowAdapter;
import paging.FollowPagingLoader;
import paging.PagingCallback;
import paging.PagingLoader;
import com.simmytech.recyclerviewrefresh.OnLoadMoreListener;
import com.simmytech.recyclerviewrefresh.OnRefreshListener;

public class FollowActivity extends SimpleBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, PagingCallback,FollowAdapter.OnFollowActionListener,
        RtResultCallbackListener{

    private ConstraintPanelBinding binding;
    private PagingLoader pagingLoader;
    private LoadMoreFooterView loadMoreFooter;
    private FollowAdapter adapter;
    /**
     * Defaults to 1; 1 picks one caption and marks every loaded item with state 1, while any other
     * value picks the other caption and flips each item's state.
     */
    private int type;

    /**
     * Set on each follow click and read when the reply arrives; only the latest click is kept, so
     * the row toggled is the one clicked most recently.
     */
    private int clickedPosition;
    @Override
    protected  View createContentView(){
        binding = ConstraintPanelBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onLoadFailed(){
        // A failed page load is answered with the login-expired dialog, whose confirm logs out.
        showLoginExpiredDialog();
    }

    @Override
    protected void onLoadDataBefore() {
        // Built here rather than in initData because the loader needs type, which initData has
        // already read in this hook path.
        pagingLoader = new FollowPagingLoader(type,this,this);
        startRefreshing();
    }

    @Override
    protected void initData() {

        bindClickListeners();
        Intent intent= getIntent();
        type = intent.getIntExtra("extra_type",1);

        if(type == 1){
            binding.captionText.setText(2131886230);
        }else{
            binding.captionText.setText(2131886229);
        }
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this,1);
        // The cast assumes the list's animator is a SimpleItemAnimator; turning off change
        // animations stops a toggled row from flashing when it is rebound.
        SimpleItemAnimator animator = (SimpleItemAnimator) binding.footer.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.footer.recyclerView.setLayoutManager(layoutManager);

        loadMoreFooter = (LoadMoreFooterView)binding.footer.recyclerView.getLoadMoreFooterView();
        binding.footer.recyclerView.setOnRefreshListener(this);
        binding.footer.recyclerView.setOnLoadMoreListener(this);

        adapter = new FollowAdapter(this);
        adapter.setOnFollowActionListener(this);
        binding.footer.recyclerView.setIAdapter(adapter);
    }

    private void bindClickListeners() {
        binding.previewImage.setOnClickListener(this);
    }



    @Override
    public void hideContent() {
        // The empty view is shown only while the adapter has no items.
        binding.header.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        resetLoadState();
    }

    @Override
    public void onLoadEmpty() {
        // Load-more stays off until the next refresh turns it back on.
        binding.footer.recyclerView.setLoadMoreEnabled(false);

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(FollowActivity.this, UserHomeActivity.class);
        intent.putExtra("extra_uid",adapter.getItem(position).getUid());
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(boolean isRefreshing, Object obj) {
        if(obj!=null){
            FollowListBean followListBean = (FollowListBean)obj;
            List<FollowBean> followBeans = followListBean.getList();
            for (FollowBean item:
                    followBeans) {
                // For type 1 every item gets state 1; otherwise state 2 becomes 1 and any other
                // state becomes 2, so states 2, 1 and 0 turn into 1, 2 and 2.
                if(type == 1){
                    item.setState(1);
                }else{
                    if(item.getState() == 2){
                        item.setState(1);
                    }else{
                        item.setState(2);
                    }
                }
            }
            adapter.setFollows(isRefreshing,followBeans);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is skipped while a load-more is running, and the pull indicator is dropped. A
        // refresh reloads from the start and re-enables the load-more that onLoadEmpty turns off.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING){
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            pagingLoader.load(true,0);
            binding.footer.recyclerView.setLoadMoreEnabled(true);
        }else{
            stopRefreshing();
        }
    }

    @Override
    public void onLoadMore() {
        // Needs more than 10 items already listed, so with exactly 10 no further page is
        // requested; the footer switches to LOADING, which also makes onRefresh skip until the
        // load finishes.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10){
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            pagingLoader.load(false,0);
        }
    }

    public void stopRefreshing() {
        if(binding.footer.recyclerView != null) {
            // Posted so the indicator change runs later on the UI thread rather than inside the
            // current call.
            binding.footer.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    binding.footer.recyclerView.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onFollowClick(int position) {
        clickedPosition = position;
        showProgress();
        // Sends 2 for a followed user and 1 otherwise, tagged 100001 so onCompleted can match the
        // reply; the progress dialog is shown first.
        ReqParamsJSONUtils.getmReqParamsInstance().follow(this,adapter.getItem(position).isFollowed()?2:1,adapter.getItem(position).getUid(),100001,this);
    }

    public void resetLoadState() {
        // Clears both indicators whatever the footer status was, while stopLoading below clears
        // the footer only when it is LOADING.
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        binding.footer.recyclerView.setRefreshing(false);
    }

    @Override
    public void showContent() {
        if(adapter.getItemCount() == 0) {
            binding.header.emptyView.setVisibility(View.VISIBLE);
        }else {
            binding.header.emptyView.setVisibility(View.GONE);
        }
        stopLoading();
    }

    public void stopLoading(){
        if(loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING){
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        }
        binding.footer.recyclerView.setRefreshing(false);
    }

    public void startRefreshing() {
        if(binding.footer.recyclerView != null) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            binding.footer.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    binding.footer.recyclerView.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_back){
            finish();
        }
    }

    @Override
    public void onCompleted(Object result, int key) {
        if(key == 100001){
            BaseResponseBean bean = (BaseResponseBean) result;
            // 10000 toggles the remembered row and 10006 opens the login-expired dialog; other
            // codes change nothing, and the progress dialog is dismissed for every key.
            if(bean.getStat() == 10000){
                adapter.toggleFollow(clickedPosition);
            } else if (bean.getStat() == 10006) { // Handle expired token/login
                showLoginExpiredDialog();
            }
        }
        dismissProgress();
    }

    @Override
    public void onErr(int code) {
        // A failed request only dismisses the progress and shows a toast; the row's follow state
        // is left as it was.
        dismissProgress();
        ToastUtils.showToastResource(this, 2131886370);
    }
}
