package com.qualarel.game.pixel.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One tag chip of {@link TagFlowLayout}: its view, optional data, and where it was last laid out,
 * which is used to hit-test touches.
 */
public class TagItem {
    private final ViewGroup parent;
    private final View view;
    private final Object data;
    private TagLayoutInfo layoutInfo;

    public TagItem(ViewGroup parent, View view, Object data) {
        this.parent = parent;
        this.view = view;
        this.data = data;
    }

    public View getView() {
        return view;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public Object getData() {
        return data;
    }

    public void setLayoutInfo(TagLayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    /** Whether the touch (in the parent's coordinates) falls on this chip as last laid out. */
    public boolean contains(MotionEvent event) {
        if (layoutInfo == null || view.getVisibility() == View.GONE) {
            return false;
        }
        return layoutInfo.getBounds().contains((int) event.getX(), (int) event.getY());
    }
}
