package com.qualarel.game.pixel.activity;

import android.util.Log;

import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Rewarded-video callbacks for StoreActivity. Only the availability and reward callbacks act; the
 * others just log.
 */
class StoreActivity$1 implements RewardedVideoListener {
    final StoreActivity activity;

    StoreActivity$1(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("StoreActivity", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("StoreActivity", "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.e("StoreActivity", "onRewardedVideoAvailabilityChanged：" + available);
        // The refresh is posted through runOnUiThread so that visibility changes happen on the
        // main thread, whichever thread calls back.
        this.activity.runOnUiThread(new StoreActivity$1$1(this));
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.e("StoreActivity", "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.e("StoreActivity", "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        String s = placement.getPlacementName();
        Log.e("StoreActivity", "onRewardedVideoAdRewarded:" + s);
        // Only this exact placement name, the one passed when the ad is shown in StoreActivity,
        // leads to a server reward. The time is sent in seconds under request code 100002.
        if (s.equals("获得额外钻石")) {
            ReqParamsJSONUtils.getmReqParamsInstance().storeReward(this.activity.getApplicationContext(), (int)(System.currentTimeMillis() / 1000), 100002, this.activity);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.e("StoreActivity", "onRewardedVideoAdShowFailed" + error);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.e("StoreActivity", "onRewardedVideoAdClicked" + placement);
    }
}
