/*
 * Custom horizontal slider drawn on a canvas as a track, a coloured fill and a round thumb.
 * onSizeChanged derives all geometry from the view height, so the track runs from h/2 to width
 * minus h/2. Touches are clamped to the track and turned into a pixel offset, then into a progress
 * between min and max, and the listener is told; setProgress does the reverse mapping. The fill
 * and thumb colour depend on the threshold band that progress falls in. setListener must run
 * before any touch, because the listener is called without a null check.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualarel.game.pixel.R;

public class ColorSeekBarView extends View {
    //用于滑动监听
    public interface ProgressListener {
        void onProgressChanged(ColorSeekBarView view, int newProgress, boolean fromUser);
        void onTrackingStopped(ColorSeekBarView view, boolean fromUser);
    }

    // actual values
    private int pointerCount = 0, progress;
    /**
     * lineEndX and thumbX are the x coordinates of the fill's end and the thumb's centre; every
     * update sets them to the same value.
     */
    private float edgeInset, lineEndX, thumbX, thumbY;
    private ProgressListener listener;
    /**
     * compact picks the threshold set and is passed to the listener as its fromUser argument.
     */
    private boolean touching, compact;

    // Cached measurements
    private int viewWidth, viewHeight, lineColor, textColor, thumbColor, strokeWidth;
    private int lowColor, highColor, midColor;
    private int startX, trackLength, offsetPixels, thumbRadius, innerRadius;
    /**
     * Set only by setListener; while all three are 0, no progress above 0 gets a fill.
     */
    private int lowThreshold, midThreshold, highThreshold;
    private int minValue, maxValue;


    private Paint linePaint, thumbPaint, textPaint;
    private String sizeText;


    public ColorSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // read any custom values
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.M, defStyleAttr, 0);

        // Colours missing from the layout default to 0, which is fully transparent.
        lineColor = a.getColor(R.styleable.M_lineColor, 0);
        thumbColor = a.getColor(R.styleable.M_thumbColor, 0);
        textColor =  a.getColor(R.styleable.M_textColor, 0);

        a.recycle();
        // setup paints
        initPaints();
    }

    public void setListener(ProgressListener listener, boolean compact) {
        this.listener = listener;
        this.compact = compact;

        // Compact bands: below 60 low, 60 to 79 mid, 80 to 100 high; otherwise below 28, 28 to 37,
        // and 38 to 48.
        if (compact) {
            lowThreshold = 60;
            midThreshold = 80;
            highThreshold = 100;
        } else {
            lowThreshold = 28;
            midThreshold = 38;
            highThreshold = 48;
        }
    }

    public int getSeekBarProgress() {
        //计算偏移竖线，所占的游标宽度百分比
        float ratio = (float) offsetPixels / trackLength;
        // Example: trackLength 510, offsetPixels 255, min 10 and max 50 give ratio 0.5 and
        // progress 30; the cast truncates toward zero. A square view has trackLength 0, so the
        // ratio is NaN and the cast gives 0.
        progress = (int) (ratio * (maxValue - minValue) + minValue);
        sizeText = progress + "X" + progress;
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw line and thumb
        linePaint.setStrokeWidth(strokeWidth);
        // Applied on each draw because onSizeChanged recomputes strokeWidth and initPaints only
        // set a placeholder of 50.
        thumbPaint.setStrokeWidth(strokeWidth);

        //总游标背景
        linePaint.setColor(lineColor);
        // The track spans x = h/2 to w − h/2 at mid-height; the round cap extends each end by half
        // the stroke.
        canvas.drawLine(viewHeight/2, viewHeight/2, viewWidth-viewHeight/2, viewHeight/2, linePaint);

        //偏移游标
        if(progress < lowThreshold) {
            linePaint.setColor(lowColor);
            canvas.drawLine(viewHeight/2, viewHeight/2, lineEndX, viewHeight/2, linePaint);
            thumbPaint.setColor(lowColor);
        }else if(progress >= lowThreshold && progress < midThreshold) {
            linePaint.setColor(midColor);
            canvas.drawLine(viewHeight/2, viewHeight/2, lineEndX, viewHeight/2, linePaint);
            thumbPaint.setColor(midColor);

        }else if(progress >= midThreshold && progress <= highThreshold) {
            linePaint.setColor(highColor);
            canvas.drawLine(viewHeight/2, viewHeight/2, lineEndX, viewHeight/2, linePaint);
            thumbPaint.setColor(highColor);
        }

        // Needed because the halo below sets alpha 50 on the same paint, and when no band matches,
        // setColor is not called to restore it.
        thumbPaint.setAlpha(255);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);

        // draw a fading halo if being touched
        if (touching) {
            thumbPaint.setAlpha(50);
            canvas.drawCircle(thumbX, thumbY, innerRadius, thumbPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // initialize paint and lengths
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Example h = 90, w = 600: stroke 11, thumb radius 30, halo 45, startX 45 and trackLength
        // 510, so the track runs from 45 to 555.
        strokeWidth = h / 8;
        thumbRadius = h / 3;
        innerRadius = h / 2;
        thumbX = h / 2;
        thumbY = h / 2;
        lineEndX = h / 2;
        startX = h / 2;
        trackLength = viewWidth - viewHeight;
        edgeInset = h / 2 - thumbRadius - 3;

        // Maps the current progress onto the new track, so a value set before layout ends up in
        // the right place.
        setProgress(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                lineEndX = updateFromTouch(e.getX(), e.getY());
                touching = true;
                thumbX = lineEndX;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                invalidate();
                listener.onTrackingStopped(this, compact);
                pointerCount = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float x = updateFromTouch(e.getX(), e.getY());
                touching = true;
                lineEndX = x;
                thumbX = x;
                invalidate();
                break;

            // Any pointer down
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;

            // Any pointer lifts
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
        }
        return true;
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(50f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40f);

        lowColor = getContext().getResources().getColor(R.color.low_size);
        midColor = getContext().getResources().getColor(R.color.mid_size);
        highColor = getContext().getResources().getColor(R.color.high_size);
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        // Lowering max pulls progress down to it, but thumbX stays where it was and nothing is
        // redrawn until setProgress or onSizeChanged runs.
        if (max != maxValue) {
            maxValue = max;
            if (progress > maxValue) {
                progress = maxValue;
            }
        }
    }

    public synchronized void setMin(int min) {
        if (min < 0) {
            min = 0;
        }
        if (min != minValue) {
            minValue = min;
            if (progress < minValue) {
                progress = minValue;
            }
        }
    }

    /**
     * Does not clamp to min and max or notify the listener.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        lineEndX = progressToX(progress);
        thumbX = lineEndX;

        sizeText = progress + "X" + progress;

        invalidate();
    }

    private float progressToX(int p) {
        // Linearly map from value to drawn position
        float pc = (p - minValue) / (float)(maxValue - minValue);
        return pc * trackLength + startX;
    }

    // Maps the touch position onto the track and notifies the listener
    private float updateFromTouch(float __x__, float __y__) {
        float x = __x__;

        // limit positions
        float line_start = startX;
        float line_end = viewWidth - line_start;

        int thumb_y_offset = viewHeight/2;
        int line_y_offset = strokeWidth/2;

        // Only x is used. Example with startX 45 on a 600-wide view: x 20 clamps to 45 with offset
        // 0, x 580 clamps to 555 with offset trackLength, and x 300 gives offset 255.
        if (x > line_start && x < line_end) {
            //游标条带
            offsetPixels = (int) (x - line_start);
        } else if (x <= line_start) {
            x = line_start;
            offsetPixels = 0;
        } else {
            x = line_end;
            offsetPixels = trackLength;
        }

        // Invoke listener
        getSeekBarProgress();
        // Called on every down and move, even when progress has not changed.
        listener.onProgressChanged(this, progress, compact);

        return x;
    }

}
