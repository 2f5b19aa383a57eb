/*
 * Stacks four children in a fixed order (top, middle, footer, handle) around a moving edge,
 * paletteViewTop, and animates a toggle between two states. onLayout captures the children and
 * their measured sizes when the layout changes, then layoutChildren places them. toggle animates
 * paletteViewTop between baseTop and baseTop minus the handle height, relaying out on every frame.
 * When open, the edge rises, the handle moves up above baseTop and the middle section collapses to
 * zero height; when closed, the middle is at full height. A listener receives the new state once
 * an animation ends.
 */
package app.pixel.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import utils.ScreenUtils;

public class SlidingPaletteLayout extends RelativeLayout {
    private int handleHeight;
    private int middleHeight;
    private int width;
    private int baseTop;

    private View topView;
    private View middleView;
    private View footerView;
    private View handleView;

    private boolean open;



    private OnToggleListener listener;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;
    private int footerHeight;
    /**
     * 1 when closed and 0 when fully open; it scales how much of the middle view's height is
     * shown.
     */
    private float progressRatio;
    /**
     * False until the first changed onLayout; before then layoutChildren does nothing, because the
     * child references are still null.
     */
    private boolean laidOut;
    /**
     * Guards toggle so that calls made while an animation runs are ignored.
     */
    private boolean animating;
    private long animDuration;
    private float paletteViewTop;

    private Context context;

    public SlidingPaletteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Places the children bottom-up from paletteViewTop: the handle below it, the footer just
     * above, the middle band of middleHeight*progressRatio above the footer, and the top view
     * filling from 0 down to the middle band.
     */
    public void layoutChildren(){
        if(!laidOut){
            return;
        }
        footerView.measure(width ,footerHeight);
        handleView.layout(0,(int)paletteViewTop,width,(int)paletteViewTop+handleHeight);
        footerView.layout(0,(int)paletteViewTop-footerHeight,width,(int)paletteViewTop);
        middleView.layout(0,(int)paletteViewTop-footerHeight-(int)(middleHeight* progressRatio),width ,(int)paletteViewTop-footerHeight);
        topView.layout(0,0,width,(int)paletteViewTop-footerHeight-(int)(middleHeight* progressRatio));
        Log.e("CustomView","layout--l:"+0+"--t:"+((int)paletteViewTop-footerHeight)+"--r:"+width+"--b:"+(int)paletteViewTop);
    }
    public void toggle(){
        Log.i("CustomView", "toggle:"+ open+":"+animating);
        if(animating ){
            return;
        }

        animating=true;
        // open flips as soon as toggle is called, before the animation runs; the listener receives
        // the new value only in onAnimationEnd.
        if(open){
            open=false;
            if(closeAnimator ==null){
                // The animator is created on the first close and then reused, so its range keeps
                // the baseTop and handleHeight from that moment even if a later layout changes
                // them.
                closeAnimator = ValueAnimator.ofFloat(baseTop -handleHeight ,baseTop);
                closeAnimator.setDuration(animDuration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Log.i("CustomView", "onAnimationUpdate paletteViewTop:"+ animator.getAnimatedValue());
                        paletteViewTop= (float) animator.getAnimatedValue();
                        // Example: with baseTop 1800 and handleHeight 150, paletteViewTop 1725
                        // gives (1725-1800+150)/150 = 0.5; 1800 gives 1 and 1650 gives 0.
                        progressRatio=(paletteViewTop- baseTop +handleHeight)/handleHeight;
                        layoutChildren();
                    }
                });
                closeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animating=false;
                        if(listener !=null){
                            listener.onToggle(open);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
            closeAnimator.start();
        }
        else{
            open=true;
            if(openAnimator ==null){
                openAnimator = ValueAnimator.ofFloat(baseTop , baseTop -handleHeight );
                openAnimator.setDuration(animDuration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Log.i("CustomView", "onAnimationUpdate paletteViewTop:"+ animator.getAnimatedValue());
                        paletteViewTop= (float) animator.getAnimatedValue();
                        progressRatio=(paletteViewTop- baseTop +handleHeight)/handleHeight;
                        layoutChildren();
                    }
                });
                openAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animating=false;
                        if(listener !=null){
                            listener.onToggle(open);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            openAnimator.start();

        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout's own layout is not run; when changed is false, the children keep their
        // previous positions.
        if(changed){
            laidOut=true;
            topView=getChildAt(0);
            middleView=getChildAt(1);
            // The cast requires the third child to be a FrameLayout.
            footerView= (FrameLayout) getChildAt(2);
            handleView=getChildAt(3);
            width=getMeasuredWidth();
            baseTop =getMeasuredHeight();
            // Not measured yet or full screen: use the screen height minus 51dp.
            if(baseTop ==0 || baseTop == ScreenUtils.getScreenHeight(context)){
                baseTop = ScreenUtils.getScreenHeight(context)- ScreenUtils.dpToPx(context,51.0);
            }

            middleHeight=middleView.getMeasuredHeight();
            footerHeight= footerView.getMeasuredHeight();
            handleHeight=handleView.getMeasuredHeight();

            // Every changed layout resets to the closed position, whatever open holds.
            paletteViewTop = baseTop;
            progressRatio=1f;
            layoutChildren();
        }



        Log.e("CustomView","onLayout:"+changed+"--width:"+width+"--height:"+ baseTop +"--paletteViewTop:"+paletteViewTop);
    }

    public void setOnToggleListener(OnToggleListener listener ){
        this.listener =listener;
    }
    public interface OnToggleListener{
        void onToggle(boolean isOpen);
    }
}
