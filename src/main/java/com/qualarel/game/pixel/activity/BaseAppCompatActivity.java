/*
 * Abstract base for the app's activities. On creation it reads AppLaunchState: state 1 turns on
 * immersive mode and builds the screen through createViews, which uses the first of four
 * overridable hooks that yields a layout id or root view and runs that hook's setup steps; state
 * -1 opens SplashActivity and clears the activity stack. One progressDialog field is shared by
 * showProgress, showProgressCancelable and the dismiss methods, so whichever creates it first
 * fixes its cancel behaviour. It also animates a floating image preview over a darkening bottom
 * view, forwards pause and resume to IronSource, and routes the first back press to handleBack.
 */
package com.qualarel.game.pixel.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.views.ShowImageView;
import com.ironsource.mediationsdk.IronSource;

import me.yokeyword.fragmentation.SupportActivity;

import butterknife.ButterKnife;

import app.common.BitmapUtils;
import app.common.ColorUtils;
import app.common.ImageCache;
import app.common.ImageLoader;
import app.common.InterstitialTimer;
import app.common.PixelDialogs;
import app.common.ToastUtils;
import app.prefs.AppPrefs;
import state.AppLaunchState;
import permission.PermissionUtils;
import utils.ScreenUtils;

public abstract class BaseAppCompatActivity extends SupportActivity  {

    /**
     * 设置View
     */
    protected View createContentView() {
        // Returning null makes createViews fall through to createRootView; a subclass that returns
        // a view gets initViews, initData, then onLoadDataBefore.
        return null;
    }

    /**
     * Runs last in the createContentView path, after initData, so it can use anything initData
     * read or built.
     */
    protected void onLoadDataBefore() {
    }

    protected void initData() {
    }

    /**
     * Created lazily by showProgress or showProgressCancelable and reused afterwards; null until
     * one of them runs.
     */
    private Dialog progressDialog;

    /**
     * The callback gets true only when every requested permission is granted; a partial grant
     * reports false, and the granted and denied lists are not passed on.
     */
    public void requestPermissions(PermissionCallback callback, String... permissions) {
        PermissionUtils.with(BaseAppCompatActivity.this)
                //需要的权限
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    // allGranted true 表示全部权限获取成功
                    // grantedList 表示权限获取成功的列表
                    // deniedList 表示权限获取失败的列表
                    if (allGranted) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                });
    }

    public void requestPermission(PermissionCallback callback) {
        // API 33 and later read images through READ_MEDIA_IMAGES; earlier versions need
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(callback, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void dismissProgress() {
        // Dismissing is skipped while the activity finishes, and any exception from the dialog is
        // swallowed, so a call with no dialog or a stale window does not throw.
        try {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 回调监听
     */
    public interface PermissionCallback {
        void onResult(boolean hasPermission);
    }

    public void setupImmersiveMode() {
        //全屏显示，隐藏状态栏和导航栏，拉出状态栏和导航栏显示一会儿后消失。
        hideSystemUi();
        // Each visibility change, such as the user swiping the bars into view, re-applies the
        // hiding flags, so the screen returns to full-screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int uiOptions) {
                Log.i("EditPixelActivity", "onSystemUiVisibilityChange:" + uiOptions + "---uiOptions");
                hideSystemUi();
            }
        });


    }

    public void hideSystemUi() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags;
        // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION lay the content out as if the bars were hidden,
        // so it does not shift when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void dismissProgressAndFinish() {
        // The activity is finished only when the dialog was showing; with no dialog or a hidden
        // one this does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            finish();
        }
    }

    public void showLoginExpiredDialog() {
        PixelDialogs.showConfirmTextDialog(this, () -> {
            logoutAndRestart();
        });
    }

    /**
     * Saved login is cleared first; the activity stack is cleared only when the application
     * instance exists, otherwise only the preferences change.
     */
    private void logoutAndRestart() {
        // Clear saved login info
        AppPrefs.clearLogin(this);
        // Clear from activity stack
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().clearActivities();
        }
    }

    /**
     * Hook told true when the preview closes and false when it opens.
     */
    protected void setRefreshing(boolean f) {
    }


    /**
     * hide image preview
     */
    public void hideBottomView() {
        // Nothing happens if the subclass has no bottom view or it is already hidden; otherwise
        // the preview image is cleared so a later open starts empty.
        if (getBottomView() != null) {
            if (getBottomView().getVisibility() == View.VISIBLE) {
                setRefreshing(true);
                getBottomView().setVisibility(View.GONE);
                getPreviewImage().clearImage();
            }
        }
    }


    /**
     * Moves the preview from the item's position to the screen center and dims the background to 0.4
     *
     * @param imageAttr ImageAttr
     */
    public void showImagePreview(ImageAttr imageAttr, String imagePath, int t) {

        setRefreshing(false);
        // On a 1080 x 1920 screen width is 540 and bottom is 960 - 270 = 690, so X moves from the
        // item's left edge to 270 and Y from its top to 690; a 540-pixel square preview then spans
        // 270..810 across and 690..1230 down, centred.
        int toX = ScreenUtils.getScreenWidth(this);
        int toY = ScreenUtils.getScreenHeight(this);
        int left = imageAttr.getLeft();
        int width = toX / 2;
        int bottom = toY / 2 - width / 2;

        // X and Y run as two separate 300 ms animators started together.
        animateX(left, toX / 4);
        animateY(imageAttr.getTop(), bottom);

        getBottomView().setVisibility(View.VISIBLE);
        // The bottom view is made visible first, then its background fades from transparent toward
        // black.
        animateBackgroundColor(0, 0.4f);
        // A negative pixel id marks a bundled image: imagePath is read from assets synchronously.
        // Otherwise, when ImageCache holds a coloured version for this id and work type, that path
        // is loaded with the flag true; if not, imagePath is loaded with false. t goes to the
        // loader unchanged.
        if(imageAttr.getPixelId()<0){
            Context ctx = getApplicationContext();
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(ctx, imagePath);
            getPreviewImage().setImageViewBitmap(bitmap);
        }

        else if (ImageCache.getInstance().hasColorImage(imageAttr.getPixelId(), imageAttr.getWorkType())) {
            ImageLoader.getInstance().loadBitmapAsync(BaseAppCompatActivity.this, getPreviewImage(), ImageCache.getInstance().getColorImagePath(imageAttr.getPixelId(), imageAttr.getWorkType()), t, true);
        } else {
            ImageLoader.getInstance().loadBitmapAsync(BaseAppCompatActivity.this, getPreviewImage(), imagePath, t, false);
        }
    }

    /**
     * showImagePreview dereferences this and getBottomView without null checks, so a subclass
     * using the preview must override both.
     */
    protected ShowImageView getPreviewImage() {
        return null;
    }

    protected View getBottomView() {
        return null;
    }

    private void animateBackgroundColor(float start, float end) {
        ValueAnimator animator1 = ValueAnimator.ofFloat(start, end);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float position = (float) valueAnimator.getAnimatedValue();
                // The animated fraction, 0 up to 0.4, blends between transparent and black, so the
                // background ends as a partly opaque dark overlay.
                int mColor = ColorUtils.blendColors(position, Color.TRANSPARENT, Color.BLACK);
                getBottomView().setBackgroundColor(mColor);
            }
        });
        //设置动画时长
        animator1.setDuration(300);
        //启动动画
        animator1.start();
    }

    private void animateX(float start, float end) {
        // Sets the preview's absolute X on each frame from start to end over 300 ms; animateY does
        // the same for Y.
        ValueAnimator animator1 = ValueAnimator.ofFloat(start, end);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (float) animation.getAnimatedValue();
                getPreviewImage().setX(position);
            }
        });
        //设置动画时长
        animator1.setDuration(300);
        //启动动画
        animator1.start();
    }

    private void animateY(float start, float end) {
        ValueAnimator animator1 = ValueAnimator.ofFloat(start, end);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (float) animation.getAnimatedValue();
                getPreviewImage().setY(position);
            }
        });
        //设置动画时长
        animator1.setDuration(300);
        //启动动画
        animator1.start();
    }


    public void showProgress() {
        try {
            // Created once, non-cancelable, with its custom layout set right after the first show;
            // later calls only re-show it. If showProgressCancelable created it first, its cancel
            // settings and back handler stay in place.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(BaseAppCompatActivity.this, 2131951912);
                progressDialog.setCancelable(false);
                progressDialog.show();
                progressDialog.setContentView(getLayoutInflater().inflate(2131558491, null));
            }
            // Showing on a finishing activity is skipped; any exception, such as a window error,
            // is swallowed.
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Back key dismisses the loading dialog and finishes the activity
     */
    public void showProgressCancelable() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BaseAppCompatActivity.this, 2131951912);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            // Consumes every key while the dialog is up; only a single back-key release with no
            // repeat dismisses it and finishes the activity.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                        dismissProgressAndFinish();
                    }
                    return true;
                }
            });
            try {
                progressDialog.show();
                progressDialog.setContentView(getLayoutInflater().inflate(2131558491, null));
            }catch (OutOfMemoryError e1){
                System.gc();
                finish();
            }
        }
        // Later calls reach only this step and re-show the existing dialog.
        if(!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        switch (AppLaunchState.getInstance().getState()){
            case 1:
                // Case 1 applies the immersive flags before super.onCreate and then builds the
                // views.
                boolean isHome = this instanceof HomeActivity;
                setupImmersiveMode();
                super.onCreate(savedInstanceState);
                createViews();
                break;
            case -1:
                // restart through the splash screen
                super.onCreate(savedInstanceState);
                Intent intent = new Intent(this,SplashActivity.class);
                startActivity(intent);
                if(MyApplication.getInstance()!=null)
                    MyApplication.getInstance().clearActivities();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // IronSource is told of pause and resume for every activity built on this class, as its
        // SDK requires.
        IronSource.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }



    /**
     * Sets the content view from whichever root hook the subclass implements, then runs that hook
     * set's setup in order: views first, then the data they show.
     */
    private void createViews() {
        int layoutId = getLayoutId();
        // Hooks are tried in order: a layout id wins over createContentView, which wins over
        // createRootView, which wins over inflateLayout; only the first match runs.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Only the layout-id path binds ButterKnife and runs onInitViews and onPreload; the
            // other paths must set up their views in initViews.
            ButterKnife.bind(this);
            initViews();
            onInitViews();
            onPreload();
            initData();
            loadData();
            return;
        }
        View root = createContentView();
        if (root != null) {
            setContentView(root);
            initViews();
            // This path runs initData before onLoadDataBefore and never calls loadData;
            // FollowActivity relies on that order, reading its intent extra in initData.
            initData();
            onLoadDataBefore();
            return;
        }
        root = createRootView();
        if (root != null) {
            setContentView(root);
            // This path skips initData; the last path below skips loadData.
            initViews();
            loadData();
            return;
        }
        root = inflateLayout();
        if (root != null) {
            setContentView(root);
            initViews();
            initData();
        }
    }

    protected View createRootView() {
        return null;
    }

    /** Layout of the screens whose views ButterKnife binds; 0 for the other hook sets. */
    protected int getLayoutId() {
        return 0;
    }

    protected void onInitViews() {
    }

    protected void onPreload() {
    }

    protected View inflateLayout() {
        return null;
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    /** The account is gone: clear the login and close the screens at once. */
    public void handleTokenExpired() {
        logoutAndRestart();
    }

    public void showError() {
        ToastUtils.showToastResource(this, R.string.data_error_tips);
    }

    /** A request failed on the network. */
    public void showRequestError() {
        ToastUtils.showToastResource(this, R.string.game_util_internet_exception);
    }

    public void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public interface AdResultCallback {
        void onResult(boolean proceed);
    }

    /**
     * Shows an interstitial first when one is loaded and the interval since the last one has
     * passed, then lets the action go ahead.
     */
    public void runWithAd(AdResultCallback callback) {
        // An ad is shown only when IronSource has an interstitial ready and InterstitialTimer
        // allows one; the time is recorded right after showing so the next interval starts from
        // it.
        if (IronSource.isInterstitialReady() && InterstitialTimer.getInstance().canShowInterstitial()) {
            IronSource.showInterstitial("DefaultInterstitial");
            InterstitialTimer.getInstance().recordInterstitialShown();
        }
        // The callback gets true whether or not an ad was shown, and it runs as soon as
        // showInterstitial returns rather than when the ad closes.
        callback.onResult(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press goes to handleBack and is consumed; auto-repeats
        // and other keys reach the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The back key; screens with their own back rules override it. */
    public void handleBack() {
        super.onBackPressed();
    }
}
