/*
 * Draws a filled circle of a chosen color with a number centered in it, optionally with a scaled
 * bitmap to its upper right. onSizeChanged fixes the circle's center and radius from the view
 * size. updateBadge or setColor set the fill and pick black or white text for contrast, and
 * setShowIcon toggles the bitmap. Each setter invalidates, so onDraw repaints from the stored
 * state.
 */
package app.pixel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.qualarel.game.pixel.R;

import app.common.FontManager;

public class CountBadgeView extends View {


    private int count;
    private Paint textPaint;
    private Paint circlePaint;
    private int viewWidth;
    private int viewHeight;
    private float radius;

    private boolean showIcon;
    private Bitmap icon;

    public CountBadgeView(Context context) {
        super(context);
        initPaints();
    }


    private void initPaints(){
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(R.dimen.count_badge_txt));
        textPaint.setTypeface(FontManager.getInstance(getContext()).getBoldTypeface());

        circlePaint=new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(2);
        circlePaint.setStyle(Paint.Style.FILL);

        icon=BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_pixel_pack_item);
    }

    // Black text on colors nearer to white, white text on colors nearer to black.
    private void chooseTextColor(int color){
        // dd is the scaled RGB distance from black and ld2 the distance from white; for pure white
        // dd is about 1.73 and ld2 is 0, so black text is chosen.
        float ld=( 0- Color.red(color))/256.f;
        float gd=(0- Color.green(color))/256.f;
        float bd=(0- Color.blue(color))/256.f;
        double dd=Math.sqrt(ld*ld+gd*gd+bd*bd);


        ld=(255- Color.red(color))/256.f;
        gd=(255- Color.green(color))/256.f;
        bd=(255- Color.blue(color))/256.f;
        double ld2=Math.sqrt(ld*ld+gd*gd+bd*bd);
        if(dd>ld2){
            textPaint.setColor(Color.BLACK);
        }
        else {
            textPaint.setColor(Color.WHITE);
        }
    }

    /**
     * Frees the bitmap's pixel memory; the null and isRecycled checks make repeated calls do
     * nothing.
     */
    public void recycleIcon(){
        if(icon !=null && !icon.isRecycled() ) {
            icon.recycle();
            icon=null;
        }
    }



    public void setShowIcon(int count,boolean isShow){
        showIcon= isShow;
        invalidate();
    }

    public void updateBadge(int color,int count){
        this.count=count;
        circlePaint.setColor(color);
        chooseTextColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawCircle(viewWidth/2,viewHeight/2,radius,circlePaint);

        Rect bounds = new Rect();
        // Text bounds give the glyph width and height used to center the number; adding half the
        // height to the center sets the baseline so the glyphs sit mid-circle.
        textPaint.getTextBounds(String.valueOf(count), 0, String.valueOf(count).length(), bounds);
        float xPos=viewWidth/2 - bounds.width()/2;
        // A lone 1 is shifted further left, by 0.8 of its width instead of 0.5.
        if(count==1){
            xPos= (float) (viewWidth/2 - bounds.width() * 0.8f);
        }
        float yPos=viewHeight/2 + bounds.height()/2 ;
        canvas.drawText(String.valueOf(count), xPos, yPos, textPaint);

        if(showIcon){
            // The icon is scaled uniformly about the view center so its larger side equals the
            // radius, then shifted right by half the icon width and down by 0.8 of its height.
            float scalex = Math.min(radius*1.f/icon.getWidth(),radius*1.f/icon.getHeight());
            Matrix m=new Matrix();
            m.postScale(scalex, scalex, viewWidth/2, viewHeight/2);
            m.postTranslate(viewWidth*1.f/2+icon.getWidth()/2,  icon.getHeight()*0.8f);
            canvas.drawBitmap(icon,m,null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth=w;
        this.viewHeight=h;
        // h/2 is integer division, so for h=101 the radius is 50*0.6=30.
        this.radius= (float) (h/2 * 0.6);
    }
    public void setColor(int color){
        circlePaint.setColor(color);
        chooseTextColor(color);
        invalidate();
    }

}
