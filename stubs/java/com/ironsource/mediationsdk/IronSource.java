// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x, not served),
// written from the app's calls. Interstitials never fill: loadInterstitial() reports a load
// failure (no fill) to the interstitial listener, isInterstitialReady() is false and
// showInterstitial reports a show failure. A rewarded video is always available: a listener is
// told so when it is set, and showRewardedVideo(placement) plays no video but calls the listeners
// as a watched one would (opened, started, ended, rewarded for that placement, closed). All
// callbacks are posted to the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static final int ERROR_NO_FILL = 509;

    private static LevelPlayInterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static LevelPlayRewardedVideoListener levelPlayRewardedVideoListener;
    private static String appKey;

    private IronSource() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IronSourceError noFill() {
        return new IronSourceError(ERROR_NO_FILL, "No ads to show");
    }

    /**
     * Only the key is kept here: the activity and the ad units are ignored, whereas the real SDK
     * starts mediation and ad loading for the units named in this call.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /**
     * Both lifecycle hooks do nothing in this stub, while the real SDK expects them from each
     * activity's onPause and onResume to pause and resume its ad work.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    // ---- interstitial ----

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final LevelPlayInterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(noFill());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(String placementName) {
        final LevelPlayInterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowFailed(noFill(), new AdInfo());
            }
        });
    }

    // ---- rewarded video ----

    public static void setRewardedVideoListener(final RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static void setLevelPlayRewardedVideoListener(final LevelPlayRewardedVideoListener listener) {
        levelPlayRewardedVideoListener = listener;
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdAvailable(new AdInfo());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = rewardedVideoListener;
        final LevelPlayRewardedVideoListener levelPlayListener = levelPlayRewardedVideoListener;
        final Placement placement = new Placement(placementName);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoAdStarted();
                    listener.onRewardedVideoAdEnded();
                    listener.onRewardedVideoAdRewarded(placement);
                    listener.onRewardedVideoAdClosed();
                }
                if (levelPlayListener != null) {
                    AdInfo adInfo = new AdInfo();
                    levelPlayListener.onAdOpened(adInfo);
                    levelPlayListener.onAdRewarded(placement, adInfo);
                    levelPlayListener.onAdClosed(adInfo);
                }
            }
        });
    }
}
