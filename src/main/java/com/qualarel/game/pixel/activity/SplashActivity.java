/*
 * Records the launch, logs in as a guest when the prefs call for it, and sets up the device
 * identity and config. Every path to HomeActivity (a login reply, a login error, no login needed,
 * or a consent answer) sends Handler message 2 no earlier than two seconds after startTime.
 * goToMain then starts HomeActivity at most once and finishes the splash.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.service.InAppPushService;

import app.binding.ContainerBinding;

import app.common.InterstitialTimer;
import app.common.Logger;

import listeners.ConsentListener;

import app.prefs.AppPrefs;

import sdk.DeviceIdentity;

import app.state.AppState;

import analytics.AnalyticsUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends SimpleBaseActivity implements ConsentListener, RtResultCallbackListener<LoginBean> {

    private long startTime;

    private Handler handler;

    /**
     * Guards goToMain so that a second message 2, for instance from both a login reply and
     * setConsent, cannot start HomeActivity twice.
     */
    private boolean mainStarted;

    /**
     * True when a non-empty FCM token went out with the login, so that a successful reply can mark
     * the token as synced.
     */
    private boolean hasSavedUser;

    // Keeps the splash on screen for at least two seconds
    private void scheduleGoToMain() {
        long elapsed = System.currentTimeMillis() - startTime;
        // For example, a reply 500 ms after startTime leaves 1500 and posts a delayed message; a
        // reply at 2300 ms gives -300 and posts at once.
        long countdown = 2000 - elapsed;
        Logger.logInfo("PixDot", "---countDown:" + countdown);
        if (countdown > 0) {
            handler.sendEmptyMessageDelayed(2, countdown);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    private void goToMain() {
        Logger.logInfo("PixDot", "goToMain:");
        if (!isFinishing() && !mainStarted) {
            mainStarted = true;
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected View createRootView() {
        return ContainerBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis();
        handler = new SplashHandler(this);
    }

    @Override
    protected void loadData() {
        saveLaunchInfo();
        initData();
    }

    private void login2() {
        // When no login is needed, no request is sent and the countdown starts right away.
        // Otherwise the guest login goes out with function code 10000, and its reply arrives in
        // onCompleted or onErr.
        if (AppPrefs.shouldLogin(getApplicationContext())) {
            showProgress();
            InterstitialTimer manager = InterstitialTimer.getInstance();
            String uniqueId = manager.generateUuid();
            Logger.logInfo("PixDot", "initUerInfo----------------------------------------uuid:" + uniqueId);
            String fcmToken = AppPrefs.getFcmToken(this);
            if (!TextUtils.isEmpty(fcmToken)) {
                hasSavedUser = true;
            }
            ReqParamsJSONUtils.getmReqParamsInstance().login(0, uniqueId, fcmToken, "guest", "", "", "", 10000, this);
        } else {
            scheduleGoToMain();
        }
    }

    protected void initData() {
        login2();
        initSdks();
    }

    private void initSdks() {
        // A device id is generated only when none is stored, so later launches keep the first one.
        if (DeviceIdentity.read(this).isEmpty()) {
            DeviceIdentity.generate(this);
        }
        AppPrefs.initDefaults(this);
        AppPrefs.initFlags(this);
        AppState.applyConfig(AppPrefs.loadConfig(this));
    }

    @Override
    public void setConsent(boolean isConsent) {
        AppPrefs.saveConsent(getApplicationContext(), isConsent);
        AppPrefs.applyConsent(getApplicationContext());
        // Repeats the countdown from scheduleGoToMain. If a login reply has also scheduled message
        // 2, mainStarted keeps HomeActivity from starting twice.
        long elapsed = System.currentTimeMillis() - startTime;
        long countdown = 2000 - elapsed;
        Logger.logInfo("PixDot", "---countDown:" + countdown);
        if (countdown > 0) {
            handler.sendEmptyMessageDelayed(2, countdown);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    private void saveLaunchInfo() {
        AppPrefs.recordLaunch(this);
        AppPrefs.setLastLaunchTime(getApplicationContext(), System.currentTimeMillis());
        AppState.init(this);
        startService(new Intent(this, InAppPushService.class));
    }

    @Override
    public void onCompleted(LoginBean data, int functionCode) {
        dismissProgress();
        if (functionCode == 10000) {
            // Credentials and the limit count are saved only for stat 10000. The splash moves on
            // whatever the stat is, so a refused login still reaches HomeActivity.
            if (data.getStat() == 10000) {
                AppPrefs.saveLogin(this, data.getId(), data.getToken());
                AppState.limitCount = data.getLimitCount();
                if (hasSavedUser) {
                    AppPrefs.setFcmTokenSynced(this, true);
                }
            }
            scheduleGoToMain();
        }

    }

    @Override
    public void onErr(int functionCode) {
        dismissProgress();
        scheduleGoToMain();
    }

    /**
     * Static with a WeakReference, so delayed messages do not keep the activity reachable. A
     * message that arrives after the activity has been collected is dropped.
     */
    static class SplashHandler extends Handler {

        WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 2) {
                    // Removes any other pending message 2 before acting, so several scheduled
                    // messages lead to a single goToMain call.
                    removeMessages(2);
                    activity.goToMain();
                }
            }
        }
    }

    @Override
    public void onConsentDenied() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics enter is recorded before super.onCreate, and exit runs in onDestroy after
        // super.onDestroy, so the two bracket the activity's life.
        AnalyticsUtils.getInstance().enter(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.getInstance().exit();
    }

}
