package com.qualarel.game.pixel.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One lottery cell: its icon, the diamonds it is worth (-1 for the centre button) and the rect it
 * was last drawn in.
 */
public class Prize {

    protected Bitmap icon;
    protected int diamondCount;
    protected Rect rect;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
