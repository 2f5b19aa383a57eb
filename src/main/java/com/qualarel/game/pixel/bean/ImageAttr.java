package com.qualarel.game.pixel.bean;

/**
 * Where a clicked picture sits on screen (window coordinates in left and top, filled by the
 * adapters) and which work it shows, so a preview can grow out of it.
 */
public class ImageAttr {

    public int left;
    public int top;
    private int pixelId;
    private int workType;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getPixelId() {
        return pixelId;
    }

    public void setPixelId(int pixelId) {
        this.pixelId = pixelId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
