/*
 * Runs the main screen: three tab fragments switched by a bottom bar, and an upload button that
 * checks login, upload limit, VIP state and privacy consent before it opens the gallery. The
 * picked image then goes to UploadActivity. It also sets up billing, AdMob and IronSource
 * interstitials, and handles ListRefreshEvent posts on the main thread. Network replies come back
 * through onCompleted, keyed by request type. The paths share the fragments array,
 * AppState.uploadLimit, the AppState VIP flag, isCharge and pendingInterstitial. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.qualarel.game.pixel.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.WealthBean;
import com.qualarel.game.pixel.billing.BillingClientLifecycle;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.views.BottomBar;
import com.qualarel.game.pixel.views.ShowImageView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import app.binding.HomeBinding;
import app.gallery.fragment.MainTabFragment;
import app.gallery.fragment.TemplateFragment;
import app.gallery.fragment.UploadFragment;
import app.common.DateUtils;
import app.common.ImageCache;
import app.common.InterstitialTimer;
import app.common.Logger;
import app.common.PixelDialogs;
import app.common.ToastUtils;
import app.pixel.ui.PixDotView;
import app.pixel.ui.PositionedPopupDialog;
import app.prefs.AppPrefs;

import analytics.AnalyticsUtils;
import event.ListRefreshEvent;
import app.listener.ChoiceListener;
import listeners.DialogCallback;
import listeners.PixelSelectListener;
import listeners.PurchaseListener;
import app.state.AppState;
import executor.BackgroundExecutor;
import utils.RemoteConfig;
import utils.ScreenUtils;
import utils.StatusBarUtils;
import permission.PermissionHelper;
import me.yokeyword.fragmentation.ISupportFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class HomeActivity extends BaseAppCompatActivity implements
        View.OnClickListener, ChoiceListener, DialogCallback, RtResultCallbackListener, PurchaseListener,
        PixelSelectListener {
    /**
     * Time of the last back press that showed the exit toast. It is zero until then, so the first
     * press that reaches the exit check always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Slots 0, 1 and 2 hold the template, upload and works fragments in bottom-bar tab order, and
     * tab positions index straight into this array.
     */
    private ISupportFragment[] fragments = new ISupportFragment[4];
    /**
     * Carries the delayed interstitial reload retries (message 100001) and the delayed exit step;
     * see WeakHandler for how it holds this activity.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * Last purchase dialog created by showPurchaseDialog, kept so that a type 8 ListRefreshEvent
     * can dismiss it.
     */
    private AlertDialog dialog;
    // Info for the billing
    private BillingClientLifecycle billingLifecycle;
    private HomeBinding binding;
    /**
     * Set in onClick: true when AppState.uploadLimit is 1, false otherwise. After a pick it is
     * forwarded to UploadActivity as extra_is_charge.
     */
    private boolean isCharge = false;

    /**
     * Opens the system gallery picker only when the permission callback passes true; the result
     * returns to onActivityResult under request code 10000.
     */
    private void pickImage(boolean z) {
        if (z) {
            Intent pl = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pl, 10000);
        }
    }

    /**
     * Starts an IronSource interstitial load. It is called at init, after an ad closes, and from
     * the 20-second retry message.
     */
    private void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * Public entry that runs the same permission-then-pick flow as the logo button, but skips its
     * login, limit and consent checks.
     */
    public void onPickRequested() {
        pickImageWithPermission();
    }

    @Override
    protected View createRootView() {
        binding = HomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected ShowImageView getPreviewImage() {
        return binding.showImage;
    }

    @Override
    protected android.view.View getBottomView() {
        return binding.contentLayout;
    }

    /**
     * Runs on load and again on a type 5 ListRefreshEvent: uploads the FCM token when needed,
     * checks for a newer app version, and refreshes the upload limit.
     */
    @Override
    protected void loadData() {
        uploadFcmTokenIfNeeded();
        checkPaintingConfig();
        refreshUploadLimit();
    }

    @SuppressLint("UseCheckPermission")
    @Override
    protected void initViews() {
        ImageCache.getInstance().initDirectories(getBaseContext());
        bindListeners();
        initBilling();
        initAds();
        AnalyticsUtils.register(this);
        ColorBimtapUtils.warmUp();

        // After recreation the fragment manager still holds the fragments, so they are looked up
        // rather than loaded again. Only on a fresh start are new ones created and loaded, with
        // slot 0 shown first.
        ISupportFragment templateFragment = findFragment(TemplateFragment.class);
        if (templateFragment == null) {
            fragments[0] = TemplateFragment.newInstance();
            fragments[1] = UploadFragment.newInstance();
            fragments[2] = MainTabFragment.newInstance();
            loadMultipleRootFragment(R.id.frame, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = templateFragment;
            fragments[1] = findFragment(UploadFragment.class);
            fragments[2] = findFragment(MainTabFragment.class);
        }
        // The preview image is a centred square half the screen width; for example, a
        // 1080-pixel-wide screen gives 540 by 540.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int canvasSize = screenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasSize, canvasSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.showImage.setLayoutParams(params);

        // Tabs are added in the same order as the fragments array, so tab position n shows
        // fragments[n] in onTabSelected.
        binding.bottomBar
                .addTab(new PixDotView(this,
                        R.drawable.template_off,R.drawable.template_on, R.string.pixdot_template))
                .addTab(new PixDotView(this,
                        R.drawable.upload_off, R.drawable.upload_on, R.string.pixdot_upload))
                .addTab(new PixDotView(this,
                        R.drawable.works_off, R.drawable.works_on, R.string.pixdot_works));
        binding.bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The upload logo button is visible only while the upload tab (position 1) is
                // selected.
                if (position == 1) {
                    binding.logoImage.setVisibility(View.VISIBLE);
                } else {
                    binding.logoImage.setVisibility(View.GONE);
                }
                showHideFragment(fragments[position], fragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabChanged(int position, boolean fromUser) {
                // Only changes reported as user-initiated refresh the chosen tab's content; other
                // changes leave it as it is.
                if (fromUser) {
                    switch (position) {
                        case 0:
                            ((TemplateFragment) fragments[0]).refreshTopics();
                            break;
                        case 1:
                            ((UploadFragment) fragments[1]).reload();
                            break;
                        case 2:
                            ((MainTabFragment) fragments[2]).refreshPages();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.with(this)
                    .request(Manifest.permission.POST_NOTIFICATIONS)
                    .onResult((all, denied, granted) -> onPermissionResult(all, denied, granted));
        }
    }

    private void bindListeners() {
        binding.logoImage.setOnClickListener(this);
    }

    private void refreshUploadLimit() {
        fetchUploadLimit();
    }

    /**
     * When at least one day has passed since the stored version date, it fetches the latest
     * version code off the main thread. If that code is higher than the installed one, it shows
     * the rate dialog on the UI thread.
     */
    private void checkPaintingConfig() {
        int days = DateUtils.daysBetween(AppPrefs.getVersionDate(getApplicationContext()), new Date(System.currentTimeMillis()));
        if (days >= 1) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    int versionCode = StatusBarUtils.getVersionCode(HomeActivity.this);
                    int latestVersionCode = RemoteConfig.fetchInt("http://cdn.example/config/painting_config.config");
                    if (versionCode < latestVersionCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PixelDialogs.showRateDialog(HomeActivity.this);
                                // The stored date is reset only when a newer version was found, so
                                // otherwise the remote check runs again on each loadData call.
                                AppPrefs.setVersionDate(HomeActivity.this, System.currentTimeMillis());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Only logged-in users ask for their upload limit. The reply arrives in onCompleted under
     * request type 20001 and updates AppState.uploadLimit.
     */
    private void fetchUploadLimit() {
        if (AppPrefs.isVipLogin(this)) {
            ReqParamsJSONUtils.getmReqParamsInstance().setUploadLimited(this, 20001, this);
        }
    }

    /**
     * Back presses are handled in order: an open guide overlay is closed first, then a fragment
     * back stack deeper than one is popped, and only after that does the double-press exit apply.
     */
    @Override
    public void handleBack() {
        if (binding.guideGroup != null
                && binding.guideGroup.getVisibility() == View.VISIBLE) {
            binding.guideGroup.setVisibility(View.GONE);
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else if ((currentTime - lastBackPressTime) >= 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.showToastMessage(this, getString(R.string.back_continue));
        } else {
            exitApp();
        }
    }

    /**
     * Finishes every activity in the task, then after 400 ms asks the application object to exit.
     * If no application instance is available, it finishes this activity instead.
     */
    private void exitApp() {
        androidx.core.app.ActivityCompat.finishAffinity(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance() == null) {
                    finish();
                } else {
                    MyApplication.getInstance().exit();
                }
            }
        }, 400);
    }

    /**
     * Only logs the outcome of the notification permission request; nothing else reads it.
     */
    private static void onPermissionResult(boolean all, List denied, List granted) {
        if (all) {
            Logger.logInfo("PixDot", "用户授予了通知权限:" + granted);
        } else {
            Logger.logInfo("PixDot", "用户拒绝了通知权限:" + denied);
        }
    }

    /**
     * Set by a type 4 event for non-VIP users and used up in onResume, so the interstitial shows
     * when this screen comes back to the front rather than when the event is posted.
     */
    private boolean pendingInterstitial = false;

    /**
     * Purchase callbacks go into the same selection handling as onSelectionChanged.
     */
    @Override
    public void onPurchase(int id, int selectType, int position, boolean selected) {
        onSelectionChanged(id, selectType, position, selected);
    }

    /**
     * Updates the works fragment's page state, reports shown or hidden to analytics, and posts a
     * type 6 list refresh for other subscribers.
     */
    public void onSelectionChanged(int id, int selectType, int position, boolean selected) {
        TemplateFragment templateFragment = (TemplateFragment) fragments[0];
        UploadFragment uploadFragment = (UploadFragment) fragments[1];
        MainTabFragment mainTabFragment = (MainTabFragment) fragments[2];
        mainTabFragment.updatePageState(position, selected);
        if (selected) {
            BaseBundle loginInfo = AppPrefs.getLoginBundle(HomeActivity.this);
            int loginUid = loginInfo.getInt("uid", 0);
            String token = loginInfo.getString("token");
            // The server delete request (type 1111) is sent only when position is nonzero and
            // equals the stored uid. The uid defaults to 0 when it is missing, and the nonzero
            // check excludes that case.
            if (position != 0) {
                // Delete on the server too when it belongs to the logged-in user
                if (position == loginUid) {
                    ReqParamsJSONUtils.getmReqParamsInstance().setDeleteUploadJson(loginUid, token, id, 1111, this);
                }
            }
            AnalyticsUtils.trackShown(this);
        } else {
            AnalyticsUtils.trackHidden(this);
        }
        org.greenrobot.eventbus.ThreadMode.class.getClass();
        EventBus.getDefault().post(new ListRefreshEvent(6));
    }

    /**
     * Shows a borderless popup positioned from attr, with this activity as its selection listener.
     */
    public void showImageDialog(int count, int boardId, int serialNumber, ImageAttr attr) {
        PositionedPopupDialog posDialog = new PositionedPopupDialog(this, R.style.no_background_dialog, true);
        posDialog.showAt(attr, count, boardId, serialNumber);
        posDialog.setListener(this);
        posDialog.show();
    }

    @Override
    public void onPreviewClick(int selectType, ImageAttr attr) {

    }

    @Override
    public void onChoice(int selectType, int resType, int status, boolean recommended) {
        PixelDialogs.showPurchaseChoiceDialog(HomeActivity.this, selectType, resType, status, recommended, false, this);
    }

    @Override
    public void onClose() {

    }

    /**
     * Keeps the returned dialog in the dialog field so a type 8 event can dismiss it later.
     */
    private void showPurchaseDialog() {
        dialog = PixelDialogs.showItemDialog(true, "", this, R.mipmap.new_dialog_bg, getResources().getString(R.string.vip_subscribe_sign), 30, this);
    }

    public void refreshGuide() {
        updateBannerVisibility();
    }

    /**
     * Shows the guide overlay only the first time: the preference is set at that moment, so later
     * calls hide it.
     */
    public void updateBannerVisibility() {
        if (binding.guideGroup == null) {
            return;
        }
        if (!AppPrefs.isGuideHome(getApplicationContext())) {
            binding.guideGroup.setVisibility(View.VISIBLE);
            AppPrefs.setGuideHome(getApplicationContext());
        } else {
            binding.guideGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Lets other components run the logo-button flow as if the button had been tapped.
     */
    public void triggerPrimaryClick() {
        onClick(binding.logoImage);
    }

    /**
     * Passes the enabled flag on to all three tab fragments.
     */
    @Override
    protected void setRefreshing(boolean enabled) {
        TemplateFragment templateFragment = (TemplateFragment) fragments[0];
        UploadFragment uploadFragment = (UploadFragment) fragments[1];
        MainTabFragment mainTabFragment = (MainTabFragment) fragments[2];
        templateFragment.setEnabledState(enabled);
        uploadFragment.setEnabledState(enabled);
        mainTabFragment.setEnabledState(enabled);
    }

    /**
     * A logged-in user with an upload limit of 1 takes the charged path, which needs VIP;
     * otherwise the purchase dialog opens. Any other limit is free but needs privacy consent,
     * which is asked through a dialog whose onSelect continues the flow. Users who are not logged
     * in go to LoginActivity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.logo_image) {
            if (AppPrefs.isVipLogin(getApplicationContext())) {
                if (AppState.uploadLimit == 1) {
                    isCharge = true;
                    if (AppState.isVip()) {
                        pickImageWithPermission();
                    } else {
                        showPurchaseDialog();
                    }
                } else {
                    isCharge = false;
                    if (AppPrefs.isPrivacyAgreed(this)) {
                        pickImageWithPermission();
                    } else {
                        PixelDialogs.showSimpleDialog(this, this);
                    }
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Passes pickImage to the base permission request as its callback, so the gallery opens only
     * when that callback receives true.
     */
    private void pickImageWithPermission() {
        requestPermission(this::pickImage);
    }

    @Override
    public void onSelect() {
        // Privacy accepted: remember and proceed with permission + pick flow
        AppPrefs.setPrivacyAgreed(this);
        pickImageWithPermission();
    }

    @Override
    public void onErr(int type) {

    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onApply(String text) {

    }

    /**
     * Handles a two-step result chain. A gallery pick (10000) starts UploadActivity with the image
     * URI and the charge flag under 10004. A successful 10004 result sets the upload limit to 1,
     * shows a confirmation and switches to the works tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 10000) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Intent intent = new Intent(this, UploadActivity.class);
                        intent.putExtra("load_path", uri.toString());
                        intent.putExtra("extra_is_charge", isCharge);
                        startActivityForResult(intent, 10004);
                    }
                } else if (requestCode == 10004) {
                    // With the limit at 1, the next logo click takes the charged path in onClick.
                    AppState.uploadLimit = 1;
                    PixelDialogs.showOkDialog(this);
                    binding.bottomBar.setCurrentItem(2);
                    ((MainTabFragment) fragments[2]).selectDefaultTab();
                }
            } catch (NullPointerException ignored) {
            }
        }
    }


    /**
     * Dispatches network replies by request type. For 20001, a stat of 10000 stores the limit
     * count and 10006 calls handleTokenExpired. For 10010, a stat of 10000 marks the FCM token as
     * uploaded.
     */
    @Override
    public void onCompleted(Object obj, int reqType) {
        if (reqType == 20001) {
            WealthBean item = (WealthBean) obj;
            if (item.getStat() == 10000) {
                AppState.uploadLimit = item.getLimitCount();
            } else if (item.getStat() == 10006) {
                handleTokenExpired();
            }
        } else if (reqType == 10010) {
            BasePixelDotData result = (BasePixelDotData) obj;
            if (result.getStat() == 10000) {
                AppPrefs.setFcmTokenUploaded(this, true);
            }
        }
    }

    /**
     * Registers with EventBus so that onEvent receives posts; the matching unregister is in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PixelDatabase.getmDatabase();
        EventBus.getDefault().register(this);
    }

    /**
     * After the base teardown, releases the guide view, drops the fragment references, and stops
     * EventBus delivery.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.guideGroup.release();
        if (fragments != null) {
            fragments[0] = null;
            fragments[1] = null;
            fragments[2] = null;
            fragments = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on refresh types 1, 8, 4 and 5; any other type, including the 6 this activity
     * posts itself, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        int type = event.getType();
        if (type == 1) {
            refreshUploadLimit();
        } else if (type == 8) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 4) {
            if (!AppState.isVip()) {
                pendingInterstitial = true;
            }
        } else if (type == 5) {
            loadData();
        }
    }

    /**
     * Shows the feedback dialog while the user has not rated and isFirstShare holds, counting each
     * showing. It then shows an interstitial queued by a type 4 event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPrefs.isRated(this) && AppPrefs.isFirstShare(this)) {
            AppPrefs.incrementShareShowCount(this);
            PixelDialogs.showFeedbackDialog(this);
        }
        showPendingInterstitial();
    }

    /**
     * Clears the flag before showing, so one queued event leads to at most one show attempt.
     */
    private void showPendingInterstitial() {
        if (pendingInterstitial) {
            pendingInterstitial = false;
            runOnUiThread(() -> showInterstitialIfReady());
        }
    }

    /**
     * Opens the subscription screen only when the preference says it is due and the user is not
     * VIP. It runs right after the VIP state is recomputed from purchases.
     */
    private void openSubscribeIfNeeded() {
        boolean needShowSubscribe = AppPrefs.checkNeedShowSubscribeVip(getApplicationContext());
        if (needShowSubscribe && !AppState.isVip()) {
            Intent intent = new Intent(this, SubscribeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A null purchase list is ignored, which leaves the VIP flag as it was.
     */
    private void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases != null) {
            handlePurchases(purchases);
        }
    }

    /**
     * Skips the upload when isTokenEmpty is true. Otherwise it sends the token only when
     * needsFcmUpload reports a change, using request type 10010, which onCompleted handles.
     */
    private void uploadFcmTokenIfNeeded() {
        boolean tokenUploaded = AppPrefs.isTokenEmpty(this);
        if (!tokenUploaded) {
            boolean tokenChanged = AppPrefs.needsFcmUpload(this);
            if (tokenChanged) {
                String token = AppPrefs.getGcmKey(this);
                ReqParamsJSONUtils.getmReqParamsInstance().uploadFcmToken(this, token, 10010, this);
            }
        }
    }

    /**
     * VIP becomes true when handleSku sets the flag for any SKU of any purchase. The AtomicBoolean
     * is a mutable holder the lambda can change, since captured locals must be effectively final.
     * The result replaces the AppState VIP flag in full, so an empty list clears it.
     */
    private void handlePurchases(List<Purchase> purchases) {
        AtomicBoolean hasValidVipPurchase = new AtomicBoolean(false);
        for (Purchase purchase : purchases) {
            purchase.getSkus().forEach(skuStr -> {
                handleSku(purchase, hasValidVipPurchase, skuStr);
            });
        }
        if (hasValidVipPurchase.get()) {
            Logger.logInfo("Billing", "HomeActivity--------------------------------------已有Vip：");
        } else {
            Logger.logInfo("Billing", "HomeActivity--------------------------------------暂无Vip：");
        }
        AppState.setVip(hasValidVipPurchase.get());
        openSubscribeIfNeeded();
    }

    private void handleSku(Purchase purchase, AtomicBoolean hasValidVipPurchase, String skuStr) {
        String purchaseToken = purchase.getPurchaseToken();
        Logger.logError("Billing", "Register purchase with sku: " + skuStr);
        boolean isEntitlementValid = false;
        // Only the weekly_9.99 SKU in PURCHASED state grants VIP; other SKUs and other states
        // leave the flag untouched.
        if (skuStr.equals("weekly_9.99")) {
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    hasValidVipPurchase.set(true);
                    isEntitlementValid = true;
                    break;
            }
            // Purchased but unacknowledged purchases are acknowledged through the billing
            // lifecycle; purchases already acknowledged are left alone.
            if (isEntitlementValid && !purchase.isAcknowledged()) {
                billingLifecycle.acknowledgePurchase(purchaseToken);
            }
        }
    }

    private void initAds() {
        // AdMob
        MobileAds.initialize(this, initializationStatus -> {
            onAdMobInitialized(initializationStatus);
        });
        // IronSource
        initIronSource();
    }

    /**
     * The billing lifecycle belongs to the application and is observed with this activity's
     * lifecycle as owner, so purchase updates reach onPurchasesUpdated only while this activity is
     * active.
     */
    private void initBilling() {
        // Initial billing before admob
        billingLifecycle = ((MyApplication) getApplication()).getBillingLifecycle();
        getLifecycle().addObserver(billingLifecycle);
        billingLifecycle.purchases.observe(this,
                purchases -> onPurchasesUpdated(purchases)
        );
    }

    /**
     * Sets up IronSource for the rewarded video and interstitial units, registers the interstitial
     * listener, then starts the first load.
     */
    private void initIronSource() {
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY",
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.shouldTrackNetworkState(this, true);
        // Interstitial callbacks; failures retry loading after 20 seconds
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdReady");
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                Logger.logInfo("PixDot", "onInterstitialAdLoadFailed:" + error.getErrorCode()+"---:"+error.getErrorMessage());
                // Removing any queued retry first keeps at most one reload pending; WeakHandler
                // turns message 100001 into a loadInterstitial call.
                handler.removeMessages(100001);
                handler.sendEmptyMessageDelayed(100001, 20000);
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdOpened");
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdShowSucceeded");
                // Records the show with InterstitialTimer, whose canShowInterstitial gates later
                // shows in showInterstitialIfReady.
                InterstitialTimer.getInstance().recordInterstitialShown();
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdShowFailed:" + error.getErrorCode()+"---:"+error.getErrorMessage());
                handler.removeMessages(100001);
                handler.sendEmptyMessageDelayed(100001, 20000);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdClosed");
                // Preloads the next interstitial as soon as one closes, so one is ready for the
                // next queued show.
                loadInterstitial();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.logInfo("PixDot", "onInterstitialAdClicked");
            }
        });
        loadInterstitial();
    }

    private static void onAdMobInitialized(InitializationStatus initializationStatus) {
        Logger.logInfo("Billing", "Admob--------------------------------------onInitializationComplete：" + initializationStatus);
    }

    /**
     * Shows an ad only when the timer allows it and an ad is loaded. Otherwise the request is
     * dropped, because pendingInterstitial was already cleared.
     */
    private static void showInterstitialIfReady() {
        if (InterstitialTimer.getInstance().canShowInterstitial()
                && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("编辑页返回");
        }
    }

    /**
     * Holds the activity through a weak reference so that queued delayed messages do not keep a
     * destroyed activity in memory; a message that arrives after the activity is collected is
     * dropped.
     */
    static class WeakHandler extends Handler {
        WeakReference<HomeActivity> activityRef;

        public WeakHandler(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            HomeActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == 100001) {
                activity.loadInterstitial();
            }
        }
    }
}
