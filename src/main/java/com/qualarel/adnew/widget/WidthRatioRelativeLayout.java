/*
 * Ties a relative layout's height to its width. The width is taken from the parent's spec, and the
 * height is set to that width times ratio. The ratio is read from the ratio attribute, with 1 as
 * the default.
 */
package com.qualarel.adnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qualarel.game.pixel.R;

public class WidthRatioRelativeLayout extends RelativeLayout {
    private float ratio = 1;

    /**
     * Without an AttributeSet no ratio is loaded, so the field's initial 1 applies and height
     * equals width.
     */
    public WidthRatioRelativeLayout(Context context) {
        super(context);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRatio(attrs);
    }

    public WidthRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadRatio(attrs);
    }

    private void loadRatio(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratio, 1);
        typedArray.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an UNSPECIFIED width spec, getDefaultSize yields 0, and the height then becomes 0
        // too.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int mWidth = this.getMeasuredWidth();
        // Math.round keeps the height an int; for example, width 720 with ratio 0.5625 gives 405.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(mWidth*ratio),MeasureSpec.EXACTLY)
        );
    }
}
