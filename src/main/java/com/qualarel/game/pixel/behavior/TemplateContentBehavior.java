/*
 * Moves a CoordinatorLayout child vertically in step with the view whose id is R.id.img_user_head.
 * layoutDependsOn and findDependency both pick that view, so the base class lays the child out
 * below it. Each time the header changes, onDependentViewChanged sets the child's translationY.
 * That value is the header's upward translation as a fraction of a dimension-resource range, times
 * the header's scroll height.
 */
package com.qualarel.game.pixel.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;

import java.util.List;

public class TemplateContentBehavior extends HeaderScrollingViewBehavior {

    /**
     * Returns 0, so getScrollHeight for the header equals its measured height.
     */
    private int getTopInset() {
        MyApplication.getInstance().getResources();
        return 0;
    }

    private int getOverlayRange() {
        // Reads the range in pixels from a dimension resource through the application instance. A
        // value of 0 would make the float division in offsetChildAsNeeded give infinity or NaN.
        return MyApplication.getInstance().getResources().getDimensionPixelOffset(2131166014);
    }

    @SuppressWarnings("WeakerAccess")
    public TemplateContentBehavior() {

    }

    public TemplateContentBehavior(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    protected View findDependency(List<View> dependencies) {
        // Returns the first dependency with the header id, or null when none has it. A null result
        // makes the base class use the default layout.
        final int size = dependencies.size();
        for (int i = 0; i < size; i++) {
            View dependency = dependencies.get(i);
            if (isHeaderView(dependency)) {
                return dependency;
            }
        }
        return null;
    }

    private boolean isHeaderView(@Nullable View dependency) {
        return dependency != null && dependency.getId() == R.id.img_user_head;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isHeaderView(dependency);
    }

    @Override
    protected int getScrollHeight(View header) {
        if (isHeaderView(header)) {
            // Floored at 0, so a top inset larger than the header cannot give a negative scroll
            // height.
            return Math.max(0, header.getMeasuredHeight() - getTopInset());
        }
        return super.getScrollHeight(header);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        offsetChildAsNeeded(parent, child, dependency);
        // Returns false because only translationY is changed, not the child's laid-out size or
        // position.
        return false;
    }

    private void offsetChildAsNeeded(
            CoordinatorLayout parent, View view, View dependency) {
        int overlayRange = getOverlayRange();
        // Example: header translationY -50 with range 100 gives progress 0.5. Times a 200-pixel
        // header that is an amount of 100, which the int cast truncates toward zero. The child
        // then moves down by 100.
        float progress = - dependency.getTranslationY() / (overlayRange * 1.0f);
        float amount = progress * getScrollHeight(dependency);
        int translationY = (int)amount;
        Log.i("TemplateContentBehavior", "offsetChildAsNeeded: translationY=" + translationY);
        view.setTranslationY(translationY);
    }
}
