/*
 * Shows an image under a square crop box, lets the user drag and pinch it, and cuts out the part
 * inside the box. Once a layout pass finds a bitmap, onGlobalLayout centers and scales the image,
 * places the box in the middle of the view and sets the zoom limits; every later move changes the
 * shared matrix. onTouch pans by the average finger position and passes every event to the
 * ScaleGestureDetector, whose onScale zooms within those limits. After each change the image is
 * shifted back so it covers the box. onDraw dims everything outside the box, and getCropImageView
 * maps the box back into bitmap pixels.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class MyCropImageView extends ImageView implements
        ViewTreeObserver.OnGlobalLayoutListener,
        ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    /**
     * Set once a layout pass finds a bitmap, so setup runs once, also for a bitmap set after the
     * first layout pass.
     */
    private boolean laidOut;//判断图片是否测量过
    /**
     * Box side in view pixels: the view width minus 200, used for both sides, so the box is
     * square.
     */
    private int cropWidth;//裁剪框的宽
    private int cropHeight;//裁剪框的高

    private float maxScale = 5;
    /**
     * Smallest zoom at which the bitmap still covers the box on both axes.
     */
    private float minScale;
    /**
     * Holds only translation and uniform scale, so its MSCALE_X entry is the current zoom; null
     * until a layout pass has found a bitmap.
     */
    private Matrix matrix; //图片移动和缩放变换

    /**
     * 缩放的手势检测
     */
    private ScaleGestureDetector scaleDetector;

    /**
     * Recomputed on each drag step: an axis on which the image is smaller than the box neither
     * moves nor is pulled back to the box edge.
     */
    private boolean horizontalMovable;        //水平方向上是否可以移动
    private boolean verticalMovable;        //垂直方向上是否可以移动


    //手势处理
    private boolean dragging;
    private float lastY;
    private float lastX;
    /**
     * Pointer count of the previous event; a change resets the drag anchor, so adding or lifting a
     * finger does not make the image jump.
     */
    private int lastPointerCount;
    /**
     * Distance in raw pixels that one move step must cover before dragging starts.
     */
    private float touchSlop;

    /**
     * Box edges in view coordinates, used by onDraw; they stay 0 until a layout pass has found a
     * bitmap.
     */
    private float cropLeft;
    private float cropRight;
    private float cropTop;
    private float cropBottom;

    private Paint overlayPaint;
    private Paint borderPaint;
    private int cornerLength = 50;

    /**
     * 构造函数
     */
    public MyCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector calls back into this view; the MATRIX scale type set next makes ImageView
        // place the image by setImageMatrix, which all panning and zooming rely on.
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        //设置显示从左上角开始显示
        super.setScaleType(ScaleType.MATRIX);
        //初始化相关的Paint
        initPaints();
    }

    /**
     * @desc 将Bitmap显示在屏幕上
     */
    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass until one finds a bitmap; the box size is recomputed each
        // time, but the matrix, limits and box edges are set once.
        if (!laidOut) {
            /*
             * 设置裁剪框的宽高
             */
            cropWidth = getWidth() - 200;
            cropHeight = getWidth() - 200;
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            if (bitmapDrawable == null) {
                return;
            }
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                return;
            }
            laidOut = true;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            // Example, 1080×1920 view and 1000×1000 bitmap: the bitmap is moved so its center is
            // at (540, 960), then scaled by max(1.08, 1.92) = 1.92 around that point to fill the
            // view; the box is 880 px, minScale 0.88 and maxScale 6.92.
            matrix = new Matrix();
            //1.计算偏移位置
            float transX = getWidth() * 1.0f / 2 - bitmapWidth / 2;
            float transY = getHeight() * 1.0f / 2 - bitmapHeight / 2;
            matrix.postTranslate(transX, transY);
            //2.设置缩放比例
            float scale = Math.max(getWidth() * 1.0f
                    / bitmapWidth, getHeight() * 1.0f / bitmapHeight);
            /*
             * 设置缩放大小的最小值
             */
            minScale = Math.max(cropWidth * 1.0f / bitmapWidth, cropHeight * 1.0f
                    / bitmapHeight);
            maxScale = scale + 5;
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);
            // Integer halves center the box: width 1080 gives left 100 and right 980, height 1920
            // gives top 520 and bottom 1400.
            cropLeft = getWidth() / 2 - cropWidth / 2;
            cropTop = getHeight() / 2 - cropHeight / 2;
            cropRight = getWidth() / 2 + cropWidth / 2;
            cropBottom = getHeight() / 2 + cropWidth / 2;

        }
    }

    /**
     * @desc  绑定和取消监听事件
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here so onGlobalLayout runs after layout, when getWidth and getHeight are
        // known; it is removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * @desc 缩放
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Like a drag, a pinch before any image is set changes nothing.
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Zooms only toward a limit not yet reached, and the factor is clamped to land exactly on
        // it: zoom 1.0, minScale 0.88 and factor 0.8 give a zoom of 0.88.
        if (scale < maxScale && scaleFactor > 1.0f
                || scale > minScale
                && scaleFactor < 1.0f) {
            //防止过缩和过小
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            //缩放
            matrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            /*
            调整位置
             */
            fitTranslation();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 初始化相关的Paint
     */
    private void initPaints() {
        setOnTouchListener(this);
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        overlayPaint.setColor(Color.parseColor("#90000000"));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setAlpha(255);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(10);
        touchSlop = 10;

    }

    /**
     * 判断是否可以开始拖动
     */
    private boolean isBeyondSlop(float dx, float dy) {
        double value = Math.sqrt(dx * dx + dy * dy);
        return value >= touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Averaging all pointers makes a pinch also pan by the movement of its center.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        //处理多点触控
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        float averageX = x / pointerCount;
        float averageY = y / pointerCount;
        // This also fires on the first event after ACTION_UP or ACTION_CANCEL set the count to 0,
        // so each new gesture starts from a fresh anchor and has to pass the slop again.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = averageX;
            lastY = averageY;
        }

        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = averageX - lastX;
                float dy = averageY - lastY;
                // lastX and lastY move on every step, so the slop applies to one step rather than
                // to the distance from the press; many 3 px steps never start a drag.
                if (!dragging) {
                    dragging = isBeyondSlop(dx, dy);
                }
                if (dragging) {
                    if (getDrawable() != null) {
                        RectF rectF = getMatrixRectF();
                        horizontalMovable = true;
                        verticalMovable = true;
                        // Example: box 880 and image 700 wide: dx is dropped and the horizontal
                        // pull-back in fitTranslationMasked is skipped.
                        if (rectF.width() < cropWidth) {
                            dx = 0;
                            horizontalMovable = false;
                        }
                        if (rectF.height() < cropHeight) {
                            dy = 0;
                            verticalMovable = false;
                        }
                        matrix.postTranslate(dx, dy);
                        fitTranslationMasked();
                        setImageMatrix(matrix);
                    }
                }
                lastX = averageX;
                lastY = averageY;
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        // The detector sees every event after the pan logic, so two fingers can pan and zoom at
        // once; returning true keeps the gesture coming here.
        scaleDetector.onTouchEvent(event);
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //左上右下的遮盖层
        canvas.drawRect(new RectF(0, 0, getWidth(), cropTop), overlayPaint);
        // Four dimming rectangles tile the area outside the box without overlap: a full-width band
        // above, one below, and two side strips between them.
        canvas.drawRect(new RectF(0, cropTop, cropLeft, cropBottom), overlayPaint);
        canvas.drawRect(new RectF(cropRight, cropTop, getWidth(), cropBottom),
                overlayPaint);
        canvas.drawRect(new RectF(0, cropBottom, getWidth(), getHeight()),
                overlayPaint);
        //方框的四条线
        drawCornerMarks(canvas);

    }

    /**
     * 绘制裁剪框四个角的标记
     */
    private void drawCornerMarks(Canvas canvas) {
        // Each vertical arm starts 5 px past the corner, half the 10 px stroke, so it covers the
        // part of the horizontal stroke lying outside the box and the corner has no notch.
        float x1 = cropLeft;
        float y1 = cropTop;
        canvas.drawLine(x1, y1, x1 + cornerLength, y1, borderPaint);
        canvas.drawLine(x1, y1 - 5, x1, y1 + cornerLength, borderPaint);

        x1 = cropRight;
        y1 = cropTop;
        canvas.drawLine(x1 - cornerLength, y1, x1, y1, borderPaint);
        canvas.drawLine(x1, y1 - 5, x1, y1 + cornerLength, borderPaint);

        x1 = cropLeft;
        y1 = cropBottom;
        canvas.drawLine(x1, y1, x1 + cornerLength, y1, borderPaint);
        canvas.drawLine(x1, y1 + 5, x1, y1 - cornerLength, borderPaint);

        x1 = cropRight;
        y1 = cropBottom;
        canvas.drawLine(x1 - cornerLength, y1, x1, y1, borderPaint);
        canvas.drawLine(x1, y1 + 5, x1, y1 - cornerLength, borderPaint);

    }

    /**
     * 滑动时的偏移量，控制边界
     */
    private void fitTranslationMasked() {

        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        // Example: box left 100 and image left 150 give deltaX -50; when both edges of an axis are
        // inside the box, the second check wins.
        if (rect.left > (getWidth() / 2 - cropWidth / 2)
                && horizontalMovable) {
            deltaX = getWidth() / 2 - cropWidth / 2  - rect.left;
        }
        if (rect.right < (getWidth() / 2 + cropWidth / 2)
                && horizontalMovable) {
            deltaX = getWidth() / 2 + cropWidth / 2 - rect.right;
        }
        if (rect.top > (getHeight() / 2 - cropHeight / 2) && verticalMovable) {
            deltaY = getHeight() / 2 - cropHeight / 2 - rect.top;
        }
        if (rect.bottom < (getHeight() / 2 + cropHeight / 2) && verticalMovable) {
            deltaY = getHeight() / 2 + cropHeight / 2  - rect.bottom;
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 缩放时的位移控制
     */
    private void fitTranslation() {
        RectF rect = getMatrixRectF();
        Log.e("MyCropImageview",  "===" + rect.top + "===" +  (getHeight() / 2 - cropHeight / 2));

        float deltaX = 0;
        float deltaY = 0;
        // Same pull-back as fitTranslationMasked but on both axes whatever the image size, used
        // after zooming.
        if (rect.left > (getWidth() / 2 - cropWidth / 2)) {
            deltaX =
                  getWidth() / 2 - cropWidth / 2  - rect.left;
        }
        if (rect.right < (getWidth() / 2 + cropWidth / 2)) {
            deltaX = getWidth() / 2 + cropWidth /2 - rect.right;
        }
        if (rect.top > getHeight() / 2 - cropHeight / 2) {
            deltaY = getHeight() / 2 - cropHeight / 2 - rect.top;
        }
        if (rect.bottom < getHeight() / 2 + cropHeight / 2) {
            deltaY =
                   getHeight() / 2 + cropHeight / 2  - rect.bottom;
        }
        matrix.postTranslate(deltaX, deltaY);

    }

    /**
     * 获取图片的缩放量
     */
    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 获取图片放大或者缩小后的长宽
     */
    private RectF getMatrixRectF() {
        // On-screen rectangle of the image: the drawable's size mapped through the current matrix.
        RectF rectF = new RectF();
        rectF.set(0, 0, getDrawable().getMinimumWidth(),
                getDrawable().getMinimumHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    /*
    回收bitmap图片
     */
    public void recycleBitmap() {
        // The drawable still refers to the recycled bitmap afterwards, so a new image must be set
        // before this view draws again.
        BitmapDrawable drawable = (BitmapDrawable)getDrawable();
        if ( drawable != null ) {
            Bitmap bitmap = drawable.getBitmap();
            if ( bitmap != null && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 获取裁剪框的图片
     */
    public Bitmap getCropImageView() {
        RectF matrixRectF = getMatrixRectF();
        BitmapDrawable drawable = (BitmapDrawable)getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        //1.得到裁剪的左上角的坐标
        // a.交点的初始位置
        float cropLeft = getWidth() / 2 - cropWidth / 2 - matrixRectF.left;
        float cropTop = getHeight() / 2 - cropHeight / 2  - matrixRectF.top;
        // b.获得图片的缩放后的左上角坐标
        cropLeft /= getScale();
        cropTop /= getScale();

        // c.bitmap裁剪
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) cropLeft, (int) cropTop,
                (int) (cropWidth / getScale()), (int) (cropHeight / getScale()));
        return cropBitmap;
    }

}
