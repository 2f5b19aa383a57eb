/*
 * Shows one category of posts, chosen by the PostType argument, as a single-column refreshable
 * list that PostLoader fills through onDataLoaded, onLoadCompleted, onNoMoreData and onLoadFailed.
 * Item taps store selectedPosition and then start server requests through ReqParamsJSONUtils, each
 * tagged with a request code that onCompleted switches on. Every response handler reads the item
 * at selectedPosition, so that field must still name the tapped item when the reply arrives. Like,
 * follow and unlock results are broadcast on EventBus so sibling lists stay in step, and locked
 * templates open only after a coin unlock or a rewarded video.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.StoreActivity;
import com.qualarel.game.pixel.activity.UserHomeActivity;
import com.qualarel.game.pixel.adapter.PostAdapter;
import com.qualarel.game.pixel.adapter.PostClickListener;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.event.FollowEvent;
import com.qualarel.game.pixel.event.LocalTemplateEvent;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.event.PostLikeEvent;
import com.qualarel.game.pixel.listener.ListPageListener;
import com.qualarel.game.pixel.listener.LotteryActionListener;
import com.qualarel.game.pixel.loader.ActionListener;
import com.qualarel.game.pixel.loader.PostLoader;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.other.ListItemDecoration;
import com.qualarel.game.pixel.prefs.FavoriteUtils;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.qualarel.game.pixel.utils.DialogUtils;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.utils.ShareUtils;
import com.qualarel.game.pixel.utils.ToastUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostItemFragment extends BaseFragment implements PostClickListener,
        ListPageListener, LotteryActionListener,ActionListener, RtResultCallbackListener {

    PostAdapter adapter;
    private PostLoader loader;

    private PostType postType;
    /**
     * Index of the item behind the pending dialog or request; the handlers for dialogs, server
     * replies and reward callbacks look the item up again from this index.
     */
    private int selectedPosition;

    private RewardedVideoListener rewardListener;

    /**
     * Both flags must be true before unlockAfterReward sends the reward unlock; the video
     * callbacks set them independently.
     */
    boolean rewardClosed;
    boolean rewardEarned;

    @Bind(R.id.rl_net_err)
    RelativeLayout mRlNetWorkErr;

    private AdLoader adLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupRecyclerView() {
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(
                getContext(), 1);
        ((SimpleItemAnimator) mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);

        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (null != itemDecoration) {
            mIRecyclerView.addItemDecoration(itemDecoration);
        }

        mIRecyclerView.setRefreshEnabled(true);
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);

        mIRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll callback can still fire while the activity finishes, so this returns
                // before Glide is given that context.
                if (getActivity().isFinishing()) return;
                // Image loads pause during any drag or fling and resume only once scrolling is
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The fragment requires this serializable argument; every later type check reads postType.
        postType = (PostType) getArguments().getSerializable("extra_post_type");
        adapter = new PostAdapter(getContext(), postType.getType());
        adapter.setPostListener(this);
        mIRecyclerView.setIAdapter(adapter);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        ListItemDecoration itemDecoration = new ListItemDecoration(getContext(), 1);
        itemDecoration.setSpacing(6);
        return itemDecoration;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != rewardListener) {
            IronSource.setRewardedVideoListener(null);
        }
        if (null != adapter) {
            adapter.clearItems();
            adapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostLikeEvent postLikeEvent) {
        // Skipped when the event carries this list's own post type, because the list that sent it
        // already flipped its item in onCompleted before posting.
        if (postLikeEvent.getPostType() != postType.getType() && null != adapter) {
            adapter.toggleLiked(postLikeEvent.getPostId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent followEvent) {
        adapter.toggleFollowed(followEvent.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event) {
        // Only pages 1 and 2 trigger a refresh; any other page value is ignored.
        switch (event.getPage()) {
            case 1:
            case 2:
                startRefresh();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalTemplateEvent event) {
        // Lists of post type 4 ignore template unlocks; the adapter null check covers events that
        // arrive after onDestroy.
        if (postType.getType() != 4 && null != adapter) {
            adapter.markUnlocked(event.getPixelsId());
        }
    }

    @Override
    protected void loadData() {
        // The loader is created here rather than in initViews, so onRefresh and onLoadMore depend
        // on loadData having run first.
        loader = new PostLoader(postType, this, getContext());
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh that starts while a page is still loading is cancelled with stopRefresh so two
        // loads never run at once.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            loader.load(true, 100001);
            // Re-enabled on every refresh because onNoMoreData turns paging off once the last page
            // arrives.
            mIRecyclerView.setLoadMoreEnabled(true);
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Fewer than 5 items means a short first page, so no next page is requested; for example,
        // with 3 posts, scrolling to the end does nothing.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() >= 5) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            loader.load(false, 100001);
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, Object obj) {
        // A null result leaves the list as it is; the isRefresh flag is passed through to the
        // adapter unchanged.
        if (null != obj) {
            ListBean listBean = (ListBean) obj;
            List<DbWorkPixelModel> dbWorkPixelModels = listBean.getList();
            adapter.setItems(isRefresh, dbWorkPixelModels);
            // A native ad is requested only after a refresh for post types 3 and 1, so paging
            // further never requests another ad.
            if (isRefresh && (postType.getType() == 3 || postType.getType() == 1)) {
                loadNativeAd();
            }
        }
    }

    private void loadNativeAd() {
        // The AdLoader is built once and reused; each later call only issues a fresh AdRequest.
        if (null == adLoader) {
            // Video ads in the native slot start with sound on.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).build();
            adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    LogUtils.log("PostItemFragment", "onUnifiedNativeAdLoaded");
                    // The ad is wrapped as a list model and inserted at position 1, the second
                    // row, so it appears below the first post.
                    DbWorkPixelModel ad = new DbWorkPixelModel(1, unifiedNativeAd);
                    // The ad can arrive after onDestroy has nulled the adapter, in which case it
                    // is dropped.
                    if (null != adapter) {
                        adapter.insertItem(ad, 1);
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    LogUtils.log("PostItemFragment", "onAdFailedToLoad");
                }
            }).withNativeAdOptions(adOptions).build();
        }
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onLoadCompleted() {
        // A finished load always hides the network error, and the empty view appears only when the
        // list has no items.
        mRlNetWorkErr.setVisibility(View.GONE);

        if (adapter.getItemCount() == 0) {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        } else {
            mRlNoPhoto.setVisibility(View.GONE);
        }

        completeRefresh();
    }

    @Override
    public void onNoMoreData() {
        mIRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onLoadFailed() {
        // On failure the network error shows only when the list is empty, so posts already on
        // screen stay visible after a failed page load.
        mRlNoPhoto.setVisibility(View.GONE);

        if (adapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        } else {
            mRlNetWorkErr.setVisibility(View.GONE);
        }

        // Only the load-more state is finished here, while onLoadCompleted finishes the refresh
        // state.
        completeLoadMore();
    }

    @Override
    public void onLoginExpired() {
        ((BaseAppCompatActivity) getActivity()).showLoginExpired();
    }

    @Override
    public void onAvatarClick(int position) {
        int userId = adapter.getItem(position).getUid();
        // The current user's uid comes from stored user info; tapping your own avatar opens
        // nothing.
        int myUid = FavoriteUtils.getUserInfo(getContext()).getInt("uid");

        // Post type 5 never opens a user page, whoever the author is.
        if (postType.getType() != 5 && userId != myUid) {
            Intent intent = new Intent(getContext(), UserHomeActivity.class);
            intent.putExtra("extra_uid", userId);
            startActivity(intent);
        }
    }

    @Override
    public void onFollowClick(int position) {
        // Stored before the login check because the follow reply in onCompleted finds the user
        // through this index.
        selectedPosition = position;
        if (checkLoginOrRedirect()) {
            // A request is sent only for a user who is not yet followed; a tap on an already
            // followed user does nothing.
            if (!adapter.getItem(position).isFollowed()) {
                ((BaseAppCompatActivity) getActivity()).showLoading();
                int type = adapter.getItem(position).isFollowed() ? 2 : 1;
                ReqParamsJSONUtils.getmReqParamsInstance().follow(getContext(), type,
                        adapter.getItem(position).getUid(), 100003, this);
            }
        }
    }

    @Override
    public void onLikeClick(int position) {
        selectedPosition = position;
        if (checkLoginOrRedirect()) {
            ((BaseAppCompatActivity) getActivity()).showLoading();
            // Type 2 is sent when the post is already liked and 1 when it is not, so each tap asks
            // the server for the opposite state.
            int type = adapter.getItem(position).isLiked() ? 2 : 1;
            ReqParamsJSONUtils.getmReqParamsInstance().postLike(getContext(), type,
                    adapter.getItem(position).getId(), 100002, this);
        }
    }

    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        DbWorkPixelModel model = adapter.getItem(position);
        // Unlocked items open the editor at once; locked ones need a login and then go to the
        // unlock dialog with a cost of 60.
        if (model.isUnlocked()) {
            openEditPixel();
        } else if (checkLoginOrRedirect()) {
            String rewardPlacement = null;
            // rewardPlacement stays null unless IronSource.a() returns true, and the dialog gets
            // null in that case.
            if (IronSource.a()) {
                rewardPlacement = "\u89e3\u9501\u4ed8\u8d39\u56fe\u7247";
            }
            DialogUtils.showUnlockDialog(getContext(), rewardPlacement, model, 60, this);
        }
    }

    @Override
    public void onMoreClick(int position) {
        selectedPosition = position;
        // Post type 4 gets dialog variant 1 and other types get 0, and onMenuConfirm uses the same
        // type test to choose delete or report.
        DialogUtils.showMoreDialog(getContext(), postType.getType() == 4 ? 1 : 0, this);
    }

    @Override
    public void onMenuConfirm(int type) {
        ((BaseAppCompatActivity) getActivity()).showLoading();
        // For post type 4 the confirmed menu deletes the selected post; otherwise it reports it,
        // passing the menu type and a fixed 4.
        if (postType.getType() == 4) {
            ReqParamsJSONUtils.getmReqParamsInstance().deletePost(getContext(), adapter.getItem(selectedPosition).getId(),
                    100007, this);
        } else {
            ReqParamsJSONUtils.getmReqParamsInstance().report(getContext(), type, 4,
                    adapter.getItem(selectedPosition).getId(), 100006, this);
        }
    }

    @Override
    public void onShare() {
        // The share link ends with the selected post's id.
        String shareUrl = "https://share.example/web/painting/v3/share/1111/" + adapter.getItem(selectedPosition).getId() + "/post.do";
        ShareUtils.share(getActivity(), shareUrl);
    }

    private void openEditPixel() {
        Intent intent3 = new Intent(getContext(), EditPixelActivity.class);
        Bundle bundle3 = new Bundle();
        // The editor receives the selected item's own model object, not the list wrapper.
        bundle3.putSerializable("pixel_message", adapter.getItem(selectedPosition).getDbWorkPixelModel());
        intent3.putExtras(bundle3);
        getActivity().startActivity(intent3);
    }

    /**
     * Returns the login state and opens the login screen when logged out, so callers just stop on
     * false.
     */
    private boolean checkLoginOrRedirect() {
        boolean isLogin = FavoriteUtils.isLogin(getContext());
        if (!isLogin) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
        return isLogin;
    }

    @Override
    public void onCompleted(Object res, int reqType) {
        // Each request code here matches the one passed with the request: 100002 like, 100003
        // follow, 100004 coin unlock, 100005 reward unlock, 100006 report, 100007 delete. In each
        // branch stat 10000 takes the success path and 10006 shows the login-expired prompt.
        if (reqType == 100002) {
            BaseResponseBean likeResponseBean = (BaseResponseBean) res;
            if (likeResponseBean.getStat() == 10000) {
                // The like state flips locally only after the server accepts it; the event posted
                // next carries this list's type, so this list's own handler skips it.
                adapter.getItem(selectedPosition).changeLiked();
                adapter.notifyItemChanged(selectedPosition);
                EventBus.getDefault().post(new PostLikeEvent(postType.getType(), adapter.getItem(selectedPosition).getId()));
            } else if (likeResponseBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        } else if (reqType == 100003) {
            BaseResponseBean likeResponseBean = (BaseResponseBean) res;
            if (likeResponseBean.getStat() == 10000) {
                // The local follow state is not changed here; the FollowEvent handler in each
                // registered list, this one included, flips it.
                EventBus.getDefault().post(new FollowEvent(adapter.getItem(selectedPosition).getUid()));
            } else if (likeResponseBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        } else if (reqType == 100004) {
            RewardAdBean rewardAdBean = (RewardAdBean) res;
            if (rewardAdBean.getStat() == 10000) {
                // Coins are set to the server's total before the editor opens.
                AdManager.setCoins(rewardAdBean.getAllNumber(), true);
                openEditPixelAndNotify();
            } else if (rewardAdBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        } else if (reqType == 100005) {
            RewardAdBean rewardAdBean = (RewardAdBean) res;
            if (rewardAdBean.getStat() == 10000) {
                // A reward unlock opens the editor without changing the coin count.
                openEditPixelAndNotify();
            } else if (rewardAdBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        } else if (reqType == 100006) {
            BaseResponseBean likeResponseBean = (BaseResponseBean) res;
            if (likeResponseBean.getStat() == 10000) {
                DialogUtils.showTipsDialog(getContext(), R.string.report_succ, R.string.report_succ_tips, null);
            } else if (likeResponseBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        } else if (reqType == 100007) {
            BaseResponseBean likeResponseBean = (BaseResponseBean) res;
            if (likeResponseBean.getStat() == 10000) {
                // The item is removed only after the server confirms the delete.
                adapter.removeItem(selectedPosition);
            } else if (likeResponseBean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).showLoginExpired();
            }
        }

        ((BaseAppCompatActivity) getActivity()).hideLoading();
    }

    private void openEditPixelAndNotify() {
        openEditPixel();
        // The model is read from selectedPosition after the editor starts; the event then lets
        // every list that handles it mark the template unlocked.
        DbWorkPixelModel pixelModel = adapter.getItem(selectedPosition);
        EventBus.getDefault().post(new LocalTemplateEvent(pixelModel.getPixelsId()));
    }

    @Override
    public void onErr(int reqType) {
        ((BaseAppCompatActivity) getActivity()).hideLoading();
        // Any failed request, whatever its code, hides the loading view and shows the same timeout
        // toast.
        ToastUtils.show(getContext(), R.string.network_timeout);
    }

    @Override
    public void onUnlockWithCoins() {
        // The coin check is done locally against the same cost of 60; for example, with 45 coins
        // no request is sent and a logged-in user goes to the store.
        if (AdManager.getCoins() >= 60) {
            ((BaseAppCompatActivity) getActivity()).showLoading();
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplate(getContext(), adapter.getItem(selectedPosition).getPixelsId(),
                    100004, this);
        } else if (checkLoginOrRedirect()) {
            startActivity(new Intent(getContext(), StoreActivity.class));
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWatchRewardVideo(String placement) {
        // The listener is set again before each video so IronSource reports to this fragment.
        registerRewardListener();
        IronSource.a(placement);
    }

    private void registerRewardListener() {
        // Built once per fragment and reused; onDestroy clears it from IronSource only if it was
        // created.
        if (rewardListener == null) {
            rewardListener = new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e("PostItemFragment", "onRewardedVideoAdOpened");
                    // A new video clears the closed flag, so an earlier close cannot complete this
                    // unlock.
                    rewardClosed = false;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.e("PostItemFragment", "onRewardedVideoAdClosed");
                    // Callbacks can come off the main thread, so flag changes and the unlock
                    // request are moved onto the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardClosed = true;
                            unlockAfterReward();
                        }
                    });
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {
                    Log.e("PostItemFragment", "onRewardedVideoAvailabilityChanged：" + available);
                }

                @Override
                public void onRewardedVideoAdStarted() {
                    Log.e("PostItemFragment", "onRewardedVideoAdStarted");
                }

                @Override
                public void onRewardedVideoAdEnded() {
                    Log.e("PostItemFragment", "onRewardedVideoAdEnded");
                }


                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    String name = placement.b();
                    Log.e("PostItemFragment", "onRewardedVideoAdRewarded:" + name);

                    // Only a reward for this literal placement, the same one onItemClick gives the
                    // unlock dialog, counts toward the unlock.
                    if (name.equals("\u89e3\u9501\u4ed8\u8d39\u56fe\u7247")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rewardEarned = true;
                                unlockAfterReward();
                            }
                        });
                    }
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    Log.e("PostItemFragment", "onRewardedVideoAdShowFailed" + ironSourceError);
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.e("PostItemFragment", "onRewardedVideoAdClicked" + placement);

                }

            };
        }
        IronSource.setRewardedVideoListener(rewardListener);
    }

    // Unlocks only once the video has been both closed and rewarded.
    final void unlockAfterReward() {
        // Whichever of the close and reward callbacks comes second passes this check, and the
        // first one returns without doing anything.
        if (rewardClosed && rewardEarned) {
            // Both flags are cleared before the request is sent, so a repeated callback cannot
            // send a second unlock.
            rewardClosed = false;
            rewardEarned = false;
            ((BaseAppCompatActivity) getActivity()).showLoading();
            // The timestamp is in whole seconds, truncated to an int; for example, 5,500
            // milliseconds becomes 5.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplateReward(getContext(),
                    adapter.getItem(selectedPosition).getPixelsId(), timestamp,
                    100005, this);
        }
    }
}
