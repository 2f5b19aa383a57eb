/*
 * Tab item that stacks a dot image over a text label and animates between two states. When
 * selected, the dot is raised and the label shown; when unselected, the dot sits at the vertical
 * center and the label is hidden. onMeasure computes all child bounds from the view height, and
 * layoutDots places the children using progress, where 0 is unselected and 1 selected. setSelected
 * swaps the dot image, then either lays out at once on the first call or runs a shared 300 ms
 * animator whose update listener drives progress and relayout.
 */
package app.pixel.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualarel.game.pixel.views.FontTextView;

import app.common.Logger;

public class PixDotView extends FrameLayout {
    private int tabPosition = -1;
    private int unselectedRes;
    private int selectedRes;
    private FontTextView label;
    private ImageView dotImage;
    private boolean selected;
    private float progress;
    private ValueAnimator animator;
    private int viewWidth;
    private int viewHeight;
    private int labelLeft;
    private int labelTop;
    private int labelRight;
    private int labelBottom;
    private int dotLeft;
    private int dotTop;
    private int dotRight;
    private int dotBottom;
    private int restTop;
    private int travel;
    /**
     * True only until the first setSelected, which then jumps straight to the final layout instead
     * of animating.
     */
    private boolean initialized = true;
    private int dotWidth;
    private int dotHeight;
    private int labelWidth;
    private int labelHeight;
    /**
     * Pixels reserved above and below; the remaining height is split 3:2 between dot and label.
     */
    private int padding = 10;


    public PixDotView(Context context, int unselectedRes, int selectedRes, int text) {
        this(context, null, unselectedRes, selectedRes, text);
    }

    private void init(Context context, int unselectedRes, int selectedRes, int text) {
        Logger.logInfo("PixDot", "init......");
        this.unselectedRes = unselectedRes;
        this.selectedRes = selectedRes;
        dotImage = new ImageView(context);
        // This 40dp size only affects measurement; layoutDots places the image within the bounds
        // computed in onMeasure.
        int diam = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(diam, diam);
        lp.gravity = Gravity.CENTER;
        dotImage.setLayoutParams(lp);

        label = new FontTextView(context);
        label.setFontType(0);
        label.setTextSize(10f);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        LayoutParams flp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        label.setLayoutParams(flp);

        addView(dotImage);
        addView(label);
    }

    // Moves the dot up by progress * travel and fades the label in accordingly.
    private void layoutDots() {
        // At progress 1 dotTop is restTop - travel, which puts the dot's bottom exactly on
        // labelTop.
        dotTop = (int) (restTop - progress * travel);
        dotBottom = dotTop + dotHeight;
        dotImage.layout(dotLeft, dotTop, dotRight, dotBottom);

        label.layout(labelLeft, labelTop, labelRight, labelBottom);
        label.setAlpha(progress);
    }

    private void startAnimation() {
        // The animator is built once and reused; its listener reads selected on every frame, so
        // the same 0-to-1 run plays forward when selecting and reversed (1 minus the value) when
        // deselecting.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(300).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Log.i("PixDot", "onAnimationUpdate mCurrentValue:" + animator.getAnimatedValue());
                    if (selected) {
                        progress = (float) animator.getAnimatedValue();
                    } else {
                        progress = 1f - (float) animator.getAnimatedValue();
                    }

                    layoutDots();

                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    public PixDotView(Context context, AttributeSet attrs, int unselectedRes, int selectedRes, int text) {
        this(context, attrs, 0, unselectedRes, selectedRes, text);
    }

    public PixDotView(Context context, AttributeSet attrs, int defStyleAttr, int unselectedRes, int selectedRes, int text) {
        super(context, attrs, defStyleAttr);
        init(context, unselectedRes, selectedRes, text);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The default FrameLayout placement is bypassed; children go only where layoutDots puts
        // them.
        layoutDots();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Example: height 120 with padding 10 leaves 100, giving a 60px dot and a 40px label;
        // restTop is 30, labelTop 70, labelBottom 110 and travel 20, so selecting lifts the dot
        // from 30 to 10.
        dotWidth = dotHeight = (viewHeight - 2 * padding) * 3 / 5;

        // The label's width comes from super.onMeasure's wrap_content pass; its height is forced
        // to the 2/5 share.
        labelWidth = label.getMeasuredWidth();
        labelHeight = (viewHeight - 2 * padding) * 2 / 5;
        labelLeft = (viewWidth - labelWidth) / 2;
        labelRight = labelLeft + labelWidth;
        labelTop = (viewHeight - dotHeight - labelHeight) / 2 + dotHeight;
        labelBottom = labelTop + labelHeight;


        dotLeft = (viewWidth - dotWidth) / 2;
        dotRight = dotLeft + dotWidth;
        restTop = (viewHeight - dotHeight) / 2;
        travel = restTop - (viewHeight - dotHeight - labelHeight) / 2;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Logger.logInfo("PixDot", "setSelected--selected:" + selected);
        if (selected) {
            // progress is set to the end state so the immediate layout on the first call is
            // correct; on later calls the animator drives it from the opposite end.
            progress = 1f;
            dotImage.setImageResource(selectedRes);
        } else {
            progress = 0f;
            dotImage.setImageResource(unselectedRes);
        }
        this.selected = selected;
        if (initialized) {
            initialized = false;
            layoutDots();
            return;
        }
        startAnimation();
    }


    /**
     * Position 0 starts selected and every other position starts unselected; on the first call
     * this sets the resting layout without animation.
     */
    public void setTabPosition(int pos) {
        tabPosition = pos;
        if (pos == 0) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }


}
