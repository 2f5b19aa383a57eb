/*
 * Ties a frame layout's height to its width. The width comes from the parent's measure spec, and
 * the height is forced to width times ratio. The ratio is read from the fratio attribute and
 * defaults to 1.
 */
package com.qualarel.adnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualarel.game.pixel.R;

public class WidthRatioFrameLayout extends FrameLayout {
    private float ratio = 1;

    /**
     * This constructor skips loadRatio, so ratio keeps its initial 1 and the layout is square.
     */
    public WidthRatioFrameLayout(Context context) {
        super(context);
    }

    public WidthRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRatio(attrs);
    }

    public WidthRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadRatio(attrs);
    }

    private void loadRatio(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_fratio, 1);
        typedArray.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY but 0 for UNSPECIFIED, so
        // an unconstrained width gives a zero-sized layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int mWidth = this.getMeasuredWidth();
        // The real measurement uses exact specs for both axes; for example, width 1080 with ratio
        // 0.75 gives a height of 810.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(mWidth*ratio),MeasureSpec.EXACTLY)
        );
    }
}
