/*
 * Shows one category's paged pixel templates in a grid; the category id from the arguments picks
 * the data source. Category 0 starts from an UploadBean passed in the arguments, or from bundled
 * asset images when that bean has no list. Every other category pages through a CategoryPresenter.
 * Pages come back through onListLoaded into the TemplateAdapter, and the refresh, load-more and
 * error callbacks switch the empty and network-error views. A locked item leads to login, or to an
 * unlock dialog whose coin or rewarded-video choice sends an unlock request. onCompleted then
 * opens the editor and posts a LocalTemplateEvent that every subscribed instance applies to its
 * own adapter.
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

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.StoreActivity;
import com.qualarel.game.pixel.adapter.TemplateAdapter;
import com.qualarel.game.pixel.adapter.listener.OnItemClickListener;
import com.qualarel.game.pixel.event.LocalTemplateEvent;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.callback.LotteryActionListener;
import com.qualarel.game.pixel.presenter.ActionListener;
import com.qualarel.game.pixel.presenter.CategoryPresenter;
import com.qualarel.game.pixel.presenter.ListPresenter;
import com.qualarel.game.pixel.prefs.FavoriteUtils;
import com.qualarel.game.pixel.navigation.EditPixelNavigator;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.other.ListItemDecoration;
import com.qualarel.game.pixel.utils.DialogUtils;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.utils.ToastUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分页信息展示fragment，根据categoryId区分展示
 */
public class TemplateItemFragment extends BaseFragment implements OnItemClickListener, LotteryActionListener, ActionListener, RtResultCallbackListener {
    /**
     * Created in initViews, which runs only when the root view is first built. It holds both
     * templates and inserted native ads.
     */
    TemplateAdapter adapter;
    private ListPresenter presenter;
    /**
     * Read in onCreate. The value 0 turns on the passed bean, the native ad, the duplicate filter
     * and the home toolbar refresh.
     */
    private int categoryId;
    private RewardedVideoListener rewardedVideoListener;
    /**
     * Kept across onDestroyView and onCreateView, so the views and adapter are built once and
     * reused.
     */
    private View rootView;
    @Bind(R.id.rl_net_work_err)
    RelativeLayout mRlNetWorkErr;
    /**
     * Set on every item click. The unlock requests, the reward unlock and the editor launch all
     * read it later, so it must still be the item the dialog was opened for.
     */
    private DbWorkPixelModel selectedModel;
    private AdLoader adLoader;
    private MtgNativeHandler nativeHandler;
    /**
     * The close and reward callbacks can arrive in either order. Each callback sets its own flag,
     * and unlockIfRewarded acts only once both flags are set.
     */
    boolean videoClosed;
    boolean rewardGranted;
    private int clickedPosition;
    /**
     * Holds the pixel ids of the first six items of the last clean category-0 page; later repeats
     * of those ids are dropped.
     */
    private Set<Integer> shownPixelIds;
    /**
     * Set when category 0's bean has no list. In that mode the list comes from assets, refresh
     * posts PageEvent(5) and load-more is disabled.
     */
    private boolean useLocalAssets;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("TemplateItemFragment", "onCreateView--:" + categoryId);
        // Inflation, binding and adapter setup run only once. loadData runs on every call because
        // onDestroyView clears the adapter.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
            setupSpanSizeLookup();
            initViews();
        }
        loadData();
        return rootView;
    }

    private void setupSpanSizeLookup() {
        // Items whose adapter view type is 1 take two spans. Every other type takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                int spanSize = 1;
                switch (itemViewType) {
                    case 1:
                        spanSize = 2;
                        break;
                }
                return spanSize;
            }
        });
    }


    /**
     * Creates the listener only once but registers it on every call, so it is registered each time
     * a video is about to be shown.
     */
    private void initRewardedVideo() {
        if (rewardedVideoListener == null) {
            rewardedVideoListener = new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdOpened");
                    // Resets the closed flag, so a close left over from an earlier video cannot
                    // combine with a new reward.
                    videoClosed = false;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdClosed");
                    // Flags are written on the UI thread, so both flags are read and written on
                    // one thread and the unlock may show the loading view.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoClosed = true;
                            unlockIfRewarded();
                        }
                    });
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean b) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAvailabilityChanged：" + b);
                }

                @Override
                public void onRewardedVideoAdStarted() {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdStarted");
                }

                @Override
                public void onRewardedVideoAdEnded() {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdEnded");
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    String rewardName = placement.b();
                    Log.e("TemplateItemFragment", "onRewardedVideoAdRewarded:" + rewardName);
                    // Only a reward whose name equals the string that onItemClick hands to the
                    // unlock dialog grants the unlock; any other reward is ignored.
                    if (rewardName.equals("解锁付费图片")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rewardGranted = true;
                                unlockIfRewarded();
                            }
                        });
                    }

                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdShowFailed" + ironSourceError);
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdClicked" + placement);
                }
            };
        }
        IronSource.setRewardedVideoListener(rewardedVideoListener);
    }

    // Unlocks only once the video has been both closed and rewarded
    final void unlockIfRewarded() {
        // Both flags are reset before the request so that a later callback cannot send a second
        // unlock. For example, a reward followed by a close returns early on the first call and
        // unlocks on the second.
        if (videoClosed && rewardGranted) {
            videoClosed = false;
            rewardGranted = false;
            ((BaseAppCompatActivity) getActivity()).showLoading();
            // Sends the selected pixel id and the current time in whole seconds. Code 100003 comes
            // back as what in onCompleted, where the loading view is hidden.
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplateReward(getContext(), selectedModel.getPixelsId(), (int) (System.currentTimeMillis() / 1000), 100003, this);
        }
    }

    @Override
    protected void initViews() {
        // Setting this fragment as the listener routes taps to onItemClick and onItemAttrClick.
        adapter = new TemplateAdapter(getContext());
        mIRecyclerView.setIAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        RecyclerView.ItemDecoration decoration = new ListItemDecoration(getContext(), 2);
        ((ListItemDecoration) decoration).setSpacing(6);
        return decoration;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("TemplateItemFragment", "onDestroyView--:" + categoryId);

        // The adapter is cleared here because the next onCreateView calls loadData, which builds a
        // new presenter and refills the list.
        if (presenter != null) {
            presenter.detach();
        }
        if (adapter != null) {
            adapter.clearItems();
        }
        if (mIRecyclerView != null) {
            mIRecyclerView.setRefreshing(false);
        }
        // The cached root must leave its old parent, since a view with a parent cannot be added to
        // another container on the next onCreateView.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (nativeHandler != null) {
            nativeHandler.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which outlives the view. That is why the
        // handlers below check adapter for null.
        EventBus.getDefault().register(this);
        // A missing key yields 0, which selects the category-0 path.
        categoryId = getArguments().getInt("extra_category_id");
        LogUtils.debug("TemplateItemFragment", "onCreate--:" + categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.debug("TemplateItemFragment", "onDestroy--:" + categoryId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent pageEvent) {
        // Types 1 and 2 refresh, and type 6 only redraws the current items. Other types, including
        // the 5 this class posts, are ignored here.
        switch (pageEvent.getType()) {
            case 1:
            case 2:
                startRefresh();
                break;
            case 6:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalTemplateEvent event) {
        // Applies to every subscribed instance, whatever category it shows, including the one that
        // posted the event.
        if (adapter != null) {
            adapter.unlockItem(event.getPixelsId());
        }
    }

    @Override
    protected void loadData() {
        //请求后台数据
        Bundle args = getArguments();
        presenter = new CategoryPresenter(categoryId, this, getContext(), 1);
        // Category 0's first page comes from the extra_data_bean argument, so it needs no request.
        if (categoryId == 0) {
            UploadBean bean = (UploadBean) args.getSerializable("extra_data_bean");
            // A null list switches to bundled images. onListLoaded then ignores the bean's
            // contents, and paging is turned off.
            if (bean.getList() == null) {
                useLocalAssets = true;
                onListLoaded(true, bean);
                mIRecyclerView.setLoadMoreEnabled(false);
            } else {
                // The bean's minId is handed to the presenter before the first page is shown, for
                // use in its later requests.
                presenter.setMinId(bean.getMinId());
                onListLoaded(true, bean);
            }

        } else {
            startRefresh();
        }
    }

    /**
     * Builds the AdLoader once and requests one ad on each call. It is called only after a clean
     * remote category-0 page.
     */
    private void loadNativeAd() {

        if (adLoader == null) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(1)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                    .build();
            adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            LogUtils.debug("TemplateItemFragment", "onUnifiedNativeAdLoaded");
                            // The ad is wrapped as a model and passed with 6, the same number of
                            // leading items whose ids filterDuplicates keeps.
                            DbWorkPixelModel ad = new DbWorkPixelModel(1, unifiedNativeAd);
                            adapter.insertItem(ad, 6);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // On failure the failure is only logged, and the list stays without an
                            // ad.
                            LogUtils.debug("TemplateItemFragment", "onAdFailedToLoad");
                        }
                    }).withNativeAdOptions(adOptions)
                    .build();
        }
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // While a load-more is running, the pull-to-refresh is stopped instead, so two list
        // requests never overlap.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            // Asset mode has nothing to request, so it only posts PageEvent(5).
            if (useLocalAssets) {
                EventBus.getDefault().post(new PageEvent(5));
            } else {
                // The value true here, versus false in onLoadMore, separates a refresh from a
                // next-page request. Both use request code 100001.
                presenter.requestList(true, 100001);
            }
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging needs the footer's consent and more than 10 items. For example, an 8-item first
        // page never asks for more.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.requestList(false, 100001);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // An unlocked item opens directly. A locked one needs login first, then the dialog at
        // price 60, the same amount unlockByCoins checks.
        if (adapter != null) {
            selectedModel = adapter.getItem(position);
            if (selectedModel != null) {
                clickedPosition = position;
                if (selectedModel.isUnlocked()) {
                    openEditor();
                } else {
                    if (!FavoriteUtils.isLoggedIn(getContext())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // The dialog gets the reward string only when IronSource.a() is true,
                        // otherwise null.
                        String rewardName = IronSource.a() ? "解锁付费图片" : null;
                        DialogUtils.showUnlockDialog(getContext(), rewardName, selectedModel, 60, TemplateItemFragment.this);
                    }
                }
            }
        }
    }

    /**
     * Passes selectedModel under pixel_message and plays the navigator's open animation after the
     * activity starts.
     */
    private void openEditor() {
        Intent intent = new Intent(getContext(), EditPixelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pixel_message", selectedModel);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        EditPixelNavigator.animateOpen(getActivity());
    }

    /**
     * Passes the tapped model's id, work type, mini URL and width together with the chosen
     * attribute to openWork.
     */
    @Override
    public void onItemAttrClick(View view, int position, ImageAttr attr) {
        if (adapter != null) {
            DbWorkPixelModel model = adapter.getItem(position);
            openWork(model.getPixelsId(), model.getWorkType(), true, model.getPicMiniUrl(), attr, model.getWidth());
        }
    }

    @Override
    public void refreshData() {
        openWork(0, 0, false, null, null, 0);
    }

    /**
     * Only the remote category-0 list touches the host; the cast requires HomeActivity there.
     */
    private void updateHomeUi() {
        if (categoryId == 0 && !useLocalAssets) {
            ((HomeActivity) getActivity()).refreshToolbar();
            ((HomeActivity) getActivity()).refreshTabs();
        }
    }

    @Override
    public void onListLoaded(boolean clean, Object entities) {
        // A null result is ignored entirely.
        if (entities != null) {
            List<DbWorkPixelModel> models;
            // In asset mode the passed object is unused, and the list is rebuilt from assets on
            // every call.
            if (useLocalAssets) {
                models = buildLocalTemplates();
            } else {
                UploadBean bean = (UploadBean) entities;
                models = bean.getList();
                // Duplicates are filtered before the remaining ids are recorded and every remote
                // model's work type is set to 1. Asset templates use -1 instead.
                if (categoryId == 0) {
                    updateHomeUi();
                    filterDuplicates(models, clean);
                }
                for (DbWorkPixelModel model : models) {
                    FavoriteUtils.addPixelId(getContext(), model.getPixelsId());
                    model.setWorkType(1);
                }
            }
            // A clean page replaces the list and a later page appends to it. The native ad follows
            // only a clean remote category-0 page.
            if (clean) {
                adapter.setItems(models);
                if (categoryId == 0 && !useLocalAssets)
                    loadNativeAd();
            } else {
                adapter.appendItems(models);
            }

        }
    }

    /**
     * Any IOException is printed and leaves the list empty.
     */
    private List<DbWorkPixelModel> buildLocalTemplates() {
        List<DbWorkPixelModel> templates = new ArrayList<>();
        try {
            String[] assets = getContext().getAssets().list("pixel_art");
            // Local templates get negative ids counting down from -10
            int index = -10;
            for (int i = 0; i < assets.length; i++) {
                DbWorkPixelModel model = new DbWorkPixelModel();
                // With three assets the ids are -10, -11 and -12, in the order list() returns
                // them.
                model.setPixelsId(index--);
                model.setWorkType(-1);
                String asset = "pixel_art/" + assets[i];
                model.setPicMiniUrl(asset);
                templates.add(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return templates;
    }

    /**
     * Edits the list in place. A clean page resets the set and records its first six ids. Any
     * later model whose id is in the set is removed, whether it comes after those six or on an
     * appended page. For example, clean page ids 1,2,3,4,5,6,7,3 keep 7 and drop the last 3, and a
     * next page 2,9 keeps only 9.
     */
    private void filterDuplicates(List<DbWorkPixelModel> models, boolean clean) {
        if (clean) {
            if (shownPixelIds == null) {
                shownPixelIds = new HashSet<>();
            }
            shownPixelIds.clear();
        }
        for (int i = 0; i < models.size(); i++) {
            DbWorkPixelModel model = models.get(i);
            if (clean && i < 6) {
                shownPixelIds.add(model.getPixelsId());
            } else if (shownPixelIds.contains(model.getPixelsId())) {
                models.remove(i);
                // Steps back so that the element shifted into slot i is also checked.
                i--;
            }
        }
    }

    @Override
    public void completeRefresh() {
        mRlNetWorkErr.setVisibility(View.GONE);
        // The empty view shows only when the adapter has no items.
        if (adapter.getItemCount() == 0) {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        } else {
            mRlNoPhoto.setVisibility(View.GONE);
        }
        completeLoadMore();
    }

    @Override
    public void onDataError() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The error view appears only when nothing is listed, so a failed later page keeps the
        // earlier pages visible.
        if (adapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        } else {
            mRlNetWorkErr.setVisibility(View.GONE);
        }
        failLoadMore();
    }

    @Override
    public void dismissLoading() {
        ((BaseAppCompatActivity) getActivity()).hideLoading();
    }


    @Override
    public void unlockByCoins() {
        // Below 60 coins, the store opens for a logged-in user and the login screen opens
        // otherwise.
        if (AdManager.getCoins() >= 60) {
            ((BaseAppCompatActivity) getActivity()).showLoading();
            // Request code 100002 routes the reply to the coin branch of onCompleted.
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplate(getContext(), selectedModel.getPixelsId(), 100002, this);
        } else {
            openStoreOrLogin();
        }
    }

    public void openStoreOrLogin() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), StoreActivity.class));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void showRewardedVideo(String videoName) {
        // The listener is registered just before the call, so this fragment receives the reward
        // callbacks.
        initRewardedVideo();
        IronSource.a(videoName);
    }

    @Override
    public void onCompleted(Object obj, int what) {
        // A stat of 10000 unlocks and opens the editor, and the coin path also stores the returned
        // total. A stat of 10006 goes to handleInvalidSession, and any other stat only hides the
        // loading view.
        if (what == 100003) {
            RewardAdBean bean = (RewardAdBean) obj;
            if (bean.getStat() == 10000) {
                unlockAndOpenEditor();
            } else if (bean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).handleInvalidSession();
            }
        } else if (what == 100002) {
            RewardAdBean bean = (RewardAdBean) obj;
            if (bean.getStat() == 10000) {
                AdManager.setCoins(bean.getAllNumber(), true);
                unlockAndOpenEditor();
            } else if (bean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).handleInvalidSession();
            }
        }
        ((BaseAppCompatActivity) getActivity()).hideLoading();
    }

    /**
     * Opens the editor, then posts the event so that every subscribed adapter unlocks the item.
     */
    private void unlockAndOpenEditor() {
        openEditor();
        EventBus.getDefault().post(new LocalTemplateEvent(selectedModel.getPixelsId()));
    }

    /**
     * Hides the loading view and shows the same disconnect toast whatever the request code.
     */
    @Override
    public void onErr(int what) {
        ((BaseAppCompatActivity) getActivity()).hideLoading();
        ToastUtils.show(getContext(), R.string.network_disconnect);
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onPageReady() {

    }
}
