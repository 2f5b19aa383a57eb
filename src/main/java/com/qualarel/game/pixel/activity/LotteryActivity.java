/*
 * Runs a nine-cell prize wheel whose draws are gated by the lottery state held in taskInfo.
 * initData builds eight prize cells plus a center button and hands them to LotteryView. Clicking
 * the center either draws at once or first plays a rewarded IronSource video, and in that case
 * both the closed and the rewarded callbacks must arrive before tryStartDraw submits the draw
 * request. The server reply, or a random fallback on error, sets where the wheel stops, and
 * onLotteryFinished then credits diamonds or shows a toast. updateLotteryStatus re-derives the
 * view status after these steps and broadcasts the state over EventBus.
 */
package com.qualarel.game.pixel.activity;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.event.LotteryStateEvent;
import com.qualarel.game.pixel.bean.CenterPrize;
import com.qualarel.game.pixel.bean.Prize;
import com.qualarel.game.pixel.bean.PrizeBean;
import com.qualarel.game.pixel.bean.TaskInfoBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.views.LotteryView;
import com.qualarel.game.pixel.views.LotteryView.LotteryListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.common.PixelDialogs;
import app.common.ToastUtils;
import listeners.DialogCallback;

public class LotteryActivity extends SimpleBaseActivity implements DialogCallback, RtResultCallbackListener, LotteryListener {

    @Bind(R.id.mlv_lottery) LotteryView mlvLottery;
    /**
     * Read from the intent extra in initData and replaced by each successful server reply; every
     * lottery state check reads it.
     */
    private TaskInfoBean taskInfo;
    /**
     * Set by onErr and cleared by onCompleted; onLotteryFinished reads it to choose between
     * crediting diamonds and showing a toast.
     */
    private boolean requestFailed;
    /**
     * Eight values indexed by the prize value index: cells 0 to 3 use entries 0 to 3 and cells 5
     * to 8 use entries 4 to 7. onErr also picks from them at random.
     */
    private int[] diamondCounts = new int[] {20, 5, 15, 10, 10, 15, 5, 20};

    @Override protected int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override protected void onInitViews() {

    }

    @Override protected void initData() {
        taskInfo = (TaskInfoBean) getIntent().getSerializableExtra("extra_task_info");

        // Icons use the same value index as diamondCounts, so entry 3 pairs its icon with 10
        // diamonds; both arrays mirror around their middle.
        int[] iconValues = new int[] {
            R.drawable.lottery_item_coat_shoes,
            R.drawable.lottery_item_glass,
            R.drawable.lottery_item_theropod,
            R.drawable.lottery_item_bmw_car,
            R.drawable.lottery_item_bmw_car,
            R.drawable.lottery_item_theropod,
            R.drawable.lottery_item_glass,
            R.drawable.lottery_item_coat_shoes
        };
        List<Prize> prizes = new ArrayList<>();
        int valueIndex = 0;
        // Cell 4 is the center button; the other eight cells map onto the eight prize values.
        for (int index = 0; index < 9; ++index) {
            // Example: cell 6 gives value index 5, so that cell shows iconValues[5] and is worth
            // diamondCounts[5] = 15. Cell 4 leaves valueIndex unchanged, but the center branch
            // below never reads it.
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                    valueIndex = index;
                    break;
                case 5:
                    valueIndex = index - 1;
                    break;
                case 6:
                    valueIndex = index - 1;
                    break;
                case 7:
                    valueIndex = index - 1;
                    break;
                case 8:
                    valueIndex = index - 1;
                    break;
                default:
                    break;
            }

            if (index == 4) {
                CenterPrize prize = new CenterPrize();
                prize.setLotteryIconEnable(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_icon_enable));
                prize.setLotteryIconPressed(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_icon_pressed));
                prize.setLotteryIconDisable(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_icon_disable));
                prize.setRewardIconEnable(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_reward_enable));
                prize.setRewardIconPressed(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_reward_pressed));
                prize.setRewardIconDisable(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_reward_disable));
                // -1 sets the center cell apart, since every count in diamondCounts is positive.
                prize.setDiamondCount(-1);
                prizes.add(prize);
            } else {
                Prize prize = new Prize();
                prize.setIcon(BitmapFactory.decodeResource(getResources(), iconValues[valueIndex]));
                prize.setDiamondCount(diamondCounts[valueIndex]);
                prizes.add(prize);
            }
        }

        PrizeBean prizeBean = new PrizeBean();
        prizeBean.setPrizes(prizes);
        prizeBean.setBgNormal(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg_normal));
        prizeBean.setBgSelected(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg_selected));
        mlvLottery.setPrizeBean(prizeBean);
        mlvLottery.setOnLotteryListener(this);
        // The initial status assumes a rewarded video is ready; onRewardedVideoAvailabilityChanged
        // calls this method again later with the real availability.
        updateLotteryStatus(true);
    }

    /**
     * State 1 sets status 0 when offerWallReady is true and 2 otherwise. State 2 changes the
     * status only while AdManager reports an ad ready: 3 if offerWallReady is also true and
     * IronSource has a rewarded video, else 5. It then posts a LotteryStateEvent. State 3 only
     * posts the event, and any other state does nothing.
     */
    final void updateLotteryStatus(boolean offerWallReady) {
        if (taskInfo.getLotteryState() == 1) {
            if (offerWallReady)
                mlvLottery.setStatus(0);
            else
                mlvLottery.setStatus(2);
        } else if (taskInfo.getLotteryState() == 2) {
            if (AdManager.isAdReady()) {
                if (offerWallReady && IronSource.isRewardedVideoAvailable())
                    mlvLottery.setStatus(3);
                else
                    mlvLottery.setStatus(5);
            }
            EventBus.getDefault().post(new LotteryStateEvent(taskInfo.getLotteryState()));
        } else if (taskInfo.getLotteryState() == 3) {
            EventBus.getDefault().post(new LotteryStateEvent(taskInfo.getLotteryState()));
        }
    }

    /**
     * The rewarded video listener is registered again on every resume rather than once in
     * initData.
     */
    @Override protected void onResume() {
        super.onResume();
        registerAdListener();
    }

    private void registerAdListener() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                        /**
                         * Invoked when the RewardedVideo ad view has opened.
                         */
                        @Override public void onRewardedVideoAdOpened() {
                            Log.e("LotteryActivity", "onRewardedVideoAdOpened");
                            // Opening a new ad resets adClosed, so a close from an earlier ad
                            // can't pair with this ad's reward.
                            adClosed = false;
                        }

                        /**
                         * Invoked when the RewardedVideo ad view is closed.
                         */
                        @Override public void onRewardedVideoAdClosed() {
                            Log.e("LotteryActivity", "onRewardedVideoAdClosed");
                            // Handled on the UI thread, like the reward flag, so tryStartDraw
                            // reads both flags on that thread.
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    adClosed = true;
                                    tryStartDraw();
                                }
                            });
                        }

                        /**
                         * Invoked when there is a change in the ad availability status.
                         *
                         * @param available - whether rewarded videos are available.
                         */
                        @Override public void onRewardedVideoAvailabilityChanged(final boolean available) {
                            Log.e("LotteryActivity", "onRewardedVideoAvailabilityChanged：" + available);
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    // Availability is passed as offerWallReady, so the view status
                                    // follows rewarded video availability.
                                    updateLotteryStatus(available);
                                }
                            });
                        }

                        /**
                         * Invoked when the video ad starts playing.
                         */
                        @Override public void onRewardedVideoAdStarted() {
                            Log.e("LotteryActivity", "onRewardedVideoAdStarted");
                        }

                        /**
                         * Invoked when the video ad finishes playing.
                         */
                        @Override public void onRewardedVideoAdEnded() {
                            Log.e("LotteryActivity", "onRewardedVideoAdEnded");
                        }

                        /**
                         * Invoked when the user completed the video and should be rewarded.
                         *
                         * @param placement - the Placement the user completed a video from.
                         */
                        @Override public void onRewardedVideoAdRewarded(Placement placement) {
                            String reward = placement.getPlacementName();
                            Log.e("LotteryActivity", "onRewardedVideoAdRewarded:" + reward);
                            // Only a reward from the placement name that onPrizeClicked and
                            // onLotteryFinished request counts toward a draw; other placements are
                            // only logged.
                            if (reward.equals("观看视频再次抽奖")) {
                                runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        adRewarded = true;
                                        tryStartDraw();
                                    }
                                });
                            }
                        }

                        /**
                         * Invoked when showing a rewarded video has failed.
                         */
                        @Override public void onRewardedVideoAdShowFailed(final IronSourceError error) {
                            Log.e("LotteryActivity", "onRewardedVideoAdShowFailed" + error);
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    ToastUtils.showToastMessage(LotteryActivity.this, error.getErrorMessage());
                                }
                            });
                        }

                        /**
                         * Invoked when the end user clicked on the RewardedVideo ad
                         */
                        @Override public void onRewardedVideoAdClicked(Placement placement) {
                            Log.e("LotteryActivity", "onRewardedVideoAdClicked" + placement);
                        }
                    });
    }

    /**
     * Set by the rewarded video callbacks; a draw after a video starts only once both are true, in
     * whichever order they arrive.
     */
    boolean adClosed;
    boolean adRewarded;

    /**
     * Clears both flags before drawing, so the next draw needs a new close and a new reward.
     */
    final void tryStartDraw() {
        if (adClosed && adRewarded) {
            adClosed = false;
            adRewarded = false;
            startDraw();
        }
    }

    /**
     * Refreshes the status with offerWallReady false and resets the view before the request. The
     * task is submitted with the current time in whole seconds and request code 100001, which
     * onCompleted and onErr check to recognize this reply.
     */
    private void startDraw() {
        updateLotteryStatus(false);
        mlvLottery.reset();
        ReqParamsJSONUtils.getmReqParamsInstance().submitTask(this, 1, 0, (int) (System.currentTimeMillis() / 1000), 100001, this);
    }

    @Override public void onCompleted(Object o, int code) {
        // Clearing the flag on any reply keeps an earlier failure from turning this draw's reward
        // into a toast.
        requestFailed = false;
        if (code == 100001) {
            TaskInfoBean taskInfo = (TaskInfoBean) o;
            // Stat 10000 lets the wheel stop and 10006 opens the login-expired dialog; any other
            // stat leaves the wheel without a result.
            if (taskInfo.getStat() == 10000) {
                // setLottery reads the result from the taskInfo held before this reply, and the
                // reply replaces it afterwards. onLotteryFinished and later state checks therefore
                // read the new one.
                mlvLottery.setLottery(this.taskInfo.getLotteryResult());
                this.taskInfo = taskInfo;
            } else if (taskInfo.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        }
    }

    @Override public void onErr(int code) {
        requestFailed = true;
        if (code == 100001) {
            // Math.random() * 8 falls in [0, 8), giving an index from 0 to 7. requestFailed makes
            // onLotteryFinished show a toast instead of crediting diamonds.
            mlvLottery.setLottery(diamondCounts[(int) (Math.random() * diamondCounts.length)]);
        }
    }

    /**
     * State 1 draws directly, and state 2 with a video available shows it, leaving the draw to
     * tryStartDraw; any other case ignores the click.
     */
    @Override public void onPrizeClicked() {
        if (taskInfo.getLotteryState() == 1) {
            startDraw();
        } else if (taskInfo.getLotteryState() == 2 && IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo("观看视频再次抽奖");
        }
    }

    @Override public void onSkip() {
        // nothing to do here.
    }

    /**
     * The reward dialog gets the replay placement only in state 2 with a video available, and null
     * otherwise. The diamond total is stored before the dialog opens, and the status is refreshed
     * in both branches.
     */
    @Override public void onLotteryFinished() {
        String adPlacement = null;
        if (!requestFailed) {
            if (taskInfo.getLotteryState() == 2 && IronSource.isRewardedVideoAvailable()) {
                adPlacement = "观看视频再次抽奖";
            }
            AdManager.setDiamondCount(taskInfo.getAllNumber(), true);
            PixelDialogs.showRewardDialog(this, adPlacement, getString(R.string.congratulations),
                getString(R.string.diamond), taskInfo.getAddNumber(), LotteryActivity.this);
        } else {
            ToastUtils.showToastResource(this, R.string.lottery_not_claimed);
        }
        updateLotteryStatus(true);
    }

    /**
     * Called back from the reward dialog with the placement it was given, which starts the replay
     * video.
     */
    @Override public void onApply(String placement) {
        IronSource.showRewardedVideo(placement);
    }

    /**
     * Finishes only when the lottery state matches: 3 while AdManager reports an ad ready, 2
     * otherwise. For example, an ad ready and state 3 closes the screen, while state 1 never does.
     */
    @Override public void onClose() {
        int state = (AdManager.isAdReady() ? 3 : 2);
        if (taskInfo.getLotteryState() == state) {
            finish();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
