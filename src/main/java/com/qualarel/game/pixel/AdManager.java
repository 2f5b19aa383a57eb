package com.qualarel.game.pixel;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironsource.mediationsdk.IronSource;

import app.state.AppState;

/**
 * The user's diamond balance as the server last reported it, and the rewarded-video state that the
 * diamond screens (tasks, lottery, store) read. The balance is kept in memory and, when the caller
 * asks, saved for the next launch.
 */
public class AdManager {
    private static final String PREFS_NAME = "diamonds";
    private static final String KEY_DIAMONDS = "diamond_count";

    /** -1 until read from prefs (or set). */
    private static int diamondCount = -1;

    public static int getDiamondCount() {
        if (diamondCount < 0) {
            SharedPreferences prefs = prefs();
            diamondCount = prefs == null ? 0 : prefs.getInt(KEY_DIAMONDS, 0);
        }
        return diamondCount;
    }

    /** Takes the total the server reported; save keeps it for the next launch too. */
    public static void setDiamondCount(int count, boolean save) {
        diamondCount = count;
        SharedPreferences prefs = prefs();
        if (save && prefs != null) {
            prefs.edit().putInt(KEY_DIAMONDS, count).apply();
        }
    }

    /** A rewarded video is loaded and can be shown now. */
    public static boolean isAdReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    /** The extra lottery draw is unlocked by a rewarded video, so it is offered only when one can be shown. */
    public static boolean hasBonusLottery() {
        return isAdReady();
    }

    /** Watching videos for diamonds is offered unless the user has removed ads (VIP). */
    public static boolean isWatchAdEnabled() {
        return !AppState.isAdFree();
    }

    private static SharedPreferences prefs() {
        Context context = MyApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, 0);
    }
}
