/*
 * Draws the image view into an offscreen ARGB bitmap, erases the area outside a quarter circle in
 * the top-left corner, and copies the result to the real canvas, so only that one corner looks
 * rounded. init reads the radius and builds both paints once. draw and drawCornerMask then run on
 * every frame and share cornerRadius and the two paints.
 */
package com.qualarel.adnew.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualarel.game.pixel.R;

/**
 * 控件描述:自定义圆角ImageView
 */
public class RoundImageView extends ImageView {

    /**
     * 圆角半径
     */
    private int cornerRadius;
    /**
     * 画笔
     */
    private Paint bitmapPaint;
    private Paint maskPaint;

    public RoundImageView(Context context) {
        super(context);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * 初始化画笔
     * @param attrs
     */
    @SuppressLint("Recycle") private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.SimpleAd_RoundImageView);
            // The fallback is the field's current value, 0, so a layout without the attribute gets
            // a square corner.
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.SimpleAd_RoundImageView_SimpleAd_corner_radius, cornerRadius);
            typedArray.recycle();
        } else {
            // cornerRadius is still 0 at this point, so the scaled result stays 0; with density 3
            // the product is 3 × 0 = 0.
            final float scale = context.getResources().getDisplayMetrics().density;
            cornerRadius = (int) (scale * cornerRadius);
        }

        //遮罩画笔，擦除与绘制路径重叠的区域
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        //设置画笔不受XferMode影响
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override public void draw(Canvas canvas) {

        // A new bitmap is allocated on each draw and sized to the view. Both dimensions must be
        // positive, because Bitmap.createBitmap rejects a zero width or height. ARGB_8888 keeps
        // the alpha channel that the erased corner needs.
        Bitmap bitmap =
                Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        //draw让drawable画到bitmapCanvas上
        super.draw(bitmapCanvas);
        //绘制圆角遮罩
        drawCornerMask(bitmapCanvas);
        //将对应得bitmap绘制至原Canvas
        canvas.drawBitmap(bitmap,0,0,bitmapPaint);
        // Frees the pixel memory right after the copy; the bitmap is not kept for the next frame.
        bitmap.recycle();
    }

    private void drawCornerMask(Canvas canvas) {
        Path  path = new Path();
        // With cornerRadius 20, the path runs from (0,20) up to the corner and across to (20,0).
        // It then follows the arc of the circle centred at (20,20) back to (0,20), which encloses
        // only the sliver outside the curve.
        path.moveTo(0,cornerRadius);
        //左边直线
        path.lineTo(0,0);
        //上边直线
        path.lineTo(cornerRadius, 0);
        //圆弧从-90度起逆时针扫过90度
        path.arcTo(new RectF(0,0,cornerRadius*2,cornerRadius*2),-90,-90);
        //封闭图形，弧线与起点闭合
        path.close();
        // The mask is drawn after super.draw so that it erases pixels the view has already
        // painted; drawn earlier, it would find nothing to remove.
        canvas.drawPath(path,maskPaint);
    }
}
