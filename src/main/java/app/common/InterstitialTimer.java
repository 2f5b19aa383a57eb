/*
 * Rate-limits interstitial ads: recordInterstitialShown stores the current time, and
 * canShowInterstitial allows another ad once 60 seconds have passed. It also hands out random UUID
 * strings.
 */
package app.common;

import java.util.UUID;

public class InterstitialTimer {
    private static InterstitialTimer instance;
    /**
     * Starts at 0, so the first check after launch passes.
     */
    private long lastShowTime;

    public static InterstitialTimer getInstance() {
        if (instance == null) {
            instance = new InterstitialTimer();
        }
        return instance;
    }

    public synchronized String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public void recordInterstitialShown() {
        lastShowTime = System.currentTimeMillis();
        Logger.logInfo("PixDot", "InterstitialShowed:" + lastShowTime);
    }

    // An interstitial may be shown once at least 60 seconds have passed since the last one.
    public boolean canShowInterstitial() {
        long timeSince = System.currentTimeMillis() - lastShowTime;
        boolean showFlag = timeSince >= 60000;
        Logger.logInfo("PixDot", "isInterstitialCanShow:" + showFlag + "---interval:" + timeSince + "---SHOW_INTERVAL:" + 60000);
        return showFlag;
    }
}
