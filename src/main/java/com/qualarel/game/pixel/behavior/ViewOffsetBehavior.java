/*
 * Lays out a CoordinatorLayout child through layoutChild, then has an offset.ViewOffsetHelper
 * record the child's laid-out position and apply any pending left-right or top-bottom offset.
 * Subclasses override layoutChild to change placement. Each pending offset starts at 0 and is
 * cleared once applied.
 */
package com.qualarel.game.pixel.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
  private offset.ViewOffsetHelper viewOffsetHelper;
  private int pendingLeftRightOffset;
  private int pendingTopBottomOffset;

  public ViewOffsetBehavior() {
    pendingLeftRightOffset = 0;
    pendingTopBottomOffset = 0;
  }

  public ViewOffsetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    pendingLeftRightOffset = 0;
    pendingTopBottomOffset = 0;
  }

  protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    // 布局控件
    layoutChild(parent, child, layoutDirection);
    // 创建控件偏移辅助类
    if (viewOffsetHelper == null) {
      // Created on the first layout and kept for later layouts of this behavior's child.
      viewOffsetHelper = new offset.ViewOffsetHelper(child);
    }
    // 将控件初始 top 和 left 值存储在偏移辅助类中
    viewOffsetHelper.onViewLayout();
    // 设置水平偏移
    if (pendingLeftRightOffset != 0) {
      viewOffsetHelper.setLeftAndRightOffset(pendingLeftRightOffset);
      // Reset so the same pending offset is applied only once.
      pendingLeftRightOffset = 0;
    }
    // 设置竖向偏移
    if (pendingTopBottomOffset != 0) {
      viewOffsetHelper.setTopAndBottomOffset(pendingTopBottomOffset);
      // Reset so the same pending offset is applied only once.
      pendingTopBottomOffset = 0;
    }
    // Returning true tells CoordinatorLayout this behavior laid the child out, so the parent skips
    // its own layout of it.
    return true;
  }

}
