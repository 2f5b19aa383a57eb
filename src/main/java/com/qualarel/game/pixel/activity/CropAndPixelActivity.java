/*
 * Lets the user crop an image, preview it as pixel art, and pass the result on for tagging and
 * upload. initData loads the image named by the intent into the crop view and makes sure the save
 * folder exists. setupViews sizes the square preview and sets up the public switch and both seek
 * bars. The first save tap crops the image, scales it to 100x100 and shows a pixelated preview at
 * pixelWidth. Seek bar callbacks keep pixelWidth and colorNumber current and redraw the preview.
 * The next save tap writes scaledBitmap to a JPEG and starts TagAndUploadActivity with those
 * settings, and this screen finishes once that screen returns OK.
 */
package com.qualarel.game.pixel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.PixelDirConfig;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.callback.PixelWorkCallback;
import com.qualarel.game.pixel.utils.AssetBitmapLoader;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;
import com.qualarel.game.pixel.utils.SaveRequestListener;
import com.qualarel.game.pixel.utils.ToastUtil;
import com.qualarel.game.pixel.views.ColorSeekBarListener;
import com.qualarel.game.pixel.views.ColorSeekBarView;
import com.qualarel.game.pixel.views.MyCropImageView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.qualarel.stappsdk.utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁切或生成像素点
 */

public class CropAndPixelActivity extends BaseAppCompatActivity implements PixelWorkCallback,SaveRequestListener,ColorSeekBarListener{


    /**
     * These fields are filled by the view binder and cleared again on unbind, so they can only be
     * used while the views are bound.
     */
    @Bind(R.id.cropImageView)
    MyCropImageView mCropImageView;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.save)
    TextView mTvSave;
    @Bind(R.id.tv_preview_title)
    TextView mTvPreviewTitle;
    @Bind(R.id.content_layout)
    ScrollView mContnetLayout;
    @Bind(R.id.iv_preview)
    ShowImageView mIvPreview;//预览
    @Bind(R.id.pixelSeekBar)
    ColorSeekBarView mPixelSeekBar;//像素点大小SeekBar
    @Bind(R.id.tvUploadPixelNumber)
    TextView mTvUploadPixelNumber;//像素点位数
    @Bind(R.id.tv_explain_show)
    TextView mTvExPlainShow;//像素点说明提示
    @Bind(R.id.public_switch)
    SwitchCompat mPublicSwitch;//是否公开
    @Bind(R.id.colorSeekBar)
    ColorSeekBarView mColorSeekBar;//颜色数量SeeKbAR
    @Bind(R.id.tvColorNumber)
    TextView mTvColorNumber;//颜色数量

    private String loadPath;//加载的图片地址
    private String fileName = "pixeldot.jpg";//要保存的像素点图片文件名称
    int uploadPublic = 1;//作品公开私有 1 公开   2 私有
    /**
     * Turns false on the first save tap and is never set back to true. After that, every save tap
     * goes to saveAndUpload.
     */
    private boolean cropPending = true;//是否在裁切模式 , 点保存后变成  保存 或 上传
    private File saveDir;//保存图片的位置
    private Bitmap cropBitmap;//被裁切的生成像素点的图片
    /**
     * Stays null until the first save tap produces a crop. Each preview is rebuilt from this
     * 100x100 copy, and saveAndUpload compresses this same bitmap into the JPEG.
     */
    private Bitmap scaledBitmap;//被缩小的  生成像素点的图片
    /**
     * Starts at 0, becomes 70 on the first save tap, and then follows the pixel seek bar whenever
     * a change is applied.
     */
    private int pixelWidth;//像素点大小
    /**
     * Starts at 24 in setupViews and follows the color bar while it is dragged. Here it is only
     * passed on in the upload bundle.
     */
    private int colorNumber;//颜色数量
    private boolean freeUpload;//是否免费上传 true 免费   false 非免费


    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_and_pixel;
    }

    @Override
    protected void initData() {
        loadPath = getIntent().getStringExtra("load_path");
        // Defaults to true when the intent has no such extra.
        freeUpload = getIntent().getBooleanExtra("is_freeupload",true);
        Bitmap load = AssetBitmapLoader.load(loadPath);
        // If the image cannot be loaded, a toast is shown and the screen closes. The return skips
        // the crop view and folder setup.
        if(load == null){
            ToastUtil.show(this,getResources().getString(R.string.toast_failed_to_read_storage_card));
            finish();
            return;
        }
        mCropImageView.setImageBitmap(load);
        saveDir = new File(PixelDirConfig.saveDirPath);
        if (!saveDir.exists()) {
            // Creates any missing parent folders too, so saveAndUpload has a place to write to.
            saveDir.mkdirs();
        }
    }

    @Override
    protected void onResume() {
        updatePreviewFromSeek();
        super.onResume();
    }

    @Override
    protected void setupViews() {
        mCropImageView.setVisibility(View.VISIBLE);
        mContnetLayout.setVisibility(View.GONE);

        //获取预览图的布局参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvPreview.getLayoutParams();
        // Width and height both take the same screen value, which keeps the preview square.
        layoutParams.width = ScreenUtils.getScreenSize(this);
        layoutParams.height = ScreenUtils.getScreenSize(this);
        mIvPreview.setLayoutParams(layoutParams);

        //像素点提示字
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTvExPlainShow.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the hint 30 short of the same screen value used for the preview size.
        layoutParams1.topMargin = ScreenUtils.getScreenSize(this) - 30;
        mTvExPlainShow.setLayoutParams(layoutParams1);

         mTvPreviewTitle.setText(getResources().getString(R.string.text_crop_title_crop));

        mTvExPlainShow.setVisibility(View.INVISIBLE);

        //是否公开
        mPublicSwitch.setChecked(true);
        mPublicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    uploadPublic = 1;
                }else{
                    uploadPublic = 2;
                }
            }
        });

        //像素点大小
        mPixelSeekBar.setMin(20);
        mPixelSeekBar.setMax(100);
        mPixelSeekBar.setProgress(70);
        mTvUploadPixelNumber.setText("70X70");
        mPixelSeekBar.setSeekListener(this,true);

        //颜色数量  最小值不能低于8
        mColorSeekBar.setMin(8);
        mColorSeekBar.setMax(48);
        mColorSeekBar.setProgress(24);
        mTvColorNumber.setText("24");
        colorNumber = 24;
        mColorSeekBar.setSeekListener(this,false);
    }

    @OnClick({R.id.iv_back, R.id.save,R.id.iv_explain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save://保存
                // The first tap leaves crop mode and shows the preview area. This happens even
                // when the crop comes back null.
                if(cropPending){//在裁切模式下
                    cropPending = false;
                    cropBitmap = mCropImageView.getCropImageView();
                    mCropImageView.setVisibility(View.GONE);
                    mContnetLayout.setVisibility(View.VISIBLE);
                    mTvPreviewTitle.setText(getResources().getString(R.string.text_preview_title));
                    if(cropBitmap != null){
                        //先缩放到 100 * 100 再生成预览图
                        scaledBitmap = Bitmap.createScaledBitmap(cropBitmap, 100, 100, true);
                        pixelWidth = 70;
                        updatePreview(pixelWidth);
                        // The crop view's cache is cleared only when scaling produced a new bitmap
                        // object. This keeps a cropBitmap that scaling returned unchanged.
                        if (scaledBitmap != cropBitmap) {//销毁缓存cropimageview
                            mCropImageView.clearCache();
                        }
                    }
                }else{//在 预览---保存模式下
                    saveAndUpload();
                }
                break;
            case R.id.iv_explain:
                mTvExPlainShow.setVisibility(View.VISIBLE);
                // Removing pending messages restarts the 3-second timer, so repeated taps keep the
                // hint visible until 3 seconds after the last one.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1000, 3000);
                break;
        }
    }


    //3秒后隐藏像素点说明提示
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                mTvExPlainShow.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     *
     * 更新生成像素点的预览图
     * @param width 像素点大小
     */
    private void updatePreview(int width) {
        // With a width of 70, the 100x100 source becomes 70x70 and is then pixelated into the
        // preview. The temporary bitmap is recycled afterwards unless scaling handed back
        // scaledBitmap itself, for example at a width of 100.
        Bitmap createbitmap = Bitmap.createScaledBitmap(scaledBitmap, width, width, true);
        mIvPreview.clearPreview();
        mIvPreview.setImageViewBitmap(ColorBimtapUtils.pixelate(createbitmap, true));
        if (createbitmap != null && !createbitmap.isRecycled() && scaledBitmap != createbitmap) {
            createbitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled only if they exist and are not already recycled, which covers
        // leaving before any crop was made.
        super.onDestroy();
        if (mCropImageView != null) {
            mCropImageView = null;
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
    }

    @Override
    public void onPixelWorkReady(DbWorkPixelModel model, Bitmap bitmap) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveRequested() {
        saveAndUpload();
    }


    /**
     * 保存图片 并且上传 作品
     *
     */
    private void saveAndUpload(){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(saveDir,fileName));
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        File file = new File(saveDir,fileName);
        if(file.exists()){
            //跳到标签 并上传
            Intent intent = new Intent(CropAndPixelActivity.this,TagAndUploadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pixel_upload_public", uploadPublic);
            bundle.putInt("pixel_width",pixelWidth);
            bundle.putInt("pixel_number",colorNumber);
            bundle.putString("pixel_upload_path",file.getAbsolutePath());
            bundle.putBoolean("pixel_free_upload",freeUpload);
            intent.putExtras(bundle);
            // The request code 3000 is what onActivityResult checks before closing this screen.
            startActivityForResult(intent,3000);
        }
    }


    @Override
    public void onSeekProgress(ColorSeekBarView impl, int progress, boolean isPixelSeek) {
        if(!isPixelSeek){//颜色数量
            mTvColorNumber.setText(progress+"");
            colorNumber = progress;
        }else{//像素点
            mTvUploadPixelNumber.setText(""+progress+"X"+progress);
        }
    }

    @Override
    public void onPixelSeekApplied(ColorSeekBarView impl, boolean isPixelSeek) {
        if(isPixelSeek){//像素点大小
            pixelWidth = impl.getSeekBarProgress();
            updatePreview(impl.getSeekBarProgress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the upload screen started with 3000 reports OK. Any other result leaves
        // the preview here so the user can try again.
        if(resultCode == Activity.RESULT_OK && requestCode == 3000){
            finish();
        }
    }
}
