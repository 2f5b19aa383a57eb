/*
 * Lets the user crop a picture, turn it into a square grey preview with a chosen grid size and
 * colour count, and upload it. initData decodes the image named by the "load_path" extra into the
 * crop view. The first tap on imageExtra takes the crop, scales it to a 100x100 preview bitmap and
 * opens the options panel; later taps upload. When the size bar stops, applyPreviewSize redraws
 * the preview, while the colour bar, switch and spinner only set fields that uploadImage reads.
 * The server answer arrives in onCompleted or onErr, which clear the uploading guard or close the
 * screen with RESULT_OK.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import app.binding.CropAdjustBinding;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.WealthBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.views.ColorSeekBarView;

import listeners.PixelSelectListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.ImageUtils;
import app.common.Logger;
import app.common.PixelBitmapCallback;
import app.common.ToastUtils;

import app.prefs.AppPrefs;

import app.state.AppState;

import utils.ScreenUtils;
import utils.StatusBarUtils;

public class UploadActivity extends SimpleBaseActivity
implements View.OnClickListener,
PixelBitmapCallback,
RtResultCallbackListener,
PixelSelectListener,
ColorSeekBarView.ProgressListener,
AdapterView.OnItemSelectedListener {

    private CropAdjustBinding binding;

    /**
     * Cropped image taken on the first confirm tap; recycled in onDestroy.
     */
    private Bitmap sourceBitmap;

    /**
     * A 100x100 copy of the crop; each preview size and the uploaded file are derived from this
     * bitmap.
     */
    private Bitmap previewBitmap;

    /**
     * Set when an upload starts and cleared by onErr, a write failure or an unmatched stat, so
     * taps on the confirm button while it is set do not send another request.
     */
    private boolean uploading;

    /**
     * 1 while switchToggle is checked and 2 otherwise; passed to uploadPhoto unchanged.
     */
    private int uploadType = 1;

    /**
     * Colour count from colorBar, in the range 8 to 48 and starting at 24.
     */
    private int quality;

    /**
     * Grid edge from alphaBar, in the range 20 to 100 and starting at 70; sent as both width and
     * height.
     */
    private int cropSize;

    /**
     * Id of the category at the spinner position; stays 0 until onItemSelected fires.
     */
    private int categoryId;

    private boolean isCharge;

    private Handler handler;

    /**
     * Holds the activity through a WeakReference so a delayed message does not keep it strongly
     * reachable; message 1000 hides the label5 tip.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<UploadActivity> activityRef;
        public WeakActivityHandler(UploadActivity uploadActivity) {
            activityRef = new WeakReference<>(uploadActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadActivity activity = activityRef.get();
            switch (msg.what) {
                case 1000:
                    activity.binding.label5.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches the imageExtra button from confirming the crop to starting uploads.
     */
    private boolean firstClick = true;

    private ArrayList<String> categoryTitles = new ArrayList<>();

    private void bindListeners() {
        binding.imageTop.setOnClickListener(this);
        binding.imageExtra.setOnClickListener(this);
        binding.imageBottom.setOnClickListener(this);
    }

    @Override
    protected View inflateLayout() {
        binding = CropAdjustBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Uri sourceUri = Uri.parse(getIntent().getStringExtra("load_path"));
        isCharge = getIntent().getBooleanExtra("extra_is_charge", false);
        Bitmap bitmap = ImageUtils.loadOrientedBitmap(getBaseContext(), sourceUri);
        // If decoding fails, a toast is shown and the screen closes.
        if (bitmap == null) {
            ToastUtils.showToastMessage(this, getResources().getString(R.string.toast_load_picture_err));
            finish();
            return;
        }
        binding.cropView.setImageBitmap(bitmap);
    }

    @Override
    protected void initViews() {
        bindListeners();
        handler = new WeakActivityHandler(this);

        binding.cropView.setVisibility(View.VISIBLE);
        binding.optionsScroll.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.showImage.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = ScreenUtils.getScreenWidth(this);
        binding.showImage.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.label5.getLayoutParams();
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The preview is one screen width tall, so a 1080 px screen puts the tip at top margin
        // 1050, 30 px above the preview's bottom.
        params2.topMargin = ScreenUtils.getScreenWidth(this) - 30;
        binding.label5.setLayoutParams(params2);

        binding.label1.setVisibility(View.GONE);
        binding.label5.setVisibility(View.INVISIBLE);

        binding.switchToggle.setChecked(true);
        binding.switchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                uploadType = 1;
            } else {
                uploadType = 2;
            }
        });

        binding.alphaBar.setMin(20);
        binding.alphaBar.setMax(100);
        binding.alphaBar.setProgress(70);
        binding.label4.setText("70X70");
        // onProgressChanged and onTrackingStopped treat a true boolean as this size bar, matching
        // its "70X70" label; colorBar is registered with false.
        binding.alphaBar.setListener(this, true);

        binding.colorBar.setMin(8);
        binding.colorBar.setMax(48);
        binding.colorBar.setProgress(24);
        binding.label3.setText("24");
        quality = 24;
        binding.colorBar.setListener(this, false);

        // Titles keep the order of AppState.getCategories(), so a spinner position indexes the
        // same list in onItemSelected.
        List<String> titles = getCategoryTitles();
        if (titles.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_category, titles);
            binding.spinner.setAdapter(adapter);
            binding.spinner.setOnItemSelectedListener(this);
        } else {
            binding.spinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBack() {
        super.onBackPressed();
    }

    public List<String> getCategoryTitles() {
        List<String> titles = new ArrayList<>();
        if (null != AppState.getCategories()) {
            for (CategoryBean bean: AppState.getCategories()) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_bottom:
                finish();
                break;
            case R.id.iv_image_top: {
                binding.label5.setVisibility(View.VISIBLE);
                // Clearing pending messages restarts the timer on each tap, so label5 hides 3
                // seconds after the last tap.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1000, 3000);
                break;
            }
            case R.id.iv_image_extra:
                if (firstClick) {
                    firstClick = false;
                    binding.imageExtra.setImageResource(R.mipmap.icon_ok);
                    sourceBitmap = binding.cropView.getCropImageView();
                    binding.cropView.setVisibility(View.GONE);
                    binding.optionsScroll.setVisibility(View.VISIBLE);
                    binding.label1.setVisibility(View.VISIBLE);
                    if (null != sourceBitmap) {
                        // The preview is always 100x100 whatever the crop's shape, and it starts
                        // at 70 to match alphaBar's initial progress.
                        previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, 100, 100, true);
                        cropSize = 70;
                        applyPreviewSize(70);
                        // createScaledBitmap can return its input unchanged, so the crop view's
                        // bitmap is released only when a separate preview bitmap was made.
                        if (previewBitmap != sourceBitmap) {
                            binding.cropView.recycleBitmap();
                        }
                    }
                } else if(!uploading) {
                    uploading = true;
                    uploadImage();
                }
                break;
            default:
                break;
        }
    }

    private void applyPreviewSize(int size) {
        // The scaled copy is converted to grey for display; previewBitmap is kept so each later
        // size is scaled from the same 100x100 source.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(previewBitmap, size, size, true);
        binding.showImage.releaseBitmap();
        binding.showImage.setImageViewBitmap(ColorBimtapUtils.toGrayBitmap(scaledBitmap, true));
        // Recycled only when it is a separate object, since createScaledBitmap returns
        // previewBitmap itself when size is 100.
        if (null != scaledBitmap && !scaledBitmap.isRecycled() && previewBitmap != scaledBitmap) {
            scaledBitmap.recycle();
        }
    }

    private void uploadImage() {
        showProgress();
        BaseBundle userInfo = AppPrefs.getLoginBundle(this);
        File imagePath = ImageUtils.getPictureFile(getBaseContext(), "upload.png");
        // Any earlier upload.png is deleted first, so only the current preview is written and
        // sent.
        if (imagePath.exists()) {
            imagePath.delete();
        }
        Logger.logInfo("PixDot", "upload-----------------------------path:" + imagePath.getAbsolutePath());
        // The file holds the 100x100 previewBitmap, not the grey display copy; cropSize and
        // quality go as parameters, and 20000 is the request id matched in onCompleted.
        if (ImageUtils.writeBitmapToUri(getBaseContext(), previewBitmap, Uri.fromFile(imagePath))) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            ReqParamsJSONUtils.getmReqParamsInstance().uploadPhoto(
                    isCharge,
                    userInfo.getInt("uid"),
                    userInfo.getString("token"),
                    imagePath,
                    uploadType,
                    cropSize,
                    cropSize,
                    statusBarHeight,
                    quality,
                    "",
                    categoryId,
                    20000,
                    this);
        } else {
            uploading = false;
            ToastUtils.showToastResource(this, R.string.toast_upload_fail);
        }
    }

    @Override
    public void onCompleted(Object data, int requestId) {
        dismissProgress();
        switch (requestId) {
            // Stat 10000 closes the screen with RESULT_OK and an empty DbWorkPixelModel under
            // "uploadWork"; 10006 shows the error view; any other stat only clears uploading so
            // the user can retry.
            case 20000:
                WealthBean baseBean = (WealthBean) data;
                if(baseBean.getStat() == 10000) {
                    Intent intent = new Intent();
                    DbWorkPixelModel work = new DbWorkPixelModel();
                    intent.putExtra("uploadWork", work);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (baseBean.getStat() == 10006) {
                    showError();
                } else {
                    uploading = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErr(int requestId) {
        ToastUtils.showToastResource(this, R.string.toast_upload_fail);
        uploading = false;
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled only if still live, and pending tip messages are removed.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        binding.showImage.releaseBitmap();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        hideSystemUi();
        super.onResume();
    }

    @Override
    public void onPixelBitmapReady(DbWorkPixelModel model, Bitmap bitmap) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes AppState.getCategories(), in the same order getCategoryTitles used to
        // fill the spinner.
        categoryId = AppState.getCategories().get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onProgressChanged(ColorSeekBarView v, int progress, boolean fromUser) {
        // A false flag comes from colorBar, whose value becomes quality at once; size-bar moves
        // only update the label until tracking stops.
        if (!fromUser) {
            binding.label3.setText("" + progress);
            quality = progress;
        } else {
            binding.label4.setText(progress + "X" + progress);
        }
    }

    @Override
    public void onTrackingStopped(ColorSeekBarView v, boolean isBlur) {
        if (isBlur) {
            // The grid size takes effect only when the user lets go of the size bar, which both
            // stores it and redraws the preview.
            cropSize = v.getSeekBarProgress();
            applyPreviewSize(v.getSeekBarProgress());
        }
    }

    @Override
    public void onSelect() {
        uploadImage();
    }
}
