/*
 * Draws a bitmap clipped to a rounded rectangle inset by the padding, or a ring while no usable
 * bitmap is set. The setters only swap the bitmap reference and invalidate; onDraw paints a white
 * rounded rectangle, then draws the bitmap with SRC_ATOP so only pixels over that shape remain.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualarel.game.pixel.R;

import app.common.BitmapUtils;

public class ShowImageView extends View {

    private Bitmap bitmap;
    private float cornerRadius;
    private Paint paint;
    private Context hostContext;

    public ShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.H1);
        // Corner radius read as a dimension from the first styled attribute, 0 when absent.
        cornerRadius = a.getDimension(0, 0);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        // A software layer gives the view its own buffer, so SRC_ATOP blends with this view's
        // rounded rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setFlags(Paint.DITHER_FLAG);
    }

    public void releaseBitmap() {
        // The field is cleared only when a bitmap was recycled; no redraw is requested here.
        if ( bitmap != null && !bitmap.isRecycled() ) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is shared across draws, so the mode, style and color left by the last draw are
        // reset first.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        //绘制圆角
        float padding = getPaddingBottom();
        RectF rectF = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        //绘制底层
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                Matrix matrix = new Matrix();
                BitmapUtils.centerBitmapInMatrix(matrix,
                        bitmap, (int) (getWidth() - padding * 2), (int) (getHeight() - padding * 2));
                // 设置新的位置
                matrix.postTranslate(padding, padding);
                canvas.drawBitmap(bitmap, matrix, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Placeholder ring: for width 200 the radius is 50 and the stroke 25 wide.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getWidth() / 8);
            paint.setColor(getContext().getResources(). getColor(R.color.loading01));
            canvas.drawCircle(getWidth() / 2 , getHeight() / 2, getWidth() / 4, paint);
        }

    }

    /** Drops the shown bitmap without recycling it (the loader may still hold it). */
    public void clearImage() {
        this.bitmap = null;
        invalidate();
    }

    public void setImageViewBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageViewBitmapLoading(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageViewBitmapScale(Bitmap bitmap) {
        // Unlike setImageViewBitmap, a null bitmap is ignored and the current image kept.
        if (bitmap == null) {
            return;
        } else {
            this.bitmap = bitmap;
            invalidate();
        }
    }

}
