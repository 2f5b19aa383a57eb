/*
 * Shows a finished pixel-coloring work, replays its coloring, and lets the user save or share it
 * as a photo, a recorded video or a composed poster image. A share button goes through
 * requestShare and runWithAd into onShareChannelChosen, which stores the channel and opens a
 * yes/no dialog; onAnswer then takes the photo path (savePhoto renders a 1000x1000 image and
 * caches its Uri under key 3) or the video path (saveVideo starts a PixelScreenRecorder whose
 * result arrives as a message on ActivityHandler and is cached under saveMode). Sharing to
 * channels 1 to 3 also posts a share record, and topic works send a vote on load; both replies
 * return through onCompleted or onErr, told apart by the flags 10000 and 10001. The work comes
 * from AppState.currentWork, which onDestroy clears, and users who are not ad-free also get a
 * native ad and, once per instance, an interstitial on resume.
 */
package com.qualarel.game.pixel.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;

import app.binding.PixelEditorBinding;

import app.prefs.AppPrefs;
import app.video.PixelScreenRecorder;

import listeners.YesNoListener;
import listeners.ConsentStatusListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.common.ImageUtils;
import app.common.Logger;
import app.common.InterstitialTimer;
import app.common.ImageCache;
import app.common.ShareUtils;
import app.common.ToastUtils;
import app.common.PixelDialogs;
import app.common.ResourceBitmaps;

import stats.ProgressDialogs;
import analytics.AnalyticsUtils;

import app.state.AppState;

import utils.ScreenUtils;
import utils.StatusBarUtils;

/**
 * @className SharePixelActivity.java
 * @description 分享作品界面
 */
public class SharePixelActivity extends SimpleBaseActivity implements View.OnClickListener,
        YesNoListener, RtResultCallbackListener, ConsentStatusListener {

    private PixelEditorBinding binding;
    private DbWorkPixelModel workModel;
    private Bitmap pixelBitmap;
    /**
     * Colored cells of the work, each with a left/top position and a click color; fed to the
     * replay animation, the video recorder and getPixelBitmap, and nulled in onDestroy.
     */
    private List<DbPixelColorModel> pixelColors = new ArrayList<>();
    /**
     * 1 when the gray picture layer is shown and 2 when it is hidden; kept in step with
     * pictureSwitch and also used as the savedUris key for videos, so each mode records and caches
     * its own video.
     */
    private int saveMode = 1;
    private boolean completeAnim;//完成作品动画
    /**
     * Cache of already written media: keys 1 and 2 hold the video recorded in that saveMode, key 3
     * holds the saved photo. A present entry makes later shares reuse the file instead of
     * rendering it again.
     */
    private Map<Integer, Uri> savedUris = new HashMap<>();
    /**
     * Lazily built by getPixelBitmap and recycled in onDestroy.
     */
    private Bitmap colorBitmap;
    /**
     * Receives the recorder's result messages; it keeps only a weak reference back to this
     * activity.
     */
    private SharePixelActivity.ActivityHandler handler = new SharePixelActivity.ActivityHandler(this);
    private int previewSize;
    /**
     * Target chosen by the last share request: 0 saves only, 1 and 2 share to the apps in
     * instagramPackage and facebookPackage, 3 opens the general share sheet.
     */
    private int shareChannel;
    /**
     * Read from the launching intent; sent with the topic vote and shown in the status dialog.
     */
    private int rightNumber;
    private int bitmapWidth;
    private Paint paint;
    private TopicDetailsBean topic;
    /**
     * Set when a channel is chosen and cleared once the share is sent, when recording fails, or in
     * onDismissed. While it is true, further share requests only show a toast.
     */
    private boolean sharing;
    private String instagramPackage = "com.instagram.android";
    private String facebookPackage = "com.facebook.katana";
    private Uri videoUri;
    private ParcelFileDescriptor videoFd;

    /**
     * Guards showInterstitialOnce so the interstitial is tried at most once per activity instance,
     * not on every resume.
     */
    private boolean interstitialShown;

    /**
     * Closes the descriptor the recorder wrote into and nulls it, so repeated calls from the
     * success, failure and catch paths do nothing after the first; a failing close is ignored.
     */
    private void closeVideoFd() {
        if (videoFd != null) {
            try {
                videoFd.close();
            } catch (IOException ignored) {
            }
            videoFd = null;
        }
    }

    @Override
    protected View createContentView() {
        binding = PixelEditorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        AppPrefs.init(this);
        // The work is handed over through shared static state rather than the intent; without it
        // there is nothing to show, so the activity closes at once.
        workModel = AppState.currentWork;
        if (workModel == null) {
            finish();
            return;
        }
        // Both extras are required here, since getExtras() is dereferenced directly.
        completeAnim = getIntent().getExtras().getBoolean("complete_anim");
        rightNumber = getIntent().getExtras().getInt("extra_right_number");
        // The colored cells live in a per-work child table, so its name is looked up first and
        // then queried for the cells the user filled.
        String sonTablename = PixelDatabase.getmDatabase().getSonTableName(workModel.getPixelsId(), workModel.getWorkType());
        pixelColors = PixelDatabase.getmDatabase().getClickcolorPixel(sonTablename, workModel.getPixelsId(), workModel.getWorkType());
        bitmapWidth = workModel.getBitmapWidth();
        // The cached source image is decoded, turned into a gray copy for the picture layer, and
        // the decoded original is recycled since only the gray copy is kept.
        Bitmap bitmap = BitmapFactory.decodeFile(ImageCache.getInstance().getImagePath(workModel.getPixelsId(), workModel.getWorkType()));
        pixelBitmap = ColorBimtapUtils.toGrayBitmap(bitmap, false);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        binding.pictureView.setImageViewBitmap(pixelBitmap);
        // Replays the filled cells over the gray picture; bitmapWidth gives the grid size and
        // completeAnim comes from the intent.
        binding.animView.play(pixelColors, bitmapWidth, completeAnim, true);
        loadTopicVote();
    }

    @Override
    protected void initViews() {
        bindClickListeners();

        String accountName = getString(2131886445);
        String setAccountName = String.format(getString(2131886444), accountName);
        // Finds where the account name sits inside the formatted sentence so only that span is
        // styled bold in the highlight color; the span ends at aStartIndex plus the name's length.
        int aStartIndex = setAccountName.indexOf(accountName);
        ColorStateList textColor = ColorStateList.valueOf(0xFF54AFFF);
        SpannableStringBuilder setStyle = new SpannableStringBuilder(setAccountName);
        TextAppearanceSpan aStyle = new TextAppearanceSpan(null, Typeface.BOLD, 0, textColor, null);
        setStyle.setSpan(aStyle, aStartIndex, aStartIndex + accountName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.authorView.setText(setStyle);

        // The preview is made a square as wide as the screen, e.g. a 1080 px wide screen gives a
        // 1080x1080 preview.
        previewSize = ScreenUtils.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.previewLayout.getLayoutParams();
        layoutParams.width = previewSize;
        layoutParams.height = previewSize;
        binding.previewLayout.setLayoutParams(layoutParams);
        // The stored preference decides both the picture layer's visibility and saveMode, so the
        // recorded video matches what the user sees.
        if (AppPrefs.isPictureShown(this)) {
            binding.pictureSwitch.setChecked(true);
            binding.pictureView.setVisibility(View.VISIBLE);
            saveMode = 1;
        } else {
            binding.pictureSwitch.setChecked(false);
            binding.pictureView.setVisibility(View.INVISIBLE);
            saveMode = 2;
        }
        // Toggling persists the choice and switches saveMode; because saveMode also keys
        // savedUris, switching after a save leads to a fresh recording for the other mode.
        binding.pictureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setPictureShown(SharePixelActivity.this, isChecked);
                if (isChecked) {
                    saveMode = 1;
                    binding.pictureView.setVisibility(View.VISIBLE);
                } else {
                    saveMode = 2;
                    binding.pictureView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Any change to system UI visibility, such as bars reappearing, immediately hides them
        // again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        // Shared paint used by composePoster for the poster text.
        paint = new Paint();
        paint.setAntiAlias(true);

        if (!AppState.isAdFree()) {
            loadNativeAd();
        }

    }

    @Override
    public void onDismissed() {
        sharing = false;
    }

    /**
     * 绑定所有点击事件
     * Bind click Listeners
     */
    private void bindClickListeners() {
        binding.exitView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);
        binding.instagramView.setOnClickListener(this);
        binding.facebookView.setOnClickListener(this);
        binding.moreView.setOnClickListener(this);
        binding.topicDetailsView.setOnClickListener(this);
        binding.authorView.setOnClickListener(this);
        binding.shareSubmitView.setOnClickListener(this);
        binding.tipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Share buttons route through requestShare with channels 1, 2, 3 or 0 (save); the author
        // view copies the account name to the clipboard; the topic view opens topic details with
        // the current topic.
        switch (view.getId()) {
            case R.id.iv_exit_share:
                finish();
                break;
            case R.id.iv_share_instagram:
                // The app-specific channels are only requested when that package is installed;
                // otherwise a toast is shown and nothing else happens.
                if (StatusBarUtils.isInstalled(getBaseContext(), instagramPackage)) {
                    requestShare(1);
                    AnalyticsUtils.trackInstagram(this);
                } else {
                    ToastUtils.showToastResource(getBaseContext(), 2131886276);
                }
                break;
            case R.id.iv_share_facebook:
                if (StatusBarUtils.isInstalled(getBaseContext(), facebookPackage)) {
                    requestShare(2);
                    AnalyticsUtils.trackFacebook(this);
                } else {
                    ToastUtils.showToastResource(getBaseContext(), 2131886275);
                }
                break;
            case R.id.iv_share_more:
                requestShare(3);
                AnalyticsUtils.trackMore(this);
                break;
            case R.id.tv_author_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(getString(2131886445));
                ToastUtils.showToastResource(this, 2131886452);
                break;
            case R.id.tv_share_save:
                requestShare(0);
                break;
            case R.id.iv_like:
                Intent toTopic = new Intent(this, TopicDetailsActivity.class);
                toTopic.putExtra("extra_topic", topic);
                startActivity(toTopic);
                break;
            case R.id.tv_topic_source_url:
                PixelDialogs.showMessageDialog(this, 2131886180);
                break;
        }

    }

    @Override
    public void onAnswer(boolean pick) {
        // A true answer picks the photo path and false the video path; both use the channel stored
        // in shareChannel.
        AnalyticsUtils.trackSaveChoice(this);
        if (pick) {
            shareSavedPhoto();
        } else {
            shareSavedVideo();
        }
    }

    /**
     * Only a confirmed result starts a share; while a previous share is still in progress the
     * request is refused with a toast, otherwise the channel is stored and the photo/video choice
     * dialog is shown with this activity as listener.
     */
    private void onShareChannelChosen(int channel, boolean confirmed) {
        if (confirmed) {
            if (sharing) {
                Toast.makeText(this, getResources().getString(2131886450),
                        Toast.LENGTH_SHORT).show();
            } else {
                sharing = true;
                shareChannel = channel;
                PixelDialogs.showYesNoDialog(this, this);
            }
        }
    }

    @Override
    public void onReadMore() {
        shareImage();
    }

    @Override
    public void onClose() {}

    /**
     * The interstitial is shown only when the shared timer allows it and the ad is already loaded;
     * nothing is queued for later.
     */
    private static void showIronSourceInterstitial() {
        if (InterstitialTimer.getInstance().canShowInterstitial()) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial("分享页");
            }
        }
    }

    /**
     * Builds the poster from the colored bitmap, writes it over any earlier share.png, and shares
     * that file only when the write succeeds.
     */
    private void shareImage() {
        dismissProgress();
        File imgFile = ImageUtils.getPictureFile(getBaseContext(), "share.png");
        if (imgFile.exists()) {
            imgFile.delete();
        }
        Uri shareUri = Uri.fromFile(imgFile);
        Bitmap share = composePoster(getPixelBitmap());

        if (ImageUtils.writeBitmapToUri(getBaseContext(), share, shareUri)) {
            ShareUtils.shareFile(getBaseContext(), true, imgFile, null);
        }
        dismissProgress();
    }

    public void shareSavedPhoto() {
        // First call with no cached photo renders and saves one; savePhoto calls back here on
        // success, so the second pass finds key 3 and actually shares.
        if (savedUris.get(3) == null) {
            savePhoto();
        } else {
            ProgressDialogs.onSharePhoto(this);
            // Channel 0 only confirms the save with a toast; channels 1 to 3 share the Uri and
            // post a share record.
            switch (shareChannel) {
                case 1:
                    ShareUtils.shareUri(getBaseContext(), true, savedUris.get(3), instagramPackage);

                    submitShareRecord();

                    break;
                case 2:
                    ShareUtils.shareUri(getBaseContext(), true, savedUris.get(3), facebookPackage);
                    submitShareRecord();
                    break;
                case 3:
                    ShareUtils.shareUri(getBaseContext(), true, savedUris.get(3), null);
                    submitShareRecord();
                    break;
                case 0:
                    Toast.makeText(this, getResources().getString(2131886448), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Reached only when a photo existed, so a failed savePhoto leaves sharing set until
            // onDismissed clears it.
            sharing = false;
        }
    }

    /**
     * 分享保存的视频文件
     * Share saved video
     */
    public void shareSavedVideo() {
        // Like shareSavedPhoto, but keyed by saveMode; saveVideo completes asynchronously and the
        // handler's success message calls back here.
        if (savedUris.get(saveMode) == null) {
            saveVideo();
        } else {
            ProgressDialogs.onShareVideo(this);
            switch (shareChannel) {
                case 1:
                    ShareUtils.shareUri(getBaseContext(), false, savedUris.get(saveMode), instagramPackage);
                    submitShareRecord();
                    break;
                case 2:
                    ShareUtils.shareUri(getBaseContext(), false, savedUris.get(saveMode), facebookPackage);
                    submitShareRecord();
                    break;
                case 3:
                    ShareUtils.shareUri(getBaseContext(), false, savedUris.get(saveMode), null);
                    submitShareRecord();
                    break;
                case 0:
                    Toast.makeText(this, getResources().getString(2131886449), Toast.LENGTH_SHORT).show();
                    break;
            }
            sharing = false;
        }
    }

    private void submitShareRecord() {
        // Posts a share record with the work type, work id and current Unix time in seconds; the
        // reply comes back to onCompleted or onErr with flag 10001.
        ReqParamsJSONUtils.getmReqParamsInstance().submitShare(this.getApplicationContext(),
                workModel.getWorkType(),
                workModel.getPixelsId(),
        /* timeStamp */  (int) (System.currentTimeMillis() / 1000),
                10001,
                this);
    }

    /**
     * 保存图片
     * Save Photo
     */
    private void savePhoto() {
        Logger.logInfo("PixDot", "=onSavePhoto=Pic");
        dismissProgress();
        // Decodes the cached image and returns quietly if it cannot be read, leaving the share
        // flag as it was.
        String pathFillImg = ImageCache.getInstance().getImagePath(workModel.getPixelsId(), workModel.getWorkType());
        Bitmap bitmap = BitmapFactory.decodeFile(pathFillImg);
        if (bitmap == null) {
            return;
        }
        // Scales by 1000 over the source width on both axes, so a 50 px wide image is enlarged 20
        // times to fill the 1000x1000 canvas; a non-square source keeps its aspect ratio.
        Matrix matrix = new Matrix();
        matrix.setScale((float) 1000 / bitmap.getWidth(), (float) 1000 / bitmap.getWidth());
        // The white-filled canvas shows white wherever the scaled image does not cover it.
        Bitmap img = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(img);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        paint.setFlags(Paint.DITHER_FLAG);
        canvas.drawBitmap(bitmap, matrix, paint);
        // The watermark is drawn before the image is written, so saved photos always carry it.
        drawWatermark(img);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // A new media Uri is created each time; only a successful write caches it under key 3 and
        // continues to the share.
        Uri photoUri = ImageUtils.createImageUri(getBaseContext());
        if (ImageUtils.writeBitmapToUri(getBaseContext(), img, photoUri)) {
            savedUris.put(3, photoUri);
            shareSavedPhoto();
        }
        dismissProgress();
    }

    /**
     * 保存视频
     * Save Video
     */

    private void saveVideo() {
        Logger.logInfo("PixDot", "=onSaveVideo=Video");
        dismissProgress();
        // The watermark follows the picture layer's visibility at the moment of saving, and a
        // matching progress dialog is shown.
        boolean hasWatermark;
        if (binding.pictureView.getVisibility() == View.VISIBLE) {
            hasWatermark = true;
            ProgressDialogs.onSaveVideoWithPicture(this);
        } else {
            ProgressDialogs.onSaveVideo(this);
            hasWatermark = false;
        }
        try {
            // A timestamped name gives each recording its own media entry.
            String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
            videoUri = null;
            videoUri = ImageUtils.insertMediaUri(getBaseContext(), false, fileName);
            // The recorder reports back through handler, with what 1000 for success and 10001 for
            // failure.
            PixelScreenRecorder recorder = new PixelScreenRecorder(this, workModel, pixelColors, handler);
            // The descriptor stays open while the recorder writes and is closed by closeVideoFd
            // when the handler gets the result.
            videoFd = getContentResolver().openFileDescriptor(videoUri, "w");
            recorder.prepare(hasWatermark, videoFd.getFileDescriptor());
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            // On any failure the descriptor is closed and the half-created media entry deleted,
            // then the same failure message the recorder would send is posted so the handler
            // resets state.
            closeVideoFd();
            if (videoUri != null) {
                getContentResolver().delete(videoUri, null, null);
                videoUri = null;
            }
            handler.sendEmptyMessage(10001);
        }
    }

    /**
     * 添加水印到图片右下角
     * Draw watermark onto the bitmap
     */
    private void drawWatermark(Bitmap bg) {
        // Loaded before the null check on bg, so it is recycled only on the drawing path.
        Bitmap waterMark = BitmapFactory.decodeResource(getResources(), 2131689664);
        if (bg == null) {
            return;
        }
        Canvas canvas = new Canvas(bg);
        // Scale follows the target width relative to 1000 px and doubles for small marks; e.g. on
        // a 1000 px image a 150 px wide mark becomes 300 px and is drawn at x = 1000 - 300 - 30 =
        // 670, 30 px in from the right and bottom edges.
        float scale = (float) bg.getWidth() / 1000;
        if (waterMark.getWidth() < 200) {
            scale *= 2;
        }
        Bitmap scaledMark = Bitmap.createScaledBitmap(waterMark,
                (int) (waterMark.getWidth() * scale), (int) (waterMark.getHeight() * scale), true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(scaledMark, bg.getWidth() - scaledMark.getWidth() - 30, bg.getHeight() - scaledMark.getHeight() - 30, paint);
        if (!waterMark.isRecycled()) {
            waterMark.recycle();
        }
        if (!scaledMark.isRecycled()) {
            scaledMark.recycle();
        }
    }

    /**
     * Draws the colored pixel bitmap and the topic title onto a copy of a background resource,
     * which composePoster returns as the share image.
     */
    private Bitmap composePoster(Bitmap pixelBmp) {
        Bitmap canvasBmp = ResourceBitmaps.getInstance().decode(getApplicationContext(), 2131689663);
        // The decoded resource may be immutable, so a mutable ARGB_8888 copy is drawn on and the
        // decoded original is recycled.
        Bitmap shareBmp = canvasBmp.copy(Bitmap.Config.ARGB_8888, true);
        if (!canvasBmp.isRecycled()) {
            canvasBmp.recycle();
        }
        int canvasBmpWidth = shareBmp.getWidth();
        int canvasBmpHeight = shareBmp.getHeight();

        int finBmpWidth = pixelBmp.getWidth();
        int finBmpHeight = pixelBmp.getHeight();

        Canvas canvas = new Canvas(shareBmp);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Rect src = new Rect(0, 0, pixelBmp.getWidth(), pixelBmp.getHeight());
        // The artwork is stretched into a fixed 970x970 square from (55, 554) to (1025, 1524) in
        // background pixels, whatever the pixel grid size.
        RectF dst = new RectF(55, 154 + 400, 1025, 1524);
        canvas.drawBitmap(pixelBmp, src, dst, mPaint);
        String shareText = topic.getTitle();
        String shareTip = topic.getTitle();
        String shareTag = topic.getTitle();

        // The title is drawn three times from the same text: once large in a yellow tint near the
        // top, then twice in white at two smaller y positions.
        paint.setTextSize(getResources().getDimension(2131166007));
        paint.setColor(Color.parseColor("#F1FF94"));
        float textWidth = paint.measureText(shareText);
        float centerTextWidth = textWidth / 2;
        // Centering is half the canvas width minus half the measured text width, e.g. a 1080 px
        // canvas and 300 px text give x = 540 - 150 = 390.
        canvas.drawText(shareText, (int) (canvas.getWidth() / 2 - centerTextWidth), 218, paint);
        paint.setTextSize(getResources().getDimension(2131166008));
        paint.setColor(Color.WHITE);
        textWidth = paint.measureText(shareTip);
        centerTextWidth = textWidth / 2;
        // Both white lines are centered the same way; each x is computed from its own text
        // measurement.
        int textX = (int) (canvas.getWidth() / 2 - centerTextWidth);
        textWidth = paint.measureText(shareTag);
        centerTextWidth = textWidth / 2;
        int textY = (int) (canvas.getWidth() / 2 - centerTextWidth);
        canvas.drawText(shareTip, textX, 398, paint);
        canvas.drawText(shareTag, textY, 488, paint);
        return shareBmp;
    }

    /**
     * 获得填色后的像素图
     * Build the colored pixel bitmap
     */
    private Bitmap getPixelBitmap() {
        // Built once and cached: a square bitmap with one pixel per grid cell, so a 32-wide work
        // yields a 32x32 image with every cell set to its clicked color and unfilled pixels left
        // transparent.
        if (colorBitmap == null) {
            colorBitmap = Bitmap.createBitmap(workModel.getWidth(), workModel.getWidth(), Bitmap.Config.ARGB_4444);
            for (DbPixelColorModel colorModel : pixelColors) {
                colorBitmap.setPixel(colorModel.getLeft(), colorModel.getTop(), colorModel.getClickColor());
            }
        }
        return colorBitmap;
    }

    /**
     * 通过指定渠道请求分享
     * Request a share through the given channel
     */
    private void requestShare(final int channel) {
        // runWithAd delivers a boolean to the callback, and onShareChannelChosen only proceeds
        // when it is true.
        runWithAd(watched -> onShareChannelChosen(channel, watched));

    }

    /**
     * 显示专题并投票
     * Show topic and submit vote
     */
    private void loadTopicVote() {
        // Only works of type 3 belong to a topic: the topic view is shown, the topic taken from
        // the work, and a vote with the work id and rightNumber is sent with flag 10000.
        if (workModel.getWorkType() == 3) {
            binding.topicDetailsView.setVisibility(View.VISIBLE);
            binding.topicDetailsView.setText(getText(2131886446));
            topic = workModel.getTopicBean();
            dismissProgress();
            //用户投票
            ReqParamsJSONUtils.getmReqParamsInstance().vote(this.getApplicationContext(),
                    topic.getId(),
                    workModel.getPixelsId(),
                    rightNumber,
                    10000, this);
        }
    }


    @Override
    public void onCompleted(Object result, int flag) {
        dismissProgress();
        // The flag tells the vote reply (10000) from the share-record reply (10001); each result
        // is cast to BaseResponseBean before its stat is read.
        switch (flag) {
            case 10000:
                BaseResponseBean responseVote = (BaseResponseBean) result;
                // A stat of 10000 on a type 2 topic opens the status dialog with the work title
                // and rightNumber; a stat of 10006 leads to the login-expired dialog; any other
                // outcome shows nothing.
                if (responseVote.getStat() == 10000 && topic.getType() == 2) {
                    PixelDialogs.showStatusDialog(this, false, workModel.getTitle(), rightNumber, this);
                } else {
                    if (responseVote.getStat() == 10006) {
                        showLoginExpiredDialog();
                    }
                }
                break;
            case 10001:
                // Stat 10000 and 10016 each show their own toast; any other stat shows a third
                // toast and re-enables the submit view.
                BaseResponseBean responseShare = (BaseResponseBean) result;
                if (responseShare.getStat() == 10000) {
                    ToastUtils.showToastResourceOptions(this, 2131886413, true);
                } else if (responseShare.getStat() == 10016) {
                    ToastUtils.showToastResourceOptions(this, 2131886402, true);
                } else {
                    ToastUtils.showToastResourceOptions(this, 2131886403, true);
                    binding.shareSubmitView.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onErr(int flag) {
        dismissProgress();
        switch (flag) {
            case 10000:
                break;
            case 10001:
                ToastUtils.showToastResourceOptions(this, 2131886403, true);
                binding.shareSubmitView.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        // System UI is hidden before super.onResume so the screen returns to full screen on every
        // resume.
        hideSystemUi();
        super.onResume();
        if (!AppState.isAdFree()) {
            showInterstitialOnce();
        }
    }

    private void showInterstitialOnce() {
        if (interstitialShown) {
            return;
        }
        interstitialShown = true;
        runOnUiThread(() -> showIronSourceInterstitial());
    }

    private void loadNativeAd() {
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

        new AdLoader.Builder(getBaseContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(unifiedNativeAd -> onNativeAdLoaded(unifiedNativeAd))
                .withNativeAdOptions(adOptions)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.logInfo("PixDot", "onAdFailedToLoad：" + loadAdError);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private NativeAd nativeAd;


    private void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        Logger.logInfo("PixDot", "onNativeAdLoaded");
        // An ad can arrive after the activity started closing; it is destroyed right away instead
        // of being bound to views that are going away.
        if (isFinishing()) {
            unifiedNativeAd.destroy();
            return;
        }
        populateNativeAd(unifiedNativeAd);
    }

    public void populateNativeAd(NativeAd nativeAd) {
        binding.adContainer.setVisibility(View.VISIBLE);
        // Kept so onDestroy can destroy it.
        this.nativeAd = nativeAd;
        NativeAdView adView = binding.nativeAdLayout.adView;
        adView.setMediaView(binding.nativeAdLayout.adMedia);
        adView.setHeadlineView(binding.nativeAdLayout.adHeadline);
        adView.setBodyView(binding.nativeAdLayout.adBody);
        adView.setCallToActionView(binding.nativeAdLayout.adCallToAction);
        adView.setIconView(binding.nativeAdLayout.adIcon);
        adView.setPriceView(binding.nativeAdLayout.adPrice);
        adView.setStarRatingView(binding.nativeAdLayout.adStars);
        adView.setStoreView(binding.nativeAdLayout.adStore);
        adView.setAdvertiserView(binding.nativeAdLayout.adAdvertiser);

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((MediaView) Objects.requireNonNull(adView.getMediaView())).setMediaContent(nativeAd.getMediaContent());

        // Each optional asset hides its view when the ad lacks it; only the icon uses GONE so it
        // takes no space, the rest keep their layout slot.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
        }
        // Registering the ad comes after all asset views are assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending recorder messages are dropped so they are not handled after teardown, then
        // views, cell data and bitmaps are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (binding.animView != null) {
            binding.animView.release();
        }
        if (binding.pictureView != null) {
            binding.pictureView.releaseBitmap();
        }
        if (pixelColors != null) {
            pixelColors.clear();
            pixelColors = null;
        }
        if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
            pixelBitmap.recycle();
            pixelBitmap = null;
        }
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            colorBitmap.recycle();
            colorBitmap = null;
        }
        binding.nativeAdLayout.adMedia.destroyDrawingCache();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clearing the shared work means a later launch without a new work finishes at once in
        // initData.
        AppState.currentWork = null;
    }

    /**
     * Receives the result of saving the video
     */
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while the recorder still holds this
         * handler; messages arriving after that are ignored.
         */
        WeakReference<SharePixelActivity> hostRef;

        public ActivityHandler(SharePixelActivity host) {
            this.hostRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            SharePixelActivity activity = hostRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Success caches the new video Uri under the current saveMode, then calls
                // shareSavedVideo, which now finds it and shares to the stored channel.
                case 1000:
                    activity.closeVideoFd();
                    activity.dismissProgress();
                    activity.savedUris.put(activity.saveMode, activity.videoUri);
                    Toast.makeText(activity, activity.getResources().getString(2131886449),
                            Toast.LENGTH_SHORT).show();
                    activity.shareSavedVideo();
                    break;
                // Failure always closes the descriptor, but UI updates and clearing the share flag
                // happen only while the activity is not finishing.
                case 10001:
                    activity.closeVideoFd();
                    if (!activity.isFinishing()) {
                        activity.dismissProgress();
                        activity.sharing = false;
                        Toast.makeText(activity, activity.getResources().getString(2131886447),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
