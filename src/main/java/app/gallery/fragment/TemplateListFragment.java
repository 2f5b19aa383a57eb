/*
 * Shows a two-column grid of pixel-art templates for one category and either opens a tapped item
 * in the editor or runs an unlock flow first. Items come from the serialized bean in the arguments
 * (category 0), from the "pixel_art" asset folder when that bean has no list, or from a
 * ListPresenter that pages results into onDataLoaded. A locked item unlocks through a free-unlock
 * request (for subscribers, or after a rewarded video whose close and reward callbacks have both
 * arrived) or through a wealth-unlock request from the dialog's skip action. Replies are routed by
 * request id in onCompleted. A successful unlock opens the editor and posts a PixelUpdatedEvent,
 * which this fragment's own subscriber uses to mark the item unlocked.
 */
package app.gallery.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.FrameStackBinding;
import app.common.Logger;
import app.common.PixelDialogs;
import app.common.ToastUtils;
import app.pixel.ui2.PixelWorkAdapter;
import app.prefs.AppPrefs;

import listeners.DialogCallback;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.SubscribeActivity;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.bean.WealthBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.simmytech.recyclerviewrefresh.IRecyclerView;
import com.simmytech.recyclerviewrefresh.widget.footer.LoadMoreFooterView;

import decoration.GridSpacingItemDecoration;
import event.ListRefreshEvent;
import event.PixelUpdatedEvent;
import helper.EditorLaunchHelper;
import listener.PixelActionListener;
import paging.ListPresenter;
import paging.PagingCallback;
import paging.PagingLoader;
import app.state.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateListFragment extends BaseRecyclerFragment implements PixelActionListener, PagingCallback, DialogCallback, RtResultCallbackListener {

    /**
     * Kept across view recreation: onCreateView builds it only once, and onDestroyView detaches it
     * from its old parent so it can be returned again.
     */
    private View rootView;
    /**
     * Read from the arguments in onCreate; 0 turns on the home-list behaviour: argument bean as
     * first page, guide hint, de-duplication and the native ad.
     */
    private int categoryId;
    private PixelWorkAdapter adapter;
    /**
     * Set when the category-0 argument bean has no list. Items then come from assets, load-more is
     * disabled, and refresh posts ListRefreshEvent(5) instead of reloading.
     */
    private boolean isPresetList;
    private PagingLoader pageLoader;
    /**
     * Item chosen in onItemClick. The reward dialog, both unlock requests, openEditor and
     * onUnlockSuccess all act on it, so it must be set before any of them runs.
     */
    private DbWorkPixelModel selectedModel;
    /**
     * Ids of the first six items of the latest initial page; items with these ids are dropped from
     * later pages.
     */
    private Set<Integer> shownPixelIds;
    private LevelPlayRewardedVideoListener rewardedVideoListener;
    /**
     * Set by the close callback and the reward callback; the unlock runs only once both are true.
     */
    private boolean adClosed;
    private boolean adRewarded;
    /**
     * Reward dialog from showRewardDialog, kept so a subscription event can dismiss it.
     */
    private AlertDialog dialog;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; categoryId is needed before the view exists
        // because loadData and the log tags read it.
        categoryId = getArguments().getInt("extra_category_id");
        Logger.logInfo("PixDot", "onCreate--:" + categoryId);
    }

    /**
     * Only the non-preset home list asks the host to refresh its guide, and the cast requires the
     * host to be a HomeActivity in that case.
     */
    private void showHomeHint() {
        if (categoryId == 0 && !isPresetList && getActivity() != null) {
            ((HomeActivity) getActivity()).refreshGuide();
        }
    }

    /**
     * Builds one model per file in the "pixel_art" asset folder, with negative ids counting down
     * from -10: three files get -10, -11 and -12. Work type -1 marks them, where server items get
     * 1 in onDataLoaded. If listing the folder throws, the stack trace is printed and an empty
     * list is returned.
     */
    private List<DbWorkPixelModel> loadAssetPixelArts() {
        List<DbWorkPixelModel> list = new ArrayList<>();
        try {
            String[] images = getContext().getAssets().list("pixel_art");
            int imgId = -10;
            for (int i = 0; i < images.length; i++) {
                String imageName = images[i];
                DbWorkPixelModel pixel = new DbWorkPixelModel();
                pixel.setPixelsId(imgId);
                pixel.setWorkType(-1);
                pixel.setPicMiniUrl("pixel_art/" + imageName);
                imgId--;
                list.add(pixel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The chosen model travels to the editor as the serializable extra "pixel_message".
     */
    private void openEditor() {
        Intent intent = new Intent(getContext(), EditPixelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pixel_message", selectedModel);
        intent.putExtras(bundle);
        startActivity(intent);
        EditorLaunchHelper.onEditorOpened(getContext());
    }

    /**
     * Adds the native ad only on the non-preset home list with at least six items and no
     * subscription; it is called after an initial page and on event 8 when not subscribed.
     */
    private void showNativeAdIfNeeded() {
        if (categoryId == 0
                && !isPresetList
                && adapter.getItemCount() >= 6
                && !AppState.isSubscribed()) {
            adapter.addNativeAd();
        }
    }

    /**
     * On an initial page the set is cleared and refilled with the first six ids; any later item
     * whose id is in the set is removed, on the same page or on later ones. Example: an initial
     * page with ids 5, 7, 9, 11, 13, 15, 5 records the first six and drops the last 5; a following
     * page 7, 20 becomes just 20.
     */
    private void filterShownPixels(List<DbWorkPixelModel> items, boolean isInit) {
        if (isInit) {
            if (shownPixelIds == null) {
                shownPixelIds = new HashSet<>();
            }
            shownPixelIds.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            DbWorkPixelModel pixel = items.get(i);
            if (isInit && i < 6) {
                shownPixelIds.add(pixel.getPixelsId());
            } else if (shownPixelIds.contains(pixel.getPixelsId())) {
                items.remove(i);
                // After a removal the next element shifts into index i, so i is stepped back to
                // check it instead of skipping it.
                i--;
            }
        }
    }

    /**
     * Whichever callback sets its flag second triggers the unlock. Both flags are reset before the
     * request so a repeated callback cannot send it twice.
     */
    private void unlockIfReady() {
        if (adClosed && adRewarded) {
            adClosed = false;
            adRewarded = false;
            unlockTemplateFree2();
        }
    }

    /**
     * The listener is created once but registered with IronSource on every call, so onApply makes
     * sure it is the one in place before showing a video.
     */
    private void ensureRewardedListener() {
        if (rewardedVideoListener == null) {
            rewardedVideoListener = new LevelPlayRewardedVideoListener() {
                @Override
                public void onAdOpened(AdInfo adInfo) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdOpened");
                    // Clearing the close flag when an ad opens means a close left over from an
                    // earlier ad cannot pair with this ad's reward.
                    adClosed = false;
                }

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAdClosed");
                    if (getActivity() != null) {
                        // Flag updates go through the UI thread so both flags are read and written
                        // on one thread. If getActivity() is null the event is dropped.
                        getActivity().runOnUiThread(() -> {
                            adClosed = true;
                            unlockIfReady();
                        });
                    }
                }

                @Override
                public void onAdAvailable(AdInfo adInfo) {
                    Log.e("TemplateItemFragment", "onRewardedVideoAvailabilityChanged：onAdAvailable");
                }

                @Override
                public void onAdUnavailable() {
                    Log.e("TemplateItemFragment", "onRewardedVideoAvailabilityChanged：onAdUnavailable");
                }

                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo) {
                    String rewardName = placement.getPlacementName();
                    Log.e("TemplateItemFragment", "onRewardedVideoAdRewarded:" + rewardName);
                    // Only a reward whose placement name matches the placement string
                    // showRewardDialog uses counts toward the unlock; rewards for other placements
                    // are only logged.
                    if (getActivity() != null && rewardName.equals("\u89e3\u9501\u4ed8\u8d39\u56fe\u7247")) {
                        getActivity().runOnUiThread(() -> {
                            adRewarded = true;
                            unlockIfReady();
                        });
                    }
                }

                @Override
                public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                }

                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo) {
                }
            };
        }
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener);
    }

    /**
     * Types other than 1 take one column: type 1 gives span 2 and type 0 gives span 1. The lookup
     * reads the adapter only when asked, so it can be installed before setupAdapter creates the
     * adapter.
     */
    private void setupSpanSize() {
        // View type 1 (native ad) spans the full two-column row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == 0 ? 1 : (type == 1 ? 2 : 1);
            }
        });
    }

    /**
     * The event is delivered on the main thread to onEvent(PixelUpdatedEvent), which marks the
     * item unlocked in the adapter.
     */
    private void onUnlockSuccess() {
        openEditor();
        EventBus.getDefault().post(new PixelUpdatedEvent(selectedModel.getPixelsId()));
    }

    private void unlockWithWealth() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showProgress();
            // Request id 100002 sends the reply to the WealthBean branch of onCompleted, which
            // also dismisses the progress shown here.
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplate(getContext(), selectedModel.getPixelsId(), 100002, this);
        }
    }

    /**
     * The placement name is passed only when a rewarded video is ready; otherwise the dialog gets
     * null. This fragment is the dialog's callback, so the user's choice comes back through
     * onApply or onSkip.
     */
    private void showRewardDialog() {
        String placement = null;
        if (IronSource.isRewardedVideoAvailable()) {
            placement = "\u89e3\u9501\u4ed8\u8d39\u56fe\u7247";
        }
        dialog = PixelDialogs.showImageDialog(getContext(), placement, selectedModel, 60, this);
    }

    @Override
    public void onEmptyClick() {
        // Passes an empty selection (ids 0, no url, no attributes, width 0) to
        // applyImageSelection.
        applyImageSelection(0, 0, false, null, null, 0);
    }

    @Override
    public void onLoadFailed() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).openLogin();
        }
    }

    @Override
    public void onSkip() {
        // Skipping the video falls back to the wealth unlock.
        unlockWithWealth();
    }

    private void unlockTemplateFree2() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showProgress();
            // The timestamp is in whole seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
            // Request id 100003 sends the reply to the RewardAdBean branch of onCompleted.
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplateFree(getContext(), selectedModel.getPixelsId(), (int) (System.currentTimeMillis() / 1000L), 100003, this);
        }
    }

    /**
     * Results are dropped when data is null or the host is gone or finishing. In preset mode the
     * passed data is ignored and the asset list is used. On the home list, duplicates are filtered
     * before the per-item loop, so dropped items are never checked by checkNewToday.
     */
    @Override
    public void onDataLoaded(boolean isInit, Object data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (data != null) {
                List<DbWorkPixelModel> list;
                if (isPresetList) {
                    list = loadAssetPixelArts();
                } else {
                    UploadBean bean = (UploadBean) data;
                    list = bean.getList();
                    if (categoryId == 0) {
                        showHomeHint();
                        filterShownPixels(list, isInit);
                    }
                    for (DbWorkPixelModel message : list) {
                        AppPrefs.checkNewToday(getContext(), message.getPixelsId());
                        message.setWorkType(1);
                    }
                }
                // An initial page replaces the adapter contents and may add the native ad; any
                // other page is appended.
                if (isInit) {
                    adapter.setItems(list);
                    showNativeAdIfNeeded();
                } else {
                    adapter.addItems(list);
                }
            }
        }
    }

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Kept in binding2 because getRecyclerView and the visibility toggles read it; this must
        // run before initRecyclerView.
        binding2 = FrameStackBinding.inflate(inflater, container, false);
        return binding2;
    }

    private FrameStackBinding binding2;

    /**
     * The view, recycler, span lookup and adapter are built only on the first call, in that order.
     * onDestroyView clears the adapter, so loadData runs on every call to refill it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.logInfo("PixDot", "onCreateView--:" + categoryId);
        if (rootView == null) {
            createBinding(inflater, container);
            rootView = binding2.getRoot();
            initRecyclerView();
            setupSpanSize();
            setupAdapter();
        }
        loadData();
        return rootView;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Two columns with spacing 6 between cells.
        GridSpacingItemDecoration gird = new GridSpacingItemDecoration(getContext(), 2);
        gird.setSpacing(6);
        return gird;
    }

    @Override
    protected IRecyclerView getRecyclerView() {
        return binding2 != null ? binding2.actionBinding.recyclerView : null;
    }

    @Override
    protected void loadData() {
        Bundle args = getArguments();
        // A new loader is made on each load, replacing the one destroyed in onDestroyView.
        pageLoader = new ListPresenter(categoryId, this, getContext(), 1);
        if (categoryId == 0) {
            // Category 0 takes its first page from the argument bean instead of the network. A
            // bean without a list switches to preset mode with load-more off; otherwise the bean's
            // min id goes to the loader before the bean is shown.
            ListBean bean = (UploadBean) args.getSerializable("extra_data_bean");
            if (bean.getList() == null) {
                isPresetList = true;
                onDataLoaded(true, bean);
                getRecyclerView().setLoadMoreEnabled(false);
            } else {
                pageLoader.setMinId(bean.getMinId());
                onDataLoaded(true, bean);
            }
        } else {
            // Other categories call startRefreshing instead of reading argument data.
            startRefreshing();
        }
    }

    @Override
    protected void setupAdapter() {
        adapter = new PixelWorkAdapter(getContext());
        getRecyclerView().setIAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the footer allows it and more than 10 items are shown, so a
        // first page of 10 or fewer never pages further. It uses request id 100001, the same as
        // refresh.
        if (footerView.canLoadMore() && (adapter.getItemCount() > 10)) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            pageLoader.load(false, 100001);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh started while load-more is running is cancelled at once rather than run
        // alongside it.
        if (footerView.getStatus() != LoadMoreFooterView.Status.LOADING) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            if (isPresetList) {
                // The preset list has nothing to reload, so it posts event 5; this class's own
                // subscriber ignores that action.
                EventBus.getDefault().post(new ListRefreshEvent(5));
            } else {
                pageLoader.load(true, 100001);
            }
        } else {
            stopRefreshing();
        }
    }

    /**
     * Hides the body view and shows the footer view only while the list is empty, then ends the
     * refresh.
     */
    @Override
    public void hideContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding2.bodyBinding.getRoot().setVisibility(View.GONE);
            if (adapter.getItemCount() == 0) {
                binding2.footerBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding2.footerBinding.getRoot().setVisibility(View.GONE);
            }
            finishRefresh();
        }
    }

    @Override
    public void showContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding2.footerBinding.getRoot().setVisibility(View.GONE);
            if (adapter.getItemCount() == 0) {
                binding2.bodyBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding2.bodyBinding.getRoot().setVisibility(View.GONE);
            }
            finishLoadMore();
        }
    }

    @Override
    public void onLoadEmpty() {
    }

    @Override
    public void onClose() {
    }

    /**
     * Order of choices: an unlocked item opens directly; otherwise a subscriber gets a free
     * unlock; otherwise unlock type 1 shows the reward dialog; any other type opens the
     * subscription screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            selectedModel = adapter.getItem(position);
            if (selectedModel != null) {
                this.position = position;
                if (selectedModel.isUnlocked()) {
                    openEditor();
                } else {
                    if (AppState.isSubscribed()) {
                        unlockTemplateFree2();
                    } else {
                        if (selectedModel.getUnLockType() == 1) {
                            showRewardDialog();
                        } else {
                            startActivity(new Intent(getContext(), SubscribeActivity.class));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ImageAttr attr) {
        if (adapter != null) {
            DbWorkPixelModel item = adapter.getItem(position);
            // Forwards the long-pressed item's id, work type, mini url, attributes and width to
            // applyImageSelection.
            applyImageSelection(item.getPixelsId(), item.getWorkType(), true, item.getPicMiniUrl(), attr, item.getWidth());
        }
    }

    @Override
    public void onApply(String placementName) {
        // The listener is registered before the video is shown so its callbacks reach this
        // fragment; nothing happens if no video is ready.
        ensureRewardedListener();
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events keep arriving while the view is
        // destroyed and recreated.
        EventBus.getDefault().unregister(this);
        Logger.logInfo("PixDot", "onDestroy--:" + categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logInfo("PixDot", "onDestroyView--:" + categoryId);
        if (pageLoader != null) {
            pageLoader.onDestroy();
        }
        if (adapter != null) {
            adapter.clear();
        }
        if (getRecyclerView() != null) {
            getRecyclerView().setRefreshing(false);
        }
        // Detaching the retained root lets onCreateView return it into a new container later.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * A stat of 10000 means the unlock succeeded; 10006 sends the user to login; any other stat
     * only dismisses progress. Progress is dismissed for every reply, including unknown request
     * ids.
     */
    @Override
    public void onCompleted(Object response, int requestId) {
        if (requestId == 100003) {
            BaseResponseBean rewardAdBean = (RewardAdBean) response;
            if (rewardAdBean.getStat() == 10000) {
                onUnlockSuccess();
            } else if (rewardAdBean.getStat() == 10006) {
                if (getActivity() != null) {
                    ((BaseAppCompatActivity) getActivity()).openLogin();
                }
            }
        } else if (requestId == 100002) {
            BaseResponseBean wealthBean = (WealthBean) response;
            if (wealthBean.getStat() == 10000) {
                onUnlockSuccess();
            } else if (wealthBean.getStat() == 10006) {
                if (getActivity() != null) {
                    ((BaseAppCompatActivity) getActivity()).openLogin();
                }
            }
        }
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void onErr(int requestId) {
        // Errors are shown only while the host is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
            ToastUtils.showToastResource(getContext(), R.string.net_error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        // Actions 1 and 2 start a refresh and 6 redraws. Action 8 redraws and closes the reward
        // dialog for a subscriber, or may add the native ad otherwise. Other actions are ignored.
        switch (event.getAction()) {
            case 1:
            case 2:
                startRefreshing();
                break;
            case 6:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 8:
                if (AppState.isSubscribed()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    showNativeAdIfNeeded();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PixelUpdatedEvent event) {
        if (adapter != null) {
            adapter.unlockItem(event.getPixelsId());
        }
    }
}
