/*
 * Replays a list of colored cells as an animation, painting one cell per timer tick into an
 * offscreen square bitmap that onDraw places in the view. play allocates the bitmap and its
 * canvas, then calls startAnimation, which schedules a timer task built on frameHandler.
 * FrameHandler reads frameIndex, colorModels and the paints to draw the next cell; after the last
 * cell it idles, then wipes the bitmap and begins again. stop cancels the timer, clears the bitmap
 * and notifies the listener. onWindowVisibilityChanged can stop on hiding and restart on showing
 * when pauseWhenHidden was requested.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qualarel.game.pixel.bean.DbPixelColorModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.common.BitmapUtils;
import app.common.ColorUtils;
import app.common.Logger;

import app.pixel.ui.MessageTimerTask;

public class EditPixelAnimView extends View {

    private List<DbPixelColorModel> colorModels = new ArrayList<>();
    /**
     * Next entry of colorModels to draw. Values from size up to size+151 count the idle ticks
     * after the last cell.
     */
    private int frameIndex;
    private int pixelIndex;
    private DbPixelColorModel currentColorModel;
    private MessageTimerTask timerTask;
    private Timer timer;

    private boolean playing;
    private boolean pauseWhenHidden;
    private boolean cycleComplete;
    private boolean looping;
    private boolean pausedByHidden;

    private Bitmap pixelBitmap;
    private Paint bitmapPaint;
    /**
     * Draws into pixelBitmap. It is null until play succeeds, and FrameHandler does nothing while
     * it is null.
     */
    private Canvas bitmapCanvas;

    private Paint fillPaint;
    private Paint sameColorPaint;
    /**
     * Shared scratch rectangle holding the bounds of the cell being drawn.
     */
    Rect dirtyRect = new Rect();
    private Handler frameHandler;

    private OnPlayChangeListener playChangeListener;

    public EditPixelAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        this.frameHandler = new FrameHandler(this);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        timer = new Timer();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        sameColorPaint = new Paint();
        sameColorPaint.setAntiAlias(true);
        sameColorPaint.setStyle(Paint.Style.FILL);
        sameColorPaint.setColor(Color.WHITE);
        bitmapPaint = new Paint();
        bitmapPaint.setFlags(Paint.DITHER_FLAG);
        timerTask = new MessageTimerTask(frameHandler, 0);
    }

    // Draws one pixel per tick; after the last pixel it waits 150 ticks, then clears and starts over.
    static class FrameHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the view reachable; once the view is gone,
         * messages are ignored.
         */
        WeakReference<EditPixelAnimView> viewRef;
        public FrameHandler(EditPixelAnimView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPixelAnimView animView = viewRef.get();
            if (animView == null) {
                return;
            }
            if (animView.bitmapCanvas == null) {
                return;
            }
            if (!animView.playing) {
                return;
            }
            // After the last cell the handler idles. With 200 models, frameIndex counts from 200
            // up to 351; at 351, the first value above 350, it resets to 0 and wipes the bitmap.
            if (animView.frameIndex >= animView.colorModels.size()) {
                animView.cycleComplete = true;
                if (animView.frameIndex > animView.colorModels.size() + 150) {
                    animView.frameIndex = 0;
                    animView.clearCanvas();
                    animView.invalidate();
                } else {
                    ++animView.frameIndex;
                }
                return;
            }
            animView.cycleComplete = false;
            animView.pixelIndex = 0;
            animView.currentColorModel = animView.colorModels.get(animView.frameIndex);

            animView.dirtyRect.set(animView.currentColorModel.getLeft(), animView.currentColorModel.getTop(),
                    animView.currentColorModel.getRight(), animView.currentColorModel.getBottom());
            // A bounds rect 10 wide is divided down to bitmap cells. For example, left 30, top 50,
            // right 40, bottom 60 becomes 3, 5, 4, 6, a single pixel; other widths are drawn at
            // their stored coordinates.
            if (animView.dirtyRect.width() == 10) {
                animView.dirtyRect.set(animView.currentColorModel.getLeft() / 10,
                        animView.currentColorModel.getTop() / 10,
                        animView.currentColorModel.getRight() / 10,
                        animView.currentColorModel.getBottom() / 10);
            }
            animView.fillPaint.setColor(animView.currentColorModel.getClickColor());
            // Same-color cells get the click color as given. Other cells get a white base with the
            // click color at alpha 155 over it, so they show lighter.
            if (animView.currentColorModel.isSameColor()) {
                animView.bitmapCanvas.drawRect(animView.dirtyRect, animView.fillPaint);
            } else {
                animView.bitmapCanvas.drawRect(animView.dirtyRect, animView.sameColorPaint);
                animView.fillPaint.setColor(ColorUtils.withAlpha(animView.currentColorModel.getClickColor(), 155));
                animView.bitmapCanvas.drawRect(animView.dirtyRect, animView.fillPaint);
            }
            animView.invalidate();
            ++animView.frameIndex;
        }
    }

    public void clearCanvas() {
        Paint paint = new Paint();
        // CLEAR makes every pixel of pixelBitmap transparent. This needs bitmapCanvas, which play
        // creates.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bitmapCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    public void setOnPlayChangeListener(OnPlayChangeListener playChangeListener) {
        this.playChangeListener = playChangeListener;
    }

    private void startAnimation() {
        this.playing = true;
        this.frameIndex = 0;
        this.pausedByHidden = false;
        // Any earlier timer and task are cancelled first, so only the new timer keeps running. The
        // null checks cover the state after stop, which nulls both.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = new Timer();
        timerTask = new MessageTimerTask(frameHandler, 0);
        // Schedules the task with a 100 ms delay and a 5 ms period, with frameIndex already back
        // at 0.
        timer.schedule(timerTask, 100L, 5L);
        if (playChangeListener != null) {
            playChangeListener.onPlayStarted();
        }
    }

    public void release() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (pixelBitmap != null && !pixelBitmap.isRecycled()) {
                pixelBitmap.recycle();
                pixelBitmap = null;
            }
            if (frameHandler != null) {
                frameHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until play has supplied models and a bitmap. The bitmap is placed
        // through a fresh matrix on each draw, and drawing errors are only printed.
        if (colorModels.size() > 0 && pixelBitmap != null) {
            Matrix matrix = new Matrix();
            try {
                BitmapUtils.centerBitmapInMatrix(matrix, pixelBitmap, getWidth(), getHeight());
                canvas.drawBitmap(pixelBitmap, matrix, bitmapPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding stops a running animation and clears its bitmap. pausedByHidden marks this, so
        // becoming visible again restarts from frame 0, and startAnimation resets the flag.
        if (visibility != VISIBLE && pauseWhenHidden) {
            if (playing) {
                Logger.logInfo("PixDot", "看不见啦");
                stop();
                pausedByHidden = true;
            }
        } else if (visibility == VISIBLE && pausedByHidden && pixelBitmap != null) {
            startAnimation();
        }
    }

    public void play(List<DbPixelColorModel> colorModels, int width, boolean looping, boolean pauseWhenHidden) {
        Logger.logInfo("PixDot", "setPixelAnimCates---size:" + colorModels.size() + "---width:" + width);
        this.looping = looping;
        try {
            if (pixelBitmap != null) {
                pixelBitmap.recycle();
                pixelBitmap = null;
            }
            // The bitmap is square, width by width, in ARGB_4444. If memory runs out, the method
            // returns before the models are stored or the animation starts.
            pixelBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(pixelBitmap);
        } catch (OutOfMemoryError e) {
            return;
        }
        // The caller's list is stored as is and read by the handler on each tick.
        this.colorModels = colorModels;
        this.pauseWhenHidden = pauseWhenHidden;
        startAnimation();
    }

    public void stop() {
        // Only a playing view is stopped, so repeated calls and calls before play do nothing.
        // Timer and task are nulled here, and startAnimation checks for that before cancelling.
        if (playing) {
            playing = false;
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
            clearCanvas();
            invalidate();
            if (playChangeListener != null) {
                playChangeListener.onPlayStopped();
            }
        }
    }

    /**
     * startAnimation calls onPlayStarted after scheduling, and stop calls onPlayStopped after
     * clearing.
     */
    public interface OnPlayChangeListener {
        void onPlayStopped();

        void onPlayStarted();
    }
}
