/*
 * Places a CoordinatorLayout child below a header view chosen by a subclass through
 * findDependency. onMeasureChild sizes the child to the available height minus the header height
 * plus getScrollHeight. layoutChild then puts the child in the space that begins at the header's
 * bottom and shifts it up by an overlap. With no header, both methods fall back to default
 * measuring and to ViewOffsetBehavior's layout. The two Rect fields are reused on every layout
 * call rather than allocated each time.
 */
package com.qualarel.game.pixel.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * Lays out a view below the header view it depends on in a {@link CoordinatorLayout}.
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
  private final Rect childBounds = new Rect();
  private final Rect outBounds = new Rect();

  /**
   * Upper bound in pixels for the overlap. At its default of 0, getOverlapPixelsForOffset returns
   * 0.
   */
  private int overlayTopRange;

  /**
   * Gap between the child's top before the overlap shift and the header's bottom, recorded on each
   * layout. For example, a top margin of 8 gives 8. It is 0 when no header is found.
   */
  private int headerOverlap = 0;

  public HeaderScrollingViewBehavior() {
    super();
  }

  public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    // A null result means there is no header, which leads to the default layout below.
    final View header = findDependency(parent.getDependencies(child));
    if (header != null) {
      final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      final Rect available = childBounds;
      // The area starts at the header's bottom plus the top margin. The bottom edge is pushed down
      // by header.getBottom(), so the space below the header keeps the parent's full height. For
      // example, parent height 1000 and header bottom 200, with no padding or margins, give top
      // 200 and bottom 1200.
      available.set(
              parent.getPaddingLeft() + lp.leftMargin,
              header.getBottom() + lp.topMargin,
              parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
              parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

      final Rect out = outBounds;
      // Fits the measured child into that area by gravity. NO_GRAVITY is resolved to start plus
      // top, so the child sits at the area's top start corner.
      GravityCompat.apply(
              resolveGravity(lp.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);

      final int overlap = getOverlapPixelsForOffset(header);

      // Both edges move up by the same overlap, so the child keeps its measured height.
      child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
      headerOverlap = out.top - header.getBottom();
    } else {
      // If we don't have a dependency, let super handle it
      super.layoutChild(parent, child, layoutDirection);
      headerOverlap = 0;
    }
  }

    /**
     * Scales the ratio by overlayTopRange, rounds, and clamps the result to between 0 and
     * overlayTopRange. For example, ratio 1 with range 40 gives 40, and ratio 1.5 would still give
     * 40.
     */
    final int getOverlapPixelsForOffset(View header) {
      return overlayTopRange == 0
              ? 0
              : ClampUtil.clamp(
              Math.round(getOverlapRatioForOffset(header) * overlayTopRange),
              0,
              overlayTopRange);
    }



  /**
   * Returns a constant 1, so the overlap equals the full overlayTopRange unless a subclass
   * overrides this.
   */
  float getOverlapRatioForOffset(final View header) {
    return 1f;
  }

  protected abstract View findDependency(List<View> dependencies);

  private static int resolveGravity(int gravity) {
    return gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : gravity;
  }


    /**
     * How far the header can scroll away. The default is its whole measured height, which makes
     * onMeasureChild yield the full available height.
     */
    protected int getScrollHeight(View header) {
      return header.getMeasuredHeight();
    }


  @Override
  public boolean onMeasureChild(
          CoordinatorLayout parent,
          View child,
          int parentWidthMeasureSpec,
          int widthUsed,
          int parentHeightMeasureSpec,
          int heightUsed) {
    final int childLpHeight = child.getLayoutParams().height;
    // Only match_parent and wrap_content heights are recomputed. A fixed height returns false and
    // gets default measuring.
    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
            || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
      // If the child's height is set to match_parent/wrap_content then measure it
      // with the maximum visible height

      final List<View> dependencies = parent.getDependencies(child);
      final View header = findDependency(dependencies);
      if (header != null) {
        // When the header fits system windows but the child does not, the child's flag is switched
        // on. If the flag sticks, a new layout is requested and this pass reports the child as
        // measured without measuring it.
        if (ViewCompat.getFitsSystemWindows(header) && !ViewCompat.getFitsSystemWindows(child)) {
          // The header is fitting system windows but the child isn't, so we need to
          // enable it.

          ViewCompat.setFitsSystemWindows(child, true);

          if (ViewCompat.getFitsSystemWindows(child)) {
            // If the insets system flag worked, request a layout
            child.requestLayout();
            return true;
          }
        }

        // The header's measured size is used only after the header has been laid out; before that,
        // default measuring applies.
        if (ViewCompat.isLaidOut(header)) {
          int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
          if (availableHeight == 0) {
            // If the measure spec doesn't specify a size, use the current height
            availableHeight = parent.getHeight();
          }

          // Example: available height 1000 and header height 200, with the default scroll height
          // of 200, give 1000. The child can then fill the parent once the header has scrolled
          // away.
          final int height =
                  availableHeight - header.getMeasuredHeight() + getScrollHeight(header);

          final int heightMeasureSpec;
          if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            // match_parent gets exactly this height, and wrap_content gets at most this height.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
          } else {
            // WRAP_CONTENT
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
          }

          parent.onMeasureChild(
                  child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
          return true;
        }
      }
    }
    return false;
  }
}
