/*
 * Runs a pixel-coloring screen for one work passed in the intent, and keeps the picture, the
 * palette, the tool bar and the local database in step. initViews builds the handler and color
 * manager that initData needs; initData then asks the manager to load the work, and
 * onPixelDataLoaded merges saved clicks into it before posting message 10004, whose handler turns
 * on count tracking and restores the palette. Each coloring callback writes rows to a per-work
 * table on a background executor, and pendingSaveCount makes sharing wait for queued batch writes.
 * Server replies arrive in onCompleted or onErr by request code, and pendingRequests decides when
 * the progress indicator goes away.
 */
package com.qualarel.game.pixel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ProductInfoBean;
import com.qualarel.game.pixel.bean.ProductNumberBean;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.bean.ToolsUsedBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.bean.WealthBean;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.views.EditPixelViews;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import app.binding.EditPixelBinding;

import event.ListRefreshEvent;
import event.PixelEvent;

import executor.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listeners.ConsentStatusListener;
import listeners.DialogCallback;

import manager.PixelCallback;
import manager.PixelColorManager;
import manager.PixelColorManagerImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

import app.state.AppState;

import transition.ActivityTransitions;

import app.common.InterstitialTimer;
import app.common.Logger;
import app.common.PixelDialogs;
import app.common.ShareUtils;
import app.common.ToastUtils;

import app.pixel.ui.CountBadgeView;

/**
 * Acts as the listener for its own buttons, the color manager, the picture view, network replies,
 * dialogs and consent, so most work happens in callbacks rather than in a linear flow.
 */
public class EditPixelActivity extends SimpleBaseActivity
        implements View.OnClickListener, PixelCallback, EditPixelViews.GameListener, RtResultCallbackListener, DialogCallback, ConsentStatusListener {

    private static final String LOG_TAG = "EditPixelActivity";
    private static final String LOG_TAG_APP = "PixDot";

    private EditPixelBinding viewBinding;
    /**
     * Created in initViews and set to null in onDestroy, so a callback that arrives after
     * destruction finds it null.
     */
    private PixelColorManager pixelColorManager;
    /**
     * Built once per activity and handed to the ad library again on each resume.
     */
    private LevelPlayRewardedVideoListener rewardedVideoListener;
    /**
     * Runs the handleMessage cases on the looper of the thread that built it; it carries the load
     * results and the restore step (10004).
     */
    private EditPixelHandler uiHandler;

    private AlertDialog dialog;
    /**
     * Name of the per-work table for colored pixels, returned by the database; it is filled in
     * lazily wherever it is still empty and is read by background runnables.
     */
    private String sonTableName;

    /**
     * Time the views were built; handleBack measures elapsed time against it.
     */
    private long startTime;
    /**
     * Time and swatch index of the last swatch tap, read only by isDoubleClick.
     */
    private long lastClickTime;
    private int lastClickIndex;
    /**
     * Server-side code of the tool being unlocked, which differs from the selectTool index: brush
     * is index 3 but code 4, bucket is index 4 but code 3.
     */
    private int toolType;
    /**
     * Number of colored pixels in this work; at 20 or more the coin button may show, and at least
     * 1 is needed before the work is saved to the work list.
     */
    private int clickColorCount;
    /**
     * Reward count from the server; the reward option is offered in the unlock dialog only while
     * it is above zero.
     */
    private int watchAdCount;

    /**
     * Zero-based index of the highlighted swatch, or -1 before any swatch is chosen.
     */
    private int selectedIndex = -1;
    /**
     * Zero-based swatch index; the picture view takes it as a 1-based type, so offset 2 is type 3.
     */
    private int colorOffset;
    /**
     * Only a positive id shows the paid tools and can claim diamonds.
     */
    private int pixelId = 1;
    private int workType = 0;
    // Number of color batches still being written in the background
    private int pendingSaveCount;
    /**
     * Number of progress holders still open; each request or load adds one and onRequestFinished
     * removes one.
     */
    private int pendingRequests;

    private DbWorkPixelModel workModel;
    private ToolsUsedBean toolsUsed;

    private boolean interstitialShown;
    private boolean bannerLoaded;
    /**
     * Cleared while an unlock request is in flight so repeated taps send no second request; onErr
     * and refreshToolIcons set it again.
     */
    private boolean toolClickEnabled = true;
    /**
     * Starts true and is set false by the 10004 restore; while true, onColorCountChanged returns
     * at once, and a failed load sets it back to true.
     */
    private boolean updatesEnabled = true;
    // Share was requested while batches were still being saved
    private boolean pendingShare;
    // A restore was still queued when the screen stopped
    private boolean restorePending;
    /**
     * Controls whether refreshDiamondButton plays the completion zoom and transition; a call with
     * forceCheck false clears it, so a live completion plays them only once.
     */
    private boolean tutorialShown = true;
    /**
     * Last alpha given to the top icons; at 0 the coin button stays hidden even past 20 colored
     * pixels.
     */
    private int topIconAlpha = 0xFF;

    @Override
    protected View createContentView() {
        viewBinding = EditPixelBinding.inflate(getLayoutInflater());
        return viewBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEvent receives nothing unless this has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The work arrives as a serialized extra; without it the screen closes before anything is
        // loaded.
        workModel = (DbWorkPixelModel) intent.getSerializableExtra("pixel_message");

        if (workModel == null) {
            finish();
            return;
        }

        workType = workModel.getWorkType();
        // A work type of -1 is not reported as a click to the request helper.
        if (workType != -1) {
            ReqParamsJSONUtils.getmReqParamsInstance().setPixelClick(workModel.getPixelsId(), workType);
        }

        pixelId = workModel.getPixelsId();
        workType = workModel.getWorkType();

        // The count taken here is given back by the 10003 or 10004 handler case once loading ends.
        pendingRequests++;
        showProgress();
        // The result comes back through onPixelDataLoaded or onPixelDataFailed.
        pixelColorManager.loadWork(workModel);

        int uid = AppPrefs.getLoginBundle(this).getInt("uid");
        toolsUsed = new ToolsUsedBean(uid, pixelId, workType);

        // Works with id 0 or below get no bomb, brush or bucket buttons, and no tool info request
        // is sent.
        if (pixelId > 0) {
            loadPhotoTools();
        } else {
            viewBinding.bombButton.setVisibility(View.GONE);
            viewBinding.brushButton.setVisibility(View.GONE);
            viewBinding.bucketButton.setVisibility(View.GONE);
        }

        updateBannerVisibility();
    }

    @Override
    protected void initViews() {
        bindClickListeners();
        startTime = System.currentTimeMillis();

        uiHandler = new EditPixelHandler(this);
        viewBinding.editPixelView.setOnSwitchGameListener(this);

        // Must exist before initData runs, which calls loadWork on it.
        pixelColorManager = new PixelColorManagerImpl(this, this);
        // Index 1 is the paint tool, so painting is the default.
        selectTool(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (uiHandler != null) {
            // Drops any queued 10004 restore or load message so it cannot touch views released
            // below.
            uiHandler.removeCallbacksAndMessages(null);
        }

        viewBinding.editPixelView.release();

        if (pixelColorManager != null) {
            pixelColorManager.destroy();
            pixelColorManager = null;
        }

        viewBinding.guideView.release();

        int childCount = viewBinding.colorListLayout.getChildCount();
        // Every child of the color list is cast to CountBadgeView, which holds because
        // addBottomColorView is how swatches are added.
        for (int i = 0; i < childCount; i++) {
            CountBadgeView item = (CountBadgeView) viewBinding.colorListLayout.getChildAt(i);
            item.recycleIcon();
        }

        viewBinding.adView.destroy();
        System.gc();
    }

    @Override
    public void onClose() {
        hideSystemUi();
    }

    @Override
    public void onColorCountChanged(boolean compImage, int indexPixelLength, int getCountPixel) {
        if (updatesEnabled) {
            return;
        }

        List<ColorsOrderCates> ordersCates = pixelColorManager.getWorkModel().getColorsOrder();
        ColorsOrderCates orderCate = ordersCates.get(getCountPixel - 1);

        // A type is complete when its correctly colored count equals its total count, for example
        // 12 of 12.
        if (orderCate.getRightNumber() == orderCate.getNumber()) {
            orderCate.setComplete(true);
        } else {
            orderCate.setComplete(false);
        }

        CountBadgeView child = (CountBadgeView) viewBinding.colorListLayout.getChildAt(getCountPixel - 1);
        child.setShowIcon(getCountPixel, orderCate.isComplete());

        // Only live changes (compImage false) refresh the coin icon with forceCheck false.
        if (!compImage) {
            refreshDiamondButton(false);
        }
    }

    @Override
    public void onModelsChanged(List<DbPixelColorModel> models) {
        // Counted before the task is queued, so a share tap made meanwhile already sees this batch
        // as pending.
        increasePendingSaveCount();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The table may not exist yet if this batch is the first write for the work.
                if (TextUtils.isEmpty(sonTableName)) {
                    sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelId, workType);
                }
                PixelDatabase.getmDatabase().modifyPixelColor(sonTableName, models);
                // The caller's list is emptied after writing, so it must not be reused for
                // anything else.
                models.clear();
                // Gives back the pending count and may open the share page if a share tap is
                // waiting.
                handleShareTrigger(false);
            }
        });
    }

    @Override
    public void onModelChanged(DbPixelColorModel model, boolean isDelete,
                               boolean fromDb) {
        // Work type 1 is marked as no longer new in preferences on any change.
        if (workType == 1) {
            AppPrefs.markNotNew(this, pixelId);
        }

        // Uses the count from before this change, so the coin button appears on the change after
        // the 20th colored pixel, and only while the top icons are not fully transparent.
        if (clickColorCount >= 20) {
            if (topIconAlpha != 0) {
                viewBinding.coinButton.setVisibility(View.VISIBLE);
            } else {
                viewBinding.coinButton.setVisibility(View.GONE);
            }
        } else {
            viewBinding.coinButton.setVisibility(View.GONE);
        }

        // Runs when no colored pixel was counted before this change.
        if (clickColorCount == 0) {
            ActivityTransitions.onFirstColor(this);
        }

        if (isDelete) {
            // Removal runs on the background executor using the table name known at this moment.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PixelDatabase.getmDatabase().deleteClickColorPixel(
                            sonTableName,
                            model.getPixelsId(),
                            workType,
                            model.getIndexPosition());
                }
            });
            clickColorCount--;
        } else {
            clickColorCount++;

            // The table is created on the calling thread here, before the background insert needs
            // its name.
            if (TextUtils.isEmpty(sonTableName)) {
                sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(
                        pixelId, workType);
            }

            // Pixels replayed from the database are already stored, so only new clicks are
            // inserted.
            if (!fromDb) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PixelDatabase.getmDatabase().insertColorClick(sonTableName, model);
                    }
                });
            }
        }

        // Passes the model's type as the 1-based index that onColorCountChanged expects.
        onColorCountChanged(false, model.getPixelsId(), model.getType());
    }

    @Override
    public void onTypeStateChanged(int type, boolean newState) {
        // Types are 1-based, so type 1 is order entry 0.
        ColorsOrderCates orderCate =
                pixelColorManager.getWorkModel().getColorsOrder().get(type - 1);

        if (newState) {
            orderCate.setRightNumber(orderCate.getRightNumber() + 1);
            return;
        }

        // A wrong-color change never takes the correct count below zero.
        if (orderCate.getRightNumber() <= 0) {
            return;
        }

        orderCate.setRightNumber(orderCate.getRightNumber() - 1);
    }

    @Override
    public void onBottomColorChanged(int index, int color) {
        ((CountBadgeView) viewBinding.colorListLayout.getChildAt(index)).setColor(color);
    }

    @Override
    public void onAlphaChanged(int alpha) {
        Log.i(LOG_TAG, "onTopIconAlpha:" + alpha);
        topIconAlpha = alpha;
        if (alpha == 0) {
            viewBinding.backButton.setVisibility(View.GONE);
            viewBinding.coinButton.setVisibility(View.GONE);
            viewBinding.shareButton.setVisibility(View.GONE);
        } else {
            viewBinding.backButton.setVisibility(View.VISIBLE);
            viewBinding.shareButton.setVisibility(View.VISIBLE);
            if (clickColorCount >= 20) {
                viewBinding.coinButton.setVisibility(View.VISIBLE);
            } else {
                viewBinding.coinButton.setVisibility(View.GONE);
            }
        }
        viewBinding.backButton.setImageAlpha(alpha);
        viewBinding.coinButton.setImageAlpha(alpha);
        viewBinding.shareButton.setImageAlpha(alpha);
    }

    @Override
    public void onTypeSqlReady(int type, String sql) {
        // The table is made even when the statement is empty, so later writes have a target.
        if (TextUtils.isEmpty(sonTableName)) {
            sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelId, workType);
        }

        if (TextUtils.isEmpty(sql)) {
            return;
        }

        // Existing bucket rows for this type are removed before the new statement inserts the
        // current ones, so each type keeps one set of rows.
        PixelDatabase.getmDatabase().deleteGameBucketNoSameColorDate(
                sonTableName, pixelId, workType, type);
        PixelDatabase.getmDatabase().insterGameBucketSanmeColorDate(sonTableName, sql);
    }

    @Override
    public void onApply(String placementName) {
        Logger.logInfo(LOG_TAG_APP, "onWatchAdClicked---placementName:" + placementName);

        // When no video is ready the tap does nothing.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementName);
        }
    }

    @Override
    public void onReadMore() {
        showProgress();
        ShareUtils.getInstance().shareText(this, workModel.getTopicBean().getShareDesc());
        dismissProgress();
    }

    @Override
    public void onSkip() {
        unlockToolWithDiamond();
    }

    @Override
    public void handleBack() {
        if (viewBinding.guideView != null && viewBinding.guideView.getVisibility() == View.VISIBLE) {
            viewBinding.guideView.setVisibility(View.GONE);
            return;
        }

        TopicDetailsBean topicBean = workModel.getTopicBean();
        // For topic works, leaving waits for the vote reply: both onCompleted and onErr call
        // saveAndExit for code 100004.
        if (topicBean != null) {
            showProgress();
            ReqParamsJSONUtils.getmReqParamsInstance().vote(
                    getApplicationContext(),
                    topicBean.getId(),
                    workModel.getPixelsId(),
                    viewBinding.editPixelView.getRightNumber(),
                    100004,
                    this);
            return;
        }

        if (AppState.isTestGroupB()) {
            // The window is 300000 ms; started 200000 ms ago, 100000 ms remain, so the refresh
            // event is posted only once the picture is complete.
            long remaining = 300000L - (System.currentTimeMillis() - startTime);
            Logger.logInfo(LOG_TAG_APP, "isTestingB：" + remaining);

            if (remaining <= 0L || (pixelColorManager != null && pixelColorManager.isComplete())) {
                EventBus.getDefault().post(new ListRefreshEvent(4));
            }
        }

        Logger.logInfo(LOG_TAG_APP, "isTestingA");
        saveAndExit();
    }

    @Override
    public void addBottomColorView(View view) {
        viewBinding.colorListLayout.addView(view);
        view.setOnClickListener(new BottomColorClickListener());
    }

    private class BottomColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            View child = viewBinding.colorListLayout.getChildAt(index);

            // Checked before the same-index return, so a quick second tap on the selected swatch
            // still triggers the move in the picture view.
            if (isDoubleClick(index)) {
                viewBinding.editPixelView.setOnDoubleClicMove(index);
            }

            if (index == selectedIndex) {
                return;
            }

            colorOffset = index;
            // The view takes a 1-based type, hence colorOffset + 1.
            viewBinding.editPixelView.selectType(colorOffset + 1, pixelColorManager.getTypeColor(index));

            // The new swatch scales in and the old one scales out; on the first choice there is no
            // old one.
            if (selectedIndex >= 0) {
                playScaleIn(child);
                playScaleOut(viewBinding.colorListLayout.getChildAt(selectedIndex));
            } else {
                playScaleIn(child);
            }

            selectedIndex = index;
        }
    }

    /**
     * Same index within 500 ms returns true without moving the start time, so a third tap 400 ms
     * after the first also counts; tapping index 2 at 0 ms and at 900 ms returns false and
     * restarts the window at 900 ms.
     */
    public boolean isDoubleClick(int index) {
        if (index == lastClickIndex) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                return false;
            }
            return true;
        }

        lastClickIndex = index;
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onPixelDataLoaded(final int bgId, final int colorType, final Bitmap bitmap) {
        // A closing screen skips the database work and the restore.
        if (isFinishing()) {
            return;
        }

        sonTableName = PixelDatabase.getmDatabase().getSonTableName(pixelId, workType);
        if (TextUtils.isEmpty(sonTableName)) {
            sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelId, workType);
        }

        if (!TextUtils.isEmpty(sonTableName)) {
            ArrayList<DbPixelColorModel> clickPixels =
                    PixelDatabase.getmDatabase().getClickcolorPixel(sonTableName, pixelId, workType);

            // The saved clicks decide the coin button through the handler: 20 or more posts 10000
            // (show), fewer posts 10001 (hide).
            clickColorCount = clickPixels.size();
            if (clickPixels.size() >= 20) {
                uiHandler.sendEmptyMessage(10000);
            } else {
                uiHandler.sendEmptyMessage(10001);
            }

            // Each saved click is applied to the work model at its index position, with its saved
            // color and same-color flag.
            for (int i = 0; i < clickPixels.size(); i++) {
                DbPixelColorModel clicked = clickPixels.get(i);
                DbPixelColorModel item =
                        pixelColorManager.getWorkModel().getColorModels().get(clicked.getIndexPosition());
                item.setIsTintAge(true);
                item.setSameColor(clicked.isSameColor());
                item.setClickColor(clicked.getClickColor());
            }

            clickPixels.clear();
        } else {
            uiHandler.sendEmptyMessage(10001);
        }

        viewBinding.editPixelView.setWorkData(pixelColorManager.getWorkModel(), bitmap);
        // Hands over to the handler, which runs the restore and gives back the load's progress
        // count.
        uiHandler.sendEmptyMessage(10004);
    }

    @Override
    public void onPixelDataFailed() {
        // Keeps count updates ignored; 10003 then shows a message and closes the screen.
        updatesEnabled = true;
        if (!isFinishing()) {
            uiHandler.sendEmptyMessage(10003);
        }
    }

    public void submitColorOrder() {
        List<ColorsOrderCates> ordersCates = pixelColorManager.getColorsOrder();
        List<ColorsOrderCates> cates = new ArrayList<>();

        // Only order entries with a non-zero original color are passed on.
        for (int i = 0; i < ordersCates.size(); i++) {
            ColorsOrderCates item = ordersCates.get(i);
            if (item.getOriginalColor() != 0) {
                cates.add(item);
            }
        }

        // The manager is told only when at least one entry was applied.
        if (cates.size() > 0) {
            viewBinding.editPixelView.applyColorOrder(cates, colorOffset + 1);
            pixelColorManager.onColorOrderApplied();
        }

        cates.clear();
    }

    @Override
    public void onClick(View v) {
        // Cases compare raw resource ids; those sent to onToolClicked go through the unlock check,
        // while the selectTool cases switch tools directly.
        switch (v.getId()) {
            case 2131362115:
                handleBack();
                break;
            case 2131362117:
                showProgress();
                // Saves first so the share page sees the latest work, then waits for any queued
                // batch writes.
                saveWorkToDb();
                handleShareTrigger(true);
                break;
            case 2131362124:
                viewBinding.guideView.setVisibility(View.VISIBLE);
                break;
            case 2131362360:
                onToolClicked(2);
                break;
            case 2131362361:
                onToolClicked(3);
                break;
            case 2131362362:
                onToolClicked(4);
                break;
            case 2131362371:
                selectTool(0);
                break;
            case 2131362385:
                selectTool(1);
                break;
            case 2131362386:
                selectTool(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErr(int respCode) {
        // Failures also close their progress count.
        onRequestFinished();

        // A failed tool-info request falls back to the local tool state, a failed vote still
        // exits, and failures of 100003 stay silent.
        if (respCode == 100001) {
            loadToolsStatus();
        } else if (respCode == 100004) {
            saveAndExit();
        } else if (respCode != 100003) {
            ToastUtils.showToastResource(getApplicationContext(), 2131886370);
        }

        // Ends any unlock request so the tool buttons respond again.
        toolClickEnabled = true;
    }

    @Override
    public void onCompleted(Object result, int reqCode) {
        if (reqCode == 100001) {
            ProductInfoBean infoBean = (ProductInfoBean) result;

            // Only a stat of 10000 applies the result; 10006 goes to showLoginExpiredDialog.
            if (infoBean.getStat() == 10000) {
                watchAdCount = infoBean.getWatchAdCount();
                List<ProductNumberBean> products = infoBean.getUse();

                if (products.size() > 0) {
                    // Product types map to tools: 2 bomb, 3 bucket, 4 brush, 7 palette; other
                    // types are ignored.
                    for (ProductNumberBean item : products) {
                        switch (item.getType()) {
                            case 2:
                                toolsUsed.setBombUsed(true);
                                break;
                            case 3:
                                toolsUsed.setBucketUsed(true);
                                break;
                            case 4:
                                toolsUsed.setBrushUsed(true);
                                break;
                            case 7:
                                toolsUsed.setPaletteUsed(true);
                                break;
                            default:
                                break;
                        }
                    }

                    // Only a non-empty list is written back to the local tool state.
                    saveToolsStatus2();
                }

                refreshToolIcons();
            } else if (infoBean.getStat() == 10006) {
                showLoginExpiredDialog();
            } else {
                loadToolsStatus();
            }
        } else if (reqCode == 100002) {
            WealthBean wealthBean = (WealthBean) result;

            if (wealthBean.getStat() == 10000) {
                // Maps the server code back to the selectTool index: 2 to 2, 3 to 4, 4 to 3, 7 to
                // 5.
                switch (toolType) {
                    case 2:
                        toolsUsed.setBombUsed(true);
                        selectTool(2);
                        break;
                    case 3:
                        toolsUsed.setBucketUsed(true);
                        selectTool(4);
                        break;
                    case 4:
                        toolsUsed.setBrushUsed(true);
                        selectTool(3);
                        break;
                    case 7:
                        toolsUsed.setPaletteUsed(true);
                        selectTool(5);
                        break;
                    default:
                        break;
                }

                refreshToolIcons();
            } else if (wealthBean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        } else if (reqCode == 100003) {
            WealthBean wealthBean = (WealthBean) result;

            if (wealthBean.getStat() == 10000) {
                // Only work type 3 posts a pixel event, carrying the pixel id as text.
                if (workType == 3) {
                    EventBus.getDefault().post(new PixelEvent(String.valueOf(pixelId)));
                }
            } else if (wealthBean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        } else if (reqCode == 100004) {
            saveAndExit();
        } else if (reqCode == 100005) {
            RewardAdBean rewardAdBean = (RewardAdBean) result;

            if (rewardAdBean.getStat() == 10000) {
                // A reward unlock also replaces the stored reward count.
                watchAdCount = rewardAdBean.getWatchAdCount();

                switch (toolType) {
                    case 2:
                        toolsUsed.setBombUsed(true);
                        selectTool(2);
                        break;
                    case 3:
                        toolsUsed.setBucketUsed(true);
                        selectTool(4);
                        break;
                    case 4:
                        toolsUsed.setBrushUsed(true);
                        selectTool(3);
                        break;
                    case 7:
                        toolsUsed.setPaletteUsed(true);
                        selectTool(5);
                        break;
                    default:
                        break;
                }

                refreshToolIcons();
            } else if (rewardAdBean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        } else if (reqCode == 100006) {
            RewardAdBean rewardAdBean = (RewardAdBean) result;

            if (rewardAdBean.getStat() == 10000) {
                PixelDialogs.showRewardDialog(
                        this,
                        null,
                        getString(2131886111),
                        "",
                        rewardAdBean.getAddNumber() * 2,
                        this);
            } else if (rewardAdBean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        }

        // Runs for every code, including the vote reply that has just closed the screen.
        onRequestFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        switch (event.getType()) {
            case 1:
                loadPhotoTools();
                break;
            case 8:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                updateBannerVisibility();
                refreshToolIcons();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same instance lock as handleShareTrigger, so the pending count changes atomically.
     */
    private synchronized void increasePendingSaveCount() {
        pendingSaveCount++;
    }

    private void onRequestFinished() {
        // Uses <= 0 rather than == 0, so extra decrements still hide the progress.
        if (--pendingRequests <= 0) {
            dismissProgress();
            hideSystemUi();
        }
    }

    // Opens the share page once every pending color batch has been saved
    private synchronized void handleShareTrigger(boolean fromShareClick) {
        if (fromShareClick) {
            // With batches still pending, the tap only sets pendingShare, and the last finishing
            // batch opens the page.
            if (pendingSaveCount != 0) {
                showProgress();
                pendingShare = true;
                Log.e(LOG_TAG,
                        "goToShare:--\u4fdd\u5b58\u89e6\u53d1\uff1a\u9700\u8981\u7b49\u5f85\uff1a" + pendingSaveCount);
            } else {
                Log.e(LOG_TAG,
                        "goToShare:--\u4fdd\u5b58\u89e6\u53d1\uff1a\u65e0\u9700\u7b49\u5f85\uff1a" + pendingSaveCount);
                dismissProgress();
                goToSharePage();
            }
        } else {
            // Runs on a background thread; with two batches queued and a share tap waiting, the
            // first finish leaves 1 and the second leaves 0 and opens the page.
            int remaining = --pendingSaveCount;
            if (pendingShare && remaining == 0) {
                // Navigation is posted to the UI thread because this branch runs on the executor.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(LOG_TAG,
                                "goToShare:--\u4fee\u6539\u89e6\u53d1\uff1a\u9700\u8981\u8df3\u8f6c\uff1a"
                                + pendingSaveCount);
                        dismissProgress();
                        goToSharePage();
                    }
                });
            }
        }
    }

    private void restoreColorState() {
        // The guide is shown once, and the preference records that it was seen.
        if (!AppPrefs.isGuideEdit(getApplicationContext())) {
            viewBinding.guideView.setVisibility(View.VISIBLE);
            AppPrefs.setGuideEdit(getApplicationContext());
        }

        if (pixelColorManager.getWorkModel() != null) {
            // Builds the swatches and selects type 1, the first swatch, as the current color.
            pixelColorManager.prepareBottomColors();
            viewBinding.editPixelView.selectType(1, pixelColorManager.getTypeColor(0));
            playScaleIn(viewBinding.colorListLayout.getChildAt(0));
            selectedIndex = 0;
        }

        submitColorOrder();
    }

    private void refreshDiamondButton(boolean forceCheck) {
        if (pixelColorManager.isComplete()) {
            if (tutorialShown) {
                viewBinding.editPixelView.scheduleZoomReset();
                ActivityTransitions.onWorkComplete(this);
                // A call with forceCheck true keeps the flag set, while a live call clears it, so
                // a later live completion plays nothing more.
                tutorialShown = forceCheck;
            }
            // Runs on every call while the picture is complete, whatever the flag is.
            claimDiamond();
            viewBinding.coinButton.setImageResource(2131689501);
        } else {
            viewBinding.coinButton.setImageResource(2131689506);
        }
    }

    private void claimDiamond() {
        // Only accounts with VIP login claim diamonds, and only for positive ids.
        if (!AppPrefs.isVipLogin(getApplicationContext())) {
            return;
        }

        if (pixelId > 0) {
            pendingRequests++;
            ReqParamsJSONUtils.getmReqParamsInstance().addDiamond(
                    getApplicationContext(),
                    workType,
                    pixelId,
                    (int) (System.currentTimeMillis() / 1000),
                    100003,
                    this);
        }
    }

    private void loadToolsStatus() {
        // Passes toolsUsed to the database for the locally stored tool state.
        PixelDatabase.getmDatabase().getToolsStatus(toolsUsed);
    }

    private void loadPhotoTools() {
        // VIP icons are refreshed at once; the request still goes out so the reward count is
        // loaded.
        if (AppState.isVip()) {
            refreshToolIcons();
        }

        pendingRequests++;
        ReqParamsJSONUtils.getmReqParamsInstance().getPhotoToolsInfo(
                getApplicationContext(), workType, pixelId, 100001, this);
    }

    private void onToolClicked(int toolIndex) {
        if (!toolClickEnabled) {
            return;
        }

        // toolIndex is the onClick tool index (2 bomb, 3 brush, 4 bucket, 5 palette), while
        // toolType gets the server code used by the unlock requests.
        int titleRes = 0;
        int iconRes = 0;
        int price = 0;
        boolean used = false;

        switch (toolIndex) {
            case 2:
                used = toolsUsed.isBombUsed();
                titleRes = 2131886484;
                iconRes = 2131689593;
                price = 30;
                toolType = 2;
                break;
            case 3:
                used = toolsUsed.isBrushUsed();
                titleRes = 2131886485;
                iconRes = 2131689594;
                price = 30;
                toolType = 4;
                break;
            case 4:
                used = toolsUsed.isBucketUsed();
                titleRes = 2131886486;
                iconRes = 2131689595;
                price = 60;
                toolType = 3;
                break;
            case 5:
                // The palette always counts as used and is never put through the unlock flow.
                used = true;
                titleRes = 2131886491;
                iconRes = 2131689597;
                price = 60;
                toolType = 7;
                break;
            default:
                break;
        }

        if (used) {
            selectTool(toolIndex);
            return;
        }

        // VIP users send both the diamond and the reward unlock at once, and no dialog is shown.
        if (AppState.isVip()) {
            unlockToolWithDiamond();
            unlockToolByReward();
            return;
        }

        showUnlockDialog(iconRes, titleRes, price);
    }

    private void showUnlockDialog(int iconRes, int titleRes, int price) {
        String title = getResources().getString(titleRes);

        // The reward option appears only with a video ready and a positive reward count; its
        // placement name is the same string that onAdRewarded compares, and the dialog is kept so
        // event type 8 can close it.
        dialog = PixelDialogs.showItemDialog(
                false,
                IronSource.isRewardedVideoAvailable() && watchAdCount > 0
                        ? "\u83b7\u5f97\u9053\u5177\u4f7f\u7528\u6743\u9650"
                        : null,
                this,
                iconRes,
                title,
                price,
                this);
    }

    private void unlockToolWithDiamond() {
        // Tool taps stay off until a reply or error runs refreshToolIcons or onErr.
        toolClickEnabled = false;
        pendingRequests++;
        showProgress();

        ReqParamsJSONUtils.getmReqParamsInstance().unlockTool(
                getApplicationContext(), toolType, workType, pixelId, 100002, this);
    }

    private void unlockToolByReward() {
        toolClickEnabled = false;
        pendingRequests++;
        showProgress();
        ReqParamsJSONUtils.getmReqParamsInstance().toolsReward(
                getApplicationContext(),
                toolType,
                workType,
                pixelId,
                (int) (System.currentTimeMillis() / 1000),
                100005,
                this);
    }

    private void saveToolsStatus2() {
        PixelDatabase.getmDatabase().saveToolsStatus(toolsUsed);
    }

    private String saveWorkToDb() {
        try {
            PixelColorManager manager = this.pixelColorManager;
            if (manager != null && manager.getWorkModel() != null && viewBinding.editPixelView != null) {
                DbWorkPixelModel model = this.pixelColorManager.getWorkModel();
                // Renders the picture and returns its path, which is also stored on the model.
                String path = viewBinding.editPixelView.getPixelInfo(pixelId, workType);
                model.setDownloadUrl(path);
                model.setSaveNumber(clickColorCount);
                model.setSave(this.pixelColorManager.isComplete());
                // A work with no colored pixel is not added to the work list, but the path is
                // still returned.
                if (clickColorCount >= 1) {
                    PixelDatabase.getmDatabase().insertMyWorkCate(model);
                }
                return path;
            }
        } catch (OutOfMemoryError e) {
            // The picture could not be rendered; nothing is saved
        }
        return null;
    }

    private void selectTool(int toolIndex) {
        // Index 5 leaves every tool highlight as it was; other indices clear all five before
        // marking one.
        if (toolIndex != 5) {
            viewBinding.eraserBackground.setImageResource(2131689483);
            viewBinding.paintBackground.setImageResource(2131689483);
            viewBinding.bombBackground.setImageResource(2131689483);
            viewBinding.brushBackground.setImageResource(2131689483);
            viewBinding.bucketBackground.setImageResource(2131689483);

            viewBinding.eraserIndicator.setVisibility(View.INVISIBLE);
            viewBinding.paintIndicator.setVisibility(View.INVISIBLE);
            viewBinding.bombIndicator.setVisibility(View.INVISIBLE);
            viewBinding.brushIndicator.setVisibility(View.INVISIBLE);
            viewBinding.bucketIndicator.setVisibility(View.INVISIBLE);
        }

        switch (toolIndex) {
            case 0:
                viewBinding.eraserBackground.setImageResource(2131689484);
                viewBinding.eraserIndicator.setVisibility(View.VISIBLE);
                viewBinding.editPixelView.setTool(EditPixelViews.PaintTool.eraser);
                break;
            case 1:
                viewBinding.paintBackground.setImageResource(2131689484);
                viewBinding.paintIndicator.setVisibility(View.VISIBLE);
                viewBinding.editPixelView.setTool(EditPixelViews.PaintTool.paint);
                break;
            case 2:
                viewBinding.bombBackground.setImageResource(2131689484);
                viewBinding.bombIndicator.setVisibility(View.VISIBLE);
                viewBinding.editPixelView.setTool(EditPixelViews.PaintTool.bomb);
                break;
            case 3:
                viewBinding.brushBackground.setImageResource(2131689484);
                viewBinding.brushIndicator.setVisibility(View.VISIBLE);
                viewBinding.editPixelView.setTool(EditPixelViews.PaintTool.brush);
                break;
            case 4:
                viewBinding.bucketBackground.setImageResource(2131689484);
                viewBinding.bucketIndicator.setVisibility(View.VISIBLE);
                viewBinding.editPixelView.setTool(EditPixelViews.PaintTool.bucket);
                break;
            default:
                break;
        }
    }

    private void refreshToolIcons() {
        // A tool shows its unlocked icon when the user is VIP or the tool is marked used.
        boolean unlocked = AppState.isVip() || toolsUsed.isBombUsed();
        viewBinding.bombIcon.setImageResource(unlocked ? 2131689532 : 2131689531);

        unlocked = AppState.isVip() || toolsUsed.isBrushUsed();
        viewBinding.brushIcon.setImageResource(unlocked ? 2131689534 : 2131689533);

        unlocked = AppState.isVip() || toolsUsed.isBucketUsed();
        viewBinding.bucketIcon.setImageResource(unlocked ? 2131689536 : 2131689535);

        // Re-enables tool taps, which ends an unlock request started in unlockToolWithDiamond or
        // unlockToolByReward.
        toolClickEnabled = true;
    }

    private static void showInterstitialAd() {
        // Shows only when the shared timer allows it and an interstitial is loaded.
        if (InterstitialTimer.getInstance().canShowInterstitial()
                && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("\u8fdb\u5165\u7f16\u8f91\u9875");
        }
    }

    private void registerRewardListener() {
        // The listener is built once but registered on every resume, since the library keeps one
        // global listener.
        if (rewardedVideoListener == null) {
            rewardedVideoListener = new LevelPlayRewardedVideoListener() {
                @Override
                public void onAdAvailable(AdInfo adInfo) {
                    Log.e(LOG_TAG, "onRewardedVideoAvailabilityChanged：onAdAvailable");
                }

                @Override
                public void onAdUnavailable() {
                    Log.e(LOG_TAG, "onRewardedVideoAvailabilityChanged：onAdUnavailable");
                }

                @Override
                public void onAdOpened(AdInfo adInfo) {
                    Log.e(LOG_TAG, "onAdOpened");
                }

                @Override
                public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                    Log.e(LOG_TAG, "onAdShowFailed");
                }

                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo) {
                    Log.e(LOG_TAG, "onAdClicked");
                }

                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo) {
                    String placementName = placement.getPlacementName();
                    Log.e(LOG_TAG, "onRewardedVideoAdRewarded:" + placementName);

                    // Only the unlock placement grants a tool, and the unlock request is run on
                    // the UI thread.
                    if (placementName.equals("\u83b7\u5f97\u9053\u5177\u4f7f\u7528\u6743\u9650")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unlockToolByReward();
                            }
                        });
                    }
                }

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    Log.e(LOG_TAG, "onAdClosed");
                }
            };
        }

        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener);
    }

    private void playScaleIn(View target) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        target.startAnimation(anim);
    }

    private void playScaleOut(View target) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_out);
        target.startAnimation(anim);
    }

    private void goToSharePage() {
        pendingShare = false;

        boolean complete = pixelColorManager.isComplete();
        Intent intent = new Intent(this, SharePixelActivity.class);
        Bundle bundle = new Bundle();

        // The work model goes through a static field, not the bundle; the bundle carries only the
        // completion flag and the correct count.
        AppState.currentWork = pixelColorManager.getWorkModel();
        bundle.putBoolean("complete_anim", complete);
        bundle.putInt("extra_right_number", viewBinding.editPixelView.getRightNumber());
        intent.putExtras(bundle);

        startActivity(intent);
        ActivityTransitions.onOpenShare(this);
    }

    private void loadBannerAd() {
        // The ad request is sent once per activity; later calls only show the layout.
        if (!bannerLoaded) {
            bannerLoaded = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            viewBinding.adView.loadAd(adRequest);
            viewBinding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Logger.logInfo(LOG_TAG_APP, "loadAdMobBanner--onAdLoaded"
                            + "---H:" + viewBinding.adView.getHeight()
                            + "---W:" + viewBinding.adView.getWidth()
                            + "---AdSize:" + viewBinding.adView.getAdSize().toString());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Logger.logInfo(LOG_TAG_APP, "loadAdMobBanner--onAdFailedToLoad:" + loadAdError.toString());
                }

                @Override
                public void onAdOpened() {
                    Logger.logInfo(LOG_TAG_APP, "loadAdMobBanner--onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    Logger.logInfo(LOG_TAG_APP, "loadAdMobBanner--onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    Logger.logInfo(LOG_TAG_APP, "loadAdMobBanner--onAdClosed");
                }
            });
        }

        viewBinding.bannerLayout.setVisibility(View.VISIBLE);
    }

    private void updateBannerVisibility() {
        // VIP users get no banner and no ad request.
        if (AppState.isVip()) {
            viewBinding.bannerLayout.setVisibility(View.GONE);
            return;
        }

        loadBannerAd();
    }

    private void bindClickListeners() {
        viewBinding.backButton.setOnClickListener(this);
        viewBinding.coinButton.setOnClickListener(this);
        viewBinding.shareButton.setOnClickListener(this);
        viewBinding.eraserButton.setOnClickListener(this);
        viewBinding.paintButton.setOnClickListener(this);
        viewBinding.bombButton.setOnClickListener(this);
        viewBinding.brushButton.setOnClickListener(this);
        viewBinding.bucketButton.setOnClickListener(this);
        viewBinding.paletteButton.setOnClickListener(this);
    }

    private void saveAndExit() {
        showProgress();
        saveWorkToDb();
        dismissProgress();
        // Posts list refresh type 6 before closing.
        EventBus.getDefault().post(new ListRefreshEvent(6));
        finish();
    }

    @Override
    protected void onPause() {
        viewBinding.adView.pause();
        super.onPause();
        // The manager is paused after the base pause.
        pixelColorManager.pause();
    }

    @Override
    protected void onResume() {
        hideSystemUi();
        super.onResume();
        registerRewardListener();

        // Replays a restore that onStop removed from the queue.
        if (restorePending) {
            restorePending = false;
            uiHandler.sendEmptyMessage(10004);
        }

        if (pixelColorManager != null) {
            pixelColorManager.resume();
        }

        viewBinding.adView.resume();

        // Non-VIP users get an interstitial for works with unlock type 0, at most once per screen.
        if (!AppState.isVip() && workModel.getUnLockType() == 0) {
            showInterstitialOnce();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A restore still queued when the screen stops is sent again when the screen resumes.
        if (uiHandler.hasMessages(10004)) {
            restorePending = true;
        }
        uiHandler.removeMessages(10004);
    }

    private void showInterstitialOnce() {
        // Later resumes return here, so the ad is tried once per activity instance.
        if (interstitialShown) {
            return;
        }

        interstitialShown = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        });
    }

    static class EditPixelHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a closed screen alive; handleMessage returns
         * when it is gone.
         */
        WeakReference<EditPixelActivity> activityRef;

        public EditPixelHandler(EditPixelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPixelActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 10000:
                    activity.viewBinding.coinButton.setVisibility(View.VISIBLE);
                    break;
                case 10001:
                    activity.viewBinding.coinButton.setVisibility(View.GONE);
                    break;
                // Load failure shows a message, releases the load's progress count and closes the
                // screen.
                case 10003:
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(2131886201),
                            Toast.LENGTH_SHORT).show();
                    activity.onRequestFinished();
                    activity.finish();
                    break;
                case 10004:
                    // Count updates start here, after the work is on screen, then the palette is
                    // restored and the coin icon checked with forceCheck true.
                    activity.updatesEnabled = false;
                    activity.restoreColorState();
                    activity.refreshDiamondButton(true);
                    activity.onRequestFinished();
                    break;
                case 10005:
                    activity.updatesEnabled = true;
                    activity.onRequestFinished();
                    break;
                default:
                    break;
            }
        }
    }

}
