/*
 * Renders a pixel-art colouring board as an Android view and turns touches into cell edits. A work
 * loaded through setWorkData supplies one bitmap pixel per cell and a row-major list of cell
 * models. Two overlay bitmaps of the same size hold the hint marks for the selected type and the
 * colours painted so far, and all three are drawn through one matrix built from pixelScale and the
 * ZoomPanHelper's scale and pan. onTouchEvent handles pinch zoom itself and forwards every event
 * to GestureHelper, whose callbacks scroll the board or apply the current PaintTool to the tapped
 * cell. Each edit updates the models, the bitmaps and the rightCount progress, and is reported
 * through GameListener, which must be set before any cell is painted or zoomed; ZoomHandler steps
 * zoom animations through delayed messages.
 */
package com.qualarel.game.pixel.views;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;

import app.common.ColorUtils;
import app.common.FontManager;
import app.common.ImageCache;
import app.pixel.ui.SlidingPaletteLayout;
import app.pixel.ui.ZoomPanHelper;
import app.prefs.AppPrefs;

import com.qualarel.game.pixel.gesture.GestureHelper;
import com.qualarel.game.pixel.gesture.GestureListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.ScreenUtils;

public class EditPixelViews extends View implements GestureListener {

    /**
     * Starts the stepwise zoom-out: ZoomHandler applies a factor of 0.7 every 100 ms until the
     * scale reaches 1, then reports colorAlpha to the listener.
     */
    public void scheduleZoomReset() {
        handler.sendEmptyMessageDelayed(10002, 0);
    }

    /**
     * Selecting the type that is already selected changes nothing, not even currentColor;
     * otherwise the hint bitmap is rebuilt for the new type.
     */
    public void selectType(int type, int color) {
        if (selectedType == type) {
            return;
        }
        this.selectedType = type;
        this.currentColor = color;
        refreshHints();
    }


    /**
     * onSingleTapUp gives eraser, bomb and bucket their own branches; paint, brush and an unset
     * tool share the single-cell branch, where brush skips the checks against currentColor.
     */
    public enum PaintTool {
        eraser, paint, bomb, brush, bucket;
    }

    private Paint bitmapPaint, gridPaint, numberPaint, percentPaint, progressPaint;
    private GestureHelper gestureDetector;
    /**
     * Finger distance at the last applied pinch step; onTouchEvent compares each move against it.
     */
    float pinchDistance;
    private float minScale = 1.0F, maxScale = 10.0F;
    /**
     * Scale above which grid lines, numbers, the hint overlay and the colour overlay are drawn;
     * setWorkData derives it from maxScale.
     */
    private float zoomThreshold = 5.0F;
    /**
     * Dimension from dp_12, used as the progress bar stroke width and as spacing for the bar and
     * the percentage text.
     */
    private float margin;
    private String tag = "EditPixelViews";
    private int trackColor;
    private int fillColor;
    private PaintTool tool;
    /**
     * Set by scrollView and read by clampTranslation; an axis is false while the zoomed board fits
     * inside the view on that axis.
     */
    private boolean canScrollY;
    private boolean canScrollX;
    /**
     * True from a long press until a finger lifts; while set, moves paint cells and scrolling is
     * ignored.
     */
    private boolean longPressing;
    private Vibrator vibrator;
    private GameListener listener;
    /**
     * totalCount counts non-white cells and rightCount those painted with their correct colour;
     * drawProgress shows their ratio.
     */
    private int totalCount;
    private int rightCount;
    /**
     * Board width in cells; cell indices are row * columnCount + col.
     */
    private int columnCount;
    private boolean hasTapped;


    private RectF tempRect = new RectF(), cellRect;
    private Bitmap baseBitmap, hintBitmap, colorBitmap;
    private float cellSize;
    /**
     * Cell models in row-major order, one per bitmap pixel, indexed as cellIndexAt computes.
     */
    private List<DbPixelColorModel> colorModels;
    private StringBuilder sqlBuilder;
    private int pointerCount = 0;
    /**
     * View pixels per cell at scale 1, so the board's width fills viewWidth; cellSize is set equal
     * to it.
     */
    private float pixelScale;
    /**
     * init sets both to the screen width, so the board area is a square of that size.
     */
    private int viewWidth, viewHeight;
    private float centerX, centerY;
    /**
     * Vertical gap that centres the square board in the view; touch and drawing coordinates are
     * shifted by it.
     */
    private float topOffset;
    /**
     * offsetX and offsetY hold the full pan of the centring animation; translateX and translateY
     * hold the part already applied.
     */
    private float offsetX, offsetY;
    private float translateX, translateY;
    private float targetX, targetY;
    /**
     * True while a centring zoom or pan runs; setOnDoubleClicMove ignores calls meanwhile.
     */
    private boolean animating;
    private Handler handler;
    private DisplayMode displayMode = DisplayMode.SHOWCOLOR;
    /**
     * Alpha of the base bitmap; the grid, numbers and hint overlay use 255 minus it, so they fade
     * in as it fades out.
     */
    private int numberAlpha = 255;
    private int maxAlpha = 255;
    /**
     * Alpha sent to the listener, 255 at scale 1 falling to 0 at zoomThreshold.
     */
    private int colorAlpha = 255;
    /**
     * Scale after the previous applyZoom, compared to tell zoom-in from zoom-out.
     */
    private float lastScale = 1.0F;
    /**
     * Alpha for cells painted with a colour that is not their own.
     */
    private int tintAlpha = 155;
    private SlidingPaletteLayout drawerView;
    private int currentColor;
    /**
     * Starts at -2, so the first selectType call goes through for any type other than -2.
     */
    private int selectedType = -2;
    /**
     * Holds the zoom and pan; its matrix maps unzoomed board coordinates (cell * pixelScale) to
     * view coordinates without topOffset.
     */
    private ZoomPanHelper transform;
    SimpleDateFormat timeFormat_s = new SimpleDateFormat("ss:SS");

    /**
     * Reused by drawBitmaps on every frame.
     */
    Matrix drawMatrix = new Matrix();


    public EditPixelViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Paints a cell with its correct colour for the bomb and bucket tools. Returns true when there
     * is nothing to do, because the cell is white or already correct. Otherwise it marks the cell
     * tinted and correct, raises rightCount, writes the colour into both bitmaps, notifies the
     * listener and returns false; isHandler is passed through to onModelChanged.
     */
    private boolean tintCell(DbPixelColorModel model, boolean isHandler) {
        if (model.isSameColor() || model.isWhite()) {
            return true;
        }
        model.setIsTintAge(true);
        listener.onTypeStateChanged(model.getType(), true);
        model.setSameColor(true);
        rightCount++;
        setPixelColor(baseBitmap, model.getLeft(), model.getTop(), model.getColor());
        setPixelColor(colorBitmap, model.getLeft(), model.getTop(), model.getColor());
        model.setClickColor(model.getColor());
        listener.onModelChanged(model, false, isHandler);
        return false;
    }

    /**
     * 桶工具
     */
    private void buildTypeSql(int cateType) {
        // Bucket tool: every cell of cateType is painted through tintCell, and each cell that
        // actually changed is written as one row of 13 comma-separated values. Rows are joined by
        // " UNION ALL SELECT " and the first row has no prefix. Rows go to onTypeSqlReady in
        // batches of 400 plus a final partial batch, so 950 changed cells give batches of 400, 400
        // and 150. Cells that were already correct add nothing.
        sqlBuilder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < colorModels.size(); i++) {
            DbPixelColorModel model = colorModels.get(i);
            if (model.getType() != cateType) {
                continue;
            }
            if (tintCell(model,true)) {
                continue;
            }
            sqlBuilder.append(count == 0 ? "" : " UNION ALL SELECT ")
                    .append(model.getUid()).append(",")
                    .append(model.getPixelsId()).append(",")
                    .append(model.getDefaultColor()).append(",")
                    .append(model.getColor()).append(",")
                    .append(model.getClickColor()).append(",")
                    .append(model.getIndexPosition()).append(",")
                    .append(model.getLeft()).append(",")
                    .append(model.getTop()).append(",")
                    .append(model.getRight()).append(",")
                    .append(model.getBottom()).append(",")
                    .append(model.getType()).append(",")
                    .append(model.isSameColor() ? 1 : 0).append(",")
                    .append(model.getWorkType());

            ++count;

            // After a flush the builder and count reset, so the next row again starts without a
            // separator.
            if (count == 400) {
                if (listener != null) {
                    listener.onTypeSqlReady(cateType, sqlBuilder.toString());
                    sqlBuilder.delete(0, sqlBuilder.length());
                    count = 0;
                }
            }

        }
        if (count > 0) {
            if (listener != null) {
                listener.onTypeSqlReady(cateType, sqlBuilder.toString());
            }
        }
        invalidate();
    }


    /**
     * Rebuilds the hint overlay: cells of selectedType get black at alpha 100, and all others
     * become transparent. The overlay is drawn only at or above zoomThreshold, so a redraw is
     * requested only then.
     */
    private void refreshHints() {
        if (colorModels == null || colorModels.size() == 0) {
            return;
        }
        for (int i = 0; i < colorModels.size(); i++) {
            DbPixelColorModel model = colorModels.get(i);
            if (model.getType() == selectedType) {
                //显示字体
                setPixelColor(hintBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(Color.BLACK, 100));
            } else {
                //隐藏字体
                setPixelColor(hintBitmap, model.getLeft(), model.getTop(), Color.TRANSPARENT);
            }
        }
        if (transform.getScaleX() >= zoomThreshold) {
            invalidate();
        }
    }

    /**
     * 根据触摸点 计算单元格索引，
     */
    private int cellIndexAt(MotionEvent event) {
        // Subtracts topOffset because the board is drawn shifted down by it, then maps through the
        // inverse zoom-pan matrix to unzoomed coordinates and divides by cellSize. Example:
        // pixelScale 10 and a mapped point (35, 12) give col 3 and row 1, so with columnCount 20
        // the index is 23. The caller rejects indices outside the model list, including negative
        // ones.
        float[] mapPixel = mapViewToPixel(event.getX(), event.getY() - topOffset);
        float mapX = mapPixel[0];
        float mapY = mapPixel[1];
        int col = (int) Math.floor(mapX / cellSize);
        int row = (int) Math.floor(mapY / cellSize);

        //按行排列
        int index = row * columnCount + col;
        return index;
    }


    private void drawBitmaps(Canvas canvas) {
        // Order matters: the bitmap is first moved so its centre lies on (centerX, centerY), then
        // scaled about that point by zoom times pixelScale so one bitmap pixel covers one cell,
        // and only then shifted by the pan.
        drawMatrix.reset();
        drawMatrix.postTranslate(centerX - baseBitmap.getWidth() / 2f, centerY - baseBitmap.getHeight() / 2f);
        drawMatrix.postScale(transform.getScaleX() * pixelScale, transform.getScaleY() * pixelScale, centerX, centerY);
        drawMatrix.postTranslate(transform.getTranslateX(), transform.getTranslateY());
        // The base image fades as the zoom approaches maxScale; above the threshold the hint
        // overlay takes the complementary alpha while painted colours stay opaque.
        bitmapPaint.setAlpha(numberAlpha);

        canvas.drawBitmap(baseBitmap, drawMatrix, bitmapPaint);

        if (transform.getScaleX() >= zoomThreshold) {
            bitmapPaint.setAlpha(255 - numberAlpha);
            canvas.drawBitmap(hintBitmap, drawMatrix, bitmapPaint);
            bitmapPaint.setAlpha(255);
            canvas.drawBitmap(colorBitmap, drawMatrix, bitmapPaint);
        }
    }

    /**
     * Above zoomThreshold, outlines and numbers each visible non-white cell before the bitmaps are
     * drawn. It then draws the bitmaps shifted by topOffset and finally the progress bar in plain
     * view coordinates.
     */
    private void drawCells(Canvas canvas) {
        if (transform.getScaleX() > zoomThreshold) {
            gridPaint.setAlpha(255 - numberAlpha);
            numberPaint.setAlpha(255 - numberAlpha);
            // View position of the board's top-left corner, and the on-screen size of one cell.
            float[] prelocations = mapPixelToView(0, 0);
            float gridIncrement = cellSize * transform.getScaleX();

            // Index of the first cell at the view's top-left. When the board's top edge is still
            // visible only the column counts; otherwise the row comes from how far the top has
            // scrolled above the view. Example: corner at (-120, -300), topOffset 100, cells 50
            // wide and columnCount 30 give row 4, column 2, index 122.
            int cuurentNumber = (int) (prelocations[1] > -topOffset ? Math.floor(Math.abs(prelocations[0]) / gridIncrement) :
                    Math.floor(Math.abs(prelocations[1] + topOffset) / gridIncrement) * columnCount + Math.floor(Math.abs(prelocations[0]) / gridIncrement));
            if (cuurentNumber < colorModels.size()) {
                DbPixelColorModel model = colorModels.get(cuurentNumber);
                // first visible cell; its left and right edges start every following row
                RectF toDrawRect = new RectF(model.getLeft() * pixelScale, model.getTop() * pixelScale, model.getRight() * pixelScale, model.getBottom() * pixelScale);
                mapRectToView(toDrawRect);
                toDrawRect.set(toDrawRect.left, toDrawRect.top + topOffset, toDrawRect.right, toDrawRect.bottom + topOffset);
                cellRect.set(toDrawRect);
                // Numbers are half a cell tall, centred horizontally by the alignment and
                // vertically by the baseline taken from the font metrics.
                numberPaint.setTextSize(gridIncrement / 2f);
                Paint.FontMetricsInt fontMetrics = numberPaint.getFontMetricsInt();
                int baseline;
                numberPaint.setTextAlign(Paint.Align.CENTER);
                int index = cuurentNumber;
                int r = 1;
                while (true) {
                    if (!model.isWhite()) {
                        baseline = (int) ((cellRect.bottom + cellRect.top - fontMetrics.bottom - fontMetrics.top) / 2f);
                        canvas.drawRect(cellRect, gridPaint);
                        canvas.drawText(String.valueOf(model.getType()), cellRect.centerX(), baseline, numberPaint);
                    }
                    // When the next step would reach the right edge, the walk jumps to the same
                    // starting column one row lower (cuurentNumber + columnCount * r). It stops
                    // past the bottom edge or at the end of the list.
                    if (cellRect.left + gridIncrement >= getWidth()) {
                        index = cuurentNumber + columnCount * r;
                        ++r;
                        if (index < colorModels.size()) {
                            if (cellRect.top >= getHeight()) {
                                break;
                            }
                            cellRect.set(toDrawRect.left, cellRect.bottom, toDrawRect.right, cellRect.bottom + gridIncrement);
                            model = colorModels.get(index);
                        } else {
                            break;
                        }
                    } else {
                        cellRect.set(cellRect.left + gridIncrement, cellRect.top, cellRect.right + gridIncrement, cellRect.bottom);
                        ++index;
                        if (index < colorModels.size())
                            model = colorModels.get(index);
                        else
                            break;
                    }
                }
            }
        }
        // topOffset is applied only to the bitmaps here; the grid rects above already had it
        // added.
        int saveCount = canvas.save();
        canvas.translate(0, topOffset);


        drawBitmaps(canvas);

        canvas.restoreToCount(saveCount);
        drawProgress(canvas);

    }

    /**
     * Runs from setWorkData. It counts non-white cells into totalCount and restores earlier work:
     * correctly painted cells are drawn at full colour and counted in rightCount, and wrongly
     * painted ones are drawn at tintAlpha. Both counts add to their current values. Type 1 cells
     * also get a hint mark from their default colour at alpha 100.
     */
    private void refreshColors() {
        for (int i = 0; i < colorModels.size(); i++) {
            DbPixelColorModel model = colorModels.get(i);
            if (model.isWhite()) {
                continue;
            }
            ++totalCount;
            if (model.getType() == 1) {
                setPixelColor(hintBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(model.getDefaultColor(), 100));
            }
            if (model.getIsTintAge()) {
                if (model.isSameColor()) {
                    ++rightCount;
                    setPixelColor(baseBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                    setPixelColor(colorBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                } else {
                    setPixelColor(baseBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(model.getClickColor(), tintAlpha));
                    setPixelColor(colorBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(model.getClickColor(), tintAlpha));
                }
            }
        }
    }


    /**
     * Draws the track across the bottom, then a fill covering rightCount / totalCount of the
     * width, then the whole-percent label. Example: 37 of 120 cells gives 0.308, a fill of 30.8 %
     * of the width and the text "30%". The fill line is skipped when nothing is filled.
     */
    private void drawProgress(Canvas canvas) {
        progressPaint.setColor(trackColor);
        canvas.drawLine(0, getHeight() - margin / 2f, getWidth(), getHeight() - margin / 2f, progressPaint);
        progressPaint.setColor(fillColor);
        float fraction = (float) rightCount / totalCount;
        float endX = fraction * getWidth();
        if (endX != 0)
            canvas.drawLine(0, getHeight() - margin / 2f, endX, getHeight() - margin / 2f, progressPaint);
        String text = String.valueOf((int) (fraction * 100)) + "%";
        int wid = (int) percentPaint.measureText(text, 0, text.length());
        canvas.drawText(text, getWidth() - wid - margin, getHeight() - margin * 2f, percentPaint);
    }

    /**
     * Stores the cell's unzoomed position and starts message 10000, which zooms in step by step
     * and, once maxScale is reached, pans the cell to the centre.
     */
    private void scheduleCenter(int cellX, int cellY) {
        targetX = cellX * pixelScale;
        targetY = cellY * pixelScale;
        handler.sendEmptyMessageDelayed(10000, 0);
    }

    /**
     * Scales by factor, pulls the board edges back to the view, then sets the fades. At or above
     * the threshold, numberAlpha falls linearly from maxAlpha to 0 at maxScale: with maxScale 13,
     * threshold 3.4 and scale 8.2 it is (9.6 - 4.8) / 9.6 * 255, about 127. Below the threshold
     * the base stays opaque and colorAlpha falls from 255 at scale 1: scale 2.2 gives 255 - 127 =
     * 128. colorAlpha is reported on every call.
     */
    private void applyZoom(float factor) {
        transform.scaleBy(factor, factor);
        clampMatrix();
        if (transform.getScaleX() >= zoomThreshold) {
            numberAlpha = (int) (((maxScale - zoomThreshold) - (transform.getScaleX() - zoomThreshold)) / (maxScale - zoomThreshold) * maxAlpha);
            colorAlpha = 0;
            // The mode records the zoom direction; numberAlpha is clamped at 0 when zooming in and
            // at maxAlpha when zooming out.
            if (lastScale > transform.getScaleX()) {
                displayMode = DisplayMode.ADDALPER;
            } else {
                displayMode = DisplayMode.LOWERALPER;
            }
            if (displayMode == DisplayMode.LOWERALPER) {
                if (numberAlpha <= 0)
                    numberAlpha = 0;
                invalidate();
            } else if (displayMode == DisplayMode.ADDALPER) {
                if (numberAlpha >= maxAlpha)
                    numberAlpha = maxAlpha;
                invalidate();
            }

        } else {
            numberAlpha = maxAlpha;
            displayMode = DisplayMode.SHOWCOLOR;
            colorAlpha = 255 - (int)((transform.getScaleX() - 1) / (zoomThreshold - 1) * 255);
            if (colorAlpha < 0) {
                colorAlpha = 0;
            } else if (colorAlpha > 255) {
                colorAlpha = 255;
            }
            invalidate();
        }
        listener.onAlphaChanged(colorAlpha);
        lastScale = transform.getScaleX();
    }


    private void scrollView(float distanceX, float distanceY) {
        canScrollY = true;
        canScrollX = true;
        // Moves of zero on both axes are ignored. An axis whose content fits the view is
        // locked, and clampTranslation uses these flags.
        if (distanceX == 0 && distanceY == 0)
            return;
        // The mapped rect is the square board area in zoomed view coordinates; its width and
        // height decide which axes may move.
        RectF rect = getMatrixRectF();
        if (rect == null)
            return;
        if (rect.width() <= viewWidth) {
            distanceX = 0;
            canScrollX = false;
        }
        if (rect.height() <= viewHeight) {
            distanceY = 0.0F;
            canScrollY = false;
        }
        // After moving, clampTranslation pulls back any edge that left the view on a scrollable
        // axis.
        transform.translateBy(distanceX, distanceY);
        clampTranslation();
        invalidate();
    }


    /**
     * Pans the target point to the middle of the square board area over 500 ms. The evaluator
     * returns only the change since the previous frame, tracked in translateX and translateY, and
     * each change goes through scrollView, so the total equals the offset unless clamping trims a
     * step. Example: offsetX 300 and fractions 0.4 then 0.6 give steps of 120 and 60. animating is
     * cleared when the fraction reaches 1.
     */
    private void animateToTarget() {
        float[] loccations = mapPixelToView(targetX, targetY);
        offsetX = viewWidth / 2 - loccations[0];
        offsetY = viewHeight / 2 - loccations[1];
        translateX = 0;
        translateY = 0;
        ValueAnimator animator = new ValueAnimator();
        PointF pointF = new PointF(0, 0);
        animator.setObjectValues(pointF);
        animator.setDuration(500);
        animator.setEvaluator(new TypeEvaluator<PointF>() {

            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = offsetX * fraction - translateX;
                translateX = offsetX * fraction;
                point.y = offsetY * fraction - translateY;
                translateY = offsetY * fraction;
                if (fraction == 1) {
                    animating = false;
                }
                return point;
            }
        });

        animator.addUpdateListener(
                animation -> {
                    PointF point = (PointF) animation.getAnimatedValue();
                    scrollView(point.x, point.y);
                });

        animator.start();
    }

    /**
     * left and top are cell coordinates, which are also the bitmap's pixel coordinates because
     * each cell is one pixel.
     */
    private void setPixelColor(Bitmap bitmap, int left, int top, int color) {
        bitmap.setPixel(left, top, color);
    }


    /**
     * Distance between the first two pointers, or 0 with fewer than two.
     */
    private float getPinchDistance(MotionEvent e) {
        if (e.getPointerCount() < 2)
            return 0.0F;
        else {
            float x = e.getX(0) - e.getX(1);
            float y = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }

    private int getViewScaledSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Closes a gap between a board edge and the view edge on each axis that scrollView marked
     * scrollable; for example, rect.left 15 gives dx -15. Left is checked before right, and top
     * before bottom.
     */
    private void clampTranslation() {
        RectF rect = getMatrixRectF();
        if (rect == null)
            return;
        float dx = 0, dy = 0;
        float width = viewWidth;
        float height = viewHeight;
        if (rect.left > 0 && canScrollX)
            dx = -rect.left;
        else if (rect.right < width && canScrollX)
            dx = width - rect.right;
        if (rect.top > 0 && canScrollY)
            dy = -rect.top;
        else if (rect.bottom < height && canScrollY)
            dy = height - rect.bottom;
        transform.translateBy(dx, dy);
    }


    /**
     * Maps the rect in place through the zoom-pan matrix and returns it, or returns null before
     * transform exists.
     */
    private RectF mapRectToView(RectF rect) {
        if (transform == null)
            return null;
        transform.getMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Steps zoom animations through delayed messages. Message 10000 calls applyZoom with the
     * current scale plus 0.2 as the factor every 100 ms until maxScale, then starts the pan.
     * Message 10002 zooms out by 0.7 until scale 1. The view is held through a WeakReference so
     * queued messages do not keep it reachable.
     */
    static class ZoomHandler extends Handler {
        WeakReference<EditPixelViews> viewRef;

        public ZoomHandler(EditPixelViews view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPixelViews view = viewRef.get();
            switch (msg.what) {
                case 10000:
                    if (view.transform.getScaleX() >= view.maxScale) {
                        view.animating = true;
                        view.animateToTarget();
                        removeMessages(10000);
                    } else {
                        view.animating = true;
                        view.applyZoom(view.transform.getScaleX() + 0.2F);
                        sendEmptyMessageDelayed(10000, 100);
                    }
                    break;
                case 10002:
                    if (view.transform.getScaleX() <= 1.0F) {
                        view.listener.onAlphaChanged(view.colorAlpha);
                        removeMessages(10002);
                    } else {
                        view.applyZoom(0.7F);
                        sendEmptyMessageDelayed(10002, 100);
                    }
                    break;
            }
        }
    }

    /**
     * Width and height both take the screen width, so the zoom-pan helper and clamping work on a
     * square; topOffset later places that square vertically.
     */
    private void init() {
        handler = new ZoomHandler(this);
        viewWidth = viewHeight = ScreenUtils.getScreenWidth(getContext());
        transform = new ZoomPanHelper(0, 0, viewWidth, viewHeight);
        gestureDetector = new GestureHelper(getContext(), this);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        bitmapPaint = new Paint();
        bitmapPaint.setFlags(Paint.DITHER_FLAG);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.BLACK);
        gridPaint.setStrokeWidth(1);
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setColor(Color.BLACK);
        numberPaint.setTypeface(FontManager.getInstance(getContext()).getBoldTypeface());
        fillColor = getContext().getResources().getColor(R.color.colorPrimary);
        trackColor = getContext().getResources().getColor(R.color.color_trackcolor);
        margin = getContext().getResources().getDimension(R.dimen.dp_12);
        progressPaint = new Paint();
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(margin);
        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setColor(Color.BLACK);
        percentPaint.setTextSize(getContext().getResources().getDimension(R.dimen.sp_14));
        percentPaint.setStyle(Paint.Style.FILL);
        cellRect = new RectF();
    }


    /**
     * For each cell of cellType, the correct colour becomes newColor, and cells already painted
     * correctly show it at full alpha. Cells of other types whose painted colour equals oldColor
     * stay wrong but switch to newColor at tintAlpha. Cells whose pixels changed are added to
     * result when recorded is true.
     */
    private void recolorType(List<DbPixelColorModel> result, int cellType, int oldColor,
                             int newColor, boolean recorded) {
        for (int i = 0; i < colorModels.size(); i++) {
            DbPixelColorModel model = colorModels.get(i);
            if (cellType == model.getType()) {
                model.setColor(newColor);
                if (model.isSameColor()) {
                    model.setClickColor(newColor);
                    setPixelColor(baseBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                    setPixelColor(colorBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                    if (recorded)
                        result.add(model);
                }
            } else if (model.getClickColor() == oldColor) {
                model.setClickColor(newColor);
                setPixelColor(baseBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(model.getClickColor(), tintAlpha));
                setPixelColor(colorBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(model.getClickColor(), tintAlpha));
                if (recorded)
                    result.add(model);
            }
        }
    }


    /**
     * 炸弹工具，涂色以点击涂色点记录为中心，向周外5*5区域
     */
    private void bombArea(DbPixelColorModel model) {
        // Walks the 25 cells of the 5×5 block row by row. x starts one left of beginX so the first
        // increment lands on it, and every fifth step moves x back to beginX and y down one. Cells
        // outside 0..columnCount-1 on either axis are skipped, so a tap on cell (0, 0) paints only
        // the 3×3 corner, nine cells.
        int left = model.getLeft();
        int top = model.getTop();
        int beginX = left - 2;
        int beginY = top - 2;
        int x = beginX - 1;
        int y = beginY;
        for (int i = 0; i < 25; i++) {
            if (!(i % 5 == 0 && i != 0)) {
                ++x;
            } else {
                x = beginX;
                ++y;
            }
            if (x >= 0 && x <= columnCount - 1 && y >= 0 && y <= columnCount - 1) {
                tintCell(colorModels.get(y * columnCount + x),false);
            }
        }
        invalidate();
    }

    /**
     * maxScale grows with the bitmap width, and zoomThreshold lies a fifth of the way from 1 to
     * maxScale: width 100 gives 13 and 3.4. Both overlays match the base bitmap in size, and
     * pixelScale fits the width into viewWidth, e.g. 1080 / 100 = 10.8. This must run before
     * drawing or taps use the models.
     */
    public void setWorkData(DbWorkPixelModel model, Bitmap bitmap) {
        this.maxScale = bitmap.getWidth() / 10f * 1.3f;
        zoomThreshold = (maxScale - 1.0f) / 5.0f + 1.0f;
        baseBitmap = bitmap;
        colorBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        hintBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        columnCount = model.getWidth();
        colorModels = model.getColorModels();
        pixelScale = viewWidth / (float) baseBitmap.getWidth();
        this.minScale = 1.0F;
        transform.setMinScale(minScale, minScale);
        transform.setMaxScale(maxScale, maxScale);
        cellSize = pixelScale;
        refreshColors();
        postInvalidate();

    }

    /**
     * 保存到本地
     */
    public String getPixelInfo(int x, int y) {
        // Returns null without a usable base bitmap; otherwise returns whatever
        // ImageCache.saveImage gives for it.
        if (baseBitmap == null || baseBitmap.isRecycled()) {
            return null;
        }
        return ImageCache.getInstance().saveImage(baseBitmap, x, y);
    }

    /**
     * Inverse of the zoom-pan matrix, used to map view points back to unzoomed board coordinates.
     */
    public Matrix getInvertMatrix() {
        Matrix matrix = new Matrix();
        Matrix copy = transform.getMatrix();
        copy.invert(matrix);
        return matrix;
    }


    /**
     * The square board area mapped through the zoom-pan matrix, i.e. its current on-screen bounds
     * before topOffset; null before transform exists.
     */
    public RectF getMatrixRectF() {
        if (transform == null)
            return null;
        Matrix matrix = transform.getMatrix();
        RectF rectF = new RectF();
        rectF.set(0, 0, viewWidth, viewHeight);
        matrix.mapRect(rectF);
        return rectF;
    }


    public int getRightNumber() {
        return rightCount;
    }


    /**
     * Claims the gesture only when a single finger goes down.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return e.getPointerCount() == 1;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (colorModels != null && colorModels.size() > 0) {
            drawCells(c);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * Acts only above zoomThreshold and with a tool other than bomb. It vibrates unless the
     * preference turns vibration off, paints the pressed cell, and sets longPressing so later
     * moves keep painting instead of scrolling.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (transform.getScaleX() > zoomThreshold && tool != PaintTool.bomb) {
            if (!AppPrefs.isCloseLongVibrate(getContext()))
                vibrator.vibrate(new long[]{0, 50}, -1);
            longPressing = true;
            onSingleTapUp(e);
        }
    }

    /**
     * Single-finger scrolls move the board by the negated distances; during long-press painting
     * they are ignored.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!longPressing) {
            if (e2.getPointerCount() == 1) {
                scrollView(-distanceX, -distanceY);
            }

        }
        return true;
    }

    /**
     * An open palette drawer swallows the tap and closes. Otherwise the tapped cell is looked up,
     * white cells and out-of-range indices are ignored, and the current tool is applied. Every
     * path except the drawer returns false.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (drawerView != null && drawerView.isOpen()) {
            drawerView.toggle();
            return true;
        }
        if (colorModels != null && colorModels.size() > 0) {
            int index = cellIndexAt(e);
            if (index >= colorModels.size() || index < 0)
                return false;
            hasTapped = true;
            DbPixelColorModel model = colorModels.get(index);
            if (model.isWhite())
                return false;
            if (tool == PaintTool.eraser) {
                //橡皮工具恢复黑白
                model.setClickColor(0);
                // Eraser: only cells painted before change. A correct cell gives back its point
                // and its type is reported as incomplete; then the cell shows its default colour
                // and the colour overlay is cleared.
                if (!model.getIsTintAge())
                    return false;
                if (model.isSameColor()) {
                    --rightCount;
                    if (rightCount < 0)
                        rightCount = 0;
                    listener.onTypeStateChanged(model.getType(), false);
                }
                model.setSameColor(false);
                model.setIsTintAge(false);
                setPixelColor(baseBitmap, model.getLeft(), model.getTop(),model.getDefaultColor());
                setPixelColor(colorBitmap, model.getLeft(), model.getTop(), Color.TRANSPARENT);
                listener.onModelChanged(model, true, false);
            } else if (tool == PaintTool.bomb) {
                //炸弹工具，绘画格子正中心5X5范围内的小格子
                bombArea(model);
                return false;
            } else if (tool == PaintTool.bucket) {
                //绘画与选中的一样的颜色
                int cateType = model.getType();
                buildTypeSql(cateType);
                return false;
            } else {
                // Paint and brush. With paint, tapping again with the same colour does nothing,
                // and a different colour is shown faded at tintAlpha unless the cell is already
                // correct. Brush skips both colour checks and so always lands in the second
                // branch, writing the cell's correct colour whatever currentColor is.
                model.setIsTintAge(true);
                if (model.getClickColor() == currentColor && (tool != PaintTool.brush)) {
                    return false;
                }
                if (model.getColor() != currentColor && (tool != PaintTool.brush)) {
                    if (model.isSameColor())
                        return false;
                    model.setSameColor(false);
                    setPixelColor(baseBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(currentColor, tintAlpha));
                    setPixelColor(colorBitmap, model.getLeft(), model.getTop(), ColorUtils.withAlpha(currentColor, tintAlpha));
                    model.setClickColor(currentColor);
                } else {
                    if (model.isSameColor())
                        return false;
                    listener.onTypeStateChanged(model.getType(), true);
                    model.setSameColor(true);
                    ++rightCount;
                    setPixelColor(baseBitmap, model.getLeft(), model.getTop(), model.getColor());
                    setPixelColor(colorBitmap, model.getLeft(), model.getTop(), model.getColor());
                    model.setClickColor(model.getColor());
                }
                listener.onModelChanged(model, false, false);
            }
            invalidate();
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // topOffset centres the square board vertically; height 1600 and width 1080 give 260.
        // centerY is then the centre in board coordinates, 540. h / 2 is integer division.
        topOffset = h / 2 - viewWidth / 2;
        centerX = w / 2;
        centerY = h / 2f - topOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tracks the number of fingers and handles pinch zoom here, then forwards every event to
        // the gesture helper and always consumes it.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = getPinchDistance(event);
                ++pointerCount;
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressing && tool != PaintTool.bomb) {
                    onSingleTapUp(event);
                    break;
                }
                // Each move that changes the finger distance by more than 1 px zooms by the ratio
                // and makes the new distance the baseline; 200 to 220 gives a factor of 1.1.
                if (pointerCount >= 2) {
                    float currentDistance = getPinchDistance(event);
                    if (currentDistance > pinchDistance + 1.0F) {
                        applyZoom(currentDistance / pinchDistance);
                        pinchDistance = currentDistance;
                    }
                    if (currentDistance < pinchDistance - 1.0F) {
                        applyZoom(currentDistance / pinchDistance);
                        pinchDistance = currentDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                --pointerCount;
                longPressing = false;
                break;
            case MotionEvent.ACTION_UP:
                longPressing = false;
                pointerCount = 0;
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
    
    public void setTool(PaintTool t) {
        tool = t;
    }

    /**
     * After a zoom, pulls every board edge back to the view on both axes regardless of the scroll
     * flags. When both edges of an axis lie inside, the later check wins, so bottom and right are
     * aligned. Returns true if any edge check matched.
     */
    protected boolean clampMatrix() {
        RectF rect = getMatrixRectF();
        boolean changed = false;
        if (rect == null)
            return false;
        float width = viewWidth;
        float height = viewHeight;
        float dx = 0, dy = 0;
        if (rect.top >= 0.0f) {
            dy = -rect.top;
            changed = true;
        }
        if (rect.bottom <= height) {
            dy = height - rect.bottom;
            changed = true;
        }
        if (rect.left >= 0) {
            dx = -rect.left;
            changed = true;
        }
        if (rect.right <= width) {
            dx = width - rect.right;
            changed = true;
        }
        transform.translateBy(dx, dy);
        return changed;
    }

    /**
     * Removes pending zoom messages before recycling the bitmaps, so no handler step runs on them;
     * setWorkData must supply new bitmaps before the view draws again.
     */
    public void release(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            colorBitmap.recycle();
            colorBitmap = null;
        }
        if (hintBitmap != null && !hintBitmap.isRecycled()) {
            hintBitmap.recycle();
            hintBitmap = null;
        }
    }
    public void setDrawerView(SlidingPaletteLayout drawerLayout) {
        this.drawerView = drawerLayout;

    }

    public void setOnDoubleClicMove(int cellType) {
        // Ignored for a negative cellType or while an animation runs. Otherwise it finds the first
        // cell of selectedType that is unpainted or wrongly painted and zooms to it; cellType
        // itself only gates the call.
        if (cellType < 0 || animating)
            return;
        Iterator<DbPixelColorModel> iterator = colorModels.iterator();
        while (iterator.hasNext()) {
            DbPixelColorModel next = iterator.next();
            if (next.getType() == selectedType) {
                if (!next.getIsTintAge()) {
                    scheduleCenter(next.getLeft(), next.getTop());
                    break;
                } else {
                    if (!next.isSameColor()) {
                        scheduleCenter(next.getLeft(), next.getTop());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public void setOnSwitchGameListener(GameListener pixelGameSwitchListener) {
        this.listener = pixelGameSwitchListener;
    }

    public float[] mapViewToPixel(float x, float y) {
        Matrix matrix = getInvertMatrix();
        float[] arrf = new float[2];
        arrf[0] = x;
        arrf[1] = y;
        matrix.mapPoints(arrf);
        return arrf;
    }

    public float[] mapPixelToView(float x, float y) {
        Matrix matrix = transform.getMatrix();
        float[] arrf = new float[2];
        arrf[0] = x;
        arrf[1] = y;
        matrix.mapPoints(arrf);
        return arrf;
    }

    public void applyColorOrder(List<ColorsOrderCates> colorCates, int mCellType) {
        // Applies a palette order entry by entry: each type's cells move from the entry's getColor
        // to its getOriginalColor through recolorType. The entry whose type equals mCellType
        // becomes the selected type and current colour without rebuilding the hints. All changed
        // models go to the listener in one call.
        List<DbPixelColorModel> table = new ArrayList<>();
        for (ColorsOrderCates order : colorCates) {
            int cellType = order.getType();
            if (cellType == mCellType) {
                selectedType = cellType;
                currentColor = order.getOriginalColor();
            }
            recolorType(table, cellType, order.getColor(), order.getOriginalColor(), true);
        }
        if (table.size() > 0)
            listener.onModelsChanged(table);
        invalidate();
    }

    /**
     * applyZoom sets SHOWCOLOR below zoomThreshold, and LOWERALPER or ADDALPER above it according
     * to the zoom direction.
     */
    enum DisplayMode {
        SHOWNUMBER, SHOWCOLOR, LOWERALPER, ADDALPER;
    }

    public interface GameListener {

        /**
         * Receives true when a cell of the type becomes correct and false when a correct cell is
         * erased.
         */
        public void onTypeStateChanged(int cateType, boolean reduce);

        public void onAlphaChanged(int alpha);

        /**
         * erased is true only for eraser edits; isHandler is true only for cells painted by the
         * bucket tool.
         */
        public void onModelChanged(DbPixelColorModel model, boolean erased, boolean isHandler);

        /**
         * sql carries one batch of up to 400 value rows for the bucket-filled type.
         */
        public void onTypeSqlReady(int cateType, String sql);

        public void onModelsChanged(List<DbPixelColorModel> models);

    }


}
