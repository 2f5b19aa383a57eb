/*
 * A colour picker view that sizes itself to the palette drawable's aspect ratio, builds scaled
 * palette and indicator bitmaps on first layout, and samples the palette pixel under each touch.
 * The constructor reads only the drawable's dimensions. Measuring uses them, layout creates the
 * bitmaps at the measured size, and drawing paints the palette with the indicator centred on the
 * last picked point. Touch events update the picked colour and position and report them to the
 * registered listener.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.utils.BitmapLoader;

public class PaletteView extends View {

    private Bitmap paletteBitmap;
    private Bitmap indicatorBitmap;
    private Drawable indicatorDrawable;
    private int halfIndicatorWidth;
    private int halfIndicatorHeight;
    /**
     * Stays white until a touch lands inside the palette, and is still reported on release if none
     * has.
     */
    private int selectedColor = Color.WHITE;
    private Rect paletteBounds = new Rect();
    /**
     * Picked point in view pixels, which is also the indicator's centre.
     */
    private int pickedX;
    private int pickedY;
    private ColorPickingListener pickingListener;
    private int bitmapWidth;
    private int bitmapHeight;
    private float aspectRatio;
    private Context context;

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBitmapSize();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PaletteView(Context context) {
        this(context, null);
    }

    private void initBitmapSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image header, so no pixel memory is allocated and only outWidth and
        // outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.palette2, options);
        bitmapWidth = options.outWidth;
        bitmapHeight = options.outHeight;
        // For example, a 400x200 image gives 2.0, which onMeasure divides into the width.
        aspectRatio = (float) bitmapWidth / (float) bitmapHeight;
    }

    /**
     * Nulling the fields makes the next onLayout build fresh bitmaps.
     */
    public void recycleBitmaps() {
        if (paletteBitmap != null && !paletteBitmap.isRecycled()) {
            paletteBitmap.recycle();
            paletteBitmap = null;
        }
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // getPixel needs coordinates inside the bitmap. The strict > 0 tests also skip row
                // and column 0.
                if (paletteBitmap != null && event.getX() > 0 && event.getY() > 0 &&
                        event.getY() < paletteBitmap.getHeight() && event.getX() < paletteBitmap.getWidth()) {
                    selectedColor = paletteBitmap.getPixel((int) event.getX(), (int) event.getY());
                    // The sampled pixel uses truncated coordinates, while the indicator position
                    // is rounded.
                    pickedX = Math.round(x);
                    pickedY = Math.round(y);

                    if (pickingListener != null) {
                        pickingListener.onColorPicking(selectedColor, pickedX, pickedY);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release is signalled first, then the last selected colour and point are reported
                // as final.
                if (paletteBitmap != null && pickingListener != null) {
                    pickingListener.onPickingReleased();
                    pickingListener.onColorPicked(selectedColor, pickedX, pickedY);
                }
                break;
        }
        // Consumes the whole gesture so MOVE and UP events keep arriving.
        return true;
    }

    public void setOnColorPickingListener(ColorPickingListener pickingListener) {
        this.pickingListener = pickingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = measureSize(widthMeasureSpec, bitmapWidth);
        // The height spec is ignored, and height follows width. For example, width 800 with ratio
        // 2.0 gives 400.
        int desiredHeight = (int) (desiredWidth / aspectRatio);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * AT_MOST caps the content size (spec 600 and content 1024 give 600), EXACTLY takes the spec
     * size, and UNSPECIFIED takes the content size.
     */
    public int measureSize(int requestSpec, int contentSize) {
        int requestMode = MeasureSpec.getMode(requestSpec);
        if (requestMode == MeasureSpec.AT_MOST) {
            return Math.min(MeasureSpec.getSize(requestSpec), contentSize);
        } else if (requestMode == MeasureSpec.EXACTLY) {
            return MeasureSpec.getSize(requestSpec);
        } else {
            return contentSize;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs only on the first layout or after recycleBitmaps, so later size changes do not
        // rescale the bitmaps.
        if (paletteBitmap == null) {
            Bitmap src = BitmapLoader.getInstance().loadBitmap(R.drawable.palette2);
            paletteBitmap = Bitmap.createScaledBitmap(src, getMeasuredWidth(), getMeasuredHeight(), false);
            // createScaledBitmap may return the source itself when sizes match, so the source is
            // recycled only when it is a different object.
            if (src != null && src != paletteBitmap && !src.isRecycled()) {
                src.recycle();
            }
            paletteBounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // The indicator starts 10 px in from the top-right corner.
            pickedX = getMeasuredWidth() - 10;
            pickedY = 10;
        }
        if (indicatorBitmap == null) {
            Bitmap src = BitmapLoader.getInstance().loadBitmap(R.drawable.indicator);
            // The indicator is a square a quarter of the view's height, for example 100 px for a
            // 400 px view.
            int newSize = getMeasuredHeight() / 4;
            indicatorBitmap = Bitmap.createScaledBitmap(src, newSize, newSize, false);
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }
            indicatorDrawable = new BitmapDrawable(context.getApplicationContext().getResources(), indicatorBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null source rect draws the whole palette bitmap into paletteBounds.
        canvas.drawBitmap(paletteBitmap, null, paletteBounds, null);
        halfIndicatorWidth = indicatorDrawable.getIntrinsicWidth() / 2;
        halfIndicatorHeight = indicatorDrawable.getIntrinsicHeight() / 2;
        // Centres the indicator on the picked point. For example, x 300 with half-width 50 spans
        // 250 to 350.
        indicatorDrawable.setBounds(pickedX - halfIndicatorWidth,
                pickedY - halfIndicatorHeight,
                pickedX + halfIndicatorWidth,
                pickedY + halfIndicatorHeight);
        indicatorDrawable.draw(canvas);
    }
}
